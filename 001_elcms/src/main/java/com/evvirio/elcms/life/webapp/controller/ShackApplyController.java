/*
 * Runs the shack application workflow by calling the injected application manager to create,
 * delete, list, approve, reject, finish, postpone and submit applications. Approval and rejection
 * take a comma-separated key list and get one integer outcome code from the manager. They then
 * reload every listed application to build a member-name string for the reply. For several codes
 * the reply text is read from the manager with getMsg after the approval or rejection call, so
 * that call must come first. Save signals refusal with a null result, which is turned into a
 * message instead of an entity.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.life.model.ShackApply;
import com.evvirio.elcms.life.service.IShackApplyManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ShackApplyController extends BaseFormController{
	
	@Autowired
	private IShackApplyManager shackapplymanager;
	@Autowired
	private IActionManager actionmanager;

	 @RequestMapping("/api/shackapply/save")
	    @ResponseBody
	    public Msg save(@ModelAttribute @ModelFilling ShackApply shackapply) {
		 // A null result means the manager refused to save, and that case gets its own message
		 // text. Any non-null result gets the success message, and the entity itself is never
		 // returned to the client.
		 shackapply=shackapplymanager.save(shackapply);
		 if(shackapply == null){
			 return new Msg("该会员已有未完成的申请单");
		 }
		 return new Msg("成功"); 
	    }
	 
	 	@RequestMapping("/api/shackapply/{pkShackApply}/delete")
	    @ResponseBody
	    public Msg delete(@PathVariable Long pkShackApply) {
		 	// Deletion goes through removeShack rather than the generic remove used by the other
		 	// controllers.
		 	shackapplymanager.removeShack(pkShackApply);
	        return new Msg("删除成功");
	    }
	 	
	 @RequestMapping("/api/shackapply/query")
	    @ResponseBody
	    public List<ShackApply> query(@ModelAttribute ShackApply cond) {
	        return shackapplymanager.query(cond);
	    }
	 
	 
	 	@RequestMapping("/api/shackapply/approval")
	    @ResponseBody
	    public Msg approval(@RequestParam("pk") String pks) {
	        if(StringUtils.isNotBlank(pks)){
	            // Keys are split on commas only, so '12,15' yields two keys. Each piece is later
	            // parsed with Long.valueOf, which throws on surrounding spaces or non-numeric
	            // text.
	            String[] pkShackApplys = pks.split(",");
	            // The manager processes the whole batch and reports one integer code. Code 0 leads
	            // to the message naming the members, 1 to a fixed already-handled message, and 2
	            // to 4 to text the manager keeps for getMsg.
	            int bln=shackapplymanager.approval(pkShackApplys);
	            String name="";
	            // Names are joined with '、' between entries and nothing after the last one, so
	            // members A and B give 'A、B'. Each application is reloaded after the approval
	            // call, so the lookup sees the state after approval.
	            for(int i=0;i < pkShackApplys.length;i ++){
	            	ShackApply shackapply=(ShackApply)shackapplymanager.get(Long.valueOf(pkShackApplys[i]));
	            	if(i+1 == pkShackApplys.length){
	            		name+=shackapply.getMember().getPersonalInfo().getName();
	            	}else{
	            		name+=shackapply.getMember().getPersonalInfo().getName()+"、";
	            	}
	            }
	            if(bln==0)
	                return new Msg("会员"+name+"的申请单审批通过");
	            else if(bln==1)
	            	return new Msg("该申请单已审批过或者已经驳回");
	            else if(bln==2)
	            	return new Msg(shackapplymanager.getMsg());
	            else if(bln==3)
	            	return new Msg(shackapplymanager.getMsg());
	            else if(bln == 4)
	            	return new Msg(shackapplymanager.getMsg());
	        }
	        // Reached for a blank pk parameter, and also when the code is outside 0 to 4.
	        return new Msg("请选择一条申请单进行审批");
	    }
	 	
	 	@RequestMapping("/api/shackapply/rebut")
	    @ResponseBody
	    public Msg rebut(@RequestParam("pk") String pks) {
	        if(StringUtils.isNotBlank(pks)){
	            String[] pkShackApplys = pks.split(",");
	            // Unlike approval, rejection reports success with code 1. Codes 2 and 3 return the
	            // manager's recorded message, and any other code gives a fixed failure message.
	            int bln=shackapplymanager.rebut(pkShackApplys);
	            String name="";
	            // Builds the same '、'-joined name list as approval, reloading each application
	            // after the rejection.
	            for(int i=0;i < pkShackApplys.length;i ++){
	            	ShackApply shackapply=(ShackApply)shackapplymanager.get(Long.valueOf(pkShackApplys[i]));
	            	if(i+1 == pkShackApplys.length){
	            		name+=shackapply.getMember().getPersonalInfo().getName();
	            	}else{
	            		name+=shackapply.getMember().getPersonalInfo().getName()+"、";
	            	}
	            }
	            if(bln == 1){
	                return new Msg("会员"+name+"的申请单已驳回");
	            }else if(bln == 2){
	            	return new Msg(shackapplymanager.getMsg());
	            }else if(bln == 3){
	            	return new Msg(shackapplymanager.getMsg());
	            }
	            return new Msg("驳回失败");
	            
	        }
	        return new Msg("请选择一条申请单进行驳回");
	    }
	 	
	 	@RequestMapping("/api/shackapply/querybymem")
	    @ResponseBody
	    public List<ShackApply> queryByMember(@RequestParam("pkMember") Member member) {
	        // A blank ShackApply with only the member set serves as the query condition.
	        ShackApply cond=new ShackApply();
	        cond.setMember(member);
	        return shackapplymanager.query(cond);
	    }
	 	
	 	/**
	     * 
	     * @Title: finish @Description:完成会员收单 @param: @param
	     *         pkShackApply @param: @return @return: ShackApply @throws
	     */
		@RequestMapping("/api/shackapply/{pkShackApply}/finish")
		@ResponseBody
		public ShackApply finish(@PathVariable Long pkShackApply) {
			ShackApply shackapply = shackapplymanager.get(pkShackApply);
			// The status is changed in memory on the loaded entity and is persisted only by the
			// save that follows; the saved instance is returned.
			shackapply.setStatus(ShackApply.Status.Finish);
			return shackapplymanager.save(shackapply);
		}
		
		 @RequestMapping("/api/shackapply/postpone")
		    @ResponseBody
		    public ShackApply postpone(@ModelAttribute ShackApply shackapply) {
		        // The whole bound application is passed on, and what postponing changes is decided
		        // by the manager.
		        return shackapplymanager.postpone(shackapply);
		    }
		 
		@RequestMapping("/api/shackapply/submit")
	    @ResponseBody
	    public ShackApply flowStatusSubmit(@ModelAttribute @ModelFilling ShackApply shackApply) {
			// Unlike postpone, this binding also carries @ModelFilling; the manager's returned
			// instance is the response.
			return shackapplymanager.flowStatusSubmit(shackApply);
		}
		
	 
}
