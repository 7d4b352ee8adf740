/*
 * Declares three groups of lookups. The first group is per-community queries that return Float
 * lists. The others are a Member fetch by a key list, and queries that take timeFilter and orderby
 * strings and return untyped Object lists.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.member.model.Member;

import java.util.List;

/**
 * 老人栏目信息完成度统计
 * 
 */
public interface IMemberFieldInformationManager {
	/**
	 * Each per-community Float query takes only a Long community id; the name hpy_meminterestquery
	 * is reused below with two string arguments, so the two are overloads.
	 */
	public List<Float> membershipquery(Long communityId);
	public List<Float> lifequery(Long communityId);
	public List<Float> hpy_meminterestquery(Long communityId);
	public List<Float> holidayquery(Long communityId);
	public List<Float> familyanniversary(Long communityId);
	public List<Float> healthdataquery(Long communityId);
	public List<Float> diseasehistoryquery(Long communityId);
	public List<Float> surgeryhistoryquery(Long communityId);
	public List<Float> allergichistoryquery(Long communityId);
	public List<Float> characterquery(Long communityId);
	public List<Float> healthquery(Long communityId);
	public List<Float> amusementquery(Long communityId);
	/**
	 * Takes a list of untyped keys and returns Member entities.
	 */
	public List<Member> fieldquery(List<Object> pks);
	/**
	 * Each timeFilter query receives its filter and its sort order as raw strings rather than
	 * typed values.
	 */
	public List<Object> memberfieldquery(String timeFilter, String orderby);
	public List<Object> lifefieldquery(String timeFilter, String orderby);
	public List<Object> hpy_meminterestquery(String timeFilter, String orderby);
	public List<Object> hpy_followholidayquery(String timeFilter, String orderby);
	public List<Object> hpy_amusementquery(String timeFilter, String orderby);
	public List<Object> hpy_familyanniversaryquery(String timeFilter, String orderby);
	public List<Object> health_dataquery(String timeFilter, String orderby);
	public List<Object> health_diseasehistoryquery(String timeFilter, String orderby);
	public List<Object> health_surgeryhistoryquery(String timeFilter, String orderby);
	public List<Object> health_allergichistoryquery(String timeFilter, String orderby);
	public List<Object> health_characterquery(String timeFilter, String orderby);
	public List<Object> health_statusdetailquery(String timeFilter, String orderby);
}
