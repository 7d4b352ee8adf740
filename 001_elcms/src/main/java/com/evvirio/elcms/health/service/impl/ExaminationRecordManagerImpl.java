/*
 * Manages follow-up examination records and their reminders. Saving a record marks the member's
 * health patrol plan as done for the record date, then creates or updates a single "next exam"
 * reminder for the member's building, or removes reminders when no next visit date is set. The
 * record and its reminders are linked through the record key and father type "ExaminationRecord",
 * which removal relies on to delete both.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IExaminationRecordDao;
import com.evvirio.elcms.health.model.ExaminationRecord;
import com.evvirio.elcms.health.service.IExaminationRecordManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExaminationRecordManagerImpl extends GenericManagerImpl<ExaminationRecord, Long>
		implements IExaminationRecordManager {

	/**
	 * A second injected reference to the same DAO type serves the building and member queries,
	 * while the setter fills the generic DAO used by save and remove.
	 */
	@Autowired
	IExaminationRecordDao recordDao;

	@Autowired
	IActionManager actM;
	
	@Autowired
	private IRoutInsPlanManager routInsPlanManager;

	@Autowired
	public void setExaminationRecordDao(IExaminationRecordDao dao) {
		super.dao = dao;
	}

	@Override
	public List<ExaminationRecord> queryRecord(Long pkBuilding) {
		return recordDao.queryRecordsByBuilding(pkBuilding);
	}

	@Override
	public List<ExaminationRecord> queryRecord(Long pkBuilding, Date date) {
		return recordDao.queryRecordsByBuilding(pkBuilding, date);
	}

	@Override
	public List<ExaminationRecord> queryRecords(Long pkMember, Long pkDisease) {
		return recordDao.queryRecords(pkMember, pkDisease);
	}

	@Override
	public List<ExaminationRecord> queryRecords(Long pkMember) {
		return recordDao.queryRecords(pkMember);
	}

	@Override
	public List<ExaminationRecord> queryRecords(Long pkMember, Date date) {
		return recordDao.queryRecords(pkMember, date);
	}

	@Override
	public ExaminationRecord saveRecordAndCreateAction(ExaminationRecord record) {
		// The record is saved first so its key is available when the reminder is linked to it.
		ExaminationRecord result = save(record);
		//复诊记录生成后，标记巡访计划为已处理，即已完成事项
		routInsPlanManager.setMemHealthRoutFinish(result.getMember().getPkMember(), result.getRecordDate());
		createNextExamAction(result);
		return result;
	}

	private void createNextExamAction(ExaminationRecord result) {
		// 复诊记录有下次复诊时间时，生成提醒功能
		if (result.getDate() != null) {
			String title = getActionTitle(result);
			Date date = null;
			// Without a remind time the reminder fires one day before the visit: a visit on the
			// 10th at 09:00 is reminded on the 9th at 09:00.
			if (result.getRemindStartTime() != null) {
				// 有提醒时间就使用提醒时间
				date = result.getRemindStartTime();
			} else {
				// 没有提醒时间，在复诊日期前一天提醒
				date = DateUtils.addDays(result.getDate(), -1);
			}
			//检查是否已有复诊action,防止重复生成
			List<Action> actions = actM.queryActionByFather(result.getPkExaminationRecord(), "ExaminationRecord", TaskType.NextExam);
			if(null != actions && !actions.isEmpty()) {
				for(Action act : actions) {
					act.setTitle(title);
					act.setDate(date);
					act.setDeadline(result.getDate());
				}
			}else {
				actions = new ArrayList<>();
				Member member = result.getMember();
				Building building = member.getMemberSigning().getRoom().getBuilding();
				// A new reminder is assigned to the member's building, is due at the visit time,
				// and links back to the record and its page.
				Action act = new Action(title, TaskType.NextExam, date, null, Action.CreateType.Automatic, building);
				act.setTargetType(TargetType.Building);
				act.setPkTarget(building.getPkBuilding());
				act.setDeadline(result.getDate());
				act.setMember(member);
				act.setPkFather(result.getPkExaminationRecord());
				act.setFatherType("ExaminationRecord");
				act.setPageLink("evvirio/elcms/health/examrecord/examrecord");
				actions.add(act);
			}
			actM.save(actions);
		}else {
			//删除提醒
			actM.removeActionsByFather(result.getPkExaminationRecord(), "ExaminationRecord");
		}
	}

	private String getActionTitle(ExaminationRecord record) {
		String title = "";
		String memName = record.getMember().getPersonalInfo().getName();
		String room = record.getMember().getMemberSigning().getRoom().getNumber();
		// The pattern gives e.g. "3月5日14点30分" for 5 March 14:30.
		String dateFormat = new SimpleDateFormat("M月d日H点m分").format(record.getDate());
		title = "请提醒" + room + "房间的" + memName + "会员" + dateFormat;
		if (StringUtils.isNotBlank(record.getHospital().getName()))
			title += "在" + record.getHospital().getName();
		if (StringUtils.isNotBlank(record.getDoctor()))
			title += "找" + record.getDoctor() + "医生";
		if (null != record.getDiseaseDetail())
			title += "复诊" + record.getDiseaseDetail().getName();
		return title;
	}

	@Override
	public void removeRecordAndAction(Long pkExaminationRecord) {
		// Reminders are removed before the record so none is left pointing at a deleted record
		// key.
		actM.removeActionsByFather(pkExaminationRecord, "ExaminationRecord");
		remove(pkExaminationRecord);
	}
	
}
