/*
 * Holds one text message that controllers return as a JSON body.
 */
package com.evvirio.elcms.core.webapp.controller;

/**
 * 表示界面的提示信息
 */
public class Msg {
	private Object msg;

	public Msg(String msg) {
		this.msg = msg;
	}
	public Object getMsg() {
		return msg;
	}
}
