/*
 * Builds a twelve-month annual-fee summary for one year, optionally for one building. querySummary
 * creates one AnnualFeeSummary per month index and adds four per-month results into it: invoiced
 * amounts, amounts in Receiving status, amounts charged or receiving, and a receivable count and
 * sum. The first three come from grouped SQL keyed by zero-based month. queryReceivable instead
 * runs two queries for each month window.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.dao.IAnnualFeeSummaryDao;
import com.evvirio.elcms.report.vo.AnnualFeeSummary;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/**
 * 各个月份年费统计
 */
@Repository
public class AnnualFeeSummaryDaoHibernate extends ReportDaoHibernate implements IAnnualFeeSummaryDao {

	@Override
	public List<AnnualFeeSummary> querySummary(String year, Long building) {
		
		List<AnnualFeeSummary> list=new ArrayList<AnnualFeeSummary>();
		// Indexes 0 to 11 stand for January to December, and each helper map uses the same
		// zero-based keys. Months absent from a map keep their initial values, because values are
		// added onto the fields, not assigned.
		for(int i=0;i<12;i++){
			AnnualFeeSummary summary=new AnnualFeeSummary();
			summary.setMonth(i);
			list.add(summary);
		}
		
		Map<Integer, Double> map=queryInvoice(building, year);
		for(int i=0;i<12;i++){
			Double money=map.get(i);
			if(null!=money){
				list.get(i).setInvoiceSum(money+list.get(i).getInvoiceSum());
			}
		}
		
		Map<Integer, Double> map1=queryAccount(building, year);
		for(int i=0;i<12;i++){
			Double money=map1.get(i);
			if(null!=money){
				list.get(i).setAccountSum(money+list.get(i).getAccountSum());
			}
		}
		
		Map<Integer, Double> map2=queryPaid(building, year);
		for(int i=0;i<12;i++){
			Double money=map2.get(i);
			if(null!=money){
				list.get(i).setPaidSum(money+list.get(i).getPaidSum());
			}
		}
		
		// The null checks skip windows or fields that carry no value, so those months keep their
		// initial receivable figures.
		Map<Integer,AnnualFeeSummary> map3=queryReceivable(building, year);
		for(int i=0;i<12;i++){
			if(map3.get(i)!=null){
				Double money = map3.get(i).getReceivableSum();
				Integer count = map3.get(i).getReceivableNumber();
				if(null!=money){
					list.get(i).setReceivableSum(money+list.get(i).getReceivableSum());
				}
				if(null!=count){
					list.get(i).setReceivableNumber(count+list.get(i).getReceivableNumber());
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 各个月份开票金额
	 */
	private Map<Integer,Double> queryInvoice(Long pkBuilding,String year){
		// Sums invoiceAmount of fee records in Invoiced status whose invoiceTime falls in the
		// year, grouped by month. It joins through payer, signing and room so that the optional
		// building filter can apply.
		String sql="select DATE_FORMAT(a.invoiceTime,'%m'),sum(a.invoiceAmount) "+
				"	 from charge_annualfees a, "+
				"         charge_payer p, "+
				"         sale_membersigning s, "+
				"         cm_room c "+
				"   where a.pkpayer=p.pkpayer "+
				"     and s.pkmembersigning=p.pkmembersigning "+
				"     and c.pkroom=s.pkroom "+
				"     and invoiceStatus='"+AnnualFees.InvoiceStatus.Invoiced.name()+"'"+
				"     and DATE_FORMAT(invoiceTime,'%Y')=:year";
		if(null!=pkBuilding){
			sql+="    and c.pkbuilding=:pkBuilding";
		}
		sql+="      group by DATE_FORMAT(a.invoiceTime,'%m')";
		
		Query query =this.getSession().createSQLQuery(sql).setParameter("year", year);
		if(null!=pkBuilding){
			query.setParameter("pkBuilding", pkBuilding);
		}
		Map<Integer,Double> map=new HashMap<Integer, Double>();
		for(Object[] objs : (List<Object[]>)query.list()){
			// DATE_FORMAT with '%m' returns a two-digit month string, so "03" parses to 3 and
			// minus one gives key 2, the March slot of the summary list. The casts expect the
			// driver to return String and Double.
			map.put(Integer.valueOf((String)objs[0])-1,(Double)objs[1]);
		}
		return map;
	}
	
	/**
	 * 各个月份收款金额
	 */
	private Map<Integer, Double> queryAccount(Long pkBuilding, String year) {
		// Same shape as queryInvoice, but it takes fee records in Receiving status, sums
		// dueAnnualFees and groups by the month of confirmTime.
		String sql="select DATE_FORMAT(confirmTime,'%m'),sum(dueAnnualFees) "+
				"	 from charge_annualfees a, "+
				"         charge_payer p, "+
				"         sale_membersigning s, "+
				"         cm_room c "+
				"   where a.pkpayer=p.pkpayer "+
				"     and s.pkmembersigning=p.pkmembersigning "+
				"     and c.pkroom=s.pkroom "+
				"     and chargeStatus='"+AnnualFees.ChargeStatus.Receiving.name() +"'"+
				"     and DATE_FORMAT(confirmTime,'%Y')=:year";
		if(null!=pkBuilding){
			sql+="    and c.pkbuilding=:pkBuilding";
		}
		sql+="      group by DATE_FORMAT(confirmTime,'%m')";
		Query query=this.getSession().createSQLQuery(sql).setParameter("year", year);
		if(null!=pkBuilding){
			query.setParameter("pkBuilding", pkBuilding);
		}
		Map<Integer,Double> map=new HashMap<Integer, Double>();
		for(Object[] objs : (List<Object[]>)query.list()){
			map.put(Integer.valueOf((String)objs[0])-1,(Double)objs[1]);
		}
		return map;
	}

	
	
	/**
	 * 各个月份实收金额
	 */
	private Map<Integer, Double> queryPaid(Long pkBuilding, String year) {
		// Takes records in Charged or Receiving status, summing realAnnualFees by the month of
		// chargeTime. A Receiving record can therefore add to both this figure and the account
		// figure.
		String sql="select DATE_FORMAT(chargeTime,'%m'),sum(realAnnualFees) "+
				"	 from charge_annualfees a, "+
				"         charge_payer p, "+
				"         sale_membersigning s, "+
				"         cm_room c "+
				"   where a.pkpayer=p.pkpayer "+
				"     and s.pkmembersigning=p.pkmembersigning "+
				"     and c.pkroom=s.pkroom "+
				"     and chargeStatus in('"+AnnualFees.ChargeStatus.Charged.name()+"','"+AnnualFees.ChargeStatus.Receiving.name()+"')"+
				"     and DATE_FORMAT(chargeTime,'%Y')=:year";
		if(null!=pkBuilding){
			sql+="    and c.pkbuilding=:pkBuilding";
		}
		sql+="      group by DATE_FORMAT(chargeTime,'%m')";
		Query query=this.getSession().createSQLQuery(sql).setParameter("year", year);
		if(null!=pkBuilding){
			query.setParameter("pkBuilding", pkBuilding);
		}
		Map<Integer,Double> map=new HashMap<Integer, Double>();
		for(Object[] objs : (List<Object[]>)query.list()){
			map.put(Integer.valueOf((String)objs[0])-1,(Double)objs[1]);
		}
		return map;
	}
	
	/**
	 * Builds one receivable figure per monthly window starting in January of the year, keyed from
	 * 0. Each figure combines signings due for renewal with fee records that begin in the window.
	 */
	private Map<Integer,AnnualFeeSummary> queryReceivable(Long pkBuilding,String year){
		Map<Integer,AnnualFeeSummary> map=new HashMap<Integer, AnnualFeeSummary>();
		Calendar cal = Calendar.getInstance();
		// Month 0 is January. The Calendar keeps the current milliseconds, but the
		// seconds-precision format below drops them from the bound strings.
		cal.set(Integer.valueOf(year), 0, 1, 0, 0, 0);
		Date start = cal.getTime();
		Date end = DateUtils.addMonths(start,1);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each window runs from the first of month i up to, but not including, the first of month
		// i+1, through >= / <. A record stamped exactly at midnight on the boundary therefore
		// counts in one month only.
		for(int i = 0;i<13;i++){
			AnnualFeeSummary afs=new AnnualFeeSummary();
			// Since end is one month after start, i = 1 gives a window from the first of February
			// to the first of March of the year.
			String startDate = dateFormat.format(DateUtils.addMonths(start,i));
			String endDate = dateFormat.format(DateUtils.addMonths(end,i));
			
			// Counts signings with Normal payers whose latest fee end date falls in the window,
			// plus those with no fee record, which match every window. SUM adds their signing
			// annual fee. With no GROUP BY the query returns a single row, so the loop below sets
			// the figures once.
			String sql3 = " SELECT " +
					 " COUNT(1), SUM(ms.annualFee) FROM " +
					 " sale_membersigning ms left join (  \t\t\t\t\t\t\t\t\tselect mss.pkMemberSigning, max(ca.endDate) med  \t\t\t\t\t\t\t\t\tfrom sale_membersigning mss, charge_annualfees ca  \t\t\t\t\t\t\t\t\twhere mss.pkMemberSigning = ca.pkMemberSigning  \t\t\t\t\t\t\t\t\tgroup by mss.pkMemberSigning) v on ms.pkMemberSigning = v.pkMemberSigning,  cm_room r,\t " +
					 " charge_payer p WHERE " +
					 " ms.pkRoom = r.pkRoom " +
					 " and p.pkMemberSigning  = ms.pkMemberSigning " +
					 " and p.status  = '"+Payer.Status.Normal.name()+"' " +
					 " AND ms.status = '"+MemberSigning.Status.Normal.name() +"' " +
					 " and ms.houseingNotIn = false " +
					 " and ((v.med >= :startDate AND v.med < :endDate) or v.med is null) " ;
			if(null!=pkBuilding){
				sql3 = sql3	+ "     and r.pkbuilding= :pkBuilding ";
			}
			Query query=this.getSession().createSQLQuery(sql3).setParameter("startDate", startDate).setParameter("endDate", endDate);
			if(null!=pkBuilding){
				query.setParameter("pkBuilding", pkBuilding);
			}
			List<Object[]> rlist = query.list();
			for (int j = 0; j < rlist.size(); j++) {
				Object[] o = rlist.get(j);
				afs.setReceivableNumber(((BigInteger)o[0]).intValue());
				afs.setReceivableSum(o[1]==null?0:((Double)o[1]).doubleValue());
			}
			
			// After that, each fee record of an active signing beginning in the window adds one to
			// the count and its dueAnnualFees to the sum, on top of the signing-based figures.
			String annsql = "select af.dueAnnualFees from charge_annualfees af ,sale_membersigning ms,cm_room r where af.pkMemberSigning = ms.pkMemberSigning " +
						" and r.pkRoom = ms.pkRoom " +
						" and ms.status ='"+MemberSigning.Status.Normal.name()+"'  " +
						" and ms.houseingNotIn = false " +
						" and af.beginDate >= :startDate  and af.beginDate < :endDate ";
			if(null!=pkBuilding){
				annsql += "     and r.pkBuilding= :pkBuilding ";
			}
			Query queryann=this.getSession().createSQLQuery(annsql).setParameter("startDate", startDate).setParameter("endDate", endDate);
			if(null!=pkBuilding){
				queryann.setParameter("pkBuilding", pkBuilding);
			}
			List<Double> annlist = queryann.list();
			for (Double objects : annlist) {
				
				afs.setReceivableNumber(afs.getReceivableNumber()+1);
				afs.setReceivableSum(afs.getReceivableSum()+objects);
			}
			
			map.put(i, afs);
		}
		return map;
	}

}
