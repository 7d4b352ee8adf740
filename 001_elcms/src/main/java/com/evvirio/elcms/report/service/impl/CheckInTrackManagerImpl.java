/*
 * Builds the check-in tracking rows for a building and date range. The DAO's base rows are merged,
 * card by card, with three status maps for assessment grade, assessment approval and contract fee
 * confirmation. Every row then gets the same handler names, read from the push settings by task
 * type. Filtering by card number runs last, after all rows are filled in.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.report.dao.ICheckInTrackDao;
import com.evvirio.elcms.report.service.ICheckInTrackManager;
import com.evvirio.elcms.report.vo.CheckInTrack;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入住手续跟踪
 */
@Service
public class CheckInTrackManagerImpl implements ICheckInTrackManager {

	@Autowired
	private ICheckInTrackDao dao;
	
	@Autowired
	private IInfoPushSettingManager infoM;

	@Override
	public List<CheckInTrack> query(String buildingCode, CheckInTrack.ProcessStatus status,Date start,Date end,String memberShipCardNo) {
		
		// The three maps are keyed by card number and only read for the matching card below; a
		// card missing from a map gets a default or keeps its DAO value.
		Map<String, CheckInTrack> gradeMap = dao.queryMemberAssessmentGrad(buildingCode, start, end);
		Map<String, CheckInTrack> assesApprovalMap = dao.queryMemberAssessmentApproval(buildingCode, start, end);
		Map<String, CheckInTrack> confirmMap = dao.queryContractFeeConfirm(buildingCode, start, end);
		// Looked up once per call and shared by all rows, since these handler names depend only on
		// task type, not on the member.
		CheckInTrack operator = queryOperator();
		
		List<CheckInTrack> result = dao.query(buildingCode, status,start,end);
		CheckInTrack temp = null;
		for (CheckInTrack track : result) {
			String card = track.getCard();
			temp = gradeMap.get(card);
			if (temp != null) {
				track.setMemberAssessGradeStatus(temp.getMemberAssessGradeStatus());
			} else {
				// No grade record means the grade step is shown as Initial instead of keeping
				// whatever dao.query set.
				track.setMemberAssessGradeStatus(CheckInTrack.ProcessStatus.Initial);
			}
			temp = assesApprovalMap.get(card);
			if (temp != null) {
				// Approval has no fallback: without a record the row keeps the value from
				// dao.query.
				track.setMemberAssessApprove(temp.getMemberAssessApprove());
			}
			temp = confirmMap.get(card);
			if (temp != null) {
				track.setContractFeeConfirmStatus(temp.getContractFeeConfirmStatus());
				// An unconfirmed fee forces the invoice step back to Initial, so invoicing never
				// shows ahead of confirmation; with no confirm record at all, the invoice status
				// stays as dao.query set it.
				if (temp.getContractFeeConfirmStatus() != CheckInTrack.ProcessStatus.Finished) {
					track.setContractFeeInvoiceStatus(CheckInTrack.ProcessStatus.Initial);
				}
			} else {
				track.setContractFeeConfirmStatus(CheckInTrack.ProcessStatus.Initial);
			}
			
			// The contract handler comes from the row's own assessment creator, not from the push
			// settings.
			track.setShipContractUser(track.getMemberAssessCreator());
			
			// Names with no matching push setting are null and overwrite any value dao.query put
			// in these fields.
			track.setMemberAssessGrade(operator.getMemberAssessGrade());
			track.setContractFeeUser(operator.getContractFeeUser());
			track.setContractFeeConfirmUser(operator.getContractFeeConfirmUser());
			track.setContractFeeInvoicer(operator.getContractFeeInvoicer());
			track.setSigningUser(operator.getSigningUser());
			track.setAnnualFeeUser(operator.getAnnualFeeUser());
			track.setAnnualFeeConfirmUser(operator.getAnnualFeeConfirmUser());
			track.setCheckInImplenceUser(operator.getCheckInImplenceUser());
		}
		return checkMemberShipCardNo(result,memberShipCardNo);
	}
	
	/**
	 * 判断查询条件里的会员卡是否存在
	 * @param result 结果集
	 * @param memberShipCardNo 会员卡号
	 * @return
	 */
	private List<CheckInTrack> checkMemberShipCardNo(List<CheckInTrack> result,String memberShipCardNo){
		
		// A null card number turns the filter off and returns every row.
		if(null!=memberShipCardNo){				
			int i=0;
			// Removes non-matching rows from the same list in place; the index only advances on a
			// match because remove shifts later rows down. E.g. cards A, B, A with filter A: B is
			// removed at index 1, the second A moves to index 1 and is kept, giving A, A.
			while(i<result.size()){
				if (!memberShipCardNo.equals(result.get(i).getCard())){			
					result.remove(i);					
				}else{
					i++;
				}
			}			
		}
		return result;
	}
	
	private CheckInTrack queryOperator() {
		InfoPushSetting cond = new InfoPushSetting();
		PropertyUtils.setProperty(cond, "fetchProperties", "taskType, toUser.name");
		List<InfoPushSetting> infos = infoM.query(cond);
		
		CheckInTrack track = new CheckInTrack();
		// Settings without a target user are ignored; if several settings share a task type, the
		// last one in the list wins, and task types not tested here are skipped.
		for (InfoPushSetting info : infos) {
			if (info.getToUser() != null) {
				if (info.getTaskType() ==  TaskType.AssessmentLeader) {
					track.setMemberAssessGrade(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.MembershipContractFees) {
					track.setContractFeeUser(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.MembershipContractFeesAccount) {
					track.setContractFeeConfirmUser(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.MembershipContractFeesInvoice) {
					track.setContractFeeInvoicer(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.MemberContractFeeSigning) {
					track.setSigningUser(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.AnnualFeePayment) {
					track.setAnnualFeeUser(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.AnnualFeesAccount) {
					track.setAnnualFeeConfirmUser(info.getToUser().getName());
				} else if (info.getTaskType() ==  TaskType.CheckInConfirm) {
					track.setCheckInImplenceUser(info.getToUser().getName());
				} 
			}
		}
		
		return track;
	}
}
