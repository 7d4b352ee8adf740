/*
 * Keeps a member's hospital registrations, transfers and hospital reminder tasks in step.
 * savepatientregistration and saveTransfer each stamp the current user as registrant, save the
 * record, update the member's status and then call savePatientAction. savePatientAction creates,
 * refreshes, finishes or removes Action tasks that point back to the record through pkFather and
 * the father type "PatientRegistration". A transfer record refers to the stay it came from through
 * its turn-out registration, and saving a new transfer first closes out that earlier stay.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.dao.IPatientRegistrationDao;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.Hospital;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.health.model.view.TransferRegistrationView;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.health.service.IPatientRegistrationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatientRegistrationManagerImpl extends GenericManagerImpl<PatientRegistration, Long>
		implements IPatientRegistrationManager {

	@Autowired
	private IRoutInsPlanManager routInsPlanManager;

	@Autowired
	public void setDao(IPatientRegistrationDao dao) {
		this.dao = dao;
	}

	@Autowired
	private IActionManager actManager;

	@Autowired
	private IMemberManager memberManager;

	@Autowired
	private IHealthDataManager healthDataManager;

	/**
	 * 保存住院登记记录
	 */
	@Override
	public PatientRegistration savepatientregistration(PatientRegistration pr) {
		// Only a new record (no primary key) saved as in hospital goes through the duplicate
		// check; edits, and new records that are waiting or discharged, skip it.
		if (null == pr.getPkPatientRegistration() && pr.getStatus() == PatientRegistration.Status.BeInHospital) {
			// 防止会员已有在院记录时再新增在院记录
			PatientRegistration cond = new PatientRegistration();
			cond.setStatus(PatientRegistration.Status.BeInHospital);
			cond.setMember(pr.getMember());
			if (!query(cond).isEmpty()) {
				throw new BusinessException("该会员存在未出院的住院记录，不能新增住院记录");
			}
		}

		pr.setRegistrant(AppContext.curUser());
		PatientRegistration result = super.save(pr);
		Member mem = result.getMember();

		// Member status follows the record only when change confirms it is the member's latest
		// admission, so saving an older record does not overwrite the status set by a newer one.
		if (result.getStatus() == PatientRegistration.Status.BeInHospital) {
			if (change(result)) {
				mem.setStatus(Member.Status.Behospitalized);
			}
		} else if (result.getStatus() == PatientRegistration.Status.LeaveHospital
				&& mem.getStatus() == Member.Status.Behospitalized) {
			// A discharge resets to Normal only a member still marked Behospitalized; any other
			// member status is left as it is.
			if (change(result)) {
				mem.setStatus(Member.Status.Normal);
			}
		}
		memberManager.save(mem);
		savePatientAction(result);
		routInsPlanManager.setMemHealthRoutFinish(result.getMember().getPkMember(), result.getRecordDate());
		return result;
	}

	/**
	 * 判断传入的住院登记是否为该会员最新的住院记录
	 */
	private boolean change(PatientRegistration result) {
		// The query returns every record of the member, including the one just saved, and after()
		// is strict, so that record and any with the same check-in date keep the flag true.
		// Example: with stays checked in on day 1 and day 5, checking the day-1 record finds day 5
		// after it and returns false, while checking the day-5 record returns true.
		boolean falg = true;
		// 判断最新的入院信息
		PatientRegistration cond = new PatientRegistration();
		cond.setMember(result.getMember());
		List<PatientRegistration> list = query(cond);
		for (PatientRegistration patientRegistration : list) {
			if (patientRegistration.getCheckInDate().after(result.getCheckInDate())) {
				falg = false;
				break;
			}
		}
		return falg;
	}

	/**
	 * 保存转院记录
	 */
	@Override
	public PatientRegistration saveTransfer(PatientRegistration pr) {
		PatientRegistration result = new PatientRegistration();
		// Only a new transfer changes the stay it came from: a waiting transfer gives that stay a
		// check-out equal to this check-in, and an admitted transfer also marks it discharged.
		if (null == pr.getPkPatientRegistration() && pr.getIsTransfer()) {
			// 更新上一条记录
			if (pr.getStatus().equals(PatientRegistration.Status.WaittingHospital)) {
				updateLastRecord(pr, pr.getCheckInDate(), null);
			} else if (pr.getStatus().equals(PatientRegistration.Status.BeInHospital)) {
				updateLastRecord(pr, pr.getCheckInDate(), PatientRegistration.Status.LeaveHospital);
			}
		}
		pr.setRegistrant(AppContext.curUser());
		result = save(pr);
		routInsPlanManager.setMemHealthRoutFinish(result.getMember().getPkMember(), result.getRecordDate());
		Member mem = result.getMember();
		// Unlike savepatientregistration there is no latest-record check here, and an admitted
		// transfer never sets the member to Behospitalized.
		if (result.getStatus() == PatientRegistration.Status.LeaveHospital
				&& mem.getStatus() == Member.Status.Behospitalized) {
			// 更新会员状态
			mem.setStatus(Member.Status.Normal);
		}
		memberManager.save(mem);
		savePatientAction(result);
		return result;
	}

	private Msg updateLastRecord(PatientRegistration cond, Date checkOutDate, PatientRegistration.Status status) {
		// The caller must have set the turn-out registration; the earlier record is changed only
		// while it is still in hospital.
		PatientRegistration lastRegistration = get(cond.getTurnOutRegistration().getPkPatientRegistration());
		if (lastRegistration.getStatus().equals(PatientRegistration.Status.BeInHospital)) {
			// The check-out date only moves earlier. Example: an existing check-out on day 12 with
			// a transfer check-in on day 10 becomes day 10, while an existing day 8 stays day 8.
			if (lastRegistration.getCheckOutDate() == null ||
					(lastRegistration.getCheckOutDate() != null
							&& lastRegistration.getCheckOutDate().after(checkOutDate))) {

				lastRegistration.setCheckOutDate(checkOutDate);
			}
			lastRegistration.setRegistrant(AppContext.curUser());
			// A null status keeps the earlier stay in hospital, which is how a waiting transfer is
			// handled.
			if (status != null) {
				lastRegistration.setStatus(status);
			}
			save(lastRegistration);
		}
		return new Msg("保存成功");
	}

	/**
	 * 保存会员住院记录任务
	 */
	private void savePatientAction(PatientRegistration patientregistration) {
		// Branches are tried in order. A non-transfer admitted record with a check-out date gets a
		// discharge reminder. A transfer that is not discharged gets transfer and/or discharge
		// reminders. Any other record without a check-out date that is not discharged loses all
		// its tasks. A discharged record has its discharge task finished. A non-transfer waiting
		// record with a check-out date matches no branch.
		if (patientregistration.getCheckOutDate() != null && !patientregistration.getIsTransfer()
				&& patientregistration.getStatus().equals(PatientRegistration.Status.BeInHospital)) {
			saveLeaveHospitalAction(patientregistration);
		} else if (patientregistration.getIsTransfer()
				&& !patientregistration.getStatus().equals(PatientRegistration.Status.LeaveHospital)) {

			PatientRegistration lastRegistration = get(
					patientregistration.getTurnOutRegistration().getPkPatientRegistration());

			// When the earlier stay's check-out equals this check-in, as updateLastRecord sets it,
			// all tasks of the earlier record are removed.
			if (lastRegistration.getCheckOutDate() != null
					&& lastRegistration.getCheckOutDate().equals(patientregistration.getCheckInDate())) {
				actManager.removeActionsByFather(
						patientregistration.getTurnOutRegistration().getPkPatientRegistration(),
						"PatientRegistration");
			}

			if (patientregistration.getCheckOutDate() != null
					&& patientregistration.getStatus().equals(PatientRegistration.Status.WaittingHospital)) {
				// 如果有出院时间，状态为待入院，进行出院和转入院任务保存
				saveTransferHospitalAction(patientregistration);
				saveLeaveHospitalAction(patientregistration);

			} else if (patientregistration.getCheckOutDate() == null
					&& patientregistration.getStatus().equals(PatientRegistration.Status.WaittingHospital)) {
				// 如果没有出院时间，状态为待入院，进行转院任务保存
				saveTransferHospitalAction(patientregistration);
			} else if (patientregistration.getCheckOutDate() != null
					&& patientregistration.getStatus().equals(PatientRegistration.Status.BeInHospital)) {
				// Once the transfer is admitted, its transfer reminder is marked finished rather
				// than removed, and a discharge reminder is created or refreshed.
				actManager.setFinishDateByFather(patientregistration.getPkPatientRegistration(),
						"PatientRegistration", TaskType.TransferHospital);
				saveLeaveHospitalAction(patientregistration);
			}
		} else if (patientregistration.getCheckOutDate() == null
				&& !patientregistration.getStatus().equals(PatientRegistration.Status.LeaveHospital)) {
			// 删除该记录的所有任务
			actManager.removeActionsByFather(patientregistration.getPkPatientRegistration(),
					"PatientRegistration");
		} else if (patientregistration.getStatus().equals(PatientRegistration.Status.LeaveHospital)) {
			actManager.setFinishDateByFather(patientregistration.getPkPatientRegistration(),
					"PatientRegistration", TaskType.LeaveHospital);
		}
	}

	/**
	 * 保存转院任务
	 */
	private void saveTransferHospitalAction(PatientRegistration patientregistration) {
		// Existing transfer tasks of this record get the new title and date in place; a new task
		// is built only when none exist, so repeated saves do not add duplicates.
		List<Action> actions = actManager.queryActionByFather(patientregistration.getPkPatientRegistration(),
				"PatientRegistration", TaskType.TransferHospital);

		String dateFormat = new SimpleDateFormat("M月d日").format(patientregistration.getCheckInDate());
		String room = patientregistration.getMember().getMemberSigning().getRoom().getNumber();
		String title = "请提醒" + room + "房间的" + patientregistration.getMember().getPersonalInfo().getName() + "会员"
				+ dateFormat + "转入" + patientregistration.getHospital().getName() + "   转院";
		Date date = null;
		// The reminder falls remindStartDay days before check-in, or one day before if that is
		// unset. Example: check-in on day 10 with remindStartDay 3 gives day 7; without it, day 9.
		if (patientregistration.getRemindStartDay() != null) {
			date = DateUtils.addDays(patientregistration.getCheckInDate(),
					-patientregistration.getRemindStartDay().intValue());
		} else {
			date = DateUtils.addDays(patientregistration.getCheckInDate(), -1);
		}
		if (null != actions && !actions.isEmpty()) {
			for (Action act : actions) {
				act.setTitle(title);
				act.setDate(date);
			}
		} else {
			actions = new ArrayList<Action>();
			Member member = patientregistration.getMember();
			Building building = member.getMemberSigning().getRoom().getBuilding();
			// The new task is addressed to the building of the member's room, gets MAX_DATE as its
			// deadline, and is linked by pkFather and father type so the by-father query, finish
			// and remove calls can find it.
			Action act = new Action(title, TaskType.TransferHospital, date, null, Action.CreateType.Automatic, building);
			act.setTargetType(TargetType.Building);
			act.setPkTarget(building.getPkBuilding());
			act.setDeadline(ElcmsDateUtils.MAX_DATE);
			act.setMember(member);
			act.setPkFather(patientregistration.getPkPatientRegistration());
			act.setFatherType("PatientRegistration");
			act.setPageLink("evvirio/elcms/health/patientregistration/patientregistrationview");
			actions.add(act);
		}
		actManager.save(actions);
	}

	/**
	 * 保存出院任务
	 */
	private void saveLeaveHospitalAction(PatientRegistration patientregistration) {
		// Same create-or-refresh logic as saveTransferHospitalAction, but for LeaveHospital tasks
		// and counted back from the check-out date, which every caller sets before calling.
		List<Action> actions = actManager.queryActionByFather(patientregistration.getPkPatientRegistration(),
				"PatientRegistration", TaskType.LeaveHospital);
		String dateFormat = new SimpleDateFormat("M月d日").format(patientregistration.getCheckOutDate());
		String room = patientregistration.getMember().getMemberSigning().getRoom().getNumber();
		String title = "请提醒" + room + "房间的" + patientregistration.getMember().getPersonalInfo().getName() + "会员"
				+ dateFormat + "从" + patientregistration.getHospital().getName() + "    出院";
		Date date = null;
		if (patientregistration.getRemindStartDay() != null) {
			date = DateUtils.addDays(patientregistration.getCheckOutDate(),
					-patientregistration.getRemindStartDay().intValue());
		} else {
			date = DateUtils.addDays(patientregistration.getCheckOutDate(), -1);
		}
		if (null != actions && !actions.isEmpty()) {
			for (Action act : actions) {
				act.setTitle(title);
				act.setDate(date);
			}
		} else {
			actions = new ArrayList<Action>();
			Member member = patientregistration.getMember();
			Building building = member.getMemberSigning().getRoom().getBuilding();
			Action act = new Action(title, TaskType.LeaveHospital, date, null, Action.CreateType.Automatic, building);
			act.setTargetType(TargetType.Building);
			act.setPkTarget(building.getPkBuilding());
			act.setDeadline(ElcmsDateUtils.MAX_DATE);
			act.setMember(member);
			act.setPkFather(patientregistration.getPkPatientRegistration());
			act.setFatherType("PatientRegistration");
			act.setPageLink("evvirio/elcms/health/patientregistration/patientregistrationview");
			actions.add(act);
		}
		actManager.save(actions);
	}

	/**
	 * 删除住院记录
	 */
	@Override
	public void remove(Long pkPatient) {
		// 删除入院、出院、转院任务
		actManager.removeActionsByFather(pkPatient, "PatientRegistration");
		// The record is read only after its tasks are removed, to reach its member, and it is
		// deleted last.
		PatientRegistration pr = get(pkPatient);
		Member mem = pr.getMember();
		// 更新会员状态
		if (pr.getStatus() == PatientRegistration.Status.BeInHospital
				&& mem.getStatus() == Member.Status.Behospitalized) {
			mem.setStatus(Member.Status.Normal);
		}
		memberManager.save(mem);

		super.remove(pkPatient);
	}

	/**
	 * 查询转院报表
	 */
	@Override
	public List<TransferRegistrationView> queryTransferReport(List<PatientRegistration> list) {
		List<TransferRegistrationView> result = new ArrayList<TransferRegistrationView>();
		for (PatientRegistration v : list) {
			TransferRegistrationView report = new TransferRegistrationView();
			HealthData healthData = healthDataManager.queryByPKMember(v.getMember().getPkMember());
			report.setPkPatientRegistration(v.getPkPatientRegistration());
			report.setPkMember(v.getMember().getPkMember());
			report.setNameAndRoom(v.getMember().getMemberSigning().getRoom().getNumber() + "  "
					+ v.getMember().getPersonalInfo().getName());
			report.setSex(v.getMember().getPersonalInfo().getSex().getDisplay());
			report.setTelephone(v.getMember().getPersonalInfo().getMobilePhone());
			report.setPkHealthData(healthData.getPkHealthData());
			// An empty hospital collection leaves the report field unset instead of setting it to
			// an empty string.
			if (!healthData.getFirstClassHospitals().isEmpty()) {
				String firstClassHospital = "";
				List<Hospital> listfirstClassHospital = new ArrayList<Hospital>(healthData.getFirstClassHospitals());
				// Names are joined with 、 and no trailing separator, in the collection's iteration
				// order. Example: A, B, C gives A、B、C, and a single hospital gives just its name.
				for (int i = 0; i < listfirstClassHospital.size(); i++) {
					if (i == listfirstClassHospital.size() - 1) {
						firstClassHospital += listfirstClassHospital.get(i).getName();
					} else {
						firstClassHospital += listfirstClassHospital.get(i).getName() + "、";
					}
				}
				report.setFirstClassHospital(firstClassHospital);
			}
			if (!healthData.getThirdClassHospitals().isEmpty()) {
				String thirdClassHospital = "";
				List<Hospital> listthirdClassHospital = new ArrayList<Hospital>(healthData.getThirdClassHospitals());
				for (int i = 0; i < listthirdClassHospital.size(); i++) {
					if (i == listthirdClassHospital.size() - 1) {
						thirdClassHospital += listthirdClassHospital.get(i).getName();
					} else {
						thirdClassHospital += listthirdClassHospital.get(i).getName() + "、";
					}
				}
				report.setThirdClassHospital(thirdClassHospital);
			}
			report.setHospitalName(v.getHospital().getName());
			report.setCheckInDate(v.getCheckInDate());
			// The tip date follows the transfer reminder rule: check-in minus remindStartDay days,
			// or minus one day.
			if (v.getRemindStartDay() != null) {
				report.setTipDate(DateUtils.addDays(v.getCheckInDate(), -v.getRemindStartDay().intValue()));
			} else {
				report.setTipDate(DateUtils.addDays(v.getCheckInDate(), -1));
			}
			result.add(report);
		}
		return result;
	}
}
