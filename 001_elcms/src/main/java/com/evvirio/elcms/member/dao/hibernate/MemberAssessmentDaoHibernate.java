/*
 * Finds approved member assessments that are not yet attached to any membership contract. It runs
 * one native SQL query and copies each row into a partly filled MemberAssessment with its room.
 * All other persistence comes from the generic Hibernate base.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.member.dao.IMemberAssessmentDao;
import com.evvirio.elcms.member.model.MemberAssessment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberAssessmentDaoHibernate extends GenericDaoHibernate<MemberAssessment, Long>
		implements IMemberAssessmentDao {

	public MemberAssessmentDaoHibernate() {
		super(MemberAssessment.class);
	}

	@Override
	public List<MemberAssessment> querynotcontract() {
		// A row qualifies when its key is absent from the contract join table, it has a detail row
		// with isUsed false, its flowStatus is Approved, and its room status is Empty, Appoint,
		// NotLive or InUse. Because the detail table is joined, an assessment with two unused
		// detail rows comes back twice.
		String sql = " select memberassessment.pkMemberAssessment pkMemberAssessment, memberassessment.assessmentNumber assessmentNumber, memberassessment.flowStatus flowStatus, room.status rstatus, room.number rnumber,room.pkRoom rpkRoom"
				+ " from mem_memberassessment memberassessment, cm_room room,mem_memberassessmentdetail detail where memberassessment.pkMemberAssessment not IN ("
				+ "  SELECT pkMemberAssessment from sale_membershipcontract_memberassessment smm,  sale_membershipcontract membershipcontract "
				+ " where  smm.pkMembershipContract =membershipcontract.pkMembershipContract "
				+ " ) and memberassessment.pkMemberAssessment = detail.pkMemberAssessment and detail.isUsed is false and memberassessment.pkRoom = room.pkRoom and room.status in ('"
				+ Room.Status.Empty.name() + "','" + Room.Status.Appoint.name() + "','" + Room.Status.NotLive.name() + "','"
				+ Room.Status.InUse.name() + "') and memberassessment.flowStatus = '" + FlowStatus.Approved.name() + "'";

		List<Object[]> obj = getSession().createSQLQuery(sql).list();
		List<MemberAssessment> rlist = new ArrayList<MemberAssessment>();
		for (Object[] objects : obj) {
			MemberAssessment tmp = new MemberAssessment();
			// The column order in the select fixes these indexes. The cast expects the key to
			// arrive as BigInteger, which is then narrowed to long.
			tmp.setPkMemberAssessment(((BigInteger) objects[0]).longValue());
			tmp.setAssessmentNumber((String) objects[1]);
			// The remaining columns are set by property path, so "room.status" and the other
			// nested paths fill fields of the assessment's room rather than the assessment itself.
			PropertyUtils.setProperty(tmp,"flowStatus",objects[2]);
			PropertyUtils.setProperty(tmp,"room.status",objects[3]);
			PropertyUtils.setProperty(tmp,"room.number",objects[4]);
			PropertyUtils.setProperty(tmp,"room.pkRoom",objects[5]);
			rlist.add(tmp);
		}
		return rlist;
	}

}
