/*
 * Handles member health-status change applications over JSON: saving, deleting, cancelling,
 * approving and rejecting them, and listing them with optional building, time-window and
 * flow-status filters. Every endpoint hands its work to IHealthStatusChangeManager. The controller
 * itself only copies request parameters into a HealthStatusChangeCond and turns manager results
 * into Msg replies. The two filtered list endpoints build the building and time conditions in the
 * same way. Approval and rejection act on a whole batch of keys in one manager call, then reload
 * each record to name its member in the reply.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.HealthStatusChange;
import com.evvirio.elcms.health.model.view.HealthStatusChangeCond;
import com.evvirio.elcms.health.service.IHealthStatusChangeManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * @Description: 会员的健康状态变更
 */
@Controller
public class HealthStatusChangeController extends BaseFormController {
    
    @Autowired
    private IHealthStatusChangeManager healthstatuschangemanager;

    @RequestMapping("/api/healthstatuschange/save")
    @ResponseBody
    public Msg save(@ModelAttribute HealthStatusChange healthgradechange){
    	 healthgradechange =(HealthStatusChange) healthstatuschangemanager.save( healthgradechange);
    	 // The manager returns null instead of a record when the member already has an application
    	 // awaiting approval, and that case is answered with a refusal message.
    	 if(healthgradechange==null){
    		 return new Msg("该会员已有未审批的申请单");
    	 }
        return new Msg("成功");
    }
    
    @RequestMapping("/api/healthstatuschange/{pkHealthStatusChange}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkHealthStatusChange){
    	healthstatuschangemanager.remove(pkHealthStatusChange);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/healthstatuschange/query")
    @ResponseBody
    public List<HealthStatusChange>  query(@ModelAttribute HealthStatusChangeCond cond){
        return healthstatuschangemanager.query(cond);
    }
    
    @RequestMapping("/api/healthstatuschange/tremquery")
    @ResponseBody
    public List<HealthStatusChange>  tremquery(@ModelAttribute HealthStatusChangeCond cond,HttpServletRequest request){
    	// The building key is read from pkBuilding1 here, while statusquery reads pkBuilding.
    	String pkbuilding=request.getParameter("pkBuilding1");
    	String date=request.getParameter("date");
    	
    	if(StringUtils.isNotBlank("date")){
    		Calendar c = Calendar.getInstance();  
        	// Truncates the current time to 00:00 today so that the month window starts on a day
        	// boundary.
        	c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),0,0,0);  
        	if("0".equals(date)){
        		// date=0 selects the current calendar month. For example, on day 15 the window
        		// runs from day 1 at 00:00 to day 1 of the next month at 00:00.
        		c.set(Calendar.DAY_OF_MONTH, 1);
        		cond.setCreateTime(c.getTime());  
            	c.add(Calendar.MONTH, 1);  
            	cond.setCreateTimeEnd(c.getTime());
        	}
        	if("1".equals(date)){
        		//近三个月
        		Date now= new Date();
        		// date=1 runs from the same instant three months ago up to now. addMonths clamps
        		// to the last day of a shorter month, so day 31 becomes day 30 when the month
        		// three months back has 30 days.
        		Date before3Month = DateUtils.addMonths(now, -3);
        		cond.setCreateTime(before3Month);
        		cond.setCreateTimeEnd(now);
        	}
        	if("2".equals(date)){
        		Date now= new Date();
        		Date before6Month = DateUtils.addMonths(now, -6);
        		cond.setCreateTime(before6Month);
        		cond.setCreateTimeEnd(now);
        	}
		}
    	
