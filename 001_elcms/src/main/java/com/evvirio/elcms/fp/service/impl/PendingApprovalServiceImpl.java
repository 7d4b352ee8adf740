/*
 * Builds the current user's to-do list of approval steps. A step that is still Initial with the
 * user as checker is shown only once the steps it depends on are done. Those are the steps with a
 * lower sequence number and the parallel steps at the same number held by other checkers; the step
 * is kept when all but one of them are committed or checked. For each kept step the business model
 * and its title are loaded through the flow's configured callback service, and the views come back
 * oldest commit first.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.fp.dao.IApprovalProcessDao;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.model.PendingApprovalView;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.fp.service.IPendingApprovalService;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 待审流程服务
 */
@Service
public class PendingApprovalServiceImpl implements IPendingApprovalService {
	@Autowired
	private IApprovalProcessDao approvalProcessDao;
	@Autowired
	private IGenericModelService genericModelService;


	@Override
	public List<PendingApprovalView> queryPendingApproval() {
		List<PendingApprovalView> resultList = new ArrayList<>();
		ApprovalProcess appProcess = new ApprovalProcess();
		appProcess.setChecker((ElcmsUser) AppContext.curUser());
		appProcess.setStatus(ApprovalProcess.Status.Initial);
		//待审列表
		List<ApprovalProcess> appProcessList = approvalProcessDao.query(appProcess);
		for (ApprovalProcess process : appProcessList) {
			// These are all steps of the same instance, including this one, which matches neither
			// branch because its sequence is not lower and its checker is the same.
			Set<ApprovalProcess> itemProcess = process.getApprovalInstance().getApprovalProcesses();
			ApprovalProcess commitProcess = new ApprovalProcess();
			//依赖审批步骤
			List<ApprovalProcess> beforeProcessList = new ArrayList<>();
			//前步骤已提交审批步骤
			List<ApprovalProcess> beforeCommitProcessList = new ArrayList<>();
			for (Iterator<ApprovalProcess> it = itemProcess.iterator(); it.hasNext();) {
				ApprovalProcess beforeprocess = it.next();
				if (beforeprocess.getSequenceNumber().intValue() < process.getSequenceNumber().intValue()) {//被依赖审批步骤
					beforeProcessList.add(beforeprocess);
					// A committed step becomes commitProcess; if several qualify, the last one the
					// set's iteration yields wins.
					if(beforeprocess.getCommitTime() != null && beforeprocess.getStatus().equals(ApprovalProcess.Status.Commit)){
						commitProcess = beforeprocess;
					} else if (beforeprocess.getCheckTime() != null && !beforeprocess.getStatus().equals(ApprovalProcess.Status.Initial)) {//已审批
						beforeCommitProcessList.add(beforeprocess);
					}
				} else if (beforeprocess.getSequenceNumber().equals(process.getSequenceNumber()) && !beforeprocess.getChecker().equals(process.getChecker())
						&& !beforeprocess.getStatus().equals(ApprovalProcess.Status.Initial)) {
					beforeProcessList.add(beforeprocess);
					beforeCommitProcessList.add(beforeprocess);
				}
			}

			// Example: a commit step at 0, two checks at 1 and this step at 2. With both checks
			// decided the lists hold 3 and 2, so 3 == 2 + 1 and the step is shown. With one check
			// still Initial they hold 3 and 1, and the step is skipped.
			if (beforeProcessList.size() == (beforeCommitProcessList.size() + 1)) {//被依赖审批已通过
				ApprovalProcess lastOne = new ApprovalProcess();
				Date beforTime = new Date();
				if(beforeProcessList.size() == 1){
					lastOne = commitProcess;
					beforTime = lastOne.getCommitTime();
				}else{
					// Sorting newest check time first makes the latest decision the reported
					// previous step and time.
					Collections.sort(beforeCommitProcessList, new Comparator<ApprovalProcess>() {
						@Override
						public int compare(ApprovalProcess o1, ApprovalProcess o2) {
							return o2.getCheckTime().compareTo(o1.getCheckTime());
						}
					});
					lastOne = beforeCommitProcessList.get(0);
					beforTime = lastOne.getCheckTime();
				}
				PendingApprovalView result = new PendingApprovalView();
				BaseModel model = null;
				ICallbackService callbackService = (ICallbackService) ServiceLocator
						.getService(process.getApprovalInstance().getApprovalDefine().getServiceImpl());
				Long modelId = process.getApprovalInstance().getModelId();
				String modelClass = process.getApprovalInstance().getApprovalDefine().getModelClass();
				try {
					// Any failure while resolving the class or loading the record becomes the same
					// AppException.
					model = (BaseModel) genericModelService.getById(modelId, Class.forName(modelClass));
				} catch (Exception e) {
					throw new AppException("类型错误");
				}
				String title = callbackService.getMsgTitle(model, SendMsgTpye.Procsss);
				result.setPkApprovalProcess(process.getPkApprovalProcess());
				result.setCommitTime(commitProcess.getCommitTime());
				result.setBeforeProcess(lastOne);
				result.setBeforeTime(beforTime);
				result.setProcesses(process);
				result.setNo(process.getSequenceNumber());
				result.setModel(model);
				result.setMsg(title);
				result.setApprovalInstance(process.getApprovalInstance());
				result.setServiceType(process.getApprovalInstance().getApprovalDefine().getServiceType());
				result.setDescription(process.getApprovalInstance().getApprovalDefine().getDescription());
				resultList.add(result);			
			}
		}
		// Sorting oldest commit first puts the longest-waiting items at the head of the list.
		Collections.sort(resultList, new Comparator<PendingApprovalView>(){
			@Override
			public int compare(PendingApprovalView o1, PendingApprovalView o2) {
				return o1.getCommitTime().compareTo(o2.getCommitTime());
			}
		});
		return resultList;
	}
}
