/*
 * Reads bow-out membership contract data with native SQL for two purposes: a yearly report by
 * month and the approval trail of each contract. The report method runs two grouped queries over
 * the same five-table join. One counts contracts and one sums bowOutFees, each split by flowStatus
 * 'Approvaling' and 'Approved'. It turns the rows into ReportForm cells, filling every month with
 * a zero default and adding a total column. The approval query joins the contracts to approval
 * instances, steps and checkers, filtered by card name or by apply date range. Both use the
 * session from GenericDaoHibernate, which the constructor binds to BowOutMembershipContract.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IBowOutMembershipContractDao;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class BowOutMemberShipContractDaoHibernate extends GenericDaoHibernate<BowOutMembershipContract, Long> implements
		IBowOutMembershipContractDao {

	public BowOutMemberShipContractDaoHibernate() {
		super(BowOutMembershipContract.class);
	}

	@Override
	public List<ReportForm> checkoutcardannualsummary(String year, String checkInType, Long pkCardType) {
		List<ReportForm> list = new ArrayList<ReportForm>();
		//退卡数量
		StringBuffer sql1 = new StringBuffer();
		sql1.append(" SELECT ");
		sql1.append(" SUM(CASE WHEN a.flowStatus = 'Approvaling' THEN 1 "); //审批中
		sql1.append(" ELSE 0 ");
		sql1.append(" END), ");
		sql1.append(" SUM(CASE WHEN a.flowStatus = 'Approved' THEN 1 "); //审批完成
		sql1.append(" ELSE 0 ");
		sql1.append(" END), ");
		// '%c' gives the month number without a leading zero, so March groups as "3"; the loop
		// below matches this against i + 1.
		sql1.append(" DATE_FORMAT(a.applyDate, '%c') AS MONTHS ");
		sql1.append(" FROM ");
		sql1.append(" sale_bowoutmembershipcontract a, ");
		sql1.append(" sale_membershipcontract b, ");
		sql1.append(" sale_contract_card c, ");
		sql1.append(" sale_membershipcard f, ");
		sql1.append(" sale_membershipcardtype g ");
		sql1.append(" WHERE ");
		sql1.append(" a.pkMembershipContract = b.pkMembershipContract AND ");
		sql1.append(" c.pkContract = b.pkMembershipContract AND ");
		sql1.append(" c.pkMembershipCard = f.pkMemberShipCard AND ");
		sql1.append(" f.pkMemberShipCardType = g.pkMemberShipCardType AND ");
		// Placeholder 0 is always the year, and the optional checkInType placeholder becomes index
		// 1, so the binding after the query must test the same condition.
		sql1.append(" DATE_FORMAT(a.applyDate,'%Y') = ? ");
		if (StringUtils.isNotEmpty(checkInType)) {
			sql1.append(" AND b.checkInType= ? ");
		}
		if (pkCardType != null) {
			sql1.append(" AND f.pkMemberShipCardType= " + pkCardType + " ");
		}
		sql1.append(" GROUP BY MONTHS");

		// Binding index 1 only when the checkInType text was appended keeps placeholders and
		// parameters in step.
		Query query1 = getSession().createSQLQuery(sql1.toString()).setParameter(0, year);
		if (StringUtils.isNotEmpty(checkInType)) {
			query1.setParameter(1, checkInType);
		}
		List<Object[]> obj1 = query1.list();

		int approvaling = 0; //审批中的合计
		int approved = 0; //审批完成的合计
		String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" }; //12个月
		for (int i = 0; i < months.length; i++) {
			ReportForm cfms1 = new ReportForm(); //审批中
			ReportForm cfms2 = new ReportForm(); //审批完成
			//默认数据为0
			cfms1.setColName(months[i]);
			cfms1.setRowName("退卡数");
			cfms1.setRowNameSon("审批中");
			cfms1.setData("0");
			cfms2.setColName(months[i]);
			cfms2.setRowName("退卡数");
			cfms2.setRowNameSon("审批完成");
			cfms2.setData("0");
			// Each month is checked against every grouped row. Months with no row keep the "0"
			// defaults, and a matched row also adds to the running totals used for the 合计 column.
			if (!obj1.isEmpty()) {
				for (int j = 0; j < obj1.size(); j++) {
					Object[] o = obj1.get(j);
					// o[2] is the MONTHS column; for example, i = 2 matches a row whose month is
					// "3", and that row's two sums fill the 3月 cells.
					if (o[2].toString().equals((i + 1) + "")) {
						cfms1.setData(o[0].toString());
						cfms2.setData(o[1].toString());
						//合计
						approvaling = approvaling + Integer.valueOf(o[0].toString());
						approved = approved + Integer.valueOf(o[1].toString());
					}
				}
			}
			list.add(cfms1);
			list.add(cfms2);
		}

		// The total cells come after all twelve month pairs and carry the sums of every matched
		// month row.
		ReportForm cfms1 = new ReportForm(); //审批中
		ReportForm cfms2 = new ReportForm(); //审批完成
		cfms1.setColName("合计");
		cfms1.setRowName("退卡数");
		cfms1.setRowNameSon("审批中");
		cfms1.setData(approvaling + "");
		cfms2.setColName("合计");
		cfms2.setRowName("退卡数");
		cfms2.setRowNameSon("审批完成");
		cfms2.setData(approved + "");
		list.add(cfms1);
		list.add(cfms2);

		//卡费退款金额
		StringBuffer sql2 = new StringBuffer();
		sql2.append(" SELECT ");
		// This uses the same join and filters as the count query but sums bowOutFees instead of
		// counting, so the rows line up by month the same way.
		sql2.append(" SUM(CASE WHEN a.flowStatus = 'Approvaling' THEN a.bowOutFees "); //审批中
		sql2.append(" ELSE 0 ");
		sql2.append(" END), ");
		sql2.append(" SUM(CASE WHEN a.flowStatus = 'Approved' THEN a.bowOutFees "); //审批完成
		sql2.append(" ELSE 0 ");
		sql2.append(" END), ");
		sql2.append(" DATE_FORMAT(a.applyDate, '%c') AS MONTHS ");
		sql2.append(" FROM ");
		sql2.append(" sale_bowoutmembershipcontract a, ");
		sql2.append(" sale_membershipcontract b, ");
		sql2.append(" sale_contract_card c, ");
		sql2.append(" sale_membershipcard f, ");
		sql2.append(" sale_membershipcardtype g ");
		sql2.append(" WHERE ");
		sql2.append(" a.pkMembershipContract = b.pkMembershipContract AND ");
		sql2.append(" c.pkContract = b.pkMembershipContract AND ");
		sql2.append(" c.pkMembershipCard = f.pkMemberShipCard AND ");
		sql2.append(" f.pkMemberShipCardType = g.pkMemberShipCardType AND ");
		sql2.append(" DATE_FORMAT(a.applyDate,'%Y') = ? ");
		if (StringUtils.isNotEmpty(checkInType)) {
			sql2.append(" AND b.checkInType= ? ");
		}
		if (pkCardType != null) {
			sql2.append(" AND f.pkMemberShipCardType= " + pkCardType + " ");
		}
		sql2.append(" GROUP BY MONTHS");

		Query query2 = getSession().createSQLQuery(sql2.toString()).setParameter(0, year);
		if (StringUtils.isNotEmpty(checkInType)) {
			query2.setParameter(1, checkInType);
		}
		List<Object[]> obj2 = query2.list();

		double approvalingMoney = 0; //审批中的合计金额
		double approvedMoney = 0; //审批完成的合计金额
		for (int i = 0; i < months.length; i++) {
			ReportForm cfms11 = new ReportForm(); //审批中
			ReportForm cfms21 = new ReportForm(); //审批完成
			//默认数据为0.00
			cfms11.setColName(months[i]);
			cfms11.setRowName("卡费退款金额");
			cfms11.setRowNameSon("审批中");
			// Empty months show "0.00", while filled months and the totals show Double's text
			// form; a sum of 1500 becomes "1500.0".
			cfms11.setData("0.00");
			cfms21.setColName(months[i]);
			cfms21.setRowName("卡费退款金额");
			cfms21.setRowNameSon("审批完成");
			cfms21.setData("0.00");
			if (!obj2.isEmpty()) {
				for (int j = 0; j < obj2.size(); j++) {
					Object[] o = obj2.get(j);
					if (o[2].toString().equals((i + 1) + "")) {
						cfms11.setData(Double.valueOf(o[0].toString()) + "");
						cfms21.setData(Double.valueOf(o[1].toString()) + "");
						//合计
						approvalingMoney = approvalingMoney + Double.valueOf(o[0].toString());
						approvedMoney = approvedMoney + Double.valueOf(o[1].toString());
					}
				}
			}
			list.add(cfms11);
			list.add(cfms21);
		}

		ReportForm cfms11 = new ReportForm(); //审批中
		ReportForm cfms21 = new ReportForm(); //审批完成
		cfms11.setColName("合计");
		cfms11.setRowName("卡费退款金额");
		cfms11.setRowNameSon("审批中");
		cfms11.setData(Double.valueOf(approvalingMoney) + "");
		cfms21.setColName("合计");
		cfms21.setRowName("卡费退款金额");
		cfms21.setRowNameSon("审批完成");
		cfms21.setData(Double.valueOf(approvedMoney) + "");
		list.add(cfms11);
		list.add(cfms21);

		return list;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Object[]> queryBowOutMembershipContractApprove(String contractName, Date start, Date end) {
		// The WHERE tests on fad.modelClass and fap.sequenceNumber drop rows where those joins
		// found nothing, so those LEFT JOINs act as inner joins.
		String sql = "select smcard.name AS mname, fap.sequenceNumber AS sequence, u.name AS uname, fap.status AS status "
				+ " from "
				+ " sale_bowoutmembershipcontract sbmc "
				+ " LEFT JOIN sale_membershipcontract smsc ON sbmc.pkMembershipContract = smsc.pkMembershipContract "
				+ " LEFT JOIN sale_contract_card scc ON smsc.pkMembershipContract = scc.pkContract "
				+ " LEFT JOIN sale_membershipcard smcard ON scc.pkMembershipCard = smcard.pkMemberShipCard "
				+ " LEFT JOIN fp_approvalinstance fai on fai.modelId = sbmc.pkBowOutMembershipContract "
				+ " LEFT JOIN fp_approvalprocess fap on fap.pkApprovalInstance = fai.pkApprovalInstance "
				+ " LEFT JOIN fp_approvaldefine fad on fai.pkApprovalDefine = fad.pkApprovalDefine "
				+ " LEFT JOIN sm_user u on fap.pkChecker = u.pkUser "
				+ " where  "
				+ " fad.modelClass='com.evvirio.elcms.sale.model.BowOutMembershipContract'  "
				+ " AND fap.sequenceNumber is not null ";

		// A non-blank name filter takes precedence. The date range applies only when the name is
		// blank and both dates are given; if either date is null, there is no date filter.
		if (StringUtils.isNotBlank(contractName)) {
			sql += " and smcard.name like :name ";
		} else if (start != null && end != null) {
			sql += " and (sbmc.applyDate>=:start and sbmc.applyDate<=:end) ";
		}

		sql += " order by smcard.name, fai.pkApprovalInstance, fap.sequenceNumber,fap.pkApprovalProcess; ";

		Query query = getSession().createSQLQuery(sql);

		if (StringUtils.isNotBlank(contractName)) {
			// Wrapping the name in % matches it anywhere inside the card name.
			query.setParameter("name", "%" + contractName + "%");
		}
		// This repeats the else-if test above so that :start and :end are bound exactly when they
		// appear in the SQL.
		if (StringUtils.isBlank(contractName) && start != null && end != null) {
			query.setParameter("start", start).setParameter("end", end);
		}

		return query.list();
	}

}
