/*
 * Starts a matter's approval by first setting its planned finish time from its begin time and
 * chosen duration. Next it reads the matter's steps and gives a to-do with no deadline to each
 * user in the first sequence. The matter is saved last, so an empty step list leaves it unsaved.
 */
package com.evvirio.elcms.oa.matter.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.oa.matter.dao.IMatterDao;
import com.evvirio.elcms.oa.matter.model.Matter;
import com.evvirio.elcms.oa.matter.model.MatterProcess;
import com.evvirio.elcms.oa.matter.service.IMatterProcessService;
import com.evvirio.elcms.oa.matter.service.IMatterService;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Matter Service 层 自定义的方法写在此类中
 */
@Service
public class MatterServiceImpl extends GenericManagerImpl<Matter, Long> implements IMatterService {

	@Autowired
	private IMatterProcessService matterProcessService;
	@Autowired
	private IActionManager actionManager;

	// 手动为GenericManagerImpl的dao赋值
	@Autowired
	public void setDao(IMatterDao dao) {
		this.dao = dao;
	}

	@Override
	public Matter send(Matter matter) {
		// If processDuration is null, the switch throws NullPointerException. Adding months
		// through DateUtils stays within the target month; for example, January 31 plus OneMonth
		// gives the last day of February.
		switch (matter.getProcessDuration()) {
		case OneHour:
			matter.setPlanFinishTime(DateUtils.addHours(matter.getBeginTime(), 1));
			break;
		case TwoHour:
			matter.setPlanFinishTime(DateUtils.addHours(matter.getBeginTime(), 2));
			break;
		case FourHour:
			matter.setPlanFinishTime(DateUtils.addHours(matter.getBeginTime(), 4));
			break;
		case OneDay:
			matter.setPlanFinishTime(DateUtils.addDays(matter.getBeginTime(), 1));
			break;
		case TwoDay:
			matter.setPlanFinishTime(DateUtils.addDays(matter.getBeginTime(), 2));
			break;
		case ThreeDay:
			matter.setPlanFinishTime(DateUtils.addDays(matter.getBeginTime(), 3));
			break;
		case OneWeek:
			matter.setPlanFinishTime(DateUtils.addWeeks(matter.getBeginTime(), 1));
			break;
		case TwoWeek:
			matter.setPlanFinishTime(DateUtils.addWeeks(matter.getBeginTime(), 2));
			break;
		case OneMonth:
			matter.setPlanFinishTime(DateUtils.addMonths(matter.getBeginTime(), 1));
			break;
		default:
			// Any duration not listed above gets three months; for example, a begin time of March
			// 10 gives a planned finish of June 10.
			matter.setPlanFinishTime(DateUtils.addMonths(matter.getBeginTime(), 3));
		}
		MatterProcess cond = new MatterProcess();
		cond.setMatter(matter);
		List<MatterProcess> list = matterProcessService.query(cond);
		// Only steps sharing the first sequence number get a to-do; later sequences are opened by
		// MatterProcessServiceImpl.handler. A matter without steps is refused, as on save.
		if (list.isEmpty()) {
			throw new BusinessException("请先设置事项流程");
		}
		// The first element's number is taken as the first sequence, so the query result must be
		// ordered by sequence number.
		int first = list.get(0).getSequenceNumber();
		for (MatterProcess matterProcess : list) {
			if (first == matterProcess.getSequenceNumber()) {
				// Each to-do uses the same page link, JSON parameter and father type as the to-dos
				// that the step service creates for later sequences, so both are handled on the
				// same page.
				Action action = new Action(matterProcess.getMatter().getTitle() + "事項，需要您处理！", TaskType.Matter,
						new Date(), null, Action.CreateType.Automatic, null);
				action.setTargetType(TargetType.User);
				action.setPkTarget(matterProcess.getUser().getPkUser());
				action.setPageLink("evvirio/elcms/oa/matter/matterhandle/matterhandle");
				String params = "{\"business\":\"matter\",\"modelId\":\"" + matterProcess.getMatter().getPkMatter() + "\"}";
				action.setPageParameter(params);
				action.setPkFather(matterProcess.getPkMatterProcess());
				action.setFatherType("MatterProcess");
				action.setDeadline(ElcmsDateUtils.MAX_DATE);
				actionManager.save(action);
			}
		}
		// The matter is saved only after every first-sequence to-do has been stored, and the saved
		// matter is returned.
		return this.save(matter);
	}

}
