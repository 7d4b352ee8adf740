/*
 * Saves check-in membership card records and, on status moves of cards with cardCurrency set,
 * opens and finishes tasks tied to the owning CheckInImplement. Pending to Pended opens one
 * inspection task for the implement and one registration task for each member of its signing, then
 * finishes the MembershipCard task. Pended to Acceptance finishes the inspection task. New records
 * and other moves are plain saves. The implement is found by querying with the saved card record
 * as the example.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.dao.ICheckInMembershipCardDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.checkin.model.CheckInMembershipCard;
import com.evvirio.elcms.checkin.service.ICheckInMembershipCardManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInMembershipCardManagerImpl extends GenericManagerImpl<CheckInMembershipCard, Long> implements
		ICheckInMembershipCardManager {
	@Autowired
	private ICheckInImplementDao checkInImplementDao;
	@Autowired
	private IActionManager actionManager;
	@Autowired
	public void setDao(ICheckInMembershipCardDao dao) {
		this.dao = dao;
	}
	
	@Override
	public CheckInMembershipCard save(CheckInMembershipCard object) {
		// A record without a key is new and is only saved; otherwise the stored record's status
		// and card currency flag are read before the save.
		if (object.getPkCIMembershipCard() == null) {
			return super.save(object);
		}
		CheckInMembershipCard oldCheckInMembershipCard = this.dao.get(object.getPkCIMembershipCard());
		CheckInMembershipCard newCheckInMembershipCard = null;
		// Requires cardCurrency on both the stored and the incoming record and a Pending to Pended
		// move. A card with the flag off gets a plain save whatever its status.
		if (oldCheckInMembershipCard.getCardCurrency() && object.getCardCurrency() && object.getStatus() == CheckStatus.Pended && oldCheckInMembershipCard.getStatus() == CheckStatus.Pending) {
			newCheckInMembershipCard = super.save(object);
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInMembershipCard(newCheckInMembershipCard);
			// Only the first implement referencing the saved card is used; with no match, the
			// example object is kept as is.
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			
			List<Action> actions = new ArrayList<Action>();
			String inspectedTitle = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber() + "的会员卡已经开卡处理，请进行会员卡开卡验收";
			// A single inspection task under the implement, titled with the room number, dated now
			// and scoped to the room's building.
			Action inspectedAction = new Action(inspectedTitle, TaskType.MembershipCardInspected, new Date(), null, Action.CreateType.Handwork, checkInImplement.getMemberSigning().getRoom().getBuilding());
			inspectedAction.setPkFather(checkInImplement.getPkCIImplement());
			inspectedAction.setFatherType("CheckInImplement");
			actions.add(inspectedAction);
			// Each member gets a registration task whose father is the member's key with type
			// Member, not the implement. Two members, for example, give three tasks in all.
			Set<Member> members = checkInImplement.getMemberSigning().getMembers();
			if (members != null && members.size() > 0) {
				for (Member member : members) {
					String registerTitle = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber() + "会员：" + member.getPersonalInfo().getName() + "的会员卡已经开卡处理，请进行一卡通注册";
					Action registerAction = new Action(registerTitle, TaskType.MembershipCardRegister, new Date(), null, Action.CreateType.Handwork, checkInImplement.getMemberSigning().getRoom().getBuilding());
					registerAction.setPkFather(member.getPkMember());
					registerAction.setFatherType("Member");
					actions.add(registerAction);
				}
			}
			// All tasks are saved in one batch before the MembershipCard task under the implement
			// is finished.
			actionManager.saveActions(actions);
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement", TaskType.MembershipCard);
		} else if (oldCheckInMembershipCard.getCardCurrency() && object.getCardCurrency() && oldCheckInMembershipCard.getStatus() == CheckStatus.Pended && object.getStatus() == CheckStatus.Acceptance) {
			newCheckInMembershipCard = super.save(object);
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInMembershipCard(newCheckInMembershipCard);
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement", TaskType.MembershipCardInspected);
		} else {
			newCheckInMembershipCard = super.save(object);
		}
		return newCheckInMembershipCard;
	}
}
