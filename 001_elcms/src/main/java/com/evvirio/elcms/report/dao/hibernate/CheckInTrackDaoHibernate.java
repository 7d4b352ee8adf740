/*
 * Builds the check-in tracking report by running native SQL over the sale, charge,
 * member-assessment, approval and check-in tables and turning result rows into CheckInTrack
 * objects with ProcessStatus values. query returns one object per joined row of a Normal
 * membership contract, with every stage status worked out inside the SQL. The other three methods
 * each compute a single stage (assessment grading, approval steps, contract-fee confirmation) and
 * return it in a map keyed by card name, the same value query puts in card. All four share one
 * filter rule: a non-blank keyword replaces the date filter, and the date range applies only when
 * both start and end are given.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.report.dao.ICheckInTrackDao;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckInTrack.ProcessStatus;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CheckInTrackDaoHibernate extends ReportDaoHibernate implements ICheckInTrackDao {

	/**
	 * Returns the full stage-by-stage track per contract. Because every table is left-joined, a
	 * contract with several cards, assessments or fee records yields one CheckInTrack per
	 * combination, not one per contract.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CheckInTrack> query(String keyword, ProcessStatus status, Date start, Date end) {
		List<CheckInTrack> list = new ArrayList<CheckInTrack>();
		// Each status column turns the presence and state of a joined row into a ProcessStatus
		// name: a missing row gives 'Initial', and an assessment whose flowStatus is 'NotApproved'
		// gives 'Reject' in both assessment columns. Terminated signings are dropped before the
		// join. afv keeps only the annual-fee row with the earliest beginDate per signing; two
		// rows sharing that date both join. The service-fee invoice column is only evaluated once
		// chargeStatus is 'Receiving'. The 17 selected columns are read by position below, so
		// their order must not change.
		String sql = "select c.name as card, mc.signDate, ma.personalCardowners as cardowner, "
				+ " u.name as maCreator, "
				+ " if(ma.pkMemberAssessment is null, 'Initial', case ma.flowStatus when 'Initial' then 'Process' when 'NotApproved' then 'Reject' else 'Finished' end) as '评估提交状态', "
				+ " if(ma.pkMemberAssessment is null, 'Initial', case ma.flowStatus when 'Initial' then 'Initial' when 'NotApproved' then 'Reject' when 'Approved' then 'Finished' else 'Process' end) as '评估审核状态', "
				+ " if(mc.pkmembershipcontract is null, 'Initial', 'Finished') as '会籍签约状态', "
				+ " if(mcf.pkMembershipContractFees is null, 'Initial', case mcf.chargeStatus when 'Payup' then 'Finished' else 'Process' end) as '卡费收取状态', "
				+ " if(mcf.pkMembershipContractFees is null, 'Initial', case mcf.invoiceStatus when 'Invoiced' then 'Finished' else 'Process' end) as '卡费开票状态', "
				+ " ms.pkMemberSigning, if(ms.pkMemberSigning is null, 'Initial', 'Finished') as '会员签约状态', "
				+ " if(afv.pkAnnualFees is null, 'Initial', case afv.chargeStatus when 'UnCharge' then 'Process' else 'Finished' end) as '服务费收款状态', "
				+ " if(afv.pkAnnualFees is null, 'Initial', case afv.chargeStatus when 'Receiving' then 'Finished' when 'Charged' then 'Process' else 'Initial' end) as '服务费到账状态', "
				+ " if(afv.pkAnnualFees is null, 'Initial', if(afv.chargeStatus <> 'Receiving', 'Initial', case afv.invoiceStatus when 'UnInvoice' then 'Process' else 'Finished' end)) as '服务费开票状态', "
				+ " ci.pkCIImplement, r.number, if(ci.pkCIImplement is null, 'Initial', case ci.status when 'Confirmed' then 'Finished' when 'Initial' then 'Initial' else 'Process' end) as '入住准备落实状态' "
				+ " from sale_membershipcontract mc left join sale_contract_card cc on mc.pkmembershipcontract = cc.pkcontract "
				+ " left join sale_membershipcard c on cc.pkmembershipcard = c.pkmembershipcard "
				+ " left join sale_membershipcontract_memberassessment mcma on mcma.pkMembershipContract = mc.pkMembershipContract "
				+ " left join mem_memberassessment ma on mcma.pkMemberAssessment = ma.pkMemberAssessment "
				+ " left join sm_user u on ma.pkCreator = u.pkuser "
				+ " left join charge_membershipcontractfees mcf on mcf.pkMembershipContract = mc.pkMembershipContract "
				+ " left join (select * from sale_membersigning where status <> 'Termination') ms on mc.pkmembershipcontract = ms.pkmembershipcontract "
				+ " left join cm_room r on ms.pkRoom = r.pkRoom "
		        + " left join (select af.* from (select pkMemberSigning, min(beginDate) as beginDate " 
		        + " from charge_annualfees group by pkMemberSigning) v, charge_annualfees af "
		        + "  where af.beginDate = v.beginDate and af.pkMemberSigning = v.pkMemberSigning) afv on afv.pkMemberSigning = ms.pkMemberSigning "
		        + " left join ci_implement ci on ci.pkMemberSinging = ms.pkMemberSigning "
				+ " where mc.status = 'Normal' ";
		// A keyword matches either the card name or the card owner, and when present it makes the
		// status and date filters be ignored.
		if(StringUtils.isNotBlank(keyword)) {
			sql += " and (c.name like :keyword "
				   + " or ma.personalCardowners like :keyword) ";
		} else {
			if(status != null) {
				// Finished selects contracts whose check-in implementation is Confirmed; any other
				// non-null status selects those with no implementation row or one not yet
				// confirmed. The enum constant is concatenated, so its name is what the SQL
				// compares.
				if(status == ProcessStatus.Finished) {
					sql += " and ci.status = '" + CheckInImplement.CheckStatus.Confirmed + "' ";
				} else {
					sql += " and (ci.status <> '" + CheckInImplement.CheckStatus.Confirmed + "' or ci.pkCIImplement is null) ";
				}
			}
			// Both bounds are inclusive; if only one date is given, no date filter is added.
			if(start != null && end != null) {
				sql += " and (mc.signDate>=:start and mc.signDate<=:end) ";
			}
		}
		sql += " order by mc.signDate desc; ";
		Query query = getSession().createSQLQuery(sql);
		// Parameters are bound under exactly the conditions that added their placeholders; if the
		// two sets of conditions diverge, Hibernate fails on a missing or unknown named parameter.
		if(StringUtils.isNotBlank(keyword)) {
			// Wrapping in % makes a contains match; any % or _ inside the keyword also acts as a
			// wildcard.
			query.setParameter("keyword", "%" + keyword + "%");
		}
		if(StringUtils.isBlank(keyword) && start != null && end != null) {
			query.setParameter("start", start).setParameter("end", end);
		}
		List<Object[]> obj = query.list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			CheckInTrack cit = new CheckInTrack();
			// A contract without a card gets a null card.
			cit.setCard(o[0]!=null?o[0].toString():null);
			// signDate is cast to Timestamp and formatted as yyyy-MM-dd in the JVM default time
			// zone.
			cit.setSignDate(o[1]!=null?DateFormatUtils.format(new Date(((Timestamp)o[1]).getTime()), "yyyy-MM-dd"):null);
			cit.setCardOwner(o[2]!=null?o[2].toString():null);
			cit.setMemberAssessCreator(o[3]!=null?o[3].toString():null);
			// Every label the CASE expressions emit must be a ProcessStatus constant name, or
			// valueOf throws IllegalArgumentException; a null column falls back to Initial.
			cit.setMemberAssessApplyStatus(o[4]!=null?ProcessStatus.valueOf(o[4].toString()):ProcessStatus.Initial);
			cit.setMemberAssessApproveStatus(o[5]!=null?ProcessStatus.valueOf(o[5].toString()):ProcessStatus.Initial);
			cit.setShipContractStatus(o[6]!=null?ProcessStatus.valueOf(o[6].toString()):ProcessStatus.Initial);
			cit.setContractFeeStatus(o[7]!=null?ProcessStatus.valueOf(o[7].toString()):ProcessStatus.Initial);
			cit.setContractFeeInvoiceStatus(o[8]!=null?ProcessStatus.valueOf(o[8].toString()):ProcessStatus.Initial);
			// Converting through toString accepts whatever numeric type the driver returns for the
			// key.
			cit.setMemberSigning(o[9]!=null?Long.valueOf(o[9].toString()):null);
			cit.setSigningStatus(o[10]!=null?ProcessStatus.valueOf(o[10].toString()):ProcessStatus.Initial);
			cit.setAnnualFeeStatus(o[11]!=null?ProcessStatus.valueOf(o[11].toString()):ProcessStatus.Initial);
			cit.setAnnualFeeConfirmStatus(o[12]!=null?ProcessStatus.valueOf(o[12].toString()):ProcessStatus.Initial);
			cit.setAnnualFeeInvoiceStatus(o[13]!=null?ProcessStatus.valueOf(o[13].toString()):ProcessStatus.Initial);
			cit.setcIImplement(o[14]!=null?Long.valueOf(o[14].toString()):null);
			cit.setRoom(o[15]!=null?o[15].toString():null);
			cit.setCheckInImplenceStatus(o[16]!=null?ProcessStatus.valueOf(o[16].toString()):ProcessStatus.Initial);
			list.add(cit);
		}
		return list;
	}

	/**
	 * Returns one track per card carrying only the grading status. A card is Finished only if
	 * every joined detail row is graded; a missing detail row counts as UnGrade.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, CheckInTrack> queryMemberAssessmentGrad(String keyword, Date start, Date end) {
		Map<String, CheckInTrack> trackMap = new HashMap<String, CheckInTrack>();
		String sql = "select c.name as card, mad.gradeStatus from mem_memberassessment ma "
				+ " left join mem_memberassessmentdetail mad on ma.pkMemberAssessment = mad.pkMemberAssessment "
				+ " left join sale_membershipcontract_memberassessment mcma on mcma.pkMemberAssessment = ma.pkMemberAssessment "
				+ " left join sale_membershipcontract mc on mcma.pkMembershipContract = mc.pkMembershipContract "
				+ " left join sale_contract_card cc on mc.pkmembershipcontract = cc.pkcontract "
				+ " left join sale_membershipcard c on cc.pkmembershipcard = c.pkmembershipcard "
				+ " where mc.status = 'Normal' ";
		if(StringUtils.isNotBlank(keyword)) {
			sql += " and c.name like :keyword ";
		} else if(start != null && end != null) {
			sql += " and (mc.signDate>=:start and mc.signDate<=:end) ";
		}
		sql += " order by mc.signDate desc; ";
		Query query = getSession().createSQLQuery(sql);
		if(StringUtils.isNotBlank(keyword)) {
			query.setParameter("keyword", "%" + keyword + "%");
		}
		if(StringUtils.isBlank(keyword) && start != null && end != null) {
			query.setParameter("start", start).setParameter("end", end);
		}
		List<Object[]> obj = query.list();
		String card = "";
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			card = o[0].toString();
			// A null gradeStatus (assessment with no detail rows) is treated as UnGrade, so the
			// card shows Process.
			MemberAssessmentDetail.GradeStatus status = o[1]!=null?MemberAssessmentDetail.GradeStatus.valueOf(o[1].toString()):MemberAssessmentDetail.GradeStatus.UnGrade;
			CheckInTrack track = trackMap.get(card);
			// The first row for a card sets the status. Later rows can only lower it: rows Grade,
			// UnGrade, Grade give Finished, then Process, and Process stays because a later Grade
			// is never written.
			if(null == track) {
				track = new CheckInTrack();
				track.setCard(card);
				if(status == MemberAssessmentDetail.GradeStatus.Grade) {
					track.setMemberAssessGradeStatus(ProcessStatus.Finished);
				} else {
					track.setMemberAssessGradeStatus(ProcessStatus.Process);
				}
				trackMap.put(card, track);
			} else {
				if(status == MemberAssessmentDetail.GradeStatus.UnGrade) {
					track.setMemberAssessGradeStatus(ProcessStatus.Process);
				}
			}
		}
		return trackMap;
	}

	/**
	 * Returns, per card, the list of approval steps of its member assessments. Only approval
	 * instances whose definition targets MemberAssessment are joined, and steps without a sequence
	 * number are excluded in SQL.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, CheckInTrack> queryMemberAssessmentApproval(String keyword, Date start, Date end) {
		Map<String, CheckInTrack> trackMap = new HashMap<String, CheckInTrack>();
		String sql = "select c.name as card, fap.sequenceNumber, u.name, fap.status from mem_memberassessment ma "
				+ " left join sale_membershipcontract_memberassessment mcma on mcma.pkMemberAssessment = ma.pkMemberAssessment "
				+ " left join sale_membershipcontract mc on mcma.pkMembershipContract = mc.pkMembershipContract "
				+ " left join sale_contract_card cc on mc.pkmembershipcontract = cc.pkcontract "
				+ " left join sale_membershipcard c on cc.pkmembershipcard = c.pkmembershipcard "
				+ " left join fp_approvalinstance fai on fai.modelId = ma.pkMemberAssessment "
				+ " left join fp_approvalprocess fap on fap.pkApprovalInstance = fai.pkApprovalInstance "
				+ " left join fp_approvaldefine fad on fai.pkApprovalDefine = fad.pkApprovalDefine "
				+ " left join sm_user u on fap.pkChecker = u.pkUser "
				+ " where mc.status = 'Normal' "
				+ " and fad.modelClass='com.evvirio.elcms.member.model.MemberAssessment' "
				+ " and fap.sequenceNumber is not null ";
		if(StringUtils.isNotBlank(keyword)) {
			sql += " and c.name like :keyword ";
		} else if(start != null && end != null) {
			sql += " and (mc.signDate>=:start and mc.signDate<=:end) ";
		} 
		// Ordering by card name then sequence number makes each card's steps arrive, and be
		// appended, in ascending sequence order.
		sql += " order by c.name, fap.sequenceNumber; ";
		Query query = getSession().createSQLQuery(sql);
		if(StringUtils.isNotBlank(keyword)) {
			query.setParameter("keyword", "%" + keyword + "%");
		}
		if(StringUtils.isBlank(keyword) && start != null && end != null) {
			query.setParameter("start", start).setParameter("end", end);
		}
		List<Object[]> obj = query.list();
		String card = "";
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			card = o[0].toString();
			CheckInTrack track = trackMap.get(card);
			// A card's map entry and empty step list are created on its first row; every row,
			// including the first, then appends one step.
			if(null == track) {
				track = new CheckInTrack();
				track.setCard(card);
				List<CheckInTrack.ApprovalProcess> approvals = new ArrayList<CheckInTrack.ApprovalProcess>();
				track.setMemberAssessApprove(approvals);
				trackMap.put(card, track);
			}
			// The SQL already excludes null sequence numbers, so the 0 fallback is not reached for
			// rows this query returns.
			Integer sequence = o[1]!=null?Integer.valueOf(o[1].toString()):0;
			String approver = o[2]!=null?o[2].toString():"";
			ApprovalProcess.Status status = o[3]!=null?ApprovalProcess.Status.valueOf(o[3].toString()):null;
			// Status mapping: null stays SubInitial, Pass, Commit or Agent gives SubFinished, and
			// any other status gives SubProcess.
			ProcessStatus approveStatus = ProcessStatus.SubInitial;
			if(status != null) {
				if(status != ApprovalProcess.Status.Pass && 
				   status != ApprovalProcess.Status.Commit &&
				   status != ApprovalProcess.Status.Agent) {
					approveStatus = ProcessStatus.SubProcess;
				} else {
					approveStatus = ProcessStatus.SubFinished;
				}
			} 
			track.getMemberAssessApprove().add(new CheckInTrack.ApprovalProcess(sequence, approver, approveStatus));
		}
		return trackMap;
	}

	/**
	 * Returns, per card, whether the contract fee has been confirmed as received, derived from the
	 * fee header and its detail rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, CheckInTrack> queryContractFeeConfirm(String keyword, Date start, Date end) {
		Map<String, CheckInTrack> trackMap = new HashMap<String, CheckInTrack>();
		String sql = "select c.name as card, mcf.chargeStatus as feeStatus, mcfd.chargeStatus as detailStatus "
				+ " from charge_membershipcontractfees mcf "
				+ " left join charge_membershipcontractfeesdetail mcfd on mcf.pkMembershipContractFees = mcfd.pkMembershipContractFeesIt "
				+ " left join sale_membershipcontract mc on mcf.pkMembershipContract = mc.pkMembershipContract "
				+ " left join sale_contract_card cc on mc.pkmembershipcontract = cc.pkcontract "
				+ " left join sale_membershipcard c on cc.pkmembershipcard = c.pkmembershipcard "
				+ " where mc.status = 'Normal' ";
		if(StringUtils.isNotBlank(keyword)) {
			sql += " and c.name like :keyword ";
		} else if(start != null && end != null) {
			sql += " and (mc.signDate>=:start and mc.signDate<=:end) ";
		}
		sql += " order by c.name desc; ";
		Query query = getSession().createSQLQuery(sql);
		if(StringUtils.isNotBlank(keyword)) {
			query.setParameter("keyword", "%" + keyword + "%");
		}
		if(StringUtils.isBlank(keyword) && start != null && end != null) {
			query.setParameter("start", start).setParameter("end", end);
		}
		List<Object[]> obj = query.list();
		String card = "";
		// The status is overwritten on every row, so a card with several detail rows keeps the
		// value set by the last one; the SQL orders by card name only, not by detail row.
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			card = o[0].toString();
			// A null fee status defaults to UnCharge, which yields Initial below; a null detail
			// status stays null.
			MemberShipContractFees.ChargeStatus feeStatus = o[1]!=null?MemberShipContractFees.ChargeStatus.valueOf(o[1].toString()):MemberShipContractFees.ChargeStatus.UnCharge;
			MemberShipContractFeesDetail.ChargeStatus detailStatus = o[2]!=null?MemberShipContractFeesDetail.ChargeStatus.valueOf(o[2].toString()):null;
			CheckInTrack track = trackMap.get(card);
			if(null == track) {
				track = new CheckInTrack();
				track.setCard(card);
				trackMap.put(card, track);
			}
			// Finished needs both Payup on the fee and Receiving on the detail row. UnCharge or
			// Charging gives Initial. Anything else, for example Payup with a detail that is not
			// Receiving or has no detail row, gives Process.
			if(feeStatus == MemberShipContractFees.ChargeStatus.Payup && detailStatus == MemberShipContractFeesDetail.ChargeStatus.Receiving) {
				track.setContractFeeConfirmStatus(ProcessStatus.Finished);
			} else if(feeStatus == MemberShipContractFees.ChargeStatus.UnCharge || feeStatus == MemberShipContractFees.ChargeStatus.Charging){
				track.setContractFeeConfirmStatus(ProcessStatus.Initial);
			} else {
				track.setContractFeeConfirmStatus(ProcessStatus.Process);
			}
		}
		return trackMap;
	}
}
