/*
 * Mutable bean of analytics fields: app and channel ids, user and channel-user identity, outcome
 * fields, order and product details, and server and role data. EagleAnalyse holds one instance,
 * which initAnalyse, reportToken, reportGameEvent and reportPayment replace wholesale rather than
 * merging. Getters return whatever was last set; nothing is checked or converted on the way in.
 */
package com.dalrerio.mixsdk.analyse.sdk.entity;

/**
 * The shared analytics state: ids, channels, the user and the last report's fields.
 */
public class AnalyseEntity {
	/**
	 * The int ids default to 0, so an id that was never set cannot be told apart from a real id of
	 * 0.
	 */
	private int appid;
	private int channelID;
	private int subChannelID;
	private String extChannel;
	private String sdkVersion;
	/**
	 * String fields default to null, so consumers see null, not "", for anything never set.
	 */
	private String userID;
	private String userName;
	private String token;
	private String channelUserID;
	private String channelUserName;
	/**
	 * isOld and isSuc are plain ints, not booleans, so any int value is accepted as given.
	 */
	private int isOld;
	private int isSuc;
	private String cause;
	/**
	 * Held as an int here, while ActiveEntity keeps its event as a string; the two are not
	 * converted into each other.
	 */
	private int event;
	private String orderID;
	private String productID;
	private String productName;
	/**
	 * A whole-number int, so a fractional amount can only be held if the caller scales it to an
	 * integer unit.
	 */
	private int money;
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public int getChannelID() {
		return channelID;
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	public int getSubChannelID() {
		return subChannelID;
	}

	public void setSubChannelID(int subChannelID) {
		this.subChannelID = subChannelID;
	}

	public String getExtChannel() {
		return extChannel;
	}

	public void setExtChannel(String extChannel) {
		this.extChannel = extChannel;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getChannelUserID() {
		return channelUserID;
	}

	public void setChannelUserID(String channelUserID) {
		this.channelUserID = channelUserID;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	public int getIsOld() {
		return isOld;
	}

	public void setIsOld(int isOld) {
		this.isOld = isOld;
	}

	public int getIsSuc() {
		return isSuc;
	}

	public void setIsSuc(int isSuc) {
		this.isSuc = isSuc;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