    	if(StringUtils.isNotBlank(pkbuilding)){
    		// Builds HealthData, Member, MemberSigningCond, Room and Building with only the
    		// building key set, and puts the chain on the condition as its health data, replacing
    		// any health data bound from the request. A non-numeric key makes Long.valueOf throw
    		// NumberFormatException.
    		Building b = new Building();
    		b.setPkBuilding(Long.valueOf(pkbuilding));
    		Room r = new Room();
    		r.setBuilding(b);
    		MemberSigning ms = new MemberSigningCond();
    		ms.setRoom(r);
    		Member m = new Member();
    		m.setMemberSigning(ms);
    		HealthData h=new HealthData();
    		h.setMember(m);
    		cond.setHealthdata(h);
    	}
        return healthstatuschangemanager.query(cond);
    }
    
    //会员状态申请查询接口
    @RequestMapping("/api/healthstatuschange/statusquery")
    @ResponseBody
    public List<HealthStatusChange>statusquery(@ModelAttribute HealthStatusChangeCond cond,HttpServletRequest request){
    	String pkBuilding=request.getParameter("pkBuilding");
    	String date=request.getParameter("date");
    	String check=request.getParameter("check");
    	// Holds results only for check=1. It stays empty in every other case, and an empty list
    	// sends control to the single query at the end.
    	List<HealthStatusChange> list =new ArrayList<HealthStatusChange>();
    	//楼栋信息查询
    	if(StringUtils.isNotBlank(pkBuilding)){
    		Building b = new Building();
    		b.setPkBuilding(Long.valueOf(pkBuilding));
    		Room r = new Room();
    		r.setBuilding(b);
    		MemberSigning ms = new MemberSigningCond();
    		ms.setRoom(r);
    		Member m = new Member();
    		m.setMemberSigning(ms);
    		HealthData h=new HealthData();
    		h.setMember(m);
    		cond.setHealthdata(h);
    	}
    	//时间
    	if(StringUtils.isNotBlank("date")){
    		Calendar c = Calendar.getInstance();  
        	c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),0,0,0);  
        	if("0".equals(date)){
        		c.set(Calendar.DAY_OF_MONTH, 1);
        		cond.setCreateTime(c.getTime());  
            	c.add(Calendar.MONTH, 1);  
            	cond.setCreateTimeEnd(c.getTime());
        	}
        	if("1".equals(date)){
        		//近三个月
        		Date now= new Date();
        		Date before3Month = DateUtils.addMonths(now, -3);
        		cond.setCreateTime(before3Month);
        		cond.setCreateTimeEnd(now);
        	}
        	if("2".equals(date)){
        		Date now= new Date();
        		Date before6Month = DateUtils.addMonths(now, -6);
        		cond.setCreateTime(before6Month);
        		cond.setCreateTimeEnd(now);
        	}
		}
    	
    	if(StringUtils.isNotBlank(check)){
    		if(check.equals("0")){
    			// check=0 only sets the Submit status, and the query itself runs at the end of the
    			// method.
    			cond.setFlowStatus(HealthStatusChange.FlowStatus.Submit);
    		//已审批
    		}if(check.equals("1")){
    			// check=1 runs two queries on the same condition, Approval and then Reject, and
    			// concatenates the results in that order. The building and time filters set above
    			// apply to both queries.
    			cond.setFlowStatus(HealthStatusChange.FlowStatus.Approval);
    			list.addAll(healthstatuschangemanager.query(cond));
    			//已驳回
    			cond.setFlowStatus(HealthStatusChange.FlowStatus.Reject);
    			list.addAll(healthstatuschangemanager.query(cond));
    			
    		}
    	}
    	// A non-empty combined list is returned as it is. Otherwise the manager is queried once
    	// with whatever status the condition holds at this point.
    	if(list.size()>0){
					return list;
		}
    	
    	
    	return healthstatuschangemanager.query(cond);
    }
    //会员状态审批
    @RequestMapping("/api/healthstatuschange/approval")
    @ResponseBody
    public Msg approval(@RequestParam("pk") String pks){
    	if(StringUtils.isNotBlank(pks)) {
			// pk is a comma-separated list of application keys, such as "3,7". The manager
			// approves all of them in one call and returns a single Boolean for the batch.
			String[] pkHealthStatusChanges = pks.split(",");
			Boolean bln= healthstatuschangemanager.approval(pkHealthStatusChanges);
			String name = "";
			// Each record is reloaded after the state change to read its member's name. Names are
			// joined with 、 and the last one gets no separator, so keys 3,7 give A、B.
			for (int i = 0; i < pkHealthStatusChanges.length; i++) {
				HealthStatusChange change = (HealthStatusChange)healthstatuschangemanager.get(Long.valueOf(pkHealthStatusChanges[i]));
				if(i+1 == pkHealthStatusChanges.length){
					name += change.getHealthdata().getMember().getPersonalInfo().getName();
				}else{
					name += change.getHealthdata().getMember().getPersonalInfo().getName() + "、";
				}
			}
					
    		if(bln){
    			return new Msg("会员" + ""+name+"的申请单审批成功");
			}
			else if(!bln){
				return new Msg("该申请单已审批过");
			}
		}
		return new Msg("请选择一条申请单进行审批");
    }
    //会员状态驳回
    @RequestMapping("/api/healthstatuschange/rebut")
    @ResponseBody
    public Msg rebut(@RequestParam("pk") String pks){
    	if(StringUtils.isNotBlank(pks)) {
			String[] pkHealthStatusChanges = pks.split(",");
			// Follows approval but calls the manager's rebut. A false result is reported as a
			// failed rejection rather than as already handled.
			Boolean bln= healthstatuschangemanager.rebut(pkHealthStatusChanges);
			String name = "";
			for (int i = 0; i < pkHealthStatusChanges.length; i++) {
				HealthStatusChange change = (HealthStatusChange)healthstatuschangemanager.get(Long.valueOf(pkHealthStatusChanges[i]));
				if(i+1 == pkHealthStatusChanges.length){
					name += change.getHealthdata().getMember().getPersonalInfo().getName();
				}else{
					name += change.getHealthdata().getMember().getPersonalInfo().getName() + "、";
				}
			}
    		if(bln){
    			return new Msg("会员" + ""+name+"的申请单驳回成功");
			}
			return new Msg("驳回失败");
		}
		return new Msg("请选择一条申请单进行驳回");
    }
    
    //会员状态申请作废
    @RequestMapping("/api/healthstatuschange/blankOut")
    @ResponseBody
    public Msg blankOut(@ModelAttribute HealthStatusChangeCond cond){
    	// Loads the application by the key bound into the condition, marks it Cancel and stores it
    	// with the manager's save. The value save returns is not examined, so the reply is the
    	// success message whenever save completes.
    	HealthStatusChange newHealthgradechange = (HealthStatusChange) healthstatuschangemanager.get(cond.getPkHealthStatusChange());
        //将状态更改为“作废”
    	newHealthgradechange.setFlowStatus(HealthStatusChange.FlowStatus.Cancel);
        healthstatuschangemanager.save(newHealthgradechange) ;
        return new Msg("作废成功");
    }
    
    /**
     * The trailing * lets any path beginning with api/healthgradechange/search reach this handler.
     */
    @RequestMapping("api/healthgradechange/search*")
    @ResponseBody
    public List<HealthStatusChange> search(@ModelAttribute SearchCondition sc){
    	return healthstatuschangemanager.search(sc);
    }
}
