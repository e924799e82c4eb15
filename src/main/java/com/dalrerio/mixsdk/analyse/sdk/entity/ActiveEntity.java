/*
 * Plain holder of five string fields for an activation report, handed to
 * ParamsUtils.editActiveParams by EagleAnalyse.reportActive. Every field stays null until set.
 */
package com.dalrerio.mixsdk.analyse.sdk.entity;

/**
 * Fields of an activation report.
 */
public class ActiveEntity {
	private String userid;
	private String code;
	private String link;
	private String guid;
	private String event;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
