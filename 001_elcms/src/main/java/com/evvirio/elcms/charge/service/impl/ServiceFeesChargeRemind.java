/*
 * Builds reminder actions for unpaid annual service fees whose begin date falls exactly 31 days
 * from today. createPeriodActions first gets the matching fees from
 * getServiceFeesChargeRemindData. That method fills a query probe with an UnCharge status and a
 * one-day begin-date window from setBeginDate and setBeginDateEnd, then sorts the results with the
 * latest begin date first. createAction turns each fee into an automatic Action whose type, page
 * link and target type come from the first push setting for the ServiceFeesChargeRemind task type;
 * with no such setting, no actions are made.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceFeesChargeRemind implements IPeriodActionFactory {
	
	private static final Log log = LogFactory
			.getLog(ServiceFeesChargeRemind.class);
	
	@Autowired
	private IAnnualFeesService annualFeesService;
	
	@Autowired
	private IInfoPushSettingManager infoPushSettingManager;
	
	@Override
	public List<Action> createPeriodActions(){
		log.debug("ServiceFeesChargeRemind");
		List<AnnualFees> list = getServiceFeesChargeRemindData();
		return createAction(list);
	}
	
	public List<Action> createAction(List<AnnualFees> list) {
		//通知设置
		InfoPushSetting infoPushSetting = new InfoPushSetting();
		infoPushSetting.setTaskType(TaskType.ServiceFeesChargeRemind);
        List<InfoPushSetting> settings = infoPushSettingManager.query(infoPushSetting);
        // Only the first matching setting is used; an empty query result leaves ips null and the
        // method returns an empty list.
        InfoPushSetting ips = settings.isEmpty() ? null : settings.get(0);
		List<Action> actions = new ArrayList<Action>();
		//必须要设置业务类型,才去生成线程
		if ((ips != null)) {
			 StringBuilder title=new StringBuilder();
			 for (AnnualFees annualFees : list) {
				 Action action = new Action();
				 Calendar cal = Calendar.getInstance();
				 cal.setTime(annualFees.getBeginDate());
				 // The date shown in the title is the day before the begin date; since Calendar is
				 // lenient by default, a begin date on the 1st rolls back to the last day of the
				 // previous month.
				 cal.set(Calendar.DATE, cal.get(Calendar.DATE) -1);
				 
				 title.append("您好，房间号为").append(annualFees.getMemberSigning().getRoom().getNumber())
				 .append("的服务费将于").append(new SimpleDateFormat("yyyy年MM月dd日").format(cal.getTime()) ).append("到期！");
				 
				 // The action never expires and is dated today at midnight, with the time cut off
				 // by DateUtils.truncate.
				 action.setDeadline(ElcmsDateUtils.MAX_DATE);
				 action.setTitle(title.toString());
				 action.setType(ips.getTaskType());
				 action.setDate(DateUtils.truncate(new Date(), Calendar.DATE));
				 action.setCreateType(Action.CreateType.Automatic);
				 action.setPageLink(ips.getPageLink());
				 action.setPageParameter("{\"pkMemberSigning\":\""+annualFees.getMemberSigning().getPkMemberSigning()+"\"}");
				  action.setTargetType(ips.getTargetType());
				 // The father key is the member signing's key, while the father type is given as
				 // AnnualFees.
				 action.setPkFather(annualFees.getMemberSigning().getPkMemberSigning());
				 action.setFatherType("AnnualFees");
				 
				 // pkTarget is set only for User or Building targets; any other target type leaves
				 // it unset.
				 if (ips.getTargetType().equals(TargetType.User)) {
					 //to User
					 action.setPkTarget(ips.getToUser().getPkUser());
				}
				 if (ips.getTargetType().equals(TargetType.Building)) {
					//to building
					 action.setPkTarget(annualFees.getMemberSigning().getRoom().getBuilding().getPkBuilding());
				}

				actions.add(action);
				// The builder is shared across the loop, so it is cleared after each action to
				// keep every title to a single room.
				title.setLength(0);
			}
		}

		return actions;
	}
	
	public List<AnnualFees> getServiceFeesChargeRemindData() {
		AnnualFees annualFees = new AnnualFees();
		annualFees.setChargeStatus(AnnualFees.ChargeStatus.UnCharge);
		PropertyUtils
		.setProperty(
				annualFees,
				"fetchProperties",
				"memberSigning.pkMemberSigning,memberSigning.room.number,memberSigning.room.building.name,memberSigning.room.building.pkBuilding");
		// Both bounds use the same offset, so the window covers one whole day, from 00:00:00 to
		// 23:59:59 on the day 31 days ahead.
		setBeginDate(annualFees,31);
		setBeginDateEnd(annualFees,31);
		List<AnnualFees> result = annualFeesService.queryOrderByChargeStatus(annualFees);
		//按开始日期倒序
		Collections.sort(result, new Comparator<AnnualFees>() {
			@Override
			public int compare(AnnualFees o1, AnnualFees o2) {
				CompareToBuilder ctb = new CompareToBuilder();
				ctb.append(o2.getBeginDate(), o1.getBeginDate());
				return ctb.toComparison();
			}
		});
		return result;
	}
	
	public void setBeginDate(AnnualFees annualFees,int days){
			Calendar c =Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, days);
			// Formatting to a yyyy-MM-dd string and parsing it back drops the time of day, leaving
			// midnight of the target day in the default time zone.
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
			String strDate=sdf.format(c.getTime());
			Date beginDate;
			try {
				beginDate =sdf.parse(strDate);
				PropertyUtils.setProperty(annualFees, "beginDate",beginDate );
			} catch (Exception e) {
				throw new BusinessException("日期格式异常");
			}
	}
	public void setBeginDateEnd(AnnualFees annualFees,int days){
		Calendar c =Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
		String strDate=sdf.format(c.getTime());
		Date beginDateEnd;
		try {
			beginDateEnd =sdf.parse(strDate);
			// Adds 86,400,000 ms minus 1,000 ms, so midnight becomes 23:59:59 of the same day, the
			// last second of the window.
			Long beginDateEndL =beginDateEnd.getTime()+ (60*60*24*1000)-(1000) ;
			PropertyUtils.setProperty(annualFees, "beginDateEnd", new Date(beginDateEndL));
		} catch (Exception e) {
			throw new BusinessException("日期格式异常");
		}
	}
}
