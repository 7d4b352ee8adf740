/*
 * Exposes customer-contact records: save, delete by key, paged search, query by example, and a
 * per-salesperson breakdown. A combined endpoint binds a contact record, a questionnaire answer
 * sheet and its view from the same request and hands all three, plus an optional edit flag, to the
 * manager in one call. Every handler delegates to the single injected manager.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;
import com.evvirio.elcms.questionnaire.model.view.QuestionAnswerSheetView;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.view.SalersContactRecord;
import com.evvirio.elcms.sale.service.IContactRecordManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 联系客户记录 Controller
 * 提供联系客户记录所需的接口
 */
@Controller
public class ContactRecordController extends BaseFormController {
	
	/**
	 * 客户联系服务方法
	 */
	@Autowired
	private IContactRecordManager recordM;


	/**
	 * 保存方法
	 * 
	 */
	@RequestMapping("/api/contactrecord/save")
	public @ResponseBody
	ContactRecord save(@ModelAttribute @ModelFilling("customer") ContactRecord contactRecord) {
		// Unlike the other save handlers, the binding annotation here names the customer property;
		// the manager's return value is sent back.
		return recordM.save(contactRecord);
	}



	/**
	 * 删除方法 
	 * 根据主键删除实例
	 */
	@RequestMapping("/api/contactrecord/{pkContactRecord}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkContactRecord) {
		recordM.remove(pkContactRecord);
		// The fixed success text is sent only when remove returns without throwing.
		return new Msg("删除成功");
	}

	/**
	 * 分页查询方法
	 * 
	 */
	@RequestMapping("/api/contactrecord/search")
	public @ResponseBody List<ContactRecord> search(@ModelAttribute SearchCondition sc) {
		// Takes only the search condition, with no entity attached as a filter, unlike query
		// below.
		return recordM.search (sc);
	}
	
	/**
	 * 条件查询方法 
	 * 
	 */
	@RequestMapping("/api/contactrecord/query")
	public @ResponseBody List<ContactRecord> query(@ModelAttribute ContactRecord cond) {
		return recordM.query(cond);
	}
	
	/**
	 * 按员工统计联系客户明细
	 * 
	 */
	@RequestMapping("/api/contactrecord/querybysale")
	public @ResponseBody List<SalersContactRecord> queryBySale(@ModelAttribute ContactRecord cond) {
		// Uses the same contact-record example as query but returns per-salesperson rows instead
		// of the records themselves.
		return recordM.queryBySale(cond);
	}
	
	@RequestMapping("/api/contactrecord/saveAndQuestionAnswerSheet")
	public @ResponseBody
	ContactRecord saveAndQuestionAnswerSheet(@ModelAttribute @ModelFilling("customer")
	ContactRecord contactRecord,
	@ModelAttribute @ModelFilling
	QuestionAnswerSheet questionAnswerSheet,
	@ModelAttribute @ModelFilling
	QuestionAnswerSheetView questionAnswerSheetView,
	@RequestParam(value="edit",required=false)
	Boolean edit) {
		// All three objects are bound from one set of request parameters; edit is optional and
		// reaches the manager as null when absent.
		return recordM.saveAndQuestionAnswerSheet (contactRecord,questionAnswerSheet,questionAnswerSheetView,edit);
	}

	
	
	
}
