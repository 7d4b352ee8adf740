/*
 * Provides save, delete, query and search endpoints for member relation types, each passing the
 * bound RelationalType, key or SearchCondition to the injected manager and returning the result.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.RelationalType;
import com.evvirio.elcms.happiness.service.IRelationalTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 成员关联类型
 */
@Controller
public class RelationalTypeController extends BaseFormController {

	@Autowired
	private IRelationalTypeManager service;

	/**
	 * 添加、更新
	 * 
	 */
	@RequestMapping(value = "/api/relationaltype/save")
	@ResponseBody
	public RelationalType add(@ModelAttribute @ModelFilling RelationalType holiday) {
		// The parameter is named holiday but is bound as a RelationalType, filled through
		// @ModelAttribute and @ModelFilling before saving.
		return service.save(holiday);
	}

	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/relationaltype/{pkRelationalType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRelationalType) {
		service.remove(pkRelationalType);
		// The message is returned only after remove completes without an exception.
		return new Msg("删除成功");
	}

	/**
	 * 查询成员关联类型列表
	 */
	@RequestMapping(value = "/api/relationaltype/query")
	@ResponseBody
	public List<RelationalType> query(@ModelAttribute RelationalType cond) {
		return service.query(cond);
	}

	/**
	 * 查询成员关联类型列表
	 */
	@RequestMapping(value = "/api/relationaltype/search*")
	@ResponseBody
	public List<RelationalType> search(@ModelAttribute SearchCondition sc) {
		// Unlike the other search handlers, no RelationalType condition is bound or set into sc,
		// so only the settings carried by sc itself shape the search.
		return service.search(sc);
	}
}
