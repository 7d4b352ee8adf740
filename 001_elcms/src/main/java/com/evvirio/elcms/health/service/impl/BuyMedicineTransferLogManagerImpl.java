/*
 * Drives the step-by-step purchase workflow of an application summary through transfer logs, one
 * log per unsealed flow definition. Creating a summary's logs marks the first step current. Moving
 * down or up sets the current, previous and next logs' statuses. At the last step it also updates
 * the summary and its applications. Moving up first checks a named user's password.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IBuyMedicineTransferLogDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;
import com.evvirio.elcms.health.model.BuyMedicineFlowDefine;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationSummaryManager;
import com.evvirio.elcms.health.service.IBuyMedicineFlowDefineManager;
import com.evvirio.elcms.health.service.IBuyMedicinePaperManager;
import com.evvirio.elcms.health.service.IBuyMedicineTransferLogManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class BuyMedicineTransferLogManagerImpl extends
		GenericManagerImpl<BuyMedicineTransferLog, Long> implements
		IBuyMedicineTransferLogManager {

	@Autowired
	IBuyMedicineFlowDefineManager buymedicineflowdefinemanager;
	@Autowired
	IBuyMedicineApplicationSummaryManager summarymanager;
	@Autowired
	IBuyMedicineApplicationManager applicationManager;
	@Autowired
	IBuyMedicinePaperManager papermanager;
	@Autowired
	IUserManager usermanager;
	@Autowired
	private PasswordEncoder passwordEncoder; // 加密处理

	@Autowired
	public void setDao(IBuyMedicineTransferLogDao dao) {
		this.dao = dao;
	}

	/**
	 * Builds one log per unsealed flow definition, in query order, for the given summary. The
	 * method always returns null, so callers receive no log.
	 */
	public BuyMedicineTransferLog transferlog(
			BuyMedicineApplicationSummary summary) {
		BuyMedicineFlowDefine flow = new BuyMedicineFlowDefine();
		flow.setSealed(false);
		List<BuyMedicineFlowDefine> flowDefineList = buymedicineflowdefinemanager
				.query(flow);
		for (int i = 0; i < flowDefineList.size(); i++) {
			BuyMedicineTransferLog transferlog = new BuyMedicineTransferLog();
			transferlog.setBuyMedicineflowdefine(flowDefineList.get(i));
			transferlog.setSummary(summary);
			// Only the first step starts as Transaction, and the rest wait as NotOperation. For
			// example, three definitions give Transaction, NotOperation, NotOperation.
			if (i == 0) {
				transferlog
						.setFlowStatus(BuyMedicineTransferLog.FlowStatus.Transaction);
			} else {
				transferlog
						.setFlowStatus(BuyMedicineTransferLog.FlowStatus.NotOperation);
			}
			dao.save(transferlog);

		}
		return null;
	}

	public BuyMedicineTransferLog createTransferLog(
			BuyMedicineApplicationSummary summary) {
		// 根据配置生成流程
		return this.transferlog(summary);
	}

	/**
	 * The current log is marked Rollback, stamped with the current user, and saved. A previous log
	 * goes back to NotOperation. A next log becomes Transaction. Either neighbour key may be null.
	 * For example, with steps s1, s2 and s3 and s2 current, s2 becomes Rollback, s1 NotOperation
	 * and s3 Transaction.
	 */
	public BuyMedicineTransferLog updateFlowStatusDown(
			Long pkBuyMedicineTransferLog, String description,
			Long pkBuyMedicineTransferLog_prev,
			Long pkBuyMedicineTransferLog_next) {
		BuyMedicineTransferLog transferlog = this
				.get(pkBuyMedicineTransferLog);
		BuyMedicineApplicationSummary summary = transferlog.getSummary();
		transferlog.setFlowStatus(BuyMedicineTransferLog.FlowStatus.Rollback);
		transferlog.setUser(AppContext.curUser());
		transferlog = dao.save(transferlog);
		if (pkBuyMedicineTransferLog_prev != null) {
			BuyMedicineTransferLog transferlog_prev = this
					.get(pkBuyMedicineTransferLog_prev);
			transferlog_prev
					.setFlowStatus(BuyMedicineTransferLog.FlowStatus.NotOperation);
			dao.save(transferlog_prev);
		}

		if (pkBuyMedicineTransferLog_next != null) {
			BuyMedicineTransferLog transferlog_next = this
					.get(pkBuyMedicineTransferLog_next);
			transferlog_next
					.setFlowStatus(BuyMedicineTransferLog.FlowStatus.Transaction);
			dao.save(transferlog_next);
		} else {
			for (BuyMedicineApplication app : summary.getApps()) {
				app.setFlowStatus(BuyMedicineApplication.FlowStatus.Bought);
				applicationManager.save(app);
			}
			summary.setFlowStatus(BuyMedicineApplicationSummary.FlowStatus.Bought);
		}
		summary.setDescription(description);
		summary = summarymanager.save(summary);

		return transferlog;

	}

	/**
	 * The caller names a user and gives that user's password. Only a matching password lets the
	 * step move. Otherwise null is returned and no log changes.
	 */
	public BuyMedicineTransferLog updateFlowStatusUp(
			Long pkBuyMedicineTransferLog,
			Long pkBuyMedicineTransferLog_prev,
			Long pkBuyMedicineTransferLog_next, String returnPerson,
			String password) {

		// 以下为密码的验证
		User user = new User();
		user.setName(returnPerson);
		List<User> userList = usermanager.query(user);
		// When several users share the name, the first one's password is checked.
		for (int i = 0; i < userList.size(); i++) {
			user = userList.get(0);
		}
		// 使用自带的加密函数来进行判断密码是否正确
		if (passwordEncoder.matches(password, user.getPassword())) {
			BuyMedicineTransferLog transferlog = this
					.get(pkBuyMedicineTransferLog);
			transferlog.setFlowStatus(BuyMedicineTransferLog.FlowStatus.Transaction);
			// 当前用户的id放到操作人的地方
			transferlog.setUser(AppContext.curUser());
			transferlog = dao.save(transferlog);
			// Moving up reverses the down transition. The previous log becomes Rollback and the
			// current one becomes Transaction again.
			if (pkBuyMedicineTransferLog_prev != null) {
				BuyMedicineTransferLog transferlog_prev = this
						.get(pkBuyMedicineTransferLog_prev);
				transferlog_prev
						.setFlowStatus(BuyMedicineTransferLog.FlowStatus.Rollback);
				dao.save(transferlog_prev);

			}
			// With no next step, every application returns to Printed and the summary's status is
			// set to Summed.
			if (pkBuyMedicineTransferLog_next == null) {
				// 前面已经获取到了
				for (BuyMedicineApplication app : transferlog.getSummary()
						.getApps()) {
					app.setFlowStatus(BuyMedicineApplication.FlowStatus.Printed);
					app = applicationManager.save(app);
				}
				BuyMedicineApplicationSummary summary = transferlog
						.getSummary();
				summary.setFlowStatus(BuyMedicineApplicationSummary.FlowStatus.Summed);
			} else {
				BuyMedicineTransferLog transferlog_next = this
						.get(pkBuyMedicineTransferLog_next);
				transferlog_next
						.setFlowStatus(BuyMedicineTransferLog.FlowStatus.NotOperation);
				dao.save(transferlog_next);
			}
			return transferlog;
		} else {
			return null;
		}
	}

}
