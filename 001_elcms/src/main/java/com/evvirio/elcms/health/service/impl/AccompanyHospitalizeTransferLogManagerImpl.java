/*
 * Keeps a summary's step log, one entry per unsealed flow definition, and moves the active step
 * between entries. Creation opens the first step as Transaction and leaves the rest NotOperation.
 * Rolling back marks the current entry Rollback and reopens a neighbour; advancing needs a named
 * user's password to match, and on the last step resets the summary's applications to Printed.
 * Callers pass the keys of the neighbouring entries, so this code does not work out step order
 * itself.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeTransferLogDao;
import com.evvirio.elcms.health.model.AccompanyHospitalize;
import com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;
import com.evvirio.elcms.health.model.AccompanyHospitalizeTransferLog;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeFlowDefineManager;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeManager;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeSummaryManager;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeTransferLogManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class AccompanyHospitalizeTransferLogManagerImpl extends
		GenericManagerImpl<AccompanyHospitalizeTransferLog, Long> implements
		IAccompanyHospitalizeTransferLogManager {

	@Autowired
	IAccompanyHospitalizeFlowDefineManager buymedicineflowdefinemanager;
	@Autowired
	IAccompanyHospitalizeSummaryManager summarymanager;
	@Autowired
	IAccompanyHospitalizeManager applicationManager;
	@Autowired
	IUserManager usermanager;
	@Autowired
	private PasswordEncoder passwordEncoder;

	@Autowired
	public void setDao(IAccompanyHospitalizeTransferLogDao dao) {
		this.dao = dao;
	}

	/**
	 * Queries flow definitions with sealed false and saves one log per definition in query order.
	 * Example: three definitions give Transaction, NotOperation, NotOperation; none gives no logs.
	 * The return value is always null.
	 */
	public AccompanyHospitalizeTransferLog transferlog(
			AccompanyHospitalizeSummary summary) {
		AccompanyHospitalizeFlowDefine flow = new AccompanyHospitalizeFlowDefine();
		flow.setSealed(false);
		List<AccompanyHospitalizeFlowDefine> flowDefineList = buymedicineflowdefinemanager
				.query(flow);
		for (int i = 0; i < flowDefineList.size(); i++) {
			AccompanyHospitalizeTransferLog transferlog = new AccompanyHospitalizeTransferLog();
			transferlog.setFlowdefine(flowDefineList.get(i));
			transferlog.setSummary(summary);
			if (i == 0) {
				transferlog
						.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.Transaction);
			} else {
				transferlog
						.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.NotOperation);
			}
			dao.save(transferlog);
		}
		return null;
	}

	@Override
	public AccompanyHospitalizeTransferLog createTransferLog(
			AccompanyHospitalizeSummary summary) {
		return transferlog(summary);
	}

	@Override
	public AccompanyHospitalizeTransferLog updateFlowStatusDown(
			Long pkBuyMedicineTransferLog, String description,
			Long pkBuyMedicineTransferLog_prev,
			Long pkBuyMedicineTransferLog_next) {
		AccompanyHospitalizeTransferLog transferlog = get(pkBuyMedicineTransferLog);
		AccompanyHospitalizeSummary summary = transferlog.getSummary();
		transferlog.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.Rollback);
		transferlog.setUser(AppContext.curUser());
		transferlog = (AccompanyHospitalizeTransferLog) dao.save(transferlog);
		if (pkBuyMedicineTransferLog_prev != null) {
			AccompanyHospitalizeTransferLog transferlog_prev = get(pkBuyMedicineTransferLog_prev);
			transferlog_prev.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.NotOperation);
			dao.save(transferlog_prev);
		}
		if (pkBuyMedicineTransferLog_next != null) {
			AccompanyHospitalizeTransferLog transferlog_next = get(pkBuyMedicineTransferLog_next);
			transferlog_next.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.Transaction);
			dao.save(transferlog_next);
		}
		summary.setDescription(description);
		summary = (AccompanyHospitalizeSummary) summarymanager.save(summary);
		return transferlog;
	}

	@Override
	public AccompanyHospitalizeTransferLog updateFlowStatusUp(
			Long pkBuyMedicineTransferLog,
			Long pkBuyMedicineTransferLog_prev,
			Long pkBuyMedicineTransferLog_next, String returnPerson,
			String password) {
		User user = new User();
		user.setName(returnPerson);
		List<User> userList = usermanager.query(user);
		// Every pass takes element 0, so user ends as the first match, or stays the new User with
		// only a name set when the query finds nothing.
		for (int i = 0; i < userList.size(); i++) {
			user = userList.get(0);
		}
		if (passwordEncoder.matches(password, user.getPassword())) {
			AccompanyHospitalizeTransferLog transferlog = get(pkBuyMedicineTransferLog);
			transferlog
					.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.Transaction);
			transferlog.setUser(AppContext.curUser());
			transferlog = (AccompanyHospitalizeTransferLog) dao
					.save(transferlog);
			if (pkBuyMedicineTransferLog_prev != null) {
				AccompanyHospitalizeTransferLog transferlog_prev = get(pkBuyMedicineTransferLog_prev);
				transferlog_prev
						.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.Rollback);
				dao.save(transferlog_prev);
			}
			// A null next key means the entry is the last step: every application of the summary
			// goes back to Printed and the summary's status is set to Summed.
			if (pkBuyMedicineTransferLog_next == null) {
				for (AccompanyHospitalize app : transferlog.getSummary()
						.getApps()) {
					app.setFlowStatus(AccompanyHospitalize.FlowStatus.Printed);
					applicationManager.save(app);
				}
				AccompanyHospitalizeSummary summary = transferlog.getSummary();
				summary.setFlowStatus(AccompanyHospitalizeSummary.FlowStatus.Summed);
			} else {
				AccompanyHospitalizeTransferLog transferlog_next = get(pkBuyMedicineTransferLog_next);
				transferlog_next
						.setFlowStatus(AccompanyHospitalizeTransferLog.FlowStatus.NotOperation);
				dao.save(transferlog_next);
			}
			return transferlog;
		} else {
			return null;
		}
	}
}
