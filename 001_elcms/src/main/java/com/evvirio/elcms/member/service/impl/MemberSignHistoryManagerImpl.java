/*
 * Turns check-out records into check-in history report rows, one per member signing. Each row
 * carries card, contract, fee, room and date details, plus one entry for each check-out record
 * under that signing. Records with no signing are skipped. The query and search entry points both
 * feed `changeModel`, which returns rows ordered by the stop date of each row's first member
 * entry, latest first.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignHistoryManager;
import com.evvirio.elcms.report.vo.MemberCheckInHistoryReportSub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberSignHistoryManagerImpl implements IMemberSignHistoryManager {

	@Autowired
	private ICheckOutLivingManager coLivingM;

	public List<MemberCheckInHistoryReportSub> membercheckinhistory(CheckOutLiving checkOutLiving) {
		return changeModel(coLivingM.query(checkOutLiving));
	}

	public List<MemberCheckInHistoryReportSub> changeModel(List<CheckOutLiving> list) {
		Map<Long, MemberCheckInHistoryReportSub> result = new HashMap<>();
		for (CheckOutLiving col : list) {
			// Such records have no grouping key and would fail on the signing lookups below.
			if(null== col.getMemberSigning()){// 跳过没有签约信息的记录
				continue;
			}
			// Grouped by `pkMemberSigning`; the header is built only from the first record met for
			// each signing.
			MemberCheckInHistoryReportSub sub = result.get(col.getMemberSigning().getPkMemberSigning());
			if (null == sub) {
				MemberSigning ms = col.getMemberSigning();
				sub = new MemberCheckInHistoryReportSub();
				sub.setPkMemberShipCard(ms.getMembershipContract().getMembershipCard().getPkMemberShipCard());
				sub.setPkMembershipContract(ms.getMembershipContract().getPkMembershipContract());
				sub.setPkMemberSigning(ms.getPkMemberSigning());
				// An empty card name or status becomes "" and missing fees become 0, so the report
				// does not show null text or amounts.
				sub.setMemberShipCard(ms.getMembershipContract().getMembershipCard().getName() == null ? ""
						: ms.getMembershipContract().getMembershipCard().getName());
				sub.setMemberShipStatus(ms.getMembershipContract().getMembershipCard().getCardStatus() == null ? ""
						: ms.getMembershipContract().getMembershipCard().getCardStatus().getDisplay());
				sub.setCardFee(ms.getMembershipContract().getMemberShipFees() == null ? 0d : ms
						.getMembershipContract().getMemberShipFees().doubleValue());
				sub.setBackCardDate(ms.getMembershipContract().getMembershipCard().getBackCardDate() == null ? null : ms
						.getMembershipContract().getMembershipCard().getBackCardDate());
				sub.setRoomnumber(ms.getRoom().getNumber());
				sub.setCheckInDate(ms.getCheckInDate() == null ? null : ms.getCheckInDate());
				sub.setSignDate(ms.getSignDate() == null ? null : ms.getSignDate());
				sub.setStatus(ms.getRoom().getStatus().getDisplay());
				sub.setAnnualFee(ms.getAnnualFee() == null ? 0d : ms.getAnnualFee().doubleValue());
				sub.setMembers(new ArrayList<MemberCheckInHistoryReportSub.Member>());
				result.put(ms.getPkMemberSigning(), sub);
			}
			// Each check-out record adds one entry, so a member with two records under the same
			// signing is listed twice.
			MemberCheckInHistoryReportSub.Member mem = new MemberCheckInHistoryReportSub.Member();
			mem.setPkMember(col.getMember().getPkMember());
			mem.setName(col.getMember().getPersonalInfo().getName());
			mem.setBirthday(col.getMember().getPersonalInfo().getBirthdayString());
			mem.setSex(col.getMember().getPersonalInfo().getSex());
			mem.setStopDate(col.getCheckOutDate() == null ? null : col.getCheckOutDate());
			mem.setStopReason(col.getCheckOutReason() == null ? "" : col.getCheckOutReason().getDisplay());
			sub.getMembers().add(mem);
		}
		List<MemberCheckInHistoryReportSub> resultList = new ArrayList<MemberCheckInHistoryReportSub>(result.values());
		// Every row has at least one member entry, because one is added right after the row is
		// created, so `get(0)` is always present. That entry is the first matching record in the
		// input order. The arguments are compared as o2 then o1, which puts later stop dates first
		// and rows whose first stop date is null last.
		Collections.sort(resultList, new Comparator<MemberCheckInHistoryReportSub>() {
			public int compare(MemberCheckInHistoryReportSub o1, MemberCheckInHistoryReportSub o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o2.getMembers().get(0).getStopDate(), o1
						.getMembers().get(0).getStopDate());
				return ctb.build();
			}
		});
		return resultList;
	}

	public List<MemberCheckInHistoryReportSub> membercheckinhistorysearch(SearchCondition sc) {
		return changeModel(coLivingM.search(sc));
	}

}
