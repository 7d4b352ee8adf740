/*
 * Spring MVC controller that handles family-communication records under /api/familycommunication,
 * and also reports members who have had no communication. Each handler binds request parameters
 * into model objects through @ModelAttribute and hands them to the injected manager. Most handlers
 * return the manager's result as a JSON body. The two Excel handlers put a title and a row list
 * into a map and merge that map into a classpath .xlsx template, which is streamed to the response
 * as a download.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.life.model.FamilyCommunication;
import com.evvirio.elcms.life.model.view.UnCommunicationMember;
import com.evvirio.elcms.life.service.IFamilyCommunicationManager;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class FamilyCommunicationController extends BaseFormController{
	@Autowired
	private IFamilyCommunicationManager  familycommunicationmanager;
	
	@RequestMapping("/api/familycommunication/save")
	@ResponseBody
	public FamilyCommunication save(@ModelAttribute FamilyCommunication familycommunication){		
		// The saved entity is returned as the manager gives it back, so the client sees any values
		// that were set while saving.
		return familycommunicationmanager.save(familycommunication);
	}
	@RequestMapping("/api/familycommunication/{pkFamilyCommunication}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkFamilyCommunication){
		familycommunicationmanager.remove(pkFamilyCommunication);
		return new Msg("删除成功");	
	} 
	
	/**
	 * The trailing wildcard matches any path suffix. The same request parameters bind into both
	 * the SearchCondition and the FamilyCommunication, and the FamilyCommunication then becomes
	 * the search's query condition.
	 */
	@RequestMapping("/api/familycommunication/search*")
	@ResponseBody
	public List<FamilyCommunication> search(
			@ModelAttribute SearchCondition sc,@ModelAttribute FamilyCommunication familyCommunication){
		sc.setQueryCondition(familyCommunication);
		return familycommunicationmanager.search(sc);
	}
	@RequestMapping("/api/familycommunication/query")
	@ResponseBody
	public List<FamilyCommunication> query(@ModelAttribute FamilyCommunication cond){
		return familycommunicationmanager.query(cond);
	}
	
	@RequestMapping("/api/familycommunication/toexcel")
	public void toExcel(@ModelAttribute FamilyCommunication cond,HttpServletResponse resp) throws IOException{
		        
		String templateLoacation = "classpath:com/evvirio/elcms/life/webapp/excel/familycommunication.xlsx";
		// The title is read through the chain member, memberSigning, room, building. If any link
		// in that chain was not bound from the request, this line throws a NullPointerException
		// before the query runs.
		String title = cond.getMember().getMemberSigning().getRoom().getBuilding().getName();	
	    // The end of the date range is read by property name through PropertyUtils and cast to
	    // Date, while the start is the entity's own communicationTime.
	    Date dateEnd = (Date) PropertyUtils.getProperty(cond, "communicationTimeEnd");
		Date dateStart =  cond.getCommunicationTime();
		
		Map<String,Object> data = new HashMap<String, Object>();		
		// The filter object that supplied the title and dates also drives the query, so the
		// exported rows match the same range.
		List<FamilyCommunication> list = familycommunicationmanager.query(cond);
		data.put("title", title);
		data.put("list", list);	
		data.put("start", dateStart);	
		data.put("end", dateEnd);	
		ExcelUtils.mergeForDownload(templateLoacation,data, "家属沟通.xlsx", resp);
	}
	/**
	 * 获得未沟通的家属数量
	 * @param fc
	 * @return
	 */
	@RequestMapping("/api/familycommunication/queryUncommunictionMember")
	@ResponseBody
	public int queryUncommunictionMember(@ModelAttribute FamilyCommunication fc){
		// Only the size of the list is returned. The member and the whole condition are passed
		// separately to the manager.
		return familycommunicationmanager.queryUncommunication(fc.getMember(),fc).size();
	}
	/**
	 * 获得未沟通的家属详细信息
	 * @param fc
	 * @return
	 */
	@RequestMapping("/api/familycommunication/queryUncommunictionMemberDetail")
	@ResponseBody
	public List<UnCommunicationMember> queryUncommunictionMemberDetail(@ModelAttribute FamilyCommunication fc){
		return familycommunicationmanager.queryUncommunicationDetail(fc);
	}
	/**
	 * 获得未沟通的家属明细表
	 * @param fc
	 * @param resp
	 */
	@RequestMapping("/api/familycommunication/queryUncommunictionMemberDetailToexcel")
	@ResponseBody
	public void queryUncommunictionMemberDetailToexcel(@ModelAttribute FamilyCommunication fc,HttpServletResponse resp){
		List<UnCommunicationMember> list = familycommunicationmanager.queryUncommunicationDetail(fc);
		Map<String,Object> data = new HashMap<String, Object>();	
		String title = "未沟通家属明细";
		data.put("title", title);
		data.put("list", list);	
		String templateLoacation = "classpath:com/evvirio/elcms/life/webapp/excel/unCommunicationMember.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation,data, "未沟通家属明细表.xlsx", resp);
	}
}
