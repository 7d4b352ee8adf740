/*
 * Spring controller for check-out card applications that binds request data and delegates to the
 * card application manager. Rebut and approval take a comma-separated list of keys. They pass the
 * raw strings to the manager and, if it reports success, reload each application to build a
 * message naming every proposer. Confirm hands a single bound application to the manager.
 */
package com.evvirio.elcms.checkout.webapp.controller;

import com.evvirio.elcms.checkout.model.CheckOutCardApply;
import com.evvirio.elcms.checkout.service.ICheckOutCardApplyManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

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
public class CheckOutCardController extends BaseFormController{
	
	@Autowired
	private ICheckOutCardApplyManager checkoutcardapplymanager;
	
	@RequestMapping("/api/checkoutcardapply/query")
	@ResponseBody
	public List<CheckOutCardApply> query(@ModelAttribute CheckOutCardApply cond){
			return checkoutcardapplymanager.query(cond);
	}
	
	@RequestMapping("/api/checkoutcardapply/search")
	@ResponseBody
	public List<CheckOutCardApply> search(@ModelAttribute SearchCondition sc){
		// No query condition is set on sc here, so the search runs only on what SearchCondition
		// itself binds.
		return checkoutcardapplymanager.search(sc);
	}
	
	@RequestMapping("/api/checkoutcardapply/save")
	@ResponseBody
	public CheckOutCardApply save(@ModelAttribute @ModelFilling CheckOutCardApply checkOutcard) {
		return checkoutcardapplymanager.save(checkOutcard);
	}
	
	@RequestMapping("/api/checkoutcardapply/{pkCheckOutCardApply}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCheckOutCardApply) {
		checkoutcardapplymanager.remove(pkCheckOutCardApply);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/checkoutcardapply/rebut")
	@ResponseBody
	public Msg rebut(@RequestParam("pk") String pks) {
		// A blank or missing pk string skips the manager and returns the prompt asking the user to
		// select an application.
		if(StringUtils.isNotBlank(pks)){
			String[] pkCheckOutCardApply= pks.split(",");
			// The manager receives the keys as strings; they are parsed with Long.valueOf only
			// when names are looked up below, which throws NumberFormatException on a non-numeric
			// key.
			Boolean bln = checkoutcardapplymanager.rebut(pkCheckOutCardApply);
			if(bln){
				String name = "";
				for(int i=0;i<pkCheckOutCardApply.length;i++){
					CheckOutCardApply coca = checkoutcardapplymanager.get(Long.valueOf(pkCheckOutCardApply[i]));
					// Every name except the last gets the separator 、 after it; for keys "3,7" the
					// message lists the proposer of 3, the separator, then the proposer of 7.
					if(i<pkCheckOutCardApply.length-1){
						name = name+coca.getProposer().getName()+"、";
					}else{
						name = name+coca.getProposer().getName();
					}
				}
				return new Msg("驳回"+name+"的申请成功");
			}else{
				return new Msg("驳回失败");
			}
		}
		return new Msg("请选择一条申请单进行驳回");
		
	}
	
	@RequestMapping("/api/checkoutcardapply/approval")
	@ResponseBody
	public Msg approval(@RequestParam("pk") String pks) {
		if(StringUtils.isNotBlank(pks)){
			String[] pkCheckOutCardApply= pks.split(",");
			// The flow matches rebut: manager result first, then one lookup per key to join
			// proposer names with 、.
			Boolean bln = checkoutcardapplymanager.approval(pkCheckOutCardApply);
			if(bln){
				String name = "";
				for(int i=0;i<pkCheckOutCardApply.length;i++){
					CheckOutCardApply coca = checkoutcardapplymanager.get(Long.valueOf(pkCheckOutCardApply[i]));
					if(i<pkCheckOutCardApply.length-1){
						name = name+coca.getProposer().getName()+"、";
					}else{
						name = name+coca.getProposer().getName();
					}
				}
				return new Msg("审批"+name+"的申请成功");
			}else{
				return new Msg("审批失败");
			}
		}
		return new Msg("请选择一条申请单进行审批");
	}
	
	@RequestMapping("/api/checkoutcardapply/confirm")
	@ResponseBody
	public Msg confirm(@RequestParam("pkpkCheckOutCardApply") CheckOutCardApply pkCheckOutCardApply) {
		// The success message comes back whenever confirm returns without throwing.
		checkoutcardapplymanager.confirm(pkCheckOutCardApply);
		return new Msg("确认成功");
	}

}
