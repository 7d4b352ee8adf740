/*
 * Declares living-status lookups, most of which return untyped Object lists keyed by community and
 * sometimes by building. It also declares two key-list lookups that return Member and
 * MemberSigning entities.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.List;

/**
 * 老人居住情况报表
 * 
 */
public interface ILivingStatusManager {
	public List<Member> pkquery(List<Object> pks);
	public List<Object> accompanypersonquery(Long communityId);
	public List<Object> sexquery(Long communityId, int sex);
	/**
	 * Takes a building id in addition to what sexquery takes; sex is passed as an int.
	 */
	public List<Object> newsexquery(Long communityId,Long buildingId, int sex);
	public List<Object> newmemberquery(Long communityId, Long buildingId);
	public List<Object> shackmonthquery(Long communityId, Long buildingId);
	public List<Object> accompanyMonth(Long communityId, Long buildingId);
	public List<Object> inhospital(Long communityId);
	public List<Object> innursinghomequery(Long communityId);
	public List<Object> passAwayquery(Long communityId);
	public List<Object> gooutquery(Long communityId);
	public List<Object> shackquery(Long communityId);
	public List<MemberSigning> personquery(List<Object> id);
}
