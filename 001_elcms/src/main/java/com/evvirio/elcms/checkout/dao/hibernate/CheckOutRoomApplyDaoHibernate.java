/*
 * Stores checkout room applications and reads reports about them through Hibernate. The summary
 * method runs two native SQL queries grouped by the month of the creation date: one counts
 * applications and the other sums fees. It turns each result into twelve monthly entries plus a
 * total, so the list always has the same shape. The approval query lists each application's
 * approval steps, filtered either by card name or by a checkout-date range.
 */
package com.evvirio.elcms.checkout.dao.hibernate;

import com.evvirio.elcms.checkout.dao.ICheckOutRoomApplyDao;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CheckOutRoomApplyDaoHibernate extends GenericDaoHibernate<CheckOutRoomApply, Long> implements ICheckOutRoomApplyDao {

	/**
	 * Binds the inherited generic DAO to the CheckOutRoomApply entity class, so the inherited CRUD
	 * methods work on that table.
	 */
	public CheckOutRoomApplyDaoHibernate() {
		super(CheckOutRoomApply.class);
	}

	@Override
	public CheckOutRoomApply confim(CheckOutRoomApply cond) {
		// Passes the work to the inherited save and returns what save returns rather than the
		// argument, so callers should keep using the returned instance.
		cond  =  super.save(cond);
		return cond;
	}

	/**
	 *  退房申请年度汇总表 退房流程
	 */
	@Override
	public List<ReportForm> checkoutroomannualsummary(final String year ,final Long pkBuilding ,final Long pkRoomType ,final Long  pkCardType ) {
		// Entries are added in a fixed order: 24 monthly count entries, 2 count totals, 24 monthly
		// fee entries, then 2 fee totals, 52 in all whatever the queries return.
		List<ReportForm> list = new ArrayList<ReportForm>();
		StringBuffer sql1= new StringBuffer();
		//退房数
		sql1.append(" SELECT ");
		// Each CASE sum counts the rows with that status, so a month with other statuses still
		// forms a group with zeros in both columns.
		sql1.append("    sum(case when c.flowStatus ='Approvaling' then 1 else 0 end) , ");
		sql1.append("    sum(case when c.flowStatus ='Approved' then 1 else 0 end) , ");
		// The '%c' format gives the month with no leading zero ("1" to "12"), which is the form
		// the loop compares against with (i+1)+"".
		sql1.append("    DATE_FORMAT(c.CREATEDATE,'%c') AS MONTHS  ");
		sql1.append(" FROM ");
		sql1.append("    co_checkoutroomapply c, ");
		sql1.append("    sale_membersigning m, ");
		sql1.append("    cm_room r, ");
		sql1.append("    cm_building b, ");
		sql1.append("    sale_membershipcard mc, ");
		sql1.append("    sale_membershipcardtype mct, ");
		sql1.append("    cm_roomtype rt ");
		// "1=1" lets every following condition, including the optional filters, start with "and".
		sql1.append("WHERE  1=1 ");
		sql1.append("      and c.pkMemberSigning = m.pkMemberSigning  ");
		sql1.append("      and m.pkRoom = r.pkRoom  ");
		sql1.append("      and r.pkBuilding = b.pkBuilding  ");
		sql1.append("      and r.pkRoomType =rt.pkRoomType  ");
		sql1.append("      and m.pkMemberShipCard = mc.pkMemberShipCard ");
		sql1.append("      and mc.pkMemberShipCardType = mct.pkMemberShipCardType  ");
		// The only positional placeholder, compared with the four-digit year of CREATEDATE.
		sql1.append("      and DATE_FORMAT(c.CREATEDATE,'%Y') = ? ");
		// A null filter leaves the condition out; a non-null value is written straight into the
		// SQL text.
		if (pkBuilding!=null) {
			sql1.append("      and b.pkBuilding = "+pkBuilding+"   ");	
		}
		if (pkRoomType!=null) {
			sql1.append("      and rt.pkRoomType = "+pkRoomType+" ");	
		}
		if (pkCardType!=null) {
			sql1.append("      and mct.pkMemberShipCardType = "+pkCardType+" ");
		}
		sql1.append("GROUP BY MONTHS");
		// Each row is [in-approval count, approved count, month string].
		List<Object[]> obj = (List<Object[]>) getSession().createSQLQuery(sql1.toString()).setParameter(0, year).list();
		int approvaling=0;
		int approved=0;
		String[] months={"1月"  ,"2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
		// For month i both cells start at "0" and are overwritten by the row whose month equals
		// i+1. For example, row ("2","5","3") sets March to 2 and 5 and adds 2 and 5 to the
		// running totals.
		for (int i = 0; i < months.length; i++) {
			ReportForm cfms1 = new ReportForm();
			ReportForm cfms2 = new ReportForm();
			cfms1.setColName(months[i]);
			cfms1.setRowName("退房数");
			cfms1.setRowNameSon("审批中");
			cfms1.setData("0");
			
			cfms2.setColName(months[i]);
			cfms2.setRowName("退房数");
			cfms2.setRowNameSon("审批完成");
			cfms2.setData("0");
			if (!obj.isEmpty()) {
				for (int j = 0; j < obj.size(); j++) {
					Object[] o = obj.get(j);
					if (o[2].toString().equals((i+1)+"")) {
						cfms1.setData(o[0].toString());
						cfms2.setData(o[1].toString());
						approvaling+=Integer.valueOf(o[0].toString());
						approved+=Integer.valueOf(o[1].toString());
					}
				}
			}
			list.add(cfms1);
			list.add(cfms2);
		}
		// The total entries hold the sums gathered over all matched months.
		ReportForm cfms1 = new ReportForm();
		ReportForm cfms2 = new ReportForm();
		cfms1.setColName("合计");
		cfms1.setRowName("退房数");
		cfms1.setRowNameSon("审批中");
		cfms1.setData(approvaling+"");
		
		cfms2.setColName("合计");
		cfms2.setRowName("退房数");
		cfms2.setRowNameSon("审批完成");
		cfms2.setData(approved+"");
		list.add(cfms1);
		list.add(cfms2);
		//年费
		StringBuffer sql2= new StringBuffer();
		sql2.append(" SELECT ");
		// Same joins and filters as the count query, but sums annualCheckOutFee per status instead
		// of counting rows.
		sql2.append("    sum(case when c.flowStatus ='Approvaling' then c.annualCheckOutFee else 0 end) , ");
		sql2.append("    sum(case when c.flowStatus ='Approved' then c.annualCheckOutFee else 0 end) , ");
		sql2.append("    DATE_FORMAT(c.CREATEDATE,'%c') AS MONTHS  ");
		sql2.append(" FROM ");
		sql2.append("    co_checkoutroomapply c, ");
		sql2.append("    sale_membersigning m, ");
		sql2.append("    cm_room r, ");
		sql2.append("    cm_building b, ");
		sql2.append("    sale_membershipcard mc, ");
		sql2.append("    sale_membershipcardtype mct, ");
		sql2.append("    cm_roomtype rt ");
		sql2.append("WHERE  1=1 ");
		sql2.append("      and c.pkMemberSigning = m.pkMemberSigning  ");
		sql2.append("      and m.pkRoom = r.pkRoom  ");
		sql2.append("      and r.pkBuilding = b.pkBuilding  ");
		sql2.append("      and r.pkRoomType =rt.pkRoomType  ");
		sql2.append("      and m.pkMemberShipCard = mc.pkMemberShipCard ");
		sql2.append("      and mc.pkMemberShipCardType = mct.pkMemberShipCardType  ");
		// Only the fee query has this condition, so fee totals can cover fewer applications than
		// the counts do.
		sql2.append("      and c.checkOutBoolean = true  ");
		sql2.append("      and DATE_FORMAT(c.CREATEDATE,'%Y') = ? ");
		if (pkBuilding!=null) {
			sql2.append("      and b.pkBuilding = "+pkBuilding+"  ");	
		}
		if (pkRoomType!=null) {
			sql2.append("      and rt.pkRoomType = "+pkRoomType+" ");	
		}
		if (pkCardType!=null) {
			sql2.append("      and mct.pkMemberShipCardType = "+pkCardType+" ");
		}
		sql2.append("GROUP BY MONTHS");
		List<Object[]> obj1 = (List<Object[]>) getSession().createSQLQuery(sql2.toString()).setParameter(0, year).list();
		// Matched cells and totals are written with Double's toString, for example "1500.0", while
		// cells with no match keep "0.00".
		double approvalingMoney=0.00;
		double approvedMoney=0.00;
		for (int i = 0; i < months.length; i++) {
			ReportForm cfms11 = new ReportForm();
			ReportForm cfms21 = new ReportForm();
			cfms11.setColName(months[i]);
			cfms11.setRowName("年费退款金额");
			cfms11.setRowNameSon("审批中");
			cfms11.setData("0.00");
			
			cfms21.setColName(months[i]);
			cfms21.setRowName("年费退款金额");
			cfms21.setRowNameSon("审批完成");
			cfms21.setData("0.00");
			if (!obj.isEmpty()) {
				for (int j = 0; j < obj1.size(); j++) {
					Object[] o = obj1.get(j);
					// Months are matched the same way as in the count loop.
					if (o[2].toString().equals((i+1)+"")) {
						cfms11.setData(Double.valueOf(o[0].toString())+"");
						cfms21.setData(Double.valueOf(o[1].toString())+"");
						approvalingMoney+=Double.valueOf(o[0].toString());
						approvedMoney+=Double.valueOf(o[1].toString());
					}
				}
			}
			list.add(cfms11);
			list.add(cfms21);
		}
		ReportForm cfms11 = new ReportForm();
		ReportForm cfms21 = new ReportForm();
		cfms11.setColName("合计");
		cfms11.setRowName("年费退款金额");
		cfms11.setRowNameSon("审批中");
		cfms11.setData(Double.valueOf(approvalingMoney)+"");
		
		cfms21.setColName("合计");
		cfms21.setRowName("年费退款金额");
		cfms21.setRowNameSon("审批完成");
		cfms21.setData(Double.valueOf(approvedMoney)+"");
		list.add(cfms11);
		list.add(cfms21);
		return list;
	}

	@Override
	public List<Object[]> queryCheckOutRoomApprove(String s, Date start, Date end) {
		// Returns card name, step sequence number, checker name and step status for each approval
		// step of a checkout application. Only rows whose approval definition names the
		// CheckOutRoomApply class, whose contract is 'Normal' and whose step has a sequence number
		// are included.
		String sql = "select smcard.name AS mname, fap.sequenceNumber AS sequence, u.name AS uname, fap.status AS status "
				+ " from  co_checkoutroomapply ccor "
				+ " LEFT JOIN sale_membersigning smsn ON ccor.pkMemberSigning = smsn.pkMemberSigning "
				+ " LEFT JOIN sale_membershipcontract smsc ON smsn.pkMembershipContract = smsc.pkMembershipContract "
				+ " LEFT JOIN sale_contract_card scc ON smsc.pkMembershipContract = scc.pkContract "
				+ " LEFT JOIN sale_membershipcard smcard ON scc.pkMembershipCard = smcard.pkMemberShipCard "
				+ " LEFT JOIN fp_approvalinstance fai on fai.modelId = ccor.pkCheckOutRoomApply "
				+ " LEFT JOIN fp_approvalprocess fap on fap.pkApprovalInstance = fai.pkApprovalInstance "
				+ " LEFT JOIN fp_approvaldefine fad on fai.pkApprovalDefine = fad.pkApprovalDefine "
				+ " LEFT JOIN sm_user u on fap.pkChecker = u.pkUser "
				+ " where   fad.modelClass='com.evvirio.elcms.checkout.model.CheckOutRoomApply' "
				+ "  AND smsc.status = 'Normal' "
				+ " AND fap.sequenceNumber is not null ";
		// The name filter wins: when s is not blank, the date range is ignored even if both dates
		// are given. The range applies only when both ends are non-null, and both ends are
		// inclusive.
		if (StringUtils.isNotBlank(s)) {
			sql += " and smcard.name like :name ";
		} else if (start != null && end != null) {
			sql += " and (ccor.checkOutDate>=:start and ccor.checkOutDate<=:end) ";
		}
		// Orders rows by card, then by approval instance, then by step sequence, so each
		// application's steps come out together and in order.
		sql += " order by smcard.name, fai.pkApprovalInstance, fap.sequenceNumber,fap.pkApprovalProcess; ";

		Query query = getSession().createSQLQuery(sql);
		if (StringUtils.isNotBlank(s)) {
			query.setParameter("name", "%" + s + "%");
		}
		// Mirrors the branch above so that parameters are set only for placeholders that are
		// actually in the SQL, because Hibernate rejects a named parameter that the query does not
		// contain.
		if (StringUtils.isBlank(s) && start != null && end != null) {
			query.setParameter("start",start).setParameter("end", end);
		}
		// Each row is an Object[] with four values in select order.
		return query.list();
	}
}
