/*
 * Builds view rows that pair each member of the matching member signings with the member
 * assessment of every membership contract tied to that signing's card. query first lets
 * fillMembers give member-less signings the members from approved, confirmed room change
 * applications. It then queries contracts by card for each signing and emits one row per contract
 * and member pair. The result is a cross product: a signing with two members whose card has three
 * contracts yields six rows.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.checkin.model.CheckInImplementAndMemberAssessmentView;
import com.evvirio.elcms.checkin.service.ICheckInImplementAndMemberAssessmentManager;
import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.service.IChangeRoomApplyManager;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInImplementAndMemberAssessmentManagerImpl implements ICheckInImplementAndMemberAssessmentManager {
	@Autowired
	private IMembershipContractManager membershipContractDao;
	@Autowired
	private IMemberSignManager memberSignDao;
	@Autowired
	private IMemberSignManager memberSignManager;
	@Autowired
	private IChangeRoomApplyManager changeRoomApplyManager;

	@Override
	public List<CheckInImplementAndMemberAssessmentView> query(MemberSigning ms) {
		// fillMembers changes these signings' member sets in place before any rows are built.
		List<MemberSigning> objlist1 = memberSignDao.query(ms);
		fillMembers(objlist1);
		List<CheckInImplementAndMemberAssessmentView> list1 = new ArrayList<CheckInImplementAndMemberAssessmentView>();
		if (objlist1 != null && objlist1.size() > 0) {
			for (int i = 0; i < objlist1.size(); i++) {
				MembershipContract membershipcontract = new MembershipContract();
				// Contracts are matched by the signing's membership card, not by the signing key.
				membershipcontract.setMembershipCard(objlist1.get(i).getCard());
				List<MembershipContract> membershiplist = membershipContractDao
						.query(membershipcontract);
				if (membershiplist != null && membershiplist.size() > 0) {
					// Each contract repeats the full member iteration, so the rows are grouped by
					// contract.
					for (int z = 0; z < membershiplist.size(); z++) {
						Iterator<Member> sm = objlist1.get(i).getMembers()
								.iterator();
						while (sm.hasNext()) {
							CheckInImplementAndMemberAssessmentView ciandma = new CheckInImplementAndMemberAssessmentView();
							ciandma.setMember(sm.next());
							System.out.println(membershiplist.get(z));
							System.out.println(membershiplist.get(z).getMemberAssessment());
							// Each row carries its contract's member assessment, so members of the
							// same signing share it.
							ciandma.setMa(membershiplist
									.get(z).getMemberAssessment());
							list1.add(ciandma);
						}
					}
				}
			}
		}
		return list1;
	}
	
	/**
	 * Gives every signing with an empty member set the members of the old signing on each
	 * approved, change-confirmed room change application whose new signing is this one. Signings
	 * that already have members are left as they are. It returns the same list it was given.
	 */
	public List<MemberSigning> fillMembers(List<MemberSigning> list) {
		List<MemberSigning> listMss = list;

		// Matching applications are fetched once, before the loop, and scanned again for each
		// empty signing.
		ChangeRoomApply apply = new ChangeRoomApply();
		apply.setFlowStatus(FlowStatus.Approved);
		apply.setChangeConfrim(true);
		List<ChangeRoomApply> listApply = changeRoomApplyManager.query(apply);

		for (MemberSigning memberSigning : listMss) {
			if (memberSigning.getMembers().isEmpty()) {
				for (ChangeRoomApply changeRoomApply : listApply) {
					// Signing keys are compared with equals, so the match is by value.
					if (changeRoomApply.getMemberSigningNew()
							.getPkMemberSigning()
							.equals(memberSigning.getPkMemberSigning())) {
						Set<Member> set = changeRoomApply.getMemberSigning()
								.getMembers();
						Iterator<Member> iterator = set.iterator();
						while (iterator.hasNext()) {
							Member em = iterator.next();
							// Members go into the signing's own set, so callers holding the same
							// objects see the change.
							memberSigning.getMembers().add(em);
						}
					}

				}
			}
		}
		return listMss;
	}
}
