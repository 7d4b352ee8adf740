/*
 * Exposes AgentWorkApplyConfirm records over HTTP: save, save with next-remind scheduling, delete
 * by key, example-based query, condition search and an Excel export. Each endpoint delegates to
 * IAgentWorkApplyConfirmService. The export reuses query and flattens each record's linked apply,
 * work, member and process data into AgentWorkApplyConfirmView rows. It then merges those rows
 * into a classpath workbook template and writes the result to the response.
 */
package com.evvirio.elcms.agent.webapp.controller;

import com.evvirio.elcms.agent.model.AgentWorkApplyConfirm;
import com.evvirio.elcms.agent.model.view.AgentWorkApplyConfirmView;
import com.evvirio.elcms.agent.service.IAgentWorkApplyConfirmService;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * <pre>
 * 待办事项申请系统确认功能界面使用
 * </pre>
 *
 */
@Controller
public class AgentWorkApplyConfirmController extends BaseFormController {

	@Autowired
	private IAgentWorkApplyConfirmService iAgentWorkApplyConfirmService;

	/**
	 * Calls the service's save directly, without the nextRemindMessage step that the
	 * savenextremind endpoint adds.
	 */
	@RequestMapping("/api/agentworkapplyconfirm/save")
	@ResponseBody
	public AgentWorkApplyConfirm save(
			@ModelAttribute @ModelFilling AgentWorkApplyConfirm agentWorkApplyConfirm) {

		return iAgentWorkApplyConfirmService.save(agentWorkApplyConfirm);
	}
	
	@RequestMapping("/api/agentworkapplyconfirm/savenextremind")
	@ResponseBody
	public AgentWorkApplyConfirm saveNextRemind(
			@ModelAttribute @ModelFilling AgentWorkApplyConfirm agentWorkApplyConfirm) {

		return iAgentWorkApplyConfirmService.saveNextRemind(agentWorkApplyConfirm);
	}

	/**
	 * The path variable is named pkAgentWorkApplyConfirm but is bound to a parameter called
	 * pkAgentWorkApply; either way it is the confirm record's key, and that key is what gets
	 * passed to remove.
	 */
	@RequestMapping("/api/agentworkapplyconfirm/{pkAgentWorkApplyConfirm}/delete")
	@ResponseBody
	public Msg delete(@PathVariable("pkAgentWorkApplyConfirm") Long pkAgentWorkApply) {
		iAgentWorkApplyConfirmService.remove(pkAgentWorkApply);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/agentworkapplyconfirm/query")
	@ResponseBody
	public List<AgentWorkApplyConfirm> query(
			@ModelAttribute AgentWorkApplyConfirm agentWorkApplyConfirm) {
		return iAgentWorkApplyConfirmService.query(agentWorkApplyConfirm);
	}

	/**
	 * Because of the trailing wildcard, any path that starts with search reaches this handler and
	 * binds a SearchCondition.
	 */
	@RequestMapping("/api/agentworkapplyconfirm/search*")
	@ResponseBody
	public List<AgentWorkApplyConfirm> search(@ModelAttribute SearchCondition sc) {
		return iAgentWorkApplyConfirmService.search(sc);
	}
	
	
	/**
	 * The workbook is written straight to the response, so the void return sends no body of its
	 * own.
	 */
	@RequestMapping("/api/agentworkapplyconfirm/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp,@ModelAttribute AgentWorkApplyConfirm agentWorkApplyConfirm) {
		
		// Calls this controller's own query method, so the export applies the same example-based
		// filter as the query endpoint.
		List<AgentWorkApplyConfirm> list= query(agentWorkApplyConfirm);
		List<AgentWorkApplyConfirmView> viewList=new ArrayList<AgentWorkApplyConfirmView>();
		
		for (int i = 0; i < list.size(); i++) {
			AgentWorkApplyConfirm agentWorkApplyConfirmE=list.get(i);
			AgentWorkApplyConfirmView view=new AgentWorkApplyConfirmView();
			// Work number and short name are joined with no separator between them; the next line
			// does the same with room number and member name.
			view.setWorkNOShortName(agentWorkApplyConfirmE.getAgentWorkApply().getAgentWork().getWorkNO()+agentWorkApplyConfirmE.getAgentWorkApply().getAgentWork().getShortName());
			view.setMemberName(agentWorkApplyConfirmE.getAgentWorkApply().getMember().getMemberSigning().getRoom().getNumber()+agentWorkApplyConfirmE.getAgentWorkApply().getMember().getPersonalInfo().getName());
			view.setApplicant(agentWorkApplyConfirmE.getAgentWorkApply().getApplicant().getName());
			// Medium date style follows the JVM default locale, and the value is already text by
			// the time the template applies the yyyy-MM-dd default set below.
			view.setTransactDate(DateFormat.getDateInstance(DateFormat.MEDIUM).format(agentWorkApplyConfirmE.getAgentWorkApply().getAgentWorkProcess().getTransactDate()));
			
			// A null process-user name becomes an empty cell.
			if(agentWorkApplyConfirmE.getAgentWorkApply().getAgentWorkProcess().getProcessUser().getName()!=null){
				view.setProcessUser(agentWorkApplyConfirmE.getAgentWorkApply().getAgentWorkProcess().getProcessUser().getName());
			}else{
				view.setProcessUser("");
			}
			view.setStatus(agentWorkApplyConfirmE.getStatus().getDisplay());
			
			// A null paper-complete flag is shown as 否, the same as false.
			if (agentWorkApplyConfirmE.getPaperComplete() != null
					&& agentWorkApplyConfirmE.getPaperComplete()) {
				view.setPaperComplete("是");
			} else {
				view.setPaperComplete("否");
			}
			
			
			viewList.add(view);
			
		}
		
		Properties prop = new Properties();
		// This is the default date format for the Excel merge, passed to it through prop.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/agent/webapp/excel/agnetworkapplyconfirm.xlsx";
		// The download name is today's date in yyyy年MM月dd日 form followed by 待办事项确认.xlsx.
		ExcelUtils.mergeForDownload(templateLoacation, viewList, DateFormatUtils.format(new Date(), "yyyy年MM月dd日")+"待办事项确认.xlsx", prop,resp);
	}

}
