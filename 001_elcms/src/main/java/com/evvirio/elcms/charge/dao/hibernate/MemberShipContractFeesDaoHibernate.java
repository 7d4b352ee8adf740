/*
 * Builds a twelve-month money summary for one year from native SQL over the fee-detail,
 * invoice-detail, refund and contract tables, and also serves as the generic DAO for
 * MemberShipContractFees. summary creates one summary object per month, then calls five private
 * queries in turn. Each query returns a map keyed by zero-based month, and summary adds each value
 * into the matching list slot. The queries share only the Hibernate session and each fills a
 * different field, so their order does not change the result.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IMemberShipContractFeesDao;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.report.vo.MembershipContractFeesSummary;
import com.evvirio.elcms.sale.model.MembershipContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class MemberShipContractFeesDaoHibernate extends
		GenericDaoHibernate<MemberShipContractFees, Long> implements IMemberShipContractFeesDao {

	/**
	 * Hands the entity class to GenericDaoHibernate so its inherited operations work on
	 * MemberShipContractFees.
	 */
	public MemberShipContractFeesDaoHibernate() {
		super(MemberShipContractFees.class);
	}

	/**
	 * Always returns twelve summaries, index 0 for January through 11 for December. A month with
	 * no matching rows keeps whatever its fresh summary started with. year is bound as text
	 * against DATE_FORMAT '%Y', so it must be a four-digit year string.
	 */
	@Override
	public List<MembershipContractFeesSummary> summary(String year) {

		List<MembershipContractFeesSummary> list = new ArrayList<MembershipContractFeesSummary>();
		
		// Pre-filling every month makes list.get(i) valid for each key the query maps can produce,
		// 0 to 11.
		for (int i = 0; i < 12; i++) {
			MembershipContractFeesSummary summary = new MembershipContractFeesSummary();
			summary.setMonth(i);
			list.add(summary);
		}
		// 应收：
		Map<Integer, MembershipContractFeesSummary> map = queryReceivable(year);
		for (int i = 0; i < 12; i++) {
			// Months with no rows have no map entry and are skipped.
			if(map.get(i)==null){
				continue;
			}
			Integer count = map.get(i).getReceivableNumber();
			Double realsum = map.get(i).getRealSum();
			// count and realsum are checked separately because SUM over only null realFees yields
			// null, while the count is always filled.
			if(null != count){
				list.get(i).setReceivableNumber(count+list.get(i).getReceivableNumber());
			}
			if(null != realsum){
				list.get(i).setRealSum(realsum+list.get(i).getRealSum());
			}
		}
		// 到账
		Map<Integer, Double> map1 = queryAccount(year);
		for (int i = 0; i < 12; i++) {
			Double money = map1.get(i);
			if(null == money){
				continue;
			}
			list.get(i).setAccountSum(money+list.get(i).getAccountSum());
		}
		// 开票
		Map<Integer, Double> map2 = queryInvoice(year);
		for (int i = 0; i < 12; i++) {
			
			Double money = map2.get(i);
			if(null == money){
				continue;
			}
			list.get(i).setInvoiceSum(money+list.get(i).getInvoiceSum());
		}
		// 已退款
		Map<Integer, Double> map3 = queryRefund(year);
		for (int i = 0; i < 12; i++) {
			
			Double money = map3.get(i);
			if(null == money){
				continue;
			}
			list.get(i).setRefundSum(money+list.get(i).getRefundSum());
		}
		// 应收金额
		Map<Integer, Double> map4 = queryRefundAcc(year);
		for (int i = 0; i < 12; i++) {
			
			Double money = map4.get(i);
			if(null == money){
				continue;
			}
			list.get(i).setReceivableSum(money+list.get(i).getReceivableSum());
		}
		return list;
	}

	/**
	 * Per zero-based month, counts fee-detail rows in Receiving or Charged status and sums their
	 * realFees. The status literals are the enum constants' names, so renaming a constant changes
	 * which stored rows match.
	 */
	private Map<Integer, MembershipContractFeesSummary> queryReceivable(String year) {
		// The month is taken one day before chargeTime, so a charge at 00:00 on 1 March counts as
		// February; the year filter uses the same displaced date, so a charge on 1 January counts
		// as December of the previous year.
		String sql = "select DATE_FORMAT(DATE_SUB(chargeTime, INTERVAL 1 Day),'%m')"
				+ ",count(*),sum(realFees) " + "    from charge_membershipcontractfeesdetail d"
				+ "    where  d.chargeStatus in " + " ('"
				+ MemberShipContractFeesDetail.ChargeStatus.Receiving.name()+"','"+MemberShipContractFeesDetail.ChargeStatus.Charged.name()+"')"
				+ "  and DATE_FORMAT(DATE_SUB(chargeTime, INTERVAL 1 Day),'%Y')=:year";
		sql += "       group by DATE_FORMAT(DATE_SUB(chargeTime, INTERVAL 1 Day),'%m')";
		// This is native SQL, so table and column names must match the database schema, not entity
		// property names; only :year is bound.
		Query query = getSession().createSQLQuery(sql).setParameter("year", year);
		Map<Integer, MembershipContractFeesSummary> map = new HashMap<Integer, MembershipContractFeesSummary>();
		for (Object[] objs : (List<Object[]>) query.list()) {
			MembershipContractFeesSummary afs = new MembershipContractFeesSummary();
			// Parsing through toString accepts whichever integer type the driver returns for
			// count(*).
			afs.setReceivableNumber(Integer.valueOf(objs[1].toString()));
			afs.setRealSum((Double) objs[2]);
			// '%m' yields a two-digit string such as "03"; Integer.valueOf gives 3, and
			// subtracting 1 gives index 2, the March slot.
			map.put(Integer.valueOf((String) objs[0]) - 1, afs);
		}
		return map;
	}

	/**
	 * Per zero-based month, sums realFees of fee-detail rows in Receiving status only, using the
	 * same shifted chargeTime.
	 */
	private Map<Integer, Double> queryAccount(String year) {
		String sql = "select DATE_FORMAT(DATE_SUB(chargeTime, INTERVAL 1 Day),'%m')"
				+ ", sum(realFees) " + "     from charge_membershipcontractfeesdetail d"
				+ "    where  d.chargeStatus = '" + MemberShipContractFeesDetail.ChargeStatus.Receiving.name()+ "'" 
				+ "  and DATE_FORMAT(DATE_SUB(chargeTime, INTERVAL 1 Day),'%Y')=:year";
		sql += "     group by DATE_FORMAT(DATE_SUB(chargeTime, INTERVAL 1 Day),'%m')";
		Query query = getSession().createSQLQuery(sql).setParameter("year", year);
		Map<Integer, Double> map = new HashMap<Integer, Double>();
		for (Object[] objs : (List<Object[]>) query.list()) {
			map.put(Integer.valueOf((String) objs[0]) - 1, (Double) objs[1]);
		}
		return map;
	}

	/**
	 * Per zero-based month, sums invoiceAmount of Invoiced invoice-detail rows, using invoiceTime
	 * shifted back one day.
	 */
	private Map<Integer, Double> queryInvoice(String year) {
		String sql = "select DATE_FORMAT(DATE_SUB(invoiceTime, INTERVAL 1 Day),'%m')"
				+ ", sum(invoiceAmount) " + "     from charge_membershipcontractinvoicedetail d"
				+ "    where  d.invoiceStatus in (" + "'"
				+ MemberShipContractInvoiceDetail.InvoiceStatus.Invoiced.name() + "')"
				+ " and  DATE_FORMAT(DATE_SUB(invoiceTime, INTERVAL 1 Day),'%Y')=:year";
		sql += "     group by DATE_FORMAT(DATE_SUB(invoiceTime, INTERVAL 1 Day),'%m')";
		Query query = getSession().createSQLQuery(sql).setParameter("year", year);
		Map<Integer, Double> map = new HashMap<Integer, Double>();
		for (Object[] objs : (List<Object[]>) query.list()) {
			map.put(Integer.valueOf((String) objs[0]) - 1, (Double) objs[1]);
		}
		return map;
	}

	/**
	 * Per zero-based month, sums refundAmount of refund rows whose chargeStatus holds
	 * FlowStatus.Approved's name, using refundTime shifted back one day.
	 */
	private Map<Integer, Double> queryRefund(String year) {

		String sql = "select DATE_FORMAT(DATE_SUB(refundTime, INTERVAL 1 Day),'%m')"
				+ ", sum(refundAmount) " + "     from charge_membershipcontractfeesrefund d"
				+ "    where  d.chargeStatus in( "+" '"
				+FlowStatus.Approved.name()+"' ) and DATE_FORMAT(DATE_SUB(refundTime, INTERVAL 1 Day),'%Y')=:year";
		sql += "     group by DATE_FORMAT(DATE_SUB(refundTime, INTERVAL 1 Day),'%m')";
		Query query = getSession().createSQLQuery(sql).setParameter("year", year);
		Map<Integer, Double> map = new HashMap<Integer, Double>();
		for (Object[] objs : (List<Object[]>) query.list()) {
			map.put(Integer.valueOf((String) objs[0]) - 1, (Double) objs[1]);
		}
		return map;
	
	}

	/**
	 * Per zero-based month, sums memberShipFees of Normal contracts, using signDate shifted back
	 * one day; summary stores this as receivableSum.
	 */
	private Map<Integer, Double> queryRefundAcc(String year) {
		String sql = "select DATE_FORMAT(DATE_SUB(signDate, INTERVAL 1 Day),'%m')"
				+ ", sum(memberShipFees) " + "     from sale_membershipcontract d"
				+ "    where  d.status = '" + MembershipContract.Status.Normal.name()
				+ "'  and DATE_FORMAT(DATE_SUB(signDate, INTERVAL 1 Day),'%Y')=:year";
		sql += "     group by DATE_FORMAT(DATE_SUB(signDate, INTERVAL 1 Day),'%m')";
		Query query = getSession().createSQLQuery(sql).setParameter("year", year);
		Map<Integer, Double> map = new HashMap<Integer, Double>();
		for (Object[] objs : (List<Object[]>) query.list()) {
			map.put(Integer.valueOf((String) objs[0]) - 1, (Double) objs[1]);
		}
		return map;
	}
}
