/*
 * Builds a per-building annual-fee report over a time range and lists the signings behind its
 * uncharged figures. query first counts and totals, per building, the active signings whose latest
 * fee record ends in the range or that have none. It then adds aggregates of fee records that
 * begin in the range, for four charge statuses. merge folds every batch into one list keyed by
 * building, charge status and classification, summing matching figures. queryUnChargeDetails
 * returns the rows behind the signing-based figures, optionally for one building.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.ChargeCycle;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.dao.IAnnualFeeMonthStatisticsDao;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AnnualFeeMonthStatisticsDaoHibernate extends ReportDaoHibernate implements
		IAnnualFeeMonthStatisticsDao {

	@Override
	public List<AnnualFeeMonthStatistics> query(Long start, Long end, ChargeCycle chargeCycle) {

		List<AnnualFeeMonthStatistics> list = new ArrayList<AnnualFeeMonthStatistics>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Both bounds are epoch-millisecond values, rendered as text in the default time zone to
		// bind the positional parameters below.
		String startDate = dateFormat.format(new Date(start));
		String endDate = dateFormat.format(new Date(end));

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(start));
		
		// Per building, the left join finds each signing's latest fee end date (med), and a
		// signing counts when med falls in the range or it has no fee record. COUNT(1) counts
		// joined rows, so a signing with two Normal payers adds 2. Only Normal payers and signings
		// with houseingNotIn false take part.
		String sql3 = " SELECT DISTINCT " +
				 " 	b. NAME NAME,  COUNT(1),  SUM(ms.annualFee),  b. pkBuilding pkBuilding " +
				 " FROM " +
				 "  sale_membersigning ms left join (  \t\t\t\t\t\t\t\t\tselect mss.pkMemberSigning, max(ca.endDate) med  \t\t\t\t\t\t\t\t\tfrom sale_membersigning mss, charge_annualfees ca  \t\t\t\t\t\t\t\t\twhere mss.pkMemberSigning = ca.pkMemberSigning  \t\t\t\t\t\t\t\t\tgroup by mss.pkMemberSigning) v on ms.pkMemberSigning = v.pkMemberSigning,  cm_room r,\t " +
				 " charge_payer p, cm_building b " +
				 " WHERE " +
				 " ms.pkRoom = r.pkRoom " +
				 " and p.pkMemberSigning  = ms.pkMemberSigning " +
				 " AND r.pkBuilding = b.pkBuilding " +
				 " and p.status  = '"+Payer.Status.Normal.name()+"' " +
				 " AND ms.status = '"+MemberSigning.Status.Normal.name() +"' " +
				 " AND ms.houseingNotIn = false " +
				 " and (v.med  BETWEEN ? AND ? or v.med is null) " +
				 " GROUP BY  b.pkBuilding ";

		List<AnnualFeeMonthStatistics> noAnnualfees = new ArrayList<AnnualFeeMonthStatistics>();
		// Parameters 0 and 1 bind the two '?' placeholders of the med range, and BETWEEN includes
		// both ends.
		List<Object[]> obj3 = this.getSession().createSQLQuery(sql3.toString()).setParameter(0, startDate).setParameter(1, endDate).list();
		for (int j = 0; j < obj3.size(); j++) {
			Object[] o = obj3.get(j);
			// Each SQL row yields a count row and an amount row; o[1] is COUNT(1) and o[2] is
			// SUM(ms.annualFee), which is null when no fee is set and then counts as 0.
			AnnualFeeMonthStatistics am  = new AnnualFeeMonthStatistics();
			AnnualFeeMonthStatistics am1  = new AnnualFeeMonthStatistics();
			PropertyUtils.setProperty(am, "building.name", o[0].toString());
			am.setChargeStatus(AnnualFeeMonthStatistics.ChargeStatus.ToCharge);
			PropertyUtils.setProperty(am1, "building.name", o[0].toString());
			am1.setChargeStatus(AnnualFeeMonthStatistics.ChargeStatus.ToCharge);
			am.setClassification("户数");
			am.setDes(o[1].toString());
			am1.setClassification("金额");
			am1.setDes(o[2]==null?"0":o[2].toString());
			PropertyUtils.setProperty(am, "building.pkBuilding", o[3].toString());
			PropertyUtils.setProperty(am1, "building.pkBuilding", o[3].toString());
			noAnnualfees.add(am);
			noAnnualfees.add(am1);
		}
		
		// The copies are taken before any merge because merge adds the noAnnualfees objects
		// themselves to list, and later merges add into their des. Without the copies, the
		// UnCharge rows built below would also carry the fee-record totals.
		List<AnnualFeeMonthStatistics> templist = new ArrayList<AnnualFeeMonthStatistics>();
		for(AnnualFeeMonthStatistics annualFeeMonthStatistics : noAnnualfees){
			AnnualFeeMonthStatistics temp = new AnnualFeeMonthStatistics();
			PropertyUtils.copyProperties(temp, annualFeeMonthStatistics);
			templist.add(temp);
		}
		
		//已有年费的数据
		List<AnnualFeeMonthStatistics> hasAnnualfees = queryToAnnualFeeMonthStatistics(startDate, endDate, AnnualFeeMonthStatistics.ChargeStatus.ToCharge);
		merge(list, noAnnualfees);
		merge(list, hasAnnualfees);
		
		List<AnnualFeeMonthStatistics> unchargedlist = new ArrayList<AnnualFeeMonthStatistics>();
		
		//未收年费
		for(AnnualFeeMonthStatistics annualFeeMonthStatistics : templist){
			AnnualFeeMonthStatistics temp = new AnnualFeeMonthStatistics();
			PropertyUtils.copyProperties(temp, annualFeeMonthStatistics);
			// The same signing-based figures are counted again under UnCharge, then fee records in
			// UnCharge status are added onto them.
			temp.setChargeStatus(AnnualFeeMonthStatistics.ChargeStatus.UnCharge);
			unchargedlist.add(temp);
		}
		
		List<AnnualFeeMonthStatistics> annunchargedlist = queryToAnnualFeeMonthStatistics(startDate, endDate, AnnualFeeMonthStatistics.ChargeStatus.UnCharge);
		merge(list, unchargedlist);
		merge(list, annunchargedlist);
		
		//已收年费
		merge(list, queryToAnnualFeeMonthStatistics(startDate, endDate, AnnualFeeMonthStatistics.ChargeStatus.Charged));
		
		//收款中
		merge(list, queryToAnnualFeeMonthStatistics(startDate, endDate, AnnualFeeMonthStatistics.ChargeStatus.Receiving));
		return list;
	}
	
	/**
	 * Aggregates fee records of active signings whose beginDate lies in the inclusive range,
	 * grouped by building, and emits an amount row then a count row per building, tagged with
	 * status. The sum uses dueAnnualFees for UnCharge and ToCharge and realAnnualFees for any
	 * other status. The casts expect the driver to return Double for SUM and BigInteger for COUNT.
	 */
	private List<AnnualFeeMonthStatistics> queryToAnnualFeeMonthStatistics(String startDate, String endDate, AnnualFeeMonthStatistics.ChargeStatus status){
		String sql = "select "
				+ " SUM("+( (AnnualFeeMonthStatistics.ChargeStatus.UnCharge != status && 
						AnnualFeeMonthStatistics.ChargeStatus.ToCharge != status) ? "af.realAnnualFees" : "af.dueAnnualFees")+ ")," +
						" COUNT(1), r.pkBuilding, b.name from  charge_annualfees af ,sale_membersigning ms,cm_room r,cm_building b  " +
						" where af.pkMemberSigning = ms.pkMemberSigning " +
						" and b.pkBuilding =r.pkBuilding " +
						" and r.pkRoom = ms.pkRoom " +
						" and ms.status ='"+MemberSigning.Status.Normal.name()+"'  " +
						" and ms.houseingNotIn = false " +
						(AnnualFeeMonthStatistics.ChargeStatus.ToCharge == status ? "" :  " and af.chargeStatus ='"+status.name()+"' " )+
						" and af.beginDate >= ?  and af.beginDate <= ?  GROUP by r.pkBuilding ";
		
		List<Object[]> objann = this.getSession().createSQLQuery(sql).setParameter(0, startDate).setParameter(1, endDate).list();
		
		List<AnnualFeeMonthStatistics> hasAnnualfees = new ArrayList<AnnualFeeMonthStatistics>();
		
		//生成年费金额集合数据
		for (Object[] objects : objann) {
			AnnualFeeMonthStatistics money = new AnnualFeeMonthStatistics();
			money.setClassification("金额");
			money.setDes(((Double)objects[0]).toString());
			money.setChargeStatus(status);
			PropertyUtils.setProperty(money, "building.pkBuilding", objects[2].toString());
			PropertyUtils.setProperty(money, "building.name", objects[3].toString());
			hasAnnualfees.add(money);
			AnnualFeeMonthStatistics count = new AnnualFeeMonthStatistics();
			count.setClassification("户数");
			count.setDes(((BigInteger)objects[1]).toString());
			count.setChargeStatus(status);
			PropertyUtils.setProperty(count, "building.pkBuilding", objects[2].toString());
			PropertyUtils.setProperty(count, "building.name", objects[3].toString());
			hasAnnualfees.add(count);
		}
		
		return hasAnnualfees;
	}

	/**
	 * Each item of another adds its des to every entry in list with the same building key, charge
	 * status and classification, or is appended when none matches. Amounts add as doubles and
	 * counts as integers, so "1000.0" plus "500" gives "1500.0" and "3" plus "2" gives "5".
	 * Appended items are the same objects, so later merges change them in place.
	 */
	private void merge(List<AnnualFeeMonthStatistics> list,
			List<AnnualFeeMonthStatistics> another) {

		for (AnnualFeeMonthStatistics annualFeeMonthStatistics : another) {
			Long curPkBuilding = annualFeeMonthStatistics.getBuilding().getPkBuilding();
			String curClassification = annualFeeMonthStatistics.getClassification();
			AnnualFeeMonthStatistics.ChargeStatus curStatus = annualFeeMonthStatistics.getChargeStatus();
			boolean merged = false;
			for(AnnualFeeMonthStatistics annualFees : list){
				if(annualFees.getBuilding().getPkBuilding().equals(curPkBuilding)
						&& annualFees.getChargeStatus() == curStatus
						&& annualFees.getClassification().equals(curClassification)){
					if(annualFees.getClassification().equals("金额")){
						annualFees.setDes(""+ (Double.valueOf(annualFeeMonthStatistics.getDes()) + Double.valueOf(annualFees.getDes())));
					}else{
						annualFees.setDes(""+ (Integer.valueOf(annualFeeMonthStatistics.getDes()) + Integer.valueOf(annualFees.getDes())));
					}
					merged = true;
				}
			}
			if(!merged){
				list.add(annualFeeMonthStatistics);
			}
		}
	}

	/**
	 * Returns one row per signing and Normal payer, with room number, payer name and phones,
	 * latest fee end date and signing annual fee, using the same selection as the signing-based
	 * figures in query. Here beginDate and endDate bind as Date values, not formatted strings, and
	 * a non-null pkBuilding narrows the rows to one building.
	 */
	@Override
	public List<AnnualFees> queryUnChargeDetails(Date beginDate, Date endDate,
			Long pkBuilding) {
		
		List<AnnualFees> list = new ArrayList<AnnualFees>();

		String sql3 = " SELECT  r.number NAME,  bd.name  payername,  bd.mobilePhone payertel,  bd.phone payerphone,  v.med enddate,  ms.annualFee  annualFees FROM  sale_membersigning ms left join (  \t\t\t\t\t\t\t\t\tselect mss.pkMemberSigning , max(ca.endDate) med  \t\t\t\t\t\t\t\t\tfrom sale_membersigning mss, charge_annualfees ca  \t\t\t\t\t\t\t\t\twhere mss.pkMemberSigning = ca.pkMemberSigning  \t\t\t\t\t\t\t\t\tgroup by mss.pkMemberSigning) v on ms.pkMemberSigning = v.pkMemberSigning,  cm_room r,\t "
				+ " charge_payer p, " + " bd_personalinfo bd, " + " cm_building b " + " WHERE "
				+ " ms.pkRoom = r.pkRoom " +
				" AND r.pkBuilding = b.pkBuilding " +
				" AND p.pkMemberSigning = ms.pkMemberSigning " +
				" AND p.pkPersonalInfo = bd.pkPersonalInfo " +
				" and p.status  = '"+Payer.Status.Normal.name()+"' " +
				" AND ms.status = '"+MemberSigning.Status.Normal.name() +"' " +
				" and ms.houseingNotIn = false " +
				" and (v.med  BETWEEN :beginDate AND :endDate or v.med is null) ";

		if(pkBuilding != null){
			sql3 += " and b.pkBuilding = :pkBuilding ";
		}

		List<Object[]> obj3 = new ArrayList<Object[]>();
		
		if(pkBuilding != null){
			obj3 = this.getSession().createSQLQuery(sql3.toString()).setParameter("beginDate", beginDate).setParameter("endDate", endDate).setParameter("pkBuilding", pkBuilding).list();
		}else{
			obj3 = this.getSession().createSQLQuery(sql3.toString()).setParameter("beginDate", beginDate).setParameter("endDate", endDate).list();
		}
		
		
		for (int j = 0; j < obj3.size(); j++) {
			Object[] o = obj3.get(j);
			AnnualFees tmp = new AnnualFees();
			// Nested property paths fill the payer, signing and room of each new AnnualFees. Null
			// contact columns become empty strings, a missing end date stays null, and a missing
			// annual fee becomes 0 in dueAnnualFees.
			PropertyUtils.setProperty(tmp, "payer.memberSigning.room.number", o[0].toString());
			
			PropertyUtils.setProperty(tmp, "payer.personalInfo.name", o[1]==null?"":o[1].toString());
			
			PropertyUtils.setProperty(tmp, "payer.personalInfo.mobilePhone", o[2]==null?"":o[2].toString());
			
			PropertyUtils.setProperty(tmp, "payer.personalInfo.phone", o[3]==null?"":o[3].toString());
			
			tmp.setEndDate( o[4]==null?null:(Date)o[4]);
			
			tmp.setDueAnnualFees( o[5]==null?0:((Double)o[5]).doubleValue() );
			list.add(tmp);
		}
	
		return list;
	}

}
