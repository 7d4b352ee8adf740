/*
 * Declares one query that turns a MemberSigning example into view rows pairing members with member
 * assessments.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInImplementAndMemberAssessmentView;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.List;

public interface ICheckInImplementAndMemberAssessmentManager {
	List<CheckInImplementAndMemberAssessmentView> query(MemberSigning ms);
}
