/*
 * Builds a year's fee summary as flat rows: five native queries, each for a different money
 * category, are grouped by calendar month. Every category adds 12 month pairs plus a total pair,
 * and each pair is a count row and an amount row. The list thus always holds 130 rows in a fixed
 * order: category, then month 1 to 12, then the total. Each block follows the same steps: preset
 * zero rows, fill the months that have data, and add to running sums for the total.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICardFeeMonthStatisticsDao;
import com.evvirio.elcms.report.vo.CardFeeMonthStatistics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CardFeeMonthStatisticsDaoHibernate extends ReportDaoHibernate implements ICardFeeMonthStatisticsDao{

	@SuppressWarnings("unchecked")
	@Override
	public List<CardFeeMonthStatistics> cardFeeMonthStatisticsquery(String year) {
		// Rows are appended strictly in output order. Moving a block or a list.add call changes
		// the row positions for every caller.
		List<CardFeeMonthStatistics> list=new ArrayList<CardFeeMonthStatistics>();
		 StringBuffer sql1=new StringBuffer();
		 // Query one covers contracts signed in the year. It sums membership fees and counts
		 // contracts per month.
		 sql1.append("SELECT");
		 sql1.append("     SUM(MEMBERSHIPFEES),");
		 // '%c' yields the month number without a leading zero ('1' to '12'). That is why the
		 // matching below compares it with i+"" rather than a padded value.
		 sql1.append("     DATE_FORMAT(SIGNDATE,'%c') AS MONTHS,");
		 sql1.append("     COUNT(1) AS XX ");
		 sql1.append("FROM");
		 sql1.append("     sale_membershipcontract ");
		 sql1.append("WHERE");
		 sql1.append("      DATE_FORMAT(SIGNDATE,'%Y') = ?");
		 sql1.append("      AND SIGNDATE IS NOT NULL ");
		 sql1.append("GROUP BY MONTHS");
		
		 // The year is bound positionally and compared with DATE_FORMAT(...,'%Y'), so it must be
		 // four-digit year text.
		 List<Object[]> obj = this.getSession().createSQLQuery(sql1.toString()).setParameter(0, year).list();
		 // These running sums feed only the total pair after each block. They are reset before
		 // every later block.
		 int monthSum=0;
		 double moneySum=0;
		 // "#0.00" always prints two decimals and no grouping separator. For example, 1234.5
		 // becomes "1234.50".
		 DecimalFormat df =new DecimalFormat("#0.00");
		 // Each month's count and amount rows start at "0" and "0.00", so months with no data
		 // still appear.
		 for(int i=1;i<=12;i++){
			 CardFeeMonthStatistics cfms1=new CardFeeMonthStatistics();
			 CardFeeMonthStatistics cfms2=new CardFeeMonthStatistics();
			 
			 cfms1.setMonth(i+"月");
			 cfms1.setStatus("应收总额");
			 
			 cfms2.setMonth(i+"月");
			 cfms2.setStatus("应收总额");
			 
			 cfms1.setClassification("份数");
			 cfms1.setDes("0");
			 
			 cfms2.setClassification("金额");
			 cfms2.setDes("0.00");
			 // The results are grouped by month, so at most one row matches month i. The scan just
			 // looks for it.
			 for(int j=0;j<obj.size();j++){
				Object[] o = obj.get(j);
				if(o[1].toString().equals(i+""))
				{
					cfms1.setClassification("份数");
					cfms1.setDes(o[2].toString());
					
					cfms2.setClassification("金额");
					
					// SUM yields null when every summed value is null. The string "0.00" stands in
					// so the parse and the running sum do not fail.
					if(o[0]==null){
						o[0]="0.00";
					}
					
					cfms2.setDes(df.format(Double.valueOf(o[0].toString())));
					monthSum=monthSum+Integer.valueOf(o[2].toString());
					moneySum=moneySum+Double.valueOf(o[0].toString());
				}
			}
			 list.add(cfms1);
			 list.add(cfms2);
		}
		// The total pair uses the sums gathered over the 12 months of this block.
		CardFeeMonthStatistics cfms1=new CardFeeMonthStatistics();
		 CardFeeMonthStatistics cfms2=new CardFeeMonthStatistics();
		 
		 cfms1.setMonth("合计");
		 cfms2.setMonth("合计");
		 
		 cfms1.setStatus("应收总额");
		 cfms2.setStatus("应收总额");
		 
		 cfms1.setClassification("份数");
		 cfms1.setDes(monthSum+"");
		 
		 cfms2.setClassification("金额");
		 cfms2.setDes(df.format(moneySum));
		 
		 list.add(cfms1);
		 list.add(cfms2);
		 // Query two sums detail REALFEES per contract, over fee records whose status is Charging
		 // or Payup. It then groups those per-contract sums by sign month. COUNT(pk) therefore
		 // counts contracts, not detail rows.
		 StringBuffer sql2=new StringBuffer();
		 sql2.append("SELECT	");
		 sql2.append("     SUM(S.REALFEES), ");
		 sql2.append("     DATE_FORMAT(S.signDate,'%c') AS MONTH1, ");
		 sql2.append("     COUNT(pk) AS XX ");
		 sql2.append("FROM");
		 sql2.append("	(	");
		 sql2.append("	select 	");
		 sql2.append("	sum(B.REALFEES) as realfees, 	");
		 
		 sql2.append("	A.signDate as signDate,	");
		 sql2.append("	C.ChargeStatus AS ChargeStatus,	");
		 sql2.append("	A.pkMembershipContract as pk	");
		 
		 sql2.append("	from 	");
		 sql2.append("	sale_membershipcontract A,	");
		 sql2.append("	charge_membershipcontractfeesdetail B ,	");
		 sql2.append("	charge_membershipcontractfees C	");
		 sql2.append("	where  1= 1	");
		 sql2.append("	AND B.pkMembershipContractFeesIt = C.pkMembershipContractFees	");
		 sql2.append("	AND C.pkMembershipContract = A.pkmembershipcontract	");
		 sql2.append("	AND A.signDate is not null	");
		 sql2.append("	AND C.chargeStatus in( 'Charging','Payup')	");
		 sql2.append("	GROUP BY pk	");
		 sql2.append("	) S	");
		 sql2.append("	WHERE 1=1	");
		 // The year filter is applied after the per-contract grouping, on the contract's sign
		 // date.
		 sql2.append("      AND DATE_FORMAT(S.signDate,'%Y') = ? 	");
		 sql2.append("	GROUP BY MONTH1	");
			 
		 List<Object[]> obj2 = this.getSession().createSQLQuery(sql2.toString()).setParameter(0, year).list();
		
		 // Reset so the collected-total block's total does not include the receivable block.
		 monthSum=0;
		 moneySum=0;
		 for(int i=1;i<=12;i++){
			 
			 CardFeeMonthStatistics cfms11=new CardFeeMonthStatistics();
			 CardFeeMonthStatistics cfms21=new CardFeeMonthStatistics();
			 
			 cfms11.setMonth(i+"月");
			 cfms11.setStatus("收款总额");
			 
			 cfms21.setMonth(i+"月");
			 
			 cfms21.setStatus("收款总额");
			 cfms11.setClassification("份数");
			 
			 cfms11.setDes("0");
			 cfms21.setClassification("金额");
			 
			 cfms21.setDes("0.00");
			 
			 
			 for(int j=0;j<obj2.size();j++){
				Object[] o = obj2.get(j);
				
				 if(o[1].toString().equals(i+""))
				 {
						cfms11.setClassification("份数");
						
						cfms11.setDes(o[2].toString());
						cfms21.setClassification("金额");
						
						if(o[0]==null){
							o[0]="0.00";
						}
						
						cfms21.setDes(df.format(Double.valueOf(o[0].toString())));
						monthSum=monthSum+Integer.valueOf(o[2].toString());
						moneySum=moneySum+Double.valueOf(o[0].toString());
				 }
			}
			 
			
			 list.add(cfms11);
			 list.add(cfms21);
		 }
		 
		 CardFeeMonthStatistics cfms11=new CardFeeMonthStatistics();
		 CardFeeMonthStatistics cfms21=new CardFeeMonthStatistics();
		 
		 cfms11.setMonth("合计");
		 cfms21.setMonth("合计");
		 
		 cfms11.setStatus("收款总额");
		 cfms21.setStatus("收款总额");
		 
		 cfms11.setClassification("份数");
		 cfms11.setDes(monthSum+"");
		 
		 cfms21.setClassification("金额");
		 cfms21.setDes(df.format(moneySum));
		 
		 list.add(cfms11);
		 list.add(cfms21);
		 StringBuffer sql3=new StringBuffer();
		 sql3.append("SELECT	");
		 sql3.append("     SUM(S.REALFEES), ");
		 sql3.append("     DATE_FORMAT(S.signDate,'%c') AS MONTH1, ");
		 sql3.append("     COUNT(pk) AS XX ");
		 sql3.append("FROM");
		 sql3.append("	(	");
		 sql3.append("	select 	");
		 sql3.append("	sum(B.REALFEES) as realfees, 	");
		 
		 sql3.append("	A.signDate as signDate,	");
		 sql3.append("	C.ChargeStatus AS ChargeStatus,	");
		 sql3.append("	A.pkMembershipContract as pk	");
		 
		 sql3.append("	from 	");
		 sql3.append("	sale_membershipcontract A,	");
		 sql3.append("	charge_membershipcontractfeesdetail B ,	");
		 sql3.append("	charge_membershipcontractfees C	");
		 sql3.append("	where  1= 1	");
		 sql3.append("	AND B.pkMembershipContractFeesIt = C.pkMembershipContractFees	");
		 sql3.append("	AND C.pkMembershipContract = A.pkmembershipcontract	");
		 sql3.append("	AND A.signDate is not null	");
		 
		 // Query three is shaped like query two, but filters the detail rows (B) on status
		 // Receiving instead of the fee header's status.
		 sql3.append("	AND B.chargeStatus = 'Receiving'	");
		 sql3.append("	GROUP BY pk	");
		 sql3.append("	) S		");
		 sql3.append("	WHERE 1=1	");
		 sql3.append("      AND DATE_FORMAT(S.signDate,'%Y') = ? ");
		 sql3.append("	GROUP BY MONTH1	");
			 
		 List<Object[]> obj3 = this.getSession().createSQLQuery(sql3.toString()).setParameter(0, year).list();
	 	
		 // Reset before the third block's monthly loop.
		 monthSum=0;
		 moneySum=0;
		 for(int i=1;i<=12;i++){
			 CardFeeMonthStatistics cfms12=new CardFeeMonthStatistics();
			 CardFeeMonthStatistics cfms22=new CardFeeMonthStatistics();
			 
			 cfms12.setMonth(i+"月");
			 cfms12.setStatus("到账总额");
			 
			 cfms22.setMonth(i+"月");
			 cfms22.setStatus("到账总额");
			 
			 cfms12.setClassification("份数");
			 cfms12.setDes("0");
			 
			 cfms22.setClassification("金额");
			 cfms22.setDes("0.00");
			 
			 for(int j=0;j<obj3.size();j++){
				Object[] o = obj3.get(j);
				
				if(o[1].toString().equals(i+""))
				{
					cfms12.setClassification("份数");
					
					cfms12.setDes(o[2].toString());
					cfms22.setClassification("金额");
					
					if(o[0]==null){
						o[0]="0.00";
					}
					
					cfms22.setDes(df.format(Double.valueOf(o[0].toString())));
					monthSum=monthSum+Integer.valueOf(o[2].toString());
					moneySum=moneySum+Double.valueOf(o[0].toString());
				}
			}
			 
			
			 list.add(cfms12);
			 list.add(cfms22);
		 }
		 
		 CardFeeMonthStatistics cfms12=new CardFeeMonthStatistics();
		 CardFeeMonthStatistics cfms22=new CardFeeMonthStatistics();
		 cfms12.setMonth("合计");
		 cfms22.setMonth("合计");
		 cfms12.setStatus("到账总额");
		 cfms22.setStatus("到账总额");	
		 cfms12.setClassification("份数");
		 cfms12.setDes(monthSum+"");
		 
		 cfms22.setClassification("金额");
		 cfms22.setDes(df.format(moneySum));
		 list.add(cfms12);
		 list.add(cfms22);
		 
		 StringBuffer sql4=new StringBuffer();
		 sql4.append("SELECT	");
		 sql4.append("     SUM(S.REALFEES), ");
		 sql4.append("     DATE_FORMAT(S.signDate,'%c') AS MONTH1, ");
		 sql4.append("     COUNT(pk) AS XX ");
		 sql4.append("FROM");
		 sql4.append("	(	");
		 sql4.append("	select 	");
		 sql4.append("	sum(B.REALFEES) as realfees, 	");
		 
		 sql4.append("	A.signDate as signDate,	");
		 sql4.append("	C.ChargeStatus AS ChargeStatus,	");
		 sql4.append("	A.pkMembershipContract as pk	");
		 
		 sql4.append("	from 	");
		 sql4.append("	sale_membershipcontract A,	");
		 sql4.append("	charge_membershipcontractfeesdetail B ,	");
		 sql4.append("	charge_membershipcontractfees C	");
		 sql4.append("	where  1= 1	");
		 sql4.append("	AND B.pkMembershipContractFeesIt = C.pkMembershipContractFees	");
		 sql4.append("	AND C.pkMembershipContract = A.pkmembershipcontract	");
		 sql4.append("	AND A.signDate is not null	");
		 
		 // Query four keeps fee headers marked Invoiced, with no charge-status filter.
		 sql4.append("	AND C.invoiceStatus = 'Invoiced'	");
		 sql4.append("	GROUP BY pk	");
		 sql4.append("	) S		");
		 sql4.append("	WHERE 1=1	");
		 sql4.append("      AND DATE_FORMAT(S.signDate,'%Y') = ? ");
		 sql4.append("	GROUP BY MONTH1	");
			 
		 List<Object[]> obj4 = this.getSession().createSQLQuery(sql4.toString()).setParameter(0, year).list();
	 	
		 // Reset before the invoiced block.
		 monthSum=0;
		 moneySum=0;
		 for(int i=1;i<=12;i++){
			 CardFeeMonthStatistics cfms13=new CardFeeMonthStatistics();
			 CardFeeMonthStatistics cfms23=new CardFeeMonthStatistics();
			 
			 cfms13.setMonth(i+"月");
			 cfms13.setStatus("开票总额");
			 
			 cfms23.setMonth(i+"月");
			 cfms23.setStatus("开票总额");
			 
			 cfms13.setClassification("份数");
			 cfms13.setDes("0");
			 
			 cfms23.setClassification("金额");
			 cfms23.setDes("0.00");
			 
			 for(int j=0;j<obj4.size();j++){
				Object[] o = obj4.get(j);
				
				if(o[1].toString().equals(i+""))
				{
					cfms13.setClassification("份数");
					
					cfms13.setDes(o[2].toString());
					cfms23.setClassification("金额");
					
					if(o[0]==null){
						o[0]="0.00";
					}
					
					cfms23.setDes(df.format(Double.valueOf(o[0].toString())));
					monthSum=monthSum+Integer.valueOf(o[2].toString());
					moneySum=moneySum+Double.valueOf(o[0].toString());
				}
			}
			 
			
			 list.add(cfms13);
			 list.add(cfms23);
		 }
		 
		 CardFeeMonthStatistics cfms13=new CardFeeMonthStatistics();
		 CardFeeMonthStatistics cfms23=new CardFeeMonthStatistics();
		 cfms13.setMonth("合计");
		 cfms23.setMonth("合计");
		 cfms13.setStatus("开票总额");
		 cfms23.setStatus("开票总额");	
		 cfms13.setClassification("份数");
		 cfms13.setDes(monthSum+"");
		 
		 cfms23.setClassification("金额");
		 cfms23.setDes(df.format(moneySum));
		 
		 list.add(cfms13);
		 list.add(cfms23);
		 
		 // Query five counts approved refunds. It groups by the refund's own time, not the
		 // contract sign date, so a refund lands in the month it was made.
		 StringBuffer sql5=new StringBuffer();
		 sql5.append("SELECT");
		 sql5.append("     SUM(REFUNDAMOUNT),");
		 sql5.append("     DATE_FORMAT(REFUNDTIME,'%c') AS MONTHS,");
		 sql5.append("     COUNT(1) AS XX ");
		 sql5.append("FROM");
		 sql5.append("     charge_membershipcontractfeesrefund ");
		 sql5.append("WHERE");
		 sql5.append("      DATE_FORMAT(REFUNDTIME,'%Y') = ?");
		 sql5.append("      AND REFUNDTIME IS NOT NULL ");
		 sql5.append("      AND flowStatus = 'Approved'  ");
		 sql5.append("GROUP BY MONTHS");
		
		 List<Object[]> obj5 = this.getSession().createSQLQuery(sql5.toString()).setParameter(0, year).list();
		 // Reset before the refund block.
		 monthSum=0;
		 moneySum=0;
		 for(int i=1;i<=12;i++){
			 CardFeeMonthStatistics cfms14=new CardFeeMonthStatistics();
			 CardFeeMonthStatistics cfms24=new CardFeeMonthStatistics();
			 
			 cfms14.setMonth(i+"月");
			 cfms14.setStatus("退款总额");
			 
			 cfms24.setMonth(i+"月");
			 cfms24.setStatus("退款总额");
			 
			 cfms14.setClassification("份数");
			 cfms14.setDes("0");
			 
			 cfms24.setClassification("金额");
			 cfms24.setDes("0.00");
			 for(int j=0;j<obj5.size();j++){
				Object[] o = obj5.get(j);
				if(o[1].toString().equals(i+"")){
					
					cfms14.setClassification("份数");
					cfms14.setDes(o[2].toString());
					
					cfms24.setClassification("金额");
					
					if(o[0]==null){
						o[0]="0.00";
					}
					
					cfms24.setDes(df.format(Double.valueOf(o[0].toString())));
					monthSum=monthSum+Integer.valueOf(o[2].toString());
					moneySum=moneySum+Double.valueOf(o[0].toString());
				}
			}
			 list.add(cfms14);
			 list.add(cfms24);
		}
		
		 // The refund total pair closes the list, making 26 rows for each of the five categories.
		 CardFeeMonthStatistics cfms14=new CardFeeMonthStatistics();
		 CardFeeMonthStatistics cfms24=new CardFeeMonthStatistics();
		 
		 cfms14.setMonth("合计");
		 cfms24.setMonth("合计");
		 cfms14.setStatus("退款总额");
		 cfms24.setStatus("退款总额");	
		 cfms14.setClassification("份数");
		 cfms14.setDes(monthSum+"");
		 
		 cfms24.setClassification("金额");
		 cfms24.setDes(df.format(moneySum));
		 list.add(cfms14);
		 list.add(cfms24);
		
		return list;
	}
}
