/*
 * Member service on top of generic CRUD.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public interface IMemberManager extends IGenericManager<Member, Long> {
	/**
	 * Takes only the member key and returns a Member, while setCompleteDegree takes the object
	 * itself.
	 */
	Member updatCompleteDegree(Long pkMember) ;
	Member setCompleteDegree(Member m);
	List<Member> getQueryBirthday(Date birthday);
	/**
	 * The Boolean parameter is a wrapper type, so callers may pass null.
	 */
	List<Member> getByIdCardNo(Boolean complete,Long pkMember);
	public List<Member> queryForeigner(Long pkOwner);
	public int memberCount(Long pkOwner);
	public List<Member> queryRelatedMembers(Long pkMember);
	public List<Member> queryMemberHasDevice(Long pkMember);
	/**
	 * Both search methods take a SearchCondition; the query methods take a Member, a key or a
	 * status instead.
	 */
	List<Member> searchcheckout(SearchCondition sc);
	List<Member> queryCheckOut(Member member);
	List<Member> queryByMemberStatus(Member.Status status);
	List<Member> searchByName(SearchCondition sc);
	Member commonSave(Member obj);
}
