/*
 * Scheduled factory that loads every contract machine account and builds reminder actions for
 * contracts whose end date falls exactly advanceTime days after today, with one action per remind
 * user. It also deletes all actions linked to a contract when that contract ended exactly three
 * days ago. The new actions are returned to the caller rather than saved here, while old ones are
 * removed at once through IActionManager.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.ContractMachineAccount;
import com.evvirio.elcms.community.service.IContractMachineAccountManager;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContractMaturityRemind implements IPeriodActionFactory {
	private static final Log log = LogFactory.getLog(ContractMaturityRemind.class);

	@Autowired
	private IContractMachineAccountManager contractMachineAccountManager;

	@Autowired
	private IActionManager actionManager;

	@Override
	public List<Action> createPeriodActions() {
		log.debug("ContractMaturityRemind");
		List<Action> actionList = new ArrayList<Action>();
		// 查询合同到期时间、合同提醒时间、合同提醒人
		ContractMachineAccount contract = new ContractMachineAccount();
		// Limits the loaded properties to what the reminder needs, including the remind users'
		// keys and names.
		PropertyUtils.setProperty(contract, "fetchProperties", "pkContractMachineAccount,name,reminduser.pkUser,reminduser.name,"
				+ "agreementendTime,advanceTime,version");
		List<ContractMachineAccount> listcontract = contractMachineAccountManager
				.query(contract);
		if (!listcontract.isEmpty()) {
			for (ContractMachineAccount c : listcontract){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// The match compares formatted days only, so the time of day is ignored. For
				// example, with advanceTime 5, only contracts ending five days from today match.
				Date date = DateUtils.truncate(
						DateUtils.addDays(new Date(), c.getAdvanceTime().intValue()),
						Calendar.DAY_OF_MONTH);
				String s = sdf.format(date);
				// 如果提醒到期时间为今天，发送一条消息通知
				if (sdf.format(c.getAgreementendTime()).equals(s)) {
					Set<User> set = c.getReminduser();
					// An empty remind-user set produces no action even when the date matches.
					for (User user : set) {
						String title = c.getName()+
								DateFormatUtils.format(c.getAgreementendTime(), "yyyy年MM月dd日")+"到期" +
								"，请及时处理！";
						Action action = new Action(
								title,
								TaskType.ContractMaturityRemind, new Date(), null, Action.CreateType.Automatic, null);
						// 设置deadline
						action.setDeadline(ElcmsDateUtils.MAX_DATE);
						// 设置接受者
						action.setTargetType(TargetType.User);
						// Each action targets one user by key, so a contract with three remind
						// users yields three actions with the same title.
						action.setPkTarget(user.getPkUser());
						// 设置跳转页面
						action.setPageLink("evvirio/elcms/community/contractmanager/contractmachineaccount/contractmachineaccount");
						// Builds a JSON object string that carries the account key as modelId for
						// the linked page.
						String str = "{\"modelId\":\"" + c.getPkContractMachineAccount() + "\"}";
						action.setPageParameter(str);
						// 设置父级信息
						action.setPkFather(c.getPkContractMachineAccount());
						action.setFatherType("ContractMachineAccount");
						actionList.add(action);
					}
				}
				// 删除提醒到期三天后的消息
				Action action = new Action();
				action.setPkFather(c.getPkContractMachineAccount());
				action.setFatherType("ContractMachineAccount");
				// This runs for every contract, whether or not a reminder was built on this pass.
				List<Action> list = actionManager.query(action);
				if (!list.isEmpty()) {
					Date date1 = DateUtils.truncate(
							DateUtils.addDays(new Date(), -3),
							Calendar.DAY_OF_MONTH);
					String s1 = sdf.format(date1);
					// Removal happens only on the single day exactly three days after the end
					// date, so if the job does not run that day, the actions stay.
					if (sdf.format(c.getAgreementendTime()).equals(s1)) {
						actionManager.removeActionsByFather(c.getPkContractMachineAccount(), "ContractMachineAccount");
					}
				}
			}
		}
		return actionList;
	}
}
