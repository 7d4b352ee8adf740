/*
 * Handles requests to change a member's go-out, nurse-level and sport-intensity values through a
 * submit, approve or reject flow. save copies the current health-data values into the "before"
 * fields, fills in any missing new values, and stamps new requests. It returns null instead of
 * saving when another Submit request exists for the same health data. approval writes the approved
 * values back to the health data and refreshes the patrol plan when the nurse level changes. rebut
 * only marks a request as rejected. Both skip requests that are already decided.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHealthStatusChangeDao;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.HealthStatusChange;
import com.evvirio.elcms.health.model.view.HealthStatusChangeCond;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.health.service.IHealthStatusChangeManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthStatusChangeManagerImpl extends GenericManagerImpl<HealthStatusChange, Long>
		implements IHealthStatusChangeManager {

	@Autowired
	private IHealthDataManager healthdatamanager;
	@Autowired
	private IRoutInsPlanManager routPlanM;

	@Autowired
	public void setDao(IHealthStatusChangeDao dao) {
		this.dao = dao;
	}

	@Override
	public HealthStatusChange save(HealthStatusChange healthstatuschange) {
		// Used to build the request number: the member's card number followed by an eight-digit
		// day stamp.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		// The "before" values come from the current health data on every save, updates included.
		HealthData healthData = healthdatamanager.get(healthstatuschange.getHealthdata().getPkHealthData());

		healthstatuschange.setBeforeGoOut(healthData.getGoOut());
		healthstatuschange.setBeforeNurseLevel(healthData.getNurseLevel());
		healthstatuschange.setBeforeSportIntensity(healthData.getSportIntensity());

		// 创建时检查是否已存在“提交”状态的记录，有则返回null，没有则继续
		if (healthstatuschange.getPkHealthStatusChange() == null) {
			healthstatuschange.setCreator(AppContext.curUser());

			healthstatuschange.setNumber(healthData.getMember().getMemCardNo() + dateFormat.format(new Date()));
			healthstatuschange.setCreateTime(new Date());

			// Missing new values default to the current ones, so a field left out records no
			// change.
			if (healthstatuschange.getGoOut() == null) {
				healthstatuschange.setGoOut(healthData.getGoOut());
			}
			
			if(healthstatuschange.getNurseLevel() == null) {
				healthstatuschange.setNurseLevel(healthData.getNurseLevel());
			}

			if (healthstatuschange.getSportIntensity() == null) {
				healthstatuschange.setSportIntensity(healthData.getSportIntensity());
			}

			// The new request is not saved yet, so it cannot match itself. Any Submit request
			// found makes this call return null, not throw.
			HealthStatusChangeCond cond = new HealthStatusChangeCond();
			cond.setFlowStatus(HealthStatusChange.FlowStatus.Submit);
			cond.setHealthdata(healthstatuschange.getHealthdata());
			List<HealthStatusChange> statuschangeList = query(cond);

			if (statuschangeList.size() > 0) {
				return null;
			}
		} else {
			// On update, creator and approval stamps come from the stored copy.
			HealthStatusChange oldChange = get(healthstatuschange.getPkHealthStatusChange());
			healthstatuschange.setCreator(oldChange.getCreator());
			healthstatuschange.setCreateTime(oldChange.getCreateTime());
			healthstatuschange.setApprover(oldChange.getApprover());
			healthstatuschange.setApproveTime(oldChange.getApproveTime());

			// Missing values fall back to the stored request's before-values.
			if (healthstatuschange.getGoOut() == null) {
				healthstatuschange.setGoOut(oldChange.getBeforeGoOut());
			}

			if (healthstatuschange.getNurseLevel() == null) {
				healthstatuschange.setNurseLevel(oldChange.getBeforeNurseLevel());
			}

			if (healthstatuschange.getSportIntensity() == null) {
				healthstatuschange.setSportIntensity(oldChange.getBeforeSportIntensity());
			}

			Long newPkMember = healthstatuschange.getHealthdata().getMember().getPkMember();
			Long oldPkMember = oldChange.getHealthdata().getMember().getPkMember();

			// Checks for a pending duplicate only when the request moves to another member.
			// Re-saving an unchanged request would otherwise find itself. Both health-data records
			// need a member.
			if (!newPkMember.equals(oldPkMember)) {
				HealthStatusChangeCond cond = new HealthStatusChangeCond();
				cond.setFlowStatus(HealthStatusChange.FlowStatus.Submit);
				cond.setHealthdata(healthstatuschange.getHealthdata());
				List<HealthStatusChange> statuschangeList = query(cond);

				if (statuschangeList.size() > 0) {
					return null;
				}
			}
		}

		return super.save(healthstatuschange);
	}

	@Override
	public Boolean approval(String[] pkHealthStatusChanges) {
		// The return value reflects only the last key processed. Example: [already approved,
		// pending] gives true, while [pending, already approved] gives false.
		Boolean bln = false;
		for (int i = 0; i < pkHealthStatusChanges.length; i++) {
			// Keys must be numeric strings, or Long.valueOf throws.
			HealthStatusChange change = get(Long.valueOf(pkHealthStatusChanges[i]));
			if (change.getFlowStatus().equals(HealthStatusChange.FlowStatus.Approval)
					|| change.getFlowStatus().equals(HealthStatusChange.FlowStatus.Reject)) {
				bln = false;
			} else {
				change.setFlowStatus(HealthStatusChange.FlowStatus.Approval);

				change.setApprover(AppContext.curUser());
				change.setApproveTime(new Date());
				// This re-runs save while the health data still holds the old values, so the
				// before-values compared below are the pre-approval ones.
				this.save(change);
				HealthData healthdata = healthdatamanager.get(change.getHealthdata().getPkHealthData());
				healthdata.setGoOut(change.getGoOut());
				healthdata.setNurseLevel(change.getNurseLevel());

				// The approved intensity is copied as it is, so a null clears the stored value.
				if (change.getSportIntensity() != null) {
					healthdata.setSportIntensity(change.getSportIntensity());
				} else {
					healthdata.setSportIntensity(null);
				}

				healthdatamanager.save(healthdata);

				// 若护理等级发生修改，刷新巡查计划
				if (ObjectUtils.notEqual(change.getBeforeNurseLevel(), change.getNurseLevel())) {
					routPlanM.refreshRoutPlan(healthdata.getMember(), change.getNurseLevel());
				}

				bln = true;
			}
		}

		return bln;
	}

	@Override
	public Boolean rebut(String[] pkHealthStatusChanges) {
		// Same result rule as approval. The health data itself is not touched.
		Boolean bln = false;
		for (int i = 0; i < pkHealthStatusChanges.length; i++) {
			HealthStatusChange change = get(Long.valueOf(pkHealthStatusChanges[i]));
			if (change.getFlowStatus().equals(HealthStatusChange.FlowStatus.Approval)
					|| change.getFlowStatus().equals(HealthStatusChange.FlowStatus.Reject)) {
				bln = false;
			} else {
				change.setFlowStatus(HealthStatusChange.FlowStatus.Reject);

				change.setApprover(AppContext.curUser());
				change.setApproveTime(new Date());
				this.save(change);
				bln = true;
			}
		}

		return bln;
	}

}
