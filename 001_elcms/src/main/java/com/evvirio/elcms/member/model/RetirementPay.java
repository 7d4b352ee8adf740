/*
 * Retirement pay brackets, each constant bound to a fixed display label; it carries no
 * JsonSerialize annotation.
 */
package com.evvirio.elcms.member.model;

/**
 * 退休金额
 */
public enum RetirementPay {
	LE3000("小于3000"),F3001T5000("3001-5000"),F5001T8000("5001-8000"),GR8000("8000以上");
	private String display;
	private RetirementPay(String display){
		this.display = display;
	}
	public String getDisplay() {
		return display;
	}
}
