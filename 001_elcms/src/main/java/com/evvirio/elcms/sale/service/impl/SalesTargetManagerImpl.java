/*
 * Saves per-salesperson sales targets, refusing a second target for the same salesperson and
 * effective date, and builds a monthly commission report. querySalesCommission gathers three
 * detail lists: new signings confirmed in the month, signings from the same month a year earlier,
 * and terminations approved in the month. It then groups them by the salesperson's user key, sums
 * four amounts per salesperson and attaches that month's target figure. getMsc turns DAO
 * confirmation rows into details filled from their contracts. matchCommBase and macthDeductComm
 * pick, for each detail, the newest applicable commission base or deduction rule by card type,
 * check-in type, effective date and, for the base, room type.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.charge.dao.IMemberShipContractFeesDao;
import com.evvirio.elcms.charge.dao.IMemberShipContractFeesDetailDao;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.privilege.dao.IUserDao;
import com.evvirio.elcms.sale.dao.IBowOutMembershipContractDao;
import com.evvirio.elcms.sale.dao.ICommissionBaseDao;
import com.evvirio.elcms.sale.dao.IDeductionCommissionDao;
import com.evvirio.elcms.sale.dao.IMembershipContractDao;
import com.evvirio.elcms.sale.dao.ISalesTargetDao;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;
import com.evvirio.elcms.sale.model.CommissionBase;
import com.evvirio.elcms.sale.model.DeductionCommission;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.SalesTarget;
import com.evvirio.elcms.sale.model.view.SalesCommissionDetilView;
import com.evvirio.elcms.sale.model.view.SalesCommissionView;
import com.evvirio.elcms.sale.service.ISalesTargetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesTargetManagerImpl extends GenericManagerImpl<SalesTarget, Long> implements ISalesTargetManager {
	@Autowired
	private ISalesTargetDao salesTargetDao;
	@Autowired
	private IMembershipContractDao membershipContractDao;
	@Autowired
	private IMemberShipContractFeesDao memberShipContractFeesDao;
	@Autowired
	private IMemberShipContractFeesDetailDao memberShipContractFeesDetailDao;
	@Autowired
	private ICommissionBaseDao commissionBaseDao;
	@Autowired
	private IDeductionCommissionDao deductionCommissionDao;
	@Autowired
	private IBowOutMembershipContractDao bowOutMembershipContractDao;
	@Autowired
	private IUserDao userDao;
	
	/**
	 * Hands the DAO to the generic manager, so the inherited get and query used by saveTarget and
	 * avoidRepeat read sales targets.
	 */
	@Autowired
	public void setSalesTargerDao(ISalesTargetDao dao){
		this.dao = dao;
	}
	
	@Override
	public Msg saveTarget(SalesTarget cond){
		if(cond.getPkSalesTarget()==null){
			return avoidRepeat(cond);
		}else{
			SalesTarget target = this.get(cond.getPkSalesTarget());
			// Effective dates are compared to the millisecond, so a date that differs only in its
			// time of day counts as changed and triggers the duplicate check.
			if(target.getSalesUser().equals(cond.getSalesUser())&&target.getEffectiveDate().getTime()==cond.getEffectiveDate().getTime()){
				salesTargetDao.save(cond);
				return new Msg("保存成功");
			}else{
				return avoidRepeat(cond);
			}
		}
	}
	
	private Msg avoidRepeat(SalesTarget cond){
		// The probe carries only salesperson and effective date. Any target returned for it blocks
		// the save and yields the already-set message instead of the success message.
		SalesTarget historyTarget = new SalesTarget();
		historyTarget.setSalesUser(cond.getSalesUser());		
		historyTarget.setEffectiveDate(cond.getEffectiveDate());
		List<SalesTarget> targetList = this.query(historyTarget);		
		if(targetList.size()==0){
			salesTargetDao.save(cond);
			return new Msg("保存成功");
		}else{
			return new Msg("该销售人员本年销售指标已设置");			
		}
	}
	
	@Override
	public List<SalesCommissionView> querySalesCommission(SalesTarget cond,Date monthStart, Date monthEnd,String month){
		List<SalesCommissionView> resultList = new ArrayList<SalesCommissionView>();
		List<SalesTarget> salesTargetList = salesTargetDao.query(cond);
		
		// Commission bases and deduction rules are loaded once and shared by all three helper
		// queries, rather than fetched per contract.
		List<CommissionBase> commissionBaseList = commissionBaseDao.getAll();
		List<DeductionCommission> deductionCommissionList = deductionCommissionDao.getAll();
		
		//获得可提部分,预支部分,滞扣部分按月份的总数据
		//1.获得没有离会数据-可提部分
		List<SalesCommissionDetilView> allDetilList = new ArrayList<SalesCommissionDetilView>();
		List<SalesCommissionDetilView> newSignList = queryAvailableCommission(monthStart, monthEnd, commissionBaseList);
		//2.获得预支数据
		List<SalesCommissionDetilView> lastYearSignList = queryLastYearCommission(monthStart, monthEnd,commissionBaseList );
		//3.获取离会数据
		List<SalesCommissionDetilView> bowOutList = queryDeductingCommission(monthStart, monthEnd, commissionBaseList, deductionCommissionList);
		allDetilList.addAll(newSignList);
		allDetilList.addAll(lastYearSignList);
		allDetilList.addAll(bowOutList);

		//-----------------------------------将以上的详细返挣收益，按销售人员进行分组统计----------------------
		Map<Long, List<SalesCommissionDetilView>> mapList = new HashMap<Long, List<SalesCommissionDetilView>>();
		// Groups details by the salesperson's user key, creating the list on first sight. Every
		// detail must carry a sales user, which getMsc and queryDeductingCommission take from the
		// contract operator.
		for(SalesCommissionDetilView detil :allDetilList){
		    Long key = detil.getSalesUser().getPkUser();
		    List<SalesCommissionDetilView> sysn = mapList.get(key);
		    if(null == sysn) {
		    	List<SalesCommissionDetilView> syn = new ArrayList<SalesCommissionDetilView>();
		    	syn.add(detil);
		    	mapList.put( key, syn);
		    	continue;
		    }
		    sysn.add(detil);
		}
		
		// Each group becomes one summary row. Rows follow HashMap iteration order, so the result
		// has no defined order. Example: a salesperson with one new signing on a base of 1000 and
		// one last-year signing on a base of 800 gets available 500 + 200 = 700, raised 500 and
		// deducting 0.
		for (List<SalesCommissionDetilView> v : mapList.values()){
			SalesCommissionView salesComm = new SalesCommissionView();
			Double realSales = 0.0;
			Double availableCommission = 0.0;
			Double deductingCommission = 0.0;
			Double raisedMoney = 0.0;
			List<SalesCommissionDetilView> detilList = new ArrayList<SalesCommissionDetilView>();
			// The sums rely on every detail having all four amounts set, which each of the three
			// helpers does for every detail it returns.
			for (SalesCommissionDetilView view : v){
				realSales = realSales+view.getRealSales();
				availableCommission = availableCommission + view.getAvailableCommission();
				deductingCommission =deductingCommission+view.getDeductingCommission();
				raisedMoney =raisedMoney+view.getRaisedMoney();
			}
			detilList.addAll(v);
			// All details in a group share the same user key, so the first one supplies the
			// salesperson for the row.
			salesComm.setSalesUser(v.get(0).getSalesUser());
			salesComm.setRealSales(realSales);
			salesComm.setAvailableCommission(availableCommission);
			salesComm.setDeductingCommission(deductingCommission);
			salesComm.setRaisedMoney(raisedMoney);
			salesComm.setSalesCommissionDetils(detilList);
			resultList.add(salesComm);
		}
		
		//将销售指标按销盘人员汇总到销盘类中
		for(SalesCommissionView v :resultList){
			for(SalesTarget st : salesTargetList){
				if(st.getSalesUser().equals(v.getSalesUser())){
					v.setSalesTarget(st);
					break;
				}
			}
		}
		// month must be non-null. A row with no target reports 0.0. A row with a target but a
		// month string outside "1" to "12" keeps whatever targetSales it had.
		for(SalesCommissionView end :resultList){
			if(end.getSalesTarget()!=null){
				if(month.equals("1")){
					end.setTargetSales(end.getSalesTarget().getJanuaryTarget());
				}else if(month.equals("2")){
					end.setTargetSales(end.getSalesTarget().getFebruaryTarget());
				}else if(month.equals("3")){
					end.setTargetSales(end.getSalesTarget().getMarchTarget());
				}else if(month.equals("4")){
					end.setTargetSales(end.getSalesTarget().getApirlTarget());
				}else if(month.equals("5")){
					end.setTargetSales(end.getSalesTarget().getMayTarget());
				}else if(month.equals("6")){
					end.setTargetSales(end.getSalesTarget().getJuneTarget());
				}else if(month.equals("7")){
					end.setTargetSales(end.getSalesTarget().getJulyTarget());
				}else if(month.equals("8")){
					end.setTargetSales(end.getSalesTarget().getAugustTarget());
				}else if(month.equals("9")){
					end.setTargetSales(end.getSalesTarget().getSeptemberTarget());
				}else if(month.equals("10")){
					end.setTargetSales(end.getSalesTarget().getOctoberTarget());
				}else if(month.equals("11")){
					end.setTargetSales(end.getSalesTarget().getNovemberTarget());
				}else if(month.equals("12")){
					end.setTargetSales(end.getSalesTarget().getDecemberTarget());
				}
			}else{
				end.setTargetSales(0.0);
			}
		}
		return resultList;
	}
	
	//-------------------------------------可提部分----------------------------------
	private List<SalesCommissionDetilView> queryAvailableCommission(Date monthStart, Date monthEnd,List<CommissionBase> commissionBaseList){
		
		// Rows for confirmations of type "NewSign" in the month, already filled from their
		// contracts by getMsc.
		List<SalesCommissionDetilView> allConfirmList = getMsc(monthStart, monthEnd,"NewSign");
		//按条件获取提成基数
		List<SalesCommissionDetilView> resultList = matchCommBase(allConfirmList,commissionBaseList,null);	
		//计算当月份没离会的可提部分			
		for(int  i= 0;i<resultList.size();i++){
			double avaliComm = 0;
			double realSales=0;
			if(resultList.get(i).getCommBase()!=null)
				avaliComm =resultList.get(i).getCommBase().getPromotecommission();
			if(resultList.get(i).getMsc().getMemberShipFees()!=null)
				realSales=resultList.get(i).getMsc().getMemberShipFees();
			resultList.get(i).setRealSales(realSales);
			resultList.get(i).setAvailableCommission(avaliComm*0.5);
			resultList.get(i).setDeductingCommission(0.0);
			resultList.get(i).setRaisedMoney(avaliComm*0.5);
		}
		return resultList;
	}	
	//-------------------------------------预支部分----------------------------------
	private List<SalesCommissionDetilView> queryLastYearCommission(Date monthStart, Date monthEnd,List<CommissionBase> commissionBaseList){
		
		// Moves monthStart to the same month one year earlier. The first and last day are read
		// after the move, so the previous year's own month length is used, for example 28 days for
		// a February that follows a leap-year February. Both bounds keep monthStart's time of day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(monthStart);
		int year = cal.get(Calendar.YEAR)-1; //获取去年
	    int month = cal.get(Calendar.MONTH);
	    
	    cal.set(Calendar.YEAR, year);  
        cal.set(Calendar.MONTH, month); //翻到去年 
        int firstDay = cal.getActualMinimum(Calendar.DATE);    
        int lastDay = cal.getActualMaximum(Calendar.DATE);     
        cal.set(Calendar.DATE, firstDay);   
        Date  lastYear_monthStart= cal.getTime();;//设置为1号,当前日期既为本月第一天    
        cal.set(Calendar.DATE, lastDay);
        Date lastYear_monthEnd = cal.getTime();;//设置为最后一天,当前日期既为本月最后一天  
        
		// Rows for confirmations of type "LastYearSign" in last year's month.
		List<SalesCommissionDetilView> allConfirmList = getMsc(lastYear_monthStart, lastYear_monthEnd,"LastYearSign");
		//按条件获取提成基数
		List<SalesCommissionDetilView> resultList = matchCommBase(allConfirmList,commissionBaseList,null);
		
		
		List<Long> mscPkList = new ArrayList<Long>();		
		for(SalesCommissionDetilView v : resultList){
			mscPkList.add(v.getSalesUser().getPkUser());			
		}
		//根据离会确认状态和流程状态去查找所有符合条件的离会数据
		BowOutMembershipContract bowout = new BowOutMembershipContract();
		PropertyUtils.setProperty(bowout, "bowOutConfrim", true);
		PropertyUtils.setProperty(bowout, "flowStatus", FlowStatus.Approved);
		
		List<BowOutMembershipContract> bowOutMscList = bowOutMembershipContractDao.query(bowout);
		for(SalesCommissionDetilView detil : resultList){
			for(BowOutMembershipContract bow :bowOutMscList){
				if(detil.getMsc().getPkMembershipContract().equals(bow.getMembershipContract().getPkMembershipContract())){
					detil.setBowOutDate(bow.getBowOutDate());
				}
			}			
		}
		
		for(SalesCommissionDetilView detil : resultList){
			//1.卡确认时间后一年剩下的部分  2.经计算后的提成基数
			double avaliComm = 0;	
			
			//已离会时，只有确认满一年后离会才计提
			if(detil.getBowOutDate()!=null){
				Calendar c = Calendar.getInstance();
				c.setTime(detil.getConfirmTime());
				c.add(Calendar.YEAR, 1);//加一年
				// Adding a year and then ceiling to the next day boundary minus 24 hours gives the
				// start of the anniversary day. Example: a confirmation at 10:00 gives 10:00 a
				// year later, the ceiling gives the following midnight, and subtracting a day
				// gives 00:00 on the anniversary, so any leave time on that day qualifies.
				Date afterYear = new Date(DateUtils.ceiling(c.getTime(), Calendar.DATE).getTime()-(1000 * 60 * 60* 24));
				if(afterYear.getTime()<=detil.getBowOutDate().getTime()){
					if(detil.getCommBase()!=null){
						avaliComm = (detil.getCommBase().getPromotecommission()*0.25);	
					}
				}				
			}else{
				if(detil.getCommBase()!=null){
					// One quarter of the base is available. Example: base 800 gives 200. Real
					// sales, deducting and raised money are all 0 for these rows.
					avaliComm =detil.getCommBase().getPromotecommission()*0.25;
				}
			}
			detil.setRealSales(0.0);
			detil.setAvailableCommission(avaliComm);
			detil.setDeductingCommission(0.0);
			detil.setRaisedMoney(0.0);
		}
		return resultList;
	}
	//-------------------------------------离会部分----------------------------------
	private List<SalesCommissionDetilView> queryDeductingCommission(Date monthStart, Date monthEnd,List<CommissionBase> commissionBaseList,List<DeductionCommission> deductionCommissionList){
		// Termination confirmation rows for the month. Column 0 holds the contract key and column
		// 2 the confirmation date; the key is parsed from its string form.
		List<Object[]> objList = salesTargetDao.queryAllConfirmMsc(monthStart, monthEnd,"Termination");
		
		List<SalesCommissionDetilView> allConfirmList = new ArrayList<SalesCommissionDetilView>();
		List<Long> mscPkList = new ArrayList<Long>();
		for (Object[] o : objList){
			MembershipContract msc = new MembershipContract();
			msc.setPkMembershipContract(Long.valueOf(o[0].toString()));
			SalesCommissionDetilView allConfirm = new SalesCommissionDetilView(msc,(Date)o[2]);
			allConfirmList.add(allConfirm);				
			mscPkList.add(Long.valueOf(o[0].toString()));
		}
       //根据离会确认状态和流程状态去查找所有符合条件的离会数据
		BowOutMembershipContract bowout = new BowOutMembershipContract();
		// Selects confirmed, approved bow-outs whose bow-out date falls between monthStart and
		// monthEnd.
		PropertyUtils.setProperty(bowout, "bowOutDate", monthStart);
		PropertyUtils.setProperty(bowout, "bowOutDateEnd", monthEnd);
		PropertyUtils.setProperty(bowout, "bowOutConfrim", true);
		PropertyUtils.setProperty(bowout, "flowStatus", FlowStatus.Approved);
			
		List<BowOutMembershipContract> bowOutMscList = bowOutMembershipContractDao.query(bowout);
		List<SalesCommissionDetilView> bowConfirmList = new ArrayList<SalesCommissionDetilView>();
		// A detail is built only for a bow-out whose contract has a termination confirmation row.
		// Its confirmation time comes from that row, and every other field comes from the
		// bow-out's own contract. break keeps one detail per bow-out even if a key repeats.
		for(BowOutMembershipContract bomsc : bowOutMscList){
			for(SalesCommissionDetilView view : allConfirmList){
				if(bomsc.getMembershipContract().getPkMembershipContract().equals(view.getMsc().getPkMembershipContract())){
					SalesCommissionDetilView result = new SalesCommissionDetilView();
					result.setConfirmTime(view.getConfirmTime());
					result.setMsc(bomsc.getMembershipContract());
					result.setSalesUser(bomsc.getMembershipContract().getOperator());
					result.setRoomType(bomsc.getMembershipContract().getRoom()!=null?bomsc.getMembershipContract().getRoom().getType().getName():null);
					result.setCheckInType(bomsc.getMembershipContract().getCheckInType()!=null?bomsc.getMembershipContract().getCheckInType().getDisplay():null);
					result.setMscCardType(bomsc.getMembershipContract().getMembershipCard()!=null?bomsc.getMembershipContract().getMembershipCard().getCardType().getName():null);
					result.setBowOutDate(bomsc.getBowOutDate());
					bowConfirmList.add(result);
					break;
				}
			}
		}
		// Deduction rules are matched before commission bases. The "Termination" type leaves
		// intact the deduction flag that macthDeductComm sets to true.
		List<SalesCommissionDetilView> bowConfirmMacthDeductList = macthDeductComm(deductionCommissionList, bowConfirmList);
		List<SalesCommissionDetilView> resultList = matchCommBase(bowConfirmMacthDeductList,commissionBaseList,"Termination");
		
		for(int  i= 0;i<resultList.size();i++){
			double deductComm = 0;
			double raisedMoney = 0;
			// Without both a base and a deduction rule, the row keeps zero deduction and zero
			// raised money.
			if(resultList.get(i).getCommBase()!=null&&resultList.get(i).getDeductComm()!=null){
				//离会和入会是同一个月
				Calendar cal = Calendar.getInstance();
				// Year and month are read before the shifts below, so the same-month test later
				// compares against the confirmation's own month.
				cal.setTime(resultList.get(i).getConfirmTime());
				int year = cal.get(Calendar.YEAR); //获取年
			    int month = cal.get(Calendar.MONTH);//获取月			    
			    cal.add(Calendar.MONTH, -1);
			    cal.add(Calendar.YEAR, 1);
			    // Minus one month plus one year, then the same ceiling step, gives the start of
			    // the day eleven months after confirmation. Leaving on or before that instant
			    // counts as leaving within the year.
			    Date afterYear = new Date(DateUtils.ceiling(cal.getTime(), Calendar.DATE).getTime()-(1000 * 60 * 60* 24));
			    //入会1年内离会
			    if(afterYear.getTime()>= resultList.get(i).getBowOutDate().getTime()){
			    	// The deduction is half the base times the rule's percentage. Example: base
			    	// 1000 and proportion 40 give 500 × 0.4 = 200.
			    	deductComm =(resultList.get(i).getCommBase().getPromotecommission()*0.5)*(resultList.get(i).getDeductComm().getDeductproportion()/100f);
			    }
			    	
			    
			    Calendar c = Calendar.getInstance();
				c.setTime(resultList.get(i).getBowOutDate());
				int yearBow = c.get(Calendar.YEAR); //获取年
			    int monthBow = c.get(Calendar.MONTH);//获取月
				// Leaving in the same calendar month as confirmation reverses the half raised at
				// signing. Example: base 1000 gives raised money of -500.
				if(yearBow==year&&monthBow==month){
					raisedMoney=-resultList.get(i).getCommBase().getPromotecommission()*0.5;
				}	
		
			}
			resultList.get(i).setRealSales(0.0);//实际有效销售额：实交-退款
			resultList.get(i).setAvailableCommission(0.0);
			resultList.get(i).setDeductingCommission(deductComm);
			resultList.get(i).setRaisedMoney(raisedMoney);
		}
		return resultList;
	}

	/**
	 * 
	 * @param allConfirmList 需要匹配的数据
	 * @param commissionBaseList 根据条件需要匹配提成基数列表
	 * @return 匹配提成基数后的数据（新单提，离会降佣）
	 */
	private List<SalesCommissionDetilView> matchCommBase(List<SalesCommissionDetilView> allConfirmList, List<CommissionBase> commissionBaseList, final String type){
		//按条件匹配提成基数
		for(SalesCommissionDetilView confirmMsc : allConfirmList){
			List<CommissionBase> effectCommBaseList = new ArrayList<CommissionBase>();
			for(CommissionBase cb : commissionBaseList){				
				// A base qualifies only if card type, room type and check-in type each equal the
				// detail's value by name or display, or are null on both sides, so a null field on
				// a base matches only details lacking that value. Its effective date must also be
				// absent or no later than the confirmation time.
				if((cb.getCardType()!=null&&cb.getCardType().getName().equals(confirmMsc.getMscCardType())||cb.getCardType()==null&&confirmMsc.getMscCardType()==null)
						&&(cb.getType()!=null&&cb.getType().getName().equals(confirmMsc.getRoomType())||cb.getType()==null&&confirmMsc.getRoomType()==null)
						&&(cb.getCheckInType()!=null&&cb.getCheckInType().getDisplay().equals(confirmMsc.getCheckInType())||cb.getCheckInType()==null&&confirmMsc.getCheckInType()==null)
						&&((cb.getEffectivedate()!=null&&cb.getEffectivedate().getTime()<=confirmMsc.getConfirmTime().getTime())||cb.getEffectivedate()==null)){
					effectCommBaseList.add(cb);
				}
			}
			if(effectCommBaseList.size()>1){
				// Newest effective date first, so the latest base in force is chosen. A null
				// effective date sorts after all dated bases.
				Collections.sort(effectCommBaseList, new Comparator<CommissionBase>(){
					@Override
					public int compare(CommissionBase o1, CommissionBase o2) {										
						if(o1.getEffectivedate()==null||o2.getEffectivedate()==null){
							return o1.getEffectivedate()==null?(o2.getEffectivedate()==null?0:1):-1;
						}
						if(o2.getEffectivedate().getTime() > o1.getEffectivedate().getTime()){
							return 1;
						}else if(o2.getEffectivedate().getTime() < o1.getEffectivedate().getTime()){
							return -1;
						}else{
							return 0;
						}
					}				
				});				
				// After sorting, the first base is the newest one in force. A single candidate is
				// taken as is, and no candidate clears the base so the callers compute zero
				// commission.
				confirmMsc.setCommBase(effectCommBaseList.get(0));
			}else if(effectCommBaseList.size()==1){
				confirmMsc.setCommBase(effectCommBaseList.get(0));
			}else if(effectCommBaseList.size()==0){
				confirmMsc.setCommBase(null);
			}
			if(type==null){
				confirmMsc.setIsDeducat(false);
			}
			
		}
		return allConfirmList;
	}
	
	private List<SalesCommissionDetilView> getMsc(Date monthStart, Date monthEnd,String type){
		//获取该月份对应入会确认下的所有会籍id和开始时间
		List<Object[]> objList = salesTargetDao.queryAllConfirmMsc(monthStart, monthEnd,type);
		List<SalesCommissionDetilView> allConfirmList = new ArrayList<SalesCommissionDetilView>();
		List<Long> mscPkList = new ArrayList<Long>();
		for (Object[] o : objList){
			MembershipContract msc = new MembershipContract();
			msc.setPkMembershipContract(Long.valueOf(o[0].toString()));
			SalesCommissionDetilView allConfirm = new SalesCommissionDetilView(msc,(Date)o[2]);
			allConfirmList.add(allConfirm);				
			mscPkList.add(Long.valueOf(o[0].toString()));
		}
		
		MembershipContract cond  = new MembershipContract();
		// Loads every contract whose key is in the collected list, in one query.
		PropertyUtils.setProperty(cond, "pkMembershipContractIn", mscPkList);
		//查看所有符合基数条件的入会数据
		List<MembershipContract> mscList = membershipContractDao.query(cond);
		
		List<SalesCommissionDetilView> resultList = new ArrayList<SalesCommissionDetilView>();
		
		// Each loaded contract fills the first skeleton with its key and sets the contract
		// operator as salesperson. Confirmations whose contract is not returned are dropped, and
		// the result follows the order of the loaded contracts.
		for (MembershipContract msc :mscList){
			for(SalesCommissionDetilView confirm : allConfirmList){
				if(msc.getPkMembershipContract().equals(confirm.getMsc().getPkMembershipContract())){
					confirm.setMsc(msc);
					confirm.setSalesUser(msc.getOperator());
					// The room type name is set to null when the contract has no room; the card
					// type is handled the same way when the contract has no card.
					confirm.setRoomType(msc.getRoom()!=null?msc.getRoom().getType().getName():null);
					// checkInType is set null when the contract lacks it, like room and card.
					confirm.setCheckInType(msc.getCheckInType()!=null?msc.getCheckInType().getDisplay():null);
					confirm.setMscCardType(msc.getMembershipCard()!=null?msc.getMembershipCard().getCardType().getName():null);
					resultList.add(confirm);
					break;
				}
			}			
		}
		return resultList;	
	}
	
	private List<SalesCommissionDetilView> macthDeductComm(List<DeductionCommission> deductionCommissionList,
			List<SalesCommissionDetilView> bowConfirmList) {
		// The rule is matched like matchCommBase except that room type is ignored. A rule with no
		// effective date never qualifies, so the comparator never meets a null date. The newest
		// qualifying rule wins, and no match leaves the rule null.
		for(SalesCommissionDetilView bowMsc : bowConfirmList){
			List<DeductionCommission> effectCommBaseList = new ArrayList<DeductionCommission>();
			
			for(DeductionCommission deductComm : deductionCommissionList){				
				if((deductComm.getCardType()!=null&&deductComm.getCardType().getName().equals(bowMsc.getMscCardType())||deductComm.getCardType()==null&&bowMsc.getMscCardType()==null)
						&&(deductComm.getCheckInType()!=null&&deductComm.getCheckInType().getDisplay().equals(bowMsc.getCheckInType())||deductComm.getCheckInType()==null&&bowMsc.getCheckInType()==null)
						&&deductComm.getEffectivedate()!=null&&deductComm.getEffectivedate().getTime()<=bowMsc.getConfirmTime().getTime()){
					effectCommBaseList.add(deductComm);
				}
			}
			if(effectCommBaseList.size()>1){
				Collections.sort(effectCommBaseList, new Comparator<DeductionCommission>(){
					@Override
					public int compare(DeductionCommission o1, DeductionCommission o2) {										
						if(o2.getEffectivedate().getTime() > o1.getEffectivedate().getTime()){
							return 1;
						}else if(o2.getEffectivedate().getTime() < o1.getEffectivedate().getTime()){
							return -1;
						}else{
							return 0;
						}
					}				
				});				
				bowMsc.setDeductComm(effectCommBaseList.get(0));
			}else if(effectCommBaseList.size()==1){
				bowMsc.setDeductComm(effectCommBaseList.get(0));
			}else if(effectCommBaseList.size()==0){
				bowMsc.setDeductComm(null);
			}
			
			// Every detail passed here is marked as a deduction, whether or not a rule matched.
			bowMsc.setIsDeducat(true);
		}
		return bowConfirmList;
		
	}


}
