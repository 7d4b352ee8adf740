/*
 * Declares two typed row queries, an untyped Object array query and a String to Integer map query;
 * none of them takes arguments.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberParty;
import com.evvirio.elcms.report.vo.MemberPartyNew;

import java.util.List;
import java.util.Map;

/**
 * 老人政治面貌情况报表
 * 
 */
public interface IMemberPartyManager {
	public List<MemberParty> query();
	public List<MemberPartyNew> queryMemberParty();
	public List<Object[]> getObject();
	public Map<String,Integer> queryPoliticalStatus();
}
