/*
 * MemberSigning service on top of generic CRUD.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.List;

public interface IMemberSignManager  extends IGenericManager<MemberSigning, Long> {
	// 入住申请确认
	MemberSigning comfirm(MemberSigning ms, String accountId, String result, String memo);
	//多条件查询入住申请
	List<MemberSigning> querycheckout(MemberSigning memberSigning);

	//多条件查询入住申请
	List<MemberSigning> searchcheckouandchange(SearchCondition sc);

	/**
	 * Takes a list of signings and returns a list of the same type.
	 */
	List<MemberSigning> deleteDideCheckOutNotLive(List<MemberSigning> ls);
	/**
	 * Returns nothing, so any result reaches callers only through changes made to the passed
	 * signing.
	 */
	void addAction(MemberSigning memberSigning);
}
