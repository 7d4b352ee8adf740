/*
 * Declares two argument-free MemberSex row queries and one String to Integer map query.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberSex;

import java.util.List;
import java.util.Map;

/**
 * 老人性别情况报表
 * 
 */
public interface IMemberSexManager {
	public List<MemberSex> query();
	public List<MemberSex> queryT();
	public Map<String, Integer> querySexAndPercent();
}
