/*
 * Runs a multi-level approval workflow for any business model. commit turns the approval
 * definition for a business type into a saved instance with one process record per level, then
 * sends pending actions to the first approver level. approval records one approver's decision,
 * which may be pass, reject, delegate or add a co-approver, and then either moves the work to the
 * next level or closes the instance. Pending actions are linked to their process through pkFather,
 * which is how they are later finished or removed. Each model is read and has its flow status set
 * through the ICallbackService bean that the definition names.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.model.ModelUtils;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.ApprovalDefine;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;
import com.evvirio.elcms.fp.model.ApprovalInstance;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.IApprovalDefineItemService;
import com.evvirio.elcms.fp.service.IApprovalDefineService;
import com.evvirio.elcms.fp.service.IApprovalInstanceService;
import com.evvirio.elcms.fp.service.IApprovalProcessService;
import com.evvirio.elcms.fp.service.IApprovalRule;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.privilege.service.impl.UserAfterSealUnSealEvent;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApproalServiceImpl implements IApprovalService {

	@Autowired
	private IGenericModelService genericModelService;

	@Autowired
	private IApprovalDefineService approvalDefineService;

	@Autowired
	private IApprovalInstanceService approvalInstanceService;

	@Autowired
	private IApprovalProcessService approvalProcessService;
	
	@Autowired
	private IActionManager actionManager;

	@Override
	public <T extends BaseModel> T commit(String businesstype, T model) {
		// 查询对应的审批流程
		ApprovalDefine app = new ApprovalDefine();
		app.setServiceType(businesstype);
		List<ApprovalDefine> adlist = approvalDefineService.query(app);
		if (adlist.isEmpty()) {
			throw new BusinessException("没有对应审批流程设置!");
		}
		app = adlist.get(0);
		if (app.getStatus() != ApprovalDefine.Status.Setting) {
			throw new BusinessException(app.getDescription() + "审批流程没有启用!");
		}
		if (app.getApprovalDefineItems().isEmpty()) {
			throw new BusinessException("该审批流程没有设置明细流程!");
		}
		// 删除被拒绝而未重新提交的模板的当前待办
		removeBeforeNotPassAction(app, ModelUtils.getId(model));

		// 模板回调类
		ICallbackService callbackService = (ICallbackService) ServiceLocator
				.getService(app.getServiceImpl());

		// 新增审批实例
		ApprovalInstance approvalInstance = new ApprovalInstance();
		approvalInstance.setApprovalDefine(app);
		approvalInstance.setCreateTime(new Date());
		approvalInstance.setModelId(ModelUtils.getId(model));
		// The instance starts at Initial and stays there until changeStatus marks it Approved or
		// NotApproved. The seal listener below relies on this status to detect open flows.
		approvalInstance.setPosition(0);
		approvalInstance.setFlowStatus(FlowStatus.Initial);
		approvalInstance = (ApprovalInstance) approvalInstanceService
				.save(approvalInstance);

		// 新增审批过程
		List<ApprovalProcess> apList = new ArrayList<ApprovalProcess>();
		for (ApprovalDefineItem approvalDefineItem : app
				.getApprovalDefineItems()) {
			ApprovalProcess approvalProcess = new ApprovalProcess();
			approvalProcess.setApprovalInstance(approvalInstance);
			approvalProcess.setSequenceNumber(approvalDefineItem
					.getSequenceNumber());
			// 0为提交
			if (approvalDefineItem.getSequenceNumber() == 0) {
				approvalProcess.setCommitTime(new Date());
				approvalProcess.setCreator(AppContext.curUser());
				approvalProcess.setChecker(AppContext.curUser());
				approvalProcess.setStatus(ApprovalProcess.Status.Commit);
				apList.add(approvalProcess);
				continue;
			}
			// 审批级别初始化
			approvalProcess.setStatus(ApprovalProcess.Status.Initial);
			ApprovalRuleRegister arr = (ApprovalRuleRegister) approvalDefineItem
					.getApprovalRuleRegister();
			// The approver for each later level is resolved at submit time. The rule bean named in
			// the item's register gets the item's key value and the model, and returns the
			// checker.
			IApprovalRule approvalRule = (IApprovalRule) ServiceLocator
					.getService(arr.getRuleClass());
			approvalProcess.setChecker(approvalRule.getApproval(
					approvalDefineItem.getArrKeyValue(), model));
			apList.add(approvalProcess);

		}
		apList = approvalProcessService.save(apList);

		// 新增待办事项（目前默认非级别0均为中层审批事项）
		int number = apList.get(1).getSequenceNumber();
		for (int i = 0; i < apList.size(); i++) {
			if (apList.get(i).getSequenceNumber() == number) {
				String title = callbackService.getMsgTitle(model,
						SendMsgTpye.Procsss);
				sendAction(title, apList.get(i), false);
			}
		}
		// 审批状态为审批中
		callbackService.setFlowStatus(model, FlowStatus.Approvaling);

		return model;
	}

	/**
	 * 删除被拒绝而未重新提交的模板的当前待办
	 * 
	 * @param approvalDefine
	 * @param modelId
	 */
	private void removeBeforeNotPassAction(ApprovalDefine approvalDefine,
			Long modelId) {
		ApprovalInstance api = new ApprovalInstance();
		api.setApprovalDefine(approvalDefine);
		api.setModelId(modelId);
		List<ApprovalInstance> apilist = approvalInstanceService.query(api);
		if (apilist.isEmpty()) {
			return;
		}
		for (ApprovalInstance approvalInstance : apilist) {
			if (approvalInstance.getFlowStatus() == FlowStatus.NotApproved) {
				for (ApprovalProcess app : approvalInstance
						.getApprovalProcesses()) {
					if (app.getStatus() == ApprovalProcess.Status.Commit) {
						Action action = new Action();
						action.setType(TaskType.Approval);
						action.setPkFather(app.getPkApprovalProcess());
						List<Action> aclist = actionManager.query(action);
						if (aclist.isEmpty()) {
							continue;
						}
						actionManager.remove(aclist);
					}
				}

			}
		}

	}

	/**
	 * 审批验证
	 * 
	 * @param approvalProcess
	 * @param aplist
	 */
	private void verification(ApprovalProcess approvalProcess,
			List<ApprovalProcess> aplist) {
		// 是否有审批权限
		if (!approvalProcess.getChecker().getPkUser()
				.equals(AppContext.curUser().getPkUser())) {
			throw new BusinessException("对不起，您没有权限进行审批！");
		}
		// 是否越次审批
		boolean flag = false;
		for (ApprovalProcess tmp : aplist) {
			if (approvalProcess.getSequenceNumber() > tmp.getSequenceNumber()
					&& tmp.getStatus() == ApprovalProcess.Status.Initial) {
				flag = true;
				break;
			}
		}
		if (flag) {
			throw new BusinessException("对不起，您不能越次审批！");
		}

	}

	@Override
	public Map<String, Object> approval(ApprovalProcess approvalProcess) {
		// 审批过程的审批人、审批实例及级别以已保存的记录为准
		ApprovalProcess stored = approvalProcess.getPkApprovalProcess() == null ? null
				: approvalProcessService.get(approvalProcess.getPkApprovalProcess());
		if (stored == null) {
			throw new BusinessException("对不起，您没有权限进行审批！");
		}
		approvalProcess.setChecker(stored.getChecker());
		approvalProcess.setApprovalInstance(stored.getApprovalInstance());
		approvalProcess.setSequenceNumber(stored.getSequenceNumber());

		// 审批时间
		approvalProcess.setCheckTime(new Date());

		// 根据审批过程找到Model
		BaseModel model = null;
		ICallbackService callbackService = (ICallbackService) ServiceLocator
				.getService(approvalProcess.getApprovalInstance()
						.getApprovalDefine().getServiceImpl());
		Long modelId = approvalProcess.getApprovalInstance().getModelId();
		String modelClass = approvalProcess.getApprovalInstance()
				.getApprovalDefine().getModelClass();
		// Any failure while loading the class or the model is reported as a type error.
		try {
			model = (BaseModel) genericModelService.getById(modelId,
					Class.forName(modelClass));
		} catch (Exception e) {
			throw new AppException("类型错误");
		}

		// 取得审批实例
		ApprovalInstance approvalInstance = approvalProcess
				.getApprovalInstance();
		// 找出同一次审批实例所有审批过程
		ApprovalProcess cond = new ApprovalProcess();
		cond.setApprovalInstance(approvalInstance);
		List<ApprovalProcess> aplist = approvalProcessService.query(cond);

		// 审批验证
		verification(approvalProcess, aplist);

		// 保存审批的点击结果（通过/打回/代理/加签）
		if (approvalProcess.getStatus() == ApprovalProcess.Status.Agent) {
			agent(approvalProcess, model, callbackService);
			approvalProcess = (ApprovalProcess) approvalProcessService
					.save(approvalProcess);
		} else if (approvalProcess.getStatus() == ApprovalProcess.Status.Plus) {
			plus(approvalProcess, model, callbackService);
		} else {
			approvalProcess = (ApprovalProcess) approvalProcessService
					.save(approvalProcess);

		}
		
		//把该审批过程对应的所有待办单据全部处理完毕
		actionManager.setFinishDateByFather(approvalProcess.getPkApprovalProcess(),"ApprovalProcess",TaskType.Approval);
		
		// 找出同一次审批实例所有最新审批过程
		aplist = approvalProcessService.query(cond);

		// 本次审批级别
		int now = approvalProcess.getSequenceNumber();
		// 最后的审批级别
		int last = aplist.get(aplist.size() - 1).getSequenceNumber();
		// 最后一审是否点击通过
		boolean lastPass = true;
		for (ApprovalProcess ap : aplist) {
			if (ap.getSequenceNumber() == last
					&& ap.getStatus() == ApprovalProcess.Status.Initial) {
				lastPass = false;
			}
		}
		// 是最后一个审批人或拒绝的情况下
		if (now == last || approvalProcess.getStatus() == ApprovalProcess.Status.NotPass) {
			if (lastPass || approvalProcess.getStatus() == ApprovalProcess.Status.NotPass)
				// 改变审批实例的审批状态
				changeStatus(approvalProcess, aplist.get(0), model, aplist,
						callbackService, last);

		} else {
			// The next level is opened only when every process at the current level has acted. A
			// level with three approvers waits for all three.
			boolean flag = false;
			for (ApprovalProcess check : aplist) {
				if (check.getSequenceNumber() == approvalProcess
						.getSequenceNumber()
						&& check.getStatus() == ApprovalProcess.Status.Initial) {
					flag = true;
				}
			}
			if (!flag) {
				int next = 0;
				// 增加下个级别的待办事项
				for (int i = aplist.size() - 1; i > 0; i--) {
					if (approvalProcess.getSequenceNumber() == (aplist.get(i)
							.getSequenceNumber())) {
						next = (aplist.get(i + 1).getSequenceNumber());
						break;
					}
				}
				for (ApprovalProcess ap : aplist) {
					if (ap.getSequenceNumber() == next) {
						String title = callbackService.getMsgTitle(model,
								SendMsgTpye.Procsss);
						sendAction(title, ap, false);
					}
				}
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("approval", approvalProcess);
		map.put("model", model);
		return map;
	}

	/**
	 * 改变审批实例的审批状态
	 * 
	 * @param approvalProcess
	 * @param first
	 * @param model
	 * @param aplist
	 * @param callbackService
	 * @param last
	 */
	private void changeStatus(ApprovalProcess approvalProcess,
			ApprovalProcess first, BaseModel model,
			List<ApprovalProcess> aplist, ICallbackService callbackService,
			Integer last) {
		String title = "";
		ApprovalInstance instance = approvalProcess.getApprovalInstance();
		if (approvalProcess.getStatus() == ApprovalProcess.Status.NotPass) {
			// A rejection ends the flow only when notPass allows it. The instance becomes
			// NotApproved, the model goes back to Initial for resubmission, and unacted processes
			// at every level are deleted.
			if (notPass(approvalProcess, aplist)) {
				// 审批状态为拒绝
				instance.setFlowStatus(FlowStatus.NotApproved);
				callbackService.setFlowStatus(model, FlowStatus.Initial);
				// 删除下个级别待办事项
				for (ApprovalProcess removeap : aplist) {
					if (removeap.getStatus() == ApprovalProcess.Status.Initial) {
						approvalProcessService.remove(removeap);
					}
				}
				// 创建 驳回待办事项
				title = callbackService.getMsgTitle(model,
						SendMsgTpye.NotPassed);
				sendAction(title, first, true);
				approvalInstanceService.save(instance);
			} else if (!notPass(approvalProcess, aplist)
					&& approvalProcess.getSequenceNumber() == last) {
				if (lastHasPass(aplist, last)) {

					// 审批状态为通过
					instance.setFlowStatus(FlowStatus.Approved);

					callbackService.setFlowStatus(model, FlowStatus.Approved);
					// 创建 通过待办事项
					title = callbackService
							.getMsgTitle(model, SendMsgTpye.Passed);
					sendAction(title, first, true);
					approvalInstanceService.save(instance);
				}
			}

		} else {
			// 审批状态为通过
			instance.setFlowStatus(FlowStatus.Approved);
			// 审批状态为通过
			callbackService.setFlowStatus(model, FlowStatus.Approved);
			// 创建 通过待办事项
			title = callbackService.getMsgTitle(model, SendMsgTpye.Passed);
			sendAction(title, first, true);
			approvalInstanceService.save(instance);
		}
	}

	private boolean lastHasPass(List<ApprovalProcess> aplist, Integer last) {

		for (ApprovalProcess approvalProcess : aplist) {

			if (approvalProcess.getSequenceNumber() == last
					&& approvalProcess.getStatus().equals(
							ApprovalProcess.Status.Pass))
				return true;
		}
		return false;
	}

	/**
	 * 代理
	 * 
	 * @param approvalProcess
	 * @param model
	 * @param callbackService
	 */
	private void agent(ApprovalProcess approvalProcess, BaseModel model,
			ICallbackService callbackService) {
		ApprovalProcess agent = new ApprovalProcess();
		agent.setApprovalInstance(approvalProcess.getApprovalInstance());
		agent.setSequenceNumber(approvalProcess.getSequenceNumber());
		agent.setChecker(approvalProcess.getAgentChecker());
		agent.setStatus(ApprovalProcess.Status.Initial);
		agent = (ApprovalProcess) approvalProcessService.save(agent);
		// 创建代办事项
		String title = callbackService.getMsgTitle(model, SendMsgTpye.Procsss);
		sendAction(title, agent, false);
	}

	/**
	 * 加签
	 * 
	 * @param approvalProcess
	 * @param model
	 * @param callbackService
	 */
	private void plus(ApprovalProcess approvalProcess, BaseModel model,
			ICallbackService callbackService) {
		approvalProcess.setStatus(ApprovalProcess.Status.Initial);
		// 改变本审批过程状态为未审批(直到审批人审批后为通过)
		approvalProcessService.save(approvalProcess);
		// 生成受加签者审批过程
		ApprovalProcess plus = new ApprovalProcess();
		plus.setApprovalInstance(approvalProcess.getApprovalInstance());
		plus.setSequenceNumber(approvalProcess.getSequenceNumber());
		plus.setChecker(approvalProcess.getPlusChecker());
		plus.setStatus(ApprovalProcess.Status.Initial);
		plus.setNote("被" + approvalProcess.getChecker().getName() + "邀请加入审批");
		plus = (ApprovalProcess) approvalProcessService.save(plus);
		// 创建代办事项
		String title = callbackService.getMsgTitle(model, SendMsgTpye.Procsss);
		sendAction(title + "(加签)", plus, false);
	}

	/**
	 * 判断拒绝
	 * 
	 * @param approvalProcess
	 * @param aplist
	 * @return
	 */
	private boolean notPass(ApprovalProcess approvalProcess,
			List<ApprovalProcess> aplist) {
		boolean change = false;
		// 该级别的审批是否全部拒绝
		boolean tmp = true;
		// 该级别的人数
		int count = 0;
		for (ApprovalProcess ap : aplist) {
			if (ap.getSequenceNumber() == approvalProcess.getSequenceNumber()) {
				if (ap.getStatus() != ApprovalProcess.Status.NotPass) {
					tmp = false;
				}
				// Adds count+1 on each match, so count goes 1, 3, 7 and equals 1 only when a
				// single process is at this level.
				count += count + 1;
			}
		}
		// 该级别只有一个人且拒绝
		if (count == 1)
			change = true;
		if (tmp)
			change = true;
		return change;
	}

	@SuppressWarnings("deprecation")
	private void sendAction(String title, ApprovalProcess approvalProcess,
			boolean finalaction) {
		// 创建一条待办事项
		Action action = new Action(title, TaskType.Approval, new Date(), null,
				Action.CreateType.Automatic, null);
		action.setTargetType(TargetType.User);
		// 给当前审批人添加待办事项
		action.setPkTarget(approvalProcess.getChecker().getPkUser());
		// 设置待办事项跳转的页面及参数
		action.setPageLink(approvalProcess.getApprovalInstance()
				.getApprovalDefine().getPageLink());
		String params = "{\"business\":\"approval\",\"modelId\":\""
				+ approvalProcess.getApprovalInstance().getModelId() + "\"}";
		action.setPageParameter(params);
		// 设置上级和关联页面对象
		action.setPkFather(approvalProcess.getPkApprovalProcess());
		action.setFatherType("ApprovalProcess");
		// Final notices are due three days from the start of today, so one created at any hour of
		// a Monday is due Thursday at midnight. In-progress actions use the far-future maximum
		// date.
		if (finalaction) {
			action.setDeadline(DateUtils.addDays(
					DateUtils.truncate(new Date(), java.util.Calendar.DATE), 3));
		} else {
			action.setDeadline(ElcmsDateUtils.MAX_DATE);
		}
		actionManager.save(action);
	}

	/**
	 * 当前审批人放弃审批
	 */
	@Override
	public ApprovalProcess abandonApproval(ApprovalProcess approvalProcess,
			List<Long> nextApprovalprocesspk) {
		// 审批过程的审批人、审批实例及级别以已保存的记录为准
		ApprovalProcess stored = approvalProcess.getPkApprovalProcess() == null ? null
				: approvalProcessService.get(approvalProcess.getPkApprovalProcess());
		if (stored == null || !stored.getChecker().getPkUser()
				.equals(AppContext.curUser().getPkUser())) {
			throw new BusinessException("对不起，您没有权限进行审批！");
		}
		approvalProcess.setChecker(stored.getChecker());
		approvalProcess.setApprovalInstance(stored.getApprovalInstance());
		approvalProcess.setSequenceNumber(stored.getSequenceNumber());
		// 保存当前审批过程
		approvalProcess = (ApprovalProcess) approvalProcessService
				.save(approvalProcess);
		Action action = new Action();
		action.setType(TaskType.Approval);
		PropertyUtils.setProperty(action, "pkFatherIn",
				nextApprovalprocesspk);
		List<Action> aclist = actionManager.query(action);
		actionManager.remove(aclist);

		return approvalProcess;
	}

	@Override
	public BaseModel approvalTest(Long modelId, String modelClass) {
		ICallbackService callbackService = (ICallbackService) ServiceLocator
				.getService("com.evvirio.elcms.fp.service.impl.DefaultCallBackServiceImpl");
		try {
			BaseModel model = (BaseModel) genericModelService.getById(modelId,
					Class.forName(modelClass));
			callbackService.setFlowStatus(model, FlowStatus.Approved);
			return model;
		} catch (ClassNotFoundException e) {
			throw new AppException("类型错误！");
		}
	}
	
	/**
	 * 员工封存时，判断是否有在审批流程中
	 *
	 */
	@Service
	public static class UserSealEventListener implements IEventListener<UserAfterSealUnSealEvent> {

		@Autowired
		private IApprovalDefineItemService approvalDefineItemService;
		
		@Autowired
		private IApprovalInstanceService approvalInstanceService;
		
		@Override
		public void doEvent(UserAfterSealUnSealEvent event) {
			//只有在封存员工时才进行审核
			if (event.getUser().isSeal()) {
				//员工定义流程名称
				String definename = "";
				
				ApprovalDefineItem itemcond = new ApprovalDefineItem();
				itemcond.setArrValue(event.getUser().getName());
				// An unseal event or a name that no item uses returns without any further query.
				List<ApprovalDefineItem> itemlist=approvalDefineItemService.query(itemcond);
				if (itemlist.isEmpty()) {
					return;
				}
				List<ApprovalDefine> definelist=new ArrayList<ApprovalDefine>();
				for (ApprovalDefineItem approvalDefineItem : itemlist) {
					definelist.add(approvalDefineItem.getApprovalDefine());
				}
				ApprovalInstance instancecond = new ApprovalInstance();
				PropertyUtils.setProperty(instancecond,"approvalDefineIn",definelist);
				List<ApprovalInstance> instancelist=approvalInstanceService.query(instancecond);
				if (instancelist.isEmpty()) {
					return;
				}
				boolean flag=false;
				for (ApprovalInstance approvalInstance : instancelist) {
					if (approvalInstance.getFlowStatus()==FlowStatus.Initial) {
						flag=true;
						definename+=approvalInstance.getApprovalDefine().getDescription()+",";
					}
				}
				if (flag) {
					// The names are joined with trailing commas and the final one is cut off. For
					// example, "A,B," becomes "A,B" in the message.
					throw new BusinessException("对不起，该会员有未完成的审批流程（"+definename.substring(0,definename.length()-1)+")");
				}
			}
			
		}
		
	}

}
