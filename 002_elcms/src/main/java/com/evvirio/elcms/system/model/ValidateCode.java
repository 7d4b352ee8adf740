package com.evvirio.elcms.system.model;

import java.io.Serializable;

/**
 * 短信验证码：the code and the span (epoch milliseconds, end exclusive) in which it is valid.
 * Kept in memory only (MobileValidateImpl), never stored.
 */
public class ValidateCode implements Serializable {

	private static final long serialVersionUID = -3556213707392419306L;

	private String code;

	private long startTime;

	private long endTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * A code is valid while startTime <= now < endTime. A code valid for five minutes from 1000
	 * has endTime 301000.
	 */
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
