/*
 * Confirms deceased-member registrations, raises a confirmation reminder when a registration is
 * saved, and builds a death report. Confirmation flips each unconfirmed registration to Confirm,
 * marks the member as died, records an approved "died" checkout when none exists for the member's
 * signing, closes the member's reminders and then hands the whole batch to a died-member handler.
 * Saving a registration stores it first and then creates a user-targeted action that points back
 * at it through its key. The report counts confirmed registrations by sex and by age band.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.Sex;
import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.health.dao.IDeceasedMemberRegistrationDao;
import com.evvirio.elcms.health.model.DeceasedMemberRegistration;
import com.evvirio.elcms.health.model.view.DeceasedMemberView;
import com.evvirio.elcms.health.service.IDeceasedMemberRegistrationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.impl.MemberDiedLoader;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeceasedMemberRegistrationManagerImpl extends GenericManagerImpl<DeceasedMemberRegistration, Long>
		implements IDeceasedMemberRegistrationManager {

	@Autowired
	private IActionManager actionManager;
	@Autowired
	private ICheckOutLivingManager checkOutLivingManager;
	@Autowired
	private IPersonalInfoService personalInfoService;
	@Autowired
	private MemberDiedLoader diedHandler;

	@Autowired
	public void setDao(IDeceasedMemberRegistrationDao dao) {
		super.dao = dao;
	}

	@Autowired
	IMemberManager memberManager;

	/**
	 * Records whose status is not NotConfirm are skipped, so confirming the same keys twice has no
	 * further effect on them.
	 */
	@Override
	public String confirm(Long[] pks) {
		DeceasedMemberRegistration cond = new DeceasedMemberRegistration();
		// The condition filters by key list, so only registrations whose keys appear in pks come
		// back; keys with no record are silently ignored.
		PropertyUtils.setProperty(cond, "pkDeceasedMemberRegistrationIn", java.util.Arrays.asList(pks));
		List<DeceasedMemberRegistration> deceasedList = query(cond);

		for (DeceasedMemberRegistration deceasedmember : deceasedList) {
			if (deceasedmember.getFlowStatus() == DeceasedMemberRegistration.FlowStatus.NotConfirm) {
				deceasedmember.setFlowStatus(DeceasedMemberRegistration.FlowStatus.Confirm);
				save(deceasedmember);

				// The member is reloaded by key rather than taken from the registration, so the
				// saved member carries its full stored state.
				Member member = memberManager.get(deceasedmember.getMember().getPkMember());
				member.getPersonalInfo().setDied(true);
				// A member already checked out keeps that status; any other member becomes Died,
				// which the checkout branch below may then change to Checkout.
				if (member.getStatus() != Member.Status.Checkout) {
					member.setStatus(Member.Status.Died);
				}

				CheckOutLiving checkOutCond = new CheckOutLiving();
				checkOutCond.setMember(member);
				checkOutCond.setMemberSigning(member.getMemberSigning());
				// A checkout is matched on both member and signing, so an existing checkout for
				// this signing prevents a second one.
				if (checkOutLivingManager.query(checkOutCond).isEmpty()) {
					// If other people hold the signing's card, the first of them is recorded on
					// the checkout; otherwise the member's own personal info is used.
					List<PersonalInfo> cardOwnerList = personalInfoService
							.queryPersonalCardownerBycardBesidesExistMember(member.getMemberSigning().getCard());
					CheckOutLiving checkOutLiving = new CheckOutLiving();
					checkOutLiving.setCheckOutConfrim(true);
					checkOutLiving.setCheckOutDate(new Date());
					checkOutLiving.setCheckOutReason(CheckOutLiving.CheckOutReason.Died);
					checkOutLiving.setCreateDate(new Date());
					checkOutLiving.setDescription("会员过世");
					checkOutLiving.setFlowStatus(FlowStatus.Approved);
					checkOutLiving.setMember(member);
					checkOutLiving.setMemberSigning(member.getMemberSigning());
					// 如果有卡主，就记录卡主信息
					if (cardOwnerList.isEmpty())
						checkOutLiving.setPersonalInfo(member.getPersonalInfo());
					else
						checkOutLiving.setPersonalInfo(cardOwnerList.get(0));
					checkOutLiving.setUser(AppContext.curUser());
					checkOutLiving.setVersion(0);
					checkOutLivingManager.save(checkOutLiving);

					// This overrides the Died status set above, so a member checked out here ends
					// as Checkout.
					member.setStatus(Member.Status.Checkout);
				}
				// One save persists the died flag and whichever status was set last.
				memberManager.save(member);

				// 关闭相关提醒
				checkOutLivingManager.closeAction(member);
			}
		}
		// The handler receives every queried record, including ones skipped above because they
		// were already confirmed.
		diedHandler.memberDiedProcess(deceasedList);
		return "确认成功";
	}

	@Override
	public DeceasedMemberRegistration saveDeceasedMemberRegistration(DeceasedMemberRegistration memberRegistration) {
		List<Action> actions = new ArrayList<>();

		// The title reads "请确认" + room number + "房间的" + member name + "会员过世"; for room 302 it
		// starts "请确认302房间的".
		String roomnumber = memberRegistration.getMember().getMemberSigning().getRoom().getNumber();
		String deceasedMemberRegistrationTitle = "请确认";
		deceasedMemberRegistrationTitle += roomnumber;
		deceasedMemberRegistrationTitle += "房间的";
		deceasedMemberRegistrationTitle += memberRegistration.getMember().getPersonalInfo().getName();
		deceasedMemberRegistrationTitle += "会员过世";
		// The registration is saved before the action is built because the action takes its parent
		// key from the returned record.
		DeceasedMemberRegistration result = save(memberRegistration);
		Action action = addActions(result, TaskType.DiedConfirm, deceasedMemberRegistrationTitle);

		actions.add(action);

		actions = actionManager.saveActions(actions);

		return result;
	}

	/**
	 * The action targets the current user and links to the registration through father type
	 * "DiedConfirm" and its key; a MAX_DATE deadline leaves it without a practical due date.
	 */
	public Action addActions(DeceasedMemberRegistration memberRegistration, TaskType taskType, String title) {
		Action action = new Action(title, taskType, new Date(), null, Action.CreateType.Handwork, null);
		action.setTargetType(TargetType.User);
		action.setPkTarget(AppContext.curUser().getPkUser());
		action.setFatherType("DiedConfirm");
		action.setPkFather(memberRegistration.getPkDeceasedMemberRegistration());
		action.setDeadline(ElcmsDateUtils.MAX_DATE);
		return action;
	}

	@Override
	public DeceasedMemberView forReport() {

		DeceasedMemberRegistration cond = new DeceasedMemberRegistration();
		cond.setFlowStatus(DeceasedMemberRegistration.FlowStatus.Confirm);
		List<DeceasedMemberRegistration> list = query(cond);
		int man = 0;
		int woman = 0;
		int sixtyToseventy = 0;
		int seventyToeightyfive = 0;
		int eightyfivePlus = 0;
		for (DeceasedMemberRegistration deceasedMemberRegistration : list) {
			// Any sex other than Male, including an unset one, is counted as a woman.
			if (deceasedMemberRegistration.getMember().getPersonalInfo().getSex() == Sex.Male)
				man++;
			else
				woman++;
			if (deceasedMemberRegistration.getMember().getPersonalInfo() != null) {
				int age = daysOfTwoYeat(deceasedMemberRegistration.getMember().getPersonalInfo().getBirthday(),
						new Date());
				// Bands are 60–69, 70–84 and 85 and above; ages under 60 enter no band but are
				// still counted by sex.
				if (60 <= age && age < 70)
					sixtyToseventy++;
				else if (70 <= age && age < 85)
					seventyToeightyfive++;
				else if (age >= 85)
					eightyfivePlus++;
			}
		}

		return new DeceasedMemberView(man, woman, sixtyToseventy, seventyToeightyfive, eightyfivePlus);
	}

	// 年份(尾)-年份(首)，返回值为相差的年数
	private int daysOfTwoYeat(Date start, Date end) {
		Calendar aCalendar = Calendar.getInstance();

		aCalendar.setTime(start);
		int startYear = aCalendar.get(Calendar.YEAR);

		aCalendar.setTime(end);
		int endYear = aCalendar.get(Calendar.YEAR);

		// Only calendar years are compared: a birthday on 31 December 1950 gives 70 on 1 January
		// 2020.
		int days = endYear - startYear;

		return days;
	}

}
