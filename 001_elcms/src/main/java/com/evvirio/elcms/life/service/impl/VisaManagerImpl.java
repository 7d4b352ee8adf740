/*
 * Manages members' visa records and keeps the scheduled actions tied to each visa in step with it.
 * saveVisa stamps the register time and persists the visa. It then creates or updates two actions
 * linked to the visa by its key and the class simple name: a reminder and a re-registration task.
 * removeVisa deletes those linked actions before the visa itself. visaByBuilding builds one list
 * for a building in three parts: unsaved placeholder visas for members from queryForeigner that
 * have no visa, then two end-time range queries.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.life.dao.IVisaDao;
import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.life.model.view.VisaView;
import com.evvirio.elcms.life.service.IVisaManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisaManagerImpl extends GenericManagerImpl<Visa, Long> implements IVisaManager {
	/**
	 * Holds the same object as the inherited dao field, typed so that the visa-specific queries
	 * can be reached.
	 */
	private IVisaDao visadao;
	@Autowired
	private IActionManager actManager;

	@Autowired
	private IMemberManager memberManager;

	/**
	 * Assigns both fields, so generic CRUD and the visa-specific queries run through one DAO
	 * instance.
	 */
	@Autowired
	public void setDao(IVisaDao dao) {
		this.dao = dao;
		this.visadao = dao;
	}

	/**
	 * A blank pkMember returns an empty list rather than running an unfiltered query. Otherwise
	 * the condition's member is replaced with a stub that carries only the key. A non-numeric key
	 * throws NumberFormatException from Long.valueOf.
	 */
	public List<Visa> queryvisa(Visa cond, String pkMember) {
		if (StringUtils.isNoneBlank(pkMember)) {
			Member member = new Member();
			member.setPkMember(Long.valueOf(pkMember));
			cond.setMember(member);
			return super.query(cond);
		} else {
			List<Visa> list = new ArrayList<Visa>();
			return list;
		}
	}

	public List<VisaView> queryvisaview(String pkBuilding) {
		List<VisaView> list = visadao.queryvisaview(pkBuilding);
		return list;
	}

	@Override
	public Visa saveVisa(Visa vi) {
		// The register time must be set before the actions are built, because the reminder date is
		// compared against it.
		vi.setRegisterTime(new Date());
		Visa visa = save(vi);
		// Both calls use the returned visa, whose key links each action back to it.
		saveVisaAction(visa, TaskType.RemindVisa);
		saveVisaAction(visa, TaskType.RegisterVisa);
		return visa;
	}

	/**
	 * Looks up existing actions by visa key, class simple name and task type. If any are found,
	 * only their title and date are refreshed, so saving the same visa again does not duplicate
	 * them. Otherwise one automatic action is created and targeted at the member's building.
	 * Reaching that building requires a non-null signing, room and building.
	 */
	private void saveVisaAction(Visa visa, TaskType type) {
		List<Action> actions = actManager.queryActionByFather(visa.getPkVisa(), Visa.class.getSimpleName(), type);
		String title = getActionTitle(visa, type);
		Date date = getActionDate(visa, type);
		if (null != actions && !actions.isEmpty()) {
			for (Action act : actions) {
				act.setTitle(title);
				act.setDate(date);
				actManager.save(act);
			}
		} else {
			Member member = visa.getMember();
			Building building = member.getMemberSigning().getRoom().getBuilding();
			Action act = new Action(title, type, date, null, Action.CreateType.Automatic, building);
			act.setTargetType(TargetType.Building);
			act.setPkTarget(building.getPkBuilding());
			act.setDeadline(ElcmsDateUtils.MAX_DATE);
			act.setMember(member);
			act.setPkFather(visa.getPkVisa());
			act.setFatherType(Visa.class.getSimpleName());
			act.setPageLink("evvirio/elcms/life/visa/visa");
			actManager.save(act);
		}
	}

	private Date getActionDate(Visa visa, TaskType type) {
		Date date = null;
		if (type.equals(TaskType.RemindVisa)) {
			// Example: an end time of 15 March gives 15 February. If the visa was registered after
			// 15 February, the reminder date moves to the register time, so the reminder is never
			// dated before the visa was recorded. A null end time makes addMonths throw
			// IllegalArgumentException.
			date = DateUtils.addMonths(visa.getEndTime(), -1);
			if (date.getTime() <= visa.getRegisterTime().getTime()) {
				date = visa.getRegisterTime();
			}
		} else {
			date = visa.getEndTime();
		}
		return date;
	}

	private String getActionTitle(Visa visa, TaskType type) {
		String title = "";
		// The pattern has no zero padding, so an end time of 5 March renders as 3月5日.
		String dateFormat = new SimpleDateFormat("M月d日").format(visa.getEndTime());
		// Needs a non-null member, signing, room and personal info; a null anywhere in the chain
		// throws NullPointerException.
		String room = visa.getMember().getMemberSigning().getRoom().getNumber();
		if (type.equals(TaskType.RemindVisa)) {
			title = "提醒" + room + "房间的" + visa.getMember().getPersonalInfo().getName() + "会员的外籍证件" + dateFormat + "到期";
		} else {
			title = room + "房间的" + visa.getMember().getPersonalInfo().getName() + "会员外籍签证需要再次登记";
		}
		return title;
	}

	public void removeVisa(Long pkVisa) {
		// Linked actions of every task type are removed first, matched by visa key and class
		// simple name.
		actManager.removeActionsByFather(pkVisa, Visa.class.getSimpleName());
		remove(pkVisa);
	}

	public List<Visa> visaByBuilding(Long pkBuilding) {
		List<Visa> vlist = visadao.visaByBuilding(pkBuilding);
		List<Member> mlist = memberManager.queryForeigner(pkBuilding);
		List<Member> nlist = new ArrayList<Member>();
		for (int i = 0; i < vlist.size(); i++) {
			// Each visa's member is reloaded through the member manager. removeAll then compares
			// these against the queryForeigner results using Member equality.
			nlist.add(memberManager.get((vlist.get(i).getMember().getPkMember())));
		}

		mlist.removeAll(nlist);
		// The building's saved visas are not kept from this first query; they come back through
		// the two range queries below.
		vlist.clear();
		for (int i = 0; i < mlist.size(); i++) {
			Visa visa = new Visa();
			visa.setMember(mlist.get(i));
			// These placeholders are never saved. The description prompts the user to fill in visa
			// information.
			visa.setDescription("请填写签证信息！");
			vlist.add(visa);
		}
		Visa visa = new Visa();
		// Properties are set by name, the building through a nested path. The building filter
		// stays on the condition object for both queries.
		PropertyUtils.setProperty(visa, "member.memberSigning.room.building.pkBuilding", pkBuilding);
		visa.setEndTime(new Date(-2000, 1, 1));
		PropertyUtils.setProperty(visa, "endTimeEnd", new Date());
		PropertyUtils.setProperty(visa, "orderString", "endTime");
		vlist.addAll(query(visa));

		// Reuses the same condition object, changing only the end-time bounds and the sort
		// direction to descending.
		visa.setEndTime(new Date());
		PropertyUtils.setProperty(visa, "endTimeEnd", new Date(1000, 12, 31));
		PropertyUtils.setProperty(visa, "orderString", "endTime:desc");
		vlist.addAll(query(visa));
		return vlist;
	}

	/**
	 * Calls save directly, not saveVisa, so no reminder or registration action is created for this
	 * blank visa. Requires non-null personal info and citizenship.
	 */
	public void creatNewVisa(Member member) { // 生成空白签证

		if (member.getPersonalInfo().getCitizenship().getPkCountry() != 48) // 国籍主键不为48时插入
		{
			Visa visa = new Visa();
			visa.setMember(member);
			visa.setStatus(Visa.Status.Normal);
			visa.setRegisterTime(new Date());
			this.save(visa);
		}
	}
}
