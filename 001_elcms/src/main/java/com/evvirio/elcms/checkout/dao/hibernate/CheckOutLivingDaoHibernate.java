/*
 * Builds approval-progress tracks for check-out-living records, one per member. A native SQL query
 * walks from each record through its signing, contract and card to the card name. It also joins
 * the approval instance and steps of the CheckOutLiving approval definition. The rows are folded
 * into a map keyed by member, and each entry holds the card name and an ordered list of steps
 * whose raw status is reduced to a coarse progress status.
 */
package com.evvirio.elcms.checkout.dao.hibernate;

import com.evvirio.elcms.checkout.dao.ICheckOutLivingDao;
import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutLivingTrack;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CheckOutLivingDaoHibernate extends GenericDaoHibernate<CheckOutLiving, Long> implements ICheckOutLivingDao{

	public CheckOutLivingDaoHibernate() {
		super(CheckOutLiving.class);
	}

	@Override
	public Map<Long, CheckOutLivingTrack> queryCheckOutLivingApproval(String cardName, Date start, Date end) {
		Map<Long, CheckOutLivingTrack> trackMap = new HashMap<>();
		// The WHERE conditions on the approval definition, contract status and step sequence drop
		// rows where those LEFT JOINs found nothing. As a result, only records with a Normal
		// contract and numbered approval steps come back.
		String sql = "select smcard.name as card,fap.sequenceNumber, u.name, fap.status ,ccol.pkMember  " +
				"from co_checkoutliving ccol " +
				" LEFT JOIN sale_membersigning smsn ON ccol.pkMemberSigning = smsn.pkMemberSigning " +
				" LEFT JOIN sale_membershipcontract smsc ON smsn.pkMembershipContract = smsc.pkMembershipContract" +
				" LEFT JOIN sale_contract_card scc ON smsc.pkMembershipContract = scc.pkContract " +
				" LEFT JOIN sale_membershipcard smcard ON scc.pkMembershipCard = smcard.pkMemberShipCard " +
				" LEFT JOIN fp_approvalinstance fai on fai.modelId = ccol.pkCheckOutLiving " +
				" LEFT JOIN fp_approvalprocess fap on fap.pkApprovalInstance = fai.pkApprovalInstance " +
				" LEFT JOIN fp_approvaldefine fad on fai.pkApprovalDefine = fad.pkApprovalDefine " +
				" LEFT JOIN sm_user u on fap.pkChecker = u.pkUser  " +
				" where fad.modelClass='com.evvirio.elcms.checkout.model.CheckOutLiving' " +
				" AND smsc.status = 'Normal' " +
				" and fap.sequenceNumber is not null ";
		// A card name takes precedence and disables the date filter, and the date range applies
		// only when both bounds are non-null. The bindings below repeat these conditions so that
		// every placeholder added here gets a value.
		if(StringUtils.isNotBlank(cardName)){
			sql += " and smcard.name like :cardName ";
		}else{
			if(start != null && end != null){
				sql += " and (ccol.createDate>=:start and ccol.createDate<=:end) ";
			}
		}
		// Ordering by instance and then by sequence makes the steps of each instance arrive, and
		// get appended, in approval order.
		sql += " order by smcard.name ,fai.pkApprovalInstance, fap.sequenceNumber,fap.pkApprovalProcess; ";
		Query query = this.getSession().createSQLQuery(sql);
		if(StringUtils.isNotBlank(cardName)){
			// The value is wrapped in % so it matches anywhere in the card name.
			query.setParameter("cardName", "%" + cardName + "%");
		}
		if(StringUtils.isBlank(cardName) && start != null && end != null){
			query.setParameter("start", start).setParameter("end", end);
		}
		List<Object[]> obj = query.list();
		Long pkMember = 0l;
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			pkMember = Long.valueOf(o[4].toString());
			// Rows from several records of the same member merge into one track, and the card name
			// comes from that member's first row.
			CheckOutLivingTrack checkOutLivingTrack = trackMap.get(pkMember);
			if (null == checkOutLivingTrack) {
				checkOutLivingTrack = new CheckOutLivingTrack();
				checkOutLivingTrack.setMembershipCardNo(o[0].toString());
				checkOutLivingTrack.setPkMember(pkMember);
				List<CheckInTrack.ApprovalProcess> approvals = new ArrayList<>();
				checkOutLivingTrack.setCheckOutLivingApprove(approvals);
				trackMap.put(pkMember, checkOutLivingTrack);
			}
			Integer sequence = o[1] != null ?Integer.valueOf(o[1].toString()) : 0;
			String approver = o[2] != null?o[2].toString():"";
			// Enum valueOf throws IllegalArgumentException for text that names no Status constant.
			ApprovalProcess.Status status = o[3] != null ? ApprovalProcess.Status.valueOf(o[3].toString()) : null;
			CheckInTrack.ProcessStatus approveStatus = CheckInTrack.ProcessStatus.SubInitial;
			// Pass, Commit and Agent count as finished, NotPass as rejected, and any other status
			// as in progress; a missing status stays initial.
			if (status != null){
				if (status == ApprovalProcess.Status.Pass || status == ApprovalProcess.Status.Commit || status == ApprovalProcess.Status.Agent){
					approveStatus = CheckInTrack.ProcessStatus.SubFinished;
				}else if (status == ApprovalProcess.Status.NotPass) {
					approveStatus = CheckInTrack.ProcessStatus.SubReject;
				}else {
					approveStatus = CheckInTrack.ProcessStatus.SubProcess;
				}
			}
			checkOutLivingTrack.getCheckOutLivingApprove().add(new CheckInTrack.ApprovalProcess(sequence, approver, approveStatus));
		}
		return trackMap;
	}
}
