/*
 * Serializable holder for game and player values. Every field starts as null and can only be
 * written through its own setter. With no getters, the values leave the class only through
 * serialization or reflection. No serialVersionUID is declared, so Java computes a default one
 * from the class shape, and that value changes when fields are added or renamed.
 */
package ralnerex.customservice;

import java.io.Serializable;

/**
 * 客服页面所需的游戏信息；WebViewActivity 把每个字段按名字拼到页面地址后面，所以这里只声明这些字段。
 */
public class ServiceEntity implements Serializable {

	private String c;
	private String sc;
	private String extc;
	private String deviceId;
	private String uid;
	private String loginToken;
	private String regionServer;
	private String charLevel;
	private String charName;
	private String vipLevel;
	private String imei;
	private String appv;

	public void setC(String c) {
		this.c = c;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}

	public void setExtc(String extc) {
		this.extc = extc;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setRegionServer(String regionServer) {
		this.regionServer = regionServer;
	}

	public void setCharLevel(String charLevel) {
		this.charLevel = charLevel;
	}

	public void setCharName(String charName) {
		this.charName = charName;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setAppv(String appv) {
		this.appv = appv;
	}
}
