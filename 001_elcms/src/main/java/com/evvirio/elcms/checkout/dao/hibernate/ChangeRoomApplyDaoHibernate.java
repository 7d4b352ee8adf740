/*
 * Produces a change-room annual report for one year as a flat list of ReportForm cells, each keyed
 * by column (a month or the total), row and sub-row. Two native SQL queries run on the current
 * Hibernate session, and each groups applications by creation month and splits them by flow
 * status. The first query counts the applications and the second sums their annual-fee changes.
 * The grouped rows from each query are spread over twelve fixed month columns, with zero defaults
 * for months that have no rows, followed by one total cell per status.
 */
package com.evvirio.elcms.checkout.dao.hibernate;

import com.evvirio.elcms.checkout.dao.IChangeRoomApplyDao;
import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ChangeRoomApplyDaoHibernate extends GenericDaoHibernate<ChangeRoomApply, Long> implements IChangeRoomApplyDao{

	/**
	 * Hands the entity class to the generic base so its inherited CRUD operations work on
	 * ChangeRoomApply.
	 */
	public ChangeRoomApplyDaoHibernate() {
		super(ChangeRoomApply.class);
	}

	/**
	 * Returns 52 cells in fixed order: 24 monthly count cells alternating between in-approval and
	 * approved, 2 count totals, then the same 26-cell layout for fee amounts.
	 */
	public List<ReportForm> changeroomannualsummary(String year,Long pkBuilding, Long pkRoomType, Long pkCardType) {
		List<ReportForm> list = new ArrayList<ReportForm>();
		//------------------- 换房数----------------------------
		StringBuffer sql1 = new StringBuffer();
		sql1.append(" 	SELECT ");
		sql1.append("	 	sum(case when c.flowStatus ='Approvaling' then 1 else 0 end) , ");
		sql1.append("	 	sum(case when c.flowStatus ='Approved' then 1 else 0 end) , ");
		// '%c' gives the month without a leading zero, which the string match against i+1 below
		// relies on.
		sql1.append("	 	DATE_FORMAT(c.CREATEDATE,'%c') AS MONTHS ");
		sql1.append("	 FROM ");
		sql1.append("	 	co_changeroomapply c, ");
		sql1.append("	 	sale_membersigning m, ");
		sql1.append("	 	cm_room r, ");
		sql1.append("	 	cm_building b, ");
		sql1.append("	 	sale_membershipcard mc, ");
		sql1.append("	 	sale_membershipcardtype mct, ");
		sql1.append("	 	cm_roomtype rt ");
		sql1.append("	WHERE  1=1 ");
		sql1.append("	 	 and c.pkMemberSigning = m.pkMemberSigning ");
		sql1.append("	 	 and m.pkRoom = r.pkRoom ");
		sql1.append("	 	 and r.pkBuilding = b.pkBuilding ");
		sql1.append("	 	 and r.pkRoomType =rt.pkRoomType ");
		sql1.append("	 	 and m.pkMemberShipCard = mc.pkMemberShipCard");
		sql1.append("	 	 and mc.pkMemberShipCardType = mct.pkMemberShipCardType ");
		// The year is the only bound parameter and is compared with the four-digit year text of
		// the creation date. The optional filters below are concatenated into the SQL instead, and
		// a null filter leaves that dimension unrestricted.
		sql1.append("	 	 and DATE_FORMAT(c.CREATEDATE,'%Y') = ? ");
		if(pkBuilding != null){
			sql1.append("	 	 and b.pkBuilding = "+pkBuilding+"  ");
		}
		if(pkRoomType != null){
			sql1.append("	 	 and rt.pkRoomType = "+pkRoomType+" ");
		}
		if(pkCardType != null){
			sql1.append("	 	 and mct.pkMemberShipCardType = "+pkCardType+" ");
		}
		sql1.append("GROUP BY MONTHS");
		System.out.println(sql1.toString());
		List<Object[]> obj = this.getSession().createSQLQuery(sql1.toString()).setParameter(0, year).list();
		int approvaling = 0;
		int approved = 0;
		// Index i stands for month i+1, and these labels become the column names.
		String[] months = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
		for (int i = 0; i < months.length; i++) {
			ReportForm cfms1 = new ReportForm();
			ReportForm cfms2 = new ReportForm();
			cfms1.setColName(months[i]);
			cfms1.setRowName("换房数");
			cfms1.setRowNameSon("审批中");
			cfms1.setData("0");
			cfms2.setColName(months[i]);
			cfms2.setRowName("换房数");
			cfms2.setRowNameSon("审批完成");
			cfms2.setData("0");
			if(!obj.isEmpty())
			for (int j = 0; j < obj.size(); j++) {
				Object[] o = obj.get(j);
				// i+1+"" evaluates to the month text, so i=3 matches a row whose month is "4". A
				// row [3, 5, "4"] sets April to 3 and 5 and adds those values to the totals.
				if (o[2].toString().equals(i+1+"")) {
					cfms1.setData(o[0].toString());
					cfms2.setData(o[1].toString());
					approvaling +=Integer.valueOf(o[0].toString());
					approved +=Integer.valueOf(o[1].toString());
				}
			}
			list.add(cfms1);
			list.add(cfms2);
		}
		// The totals sum only the months that matched a grouped row, which equals the sum of all
		// cells because unmatched months stay zero.
		ReportForm cfms1 = new ReportForm();
		ReportForm cfms2 = new ReportForm();
		cfms1.setColName("合计");
		cfms1.setRowName("换房数");
		cfms1.setRowNameSon("审批中");
		cfms1.setData(approvaling+"");
		cfms2.setColName("合计");
		cfms2.setRowName("换房数");
		cfms2.setRowNameSon("审批完成");
		cfms2.setData(approved+"");
		list.add(cfms1);
		list.add(cfms2);

		//------------------- 年费变更金额 ----------------------------
		StringBuffer sql2 = new StringBuffer();
		sql2.append(" 	SELECT ");
		// Each amount is the new annual fee minus the signing's annual fee, so a lower new fee
		// contributes a negative value.
		sql2.append("	 	sum(case when c.flowStatus ='Approvaling' then (c.annualFeeNew-m.annualFee) else 0 end) , ");
		sql2.append("	 	sum(case when c.flowStatus ='Approved' then (c.annualFeeNew-m.annualFee) else 0 end) , ");
		sql2.append("	 	DATE_FORMAT(c.CREATEDATE,'%c') AS MONTHS ");
		sql2.append("	 FROM ");
		sql2.append("	 	co_changeroomapply c, ");
		sql2.append("	 	sale_membersigning m, ");
		sql2.append("	 	cm_room r, ");
		sql2.append("	 	cm_building b, ");
		sql2.append("	 	sale_membershipcard mc, ");
		sql2.append("	 	sale_membershipcardtype mct, ");
		sql2.append("	 	cm_roomtype rt ");
		sql2.append("	WHERE  1=1 ");
		sql2.append("	 	 and c.pkMemberSigning = m.pkMemberSigning ");
		sql2.append("	 	 and m.pkRoom = r.pkRoom ");
		sql2.append("	 	 and r.pkBuilding = b.pkBuilding ");
		sql2.append("	 	 and r.pkRoomType =rt.pkRoomType ");
		sql2.append("	 	 and m.pkMemberShipCard = mc.pkMemberShipCard");
		sql2.append("	 	 and mc.pkMemberShipCardType = mct.pkMemberShipCardType ");
		sql2.append("	 	 and DATE_FORMAT(c.CREATEDATE,'%Y') = ? ");
		if(pkBuilding != null){
			sql2.append("	 	 and b.pkBuilding = "+pkBuilding+"  ");
		}
		if(pkRoomType != null){
			sql2.append("	 	 and rt.pkRoomType = "+pkRoomType+" ");
		}
		if(pkCardType != null){
			sql2.append("	 	 and mct.pkMemberShipCardType = "+pkCardType+" ");
		}
		sql2.append("GROUP BY MONTHS");
		List<Object[]> obj1 = this.getSession().createSQLQuery(sql2.toString()).setParameter(0, year).list();
		double approvalingMoney=0;
		double approvedMoney=0;
		for (int i = 0; i < months.length; i++) {
			ReportForm cfms11 = new ReportForm();
			ReportForm cfms21 = new ReportForm();
			cfms11.setColName(months[i]);
			cfms11.setRowName("年费变更金额");
			cfms11.setRowNameSon("审批中");
			cfms11.setData("0.00");
			cfms21.setColName(months[i]);
			cfms21.setRowName("年费变更金额");
			cfms21.setRowNameSon("审批完成");
			cfms21.setData("0.00");
			if(!obj.isEmpty())
			for (int j = 0; j < obj1.size(); j++) {
				Object[] o = obj1.get(j);
				if (o[2].toString().equals(i+1+"")) {
					// Matched months are rendered through Double, so a sum read as "1200.00" shows
					// as "1200.0", while months with no row keep the "0.00" default.
					cfms11.setData(Double.valueOf(o[0].toString())+"");
					cfms21.setData(Double.valueOf(o[1].toString())+"");
					approvalingMoney +=Double.valueOf(o[0].toString());
					approvedMoney +=Double.valueOf(o[1].toString());
				}
			}
			list.add(cfms11);
			list.add(cfms21);
		}
		ReportForm cfms11 = new ReportForm();
		ReportForm cfms21 = new ReportForm();
		cfms11.setColName("合计");
		cfms11.setRowName("年费变更金额");
		cfms11.setRowNameSon("审批中");
		cfms11.setData(Double.valueOf(approvalingMoney)+"");
		cfms21.setColName("合计");
		cfms21.setRowName("年费变更金额");
		cfms21.setRowNameSon("审批完成");
		cfms21.setData(Double.valueOf(approvedMoney)+"");
		list.add(cfms11);
		list.add(cfms21);
		return list;
	}

}
