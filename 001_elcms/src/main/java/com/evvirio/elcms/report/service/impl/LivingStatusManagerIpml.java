/*
 * Looks up members and their signing records by key, and forwards building-scoped living-status
 * statistics queries to ILivingStatusDao. pkquery and personquery turn a list of keys into
 * entities through the member and member-signing managers. Every other method passes its building
 * key, and where given a date and sex value, straight to the DAO and returns its list unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.report.dao.ILivingStatusDao;
import com.evvirio.elcms.report.service.ILivingStatusManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LivingStatusManagerIpml implements ILivingStatusManager {

	@Autowired
	private ILivingStatusDao dao;

	@Autowired
	private IMemberManager membermanager;

	@Autowired
	private IMemberSignManager membersignmanager;

	/**
	 * Each key is read through toString and Long.valueOf, so a Long, an Integer or the text "12"
	 * all work. Non-numeric text throws NumberFormatException, and a null element throws
	 * NullPointerException. Results come back one per key, in the order of the input.
	 */
	@Override
	public List<Member> pkquery(List<Object> pks) {
		List<Member> members = new ArrayList<Member>();
		for (Object object : pks) {
			members.add(membermanager.get(Long.valueOf(object.toString())));
		}
		return members;
	}

	/**
	 * Works the same way as pkquery, but loads MemberSigning records through the member-signing
	 * manager.
	 */
	@Override
	public List<MemberSigning> personquery(List<Object> pks) {
		List<MemberSigning> person = new ArrayList<MemberSigning>();
		for (Object object : pks) {
			person.add(membersignmanager.get(Long.valueOf(object.toString())));
		}
		return person;
	}

	@Override
	public List<Object> sexquery(Long pkBuilding, int sex) {
		return dao.sexquery(pkBuilding, sex);
	}

	@Override
	public List<Object> accompanypersonquery(Long pkBuilding) {
		return dao.accompanypersonquery(pkBuilding);
	}

	@Override
	public List<Object> innursinghomequery(Long pkBuilding) {
		return dao.innursinghomequery(pkBuilding);
	}

	@Override
	public List<Object> newsexquery(Long pkBuilding, Long currentDate, int sex) {
		return dao.newsexquery(pkBuilding, currentDate, sex);
	}

	@Override
	public List<Object> newmemberquery(Long pkBuilding,
			Long currentDate) {
		return dao.newmemberquery(pkBuilding, currentDate);
	}

	@Override
	public List<Object> accompanyMonth(Long pkBuilding,
			Long currentDate) {
		return dao.accompanyMonth(pkBuilding, currentDate);
	}

	@Override
	public List<Object> shackmonthquery(Long pkBuilding, Long currentDate) {
		return dao.shackmonthquery(pkBuilding, currentDate);
	}

	@Override
	public List<Object> gooutquery(Long pkBuilding) {
		return dao.gooutquery(pkBuilding);
	}

	@Override
	public List<Object> shackquery(Long pkBuilding) {
		return dao.shackquery(pkBuilding);
	}

	@Override
	public List<Object> passAwayquery(Long pkBuilding) {
		return dao.passAwayquery(pkBuilding);
	}

	/**
	 * This method forwards to the DAO's inHospital1Sqlquery, whose name does not match this one.
	 */
	@Override
	public List<Object> inhospital(Long pkBuilding) {
		return dao.inHospital1Sqlquery(pkBuilding);
	}

}
