/*
 * Handles member relations: a bulk add that links one member to several others under a relation
 * type, plus save, delete, query and search of single MemberRelational records. Every handler
 * delegates to the injected relational manager; add and delete wrap a message string in Msg, while
 * the others return entities or lists.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.MemberRelational;
import com.evvirio.elcms.happiness.model.RelationalType;
import com.evvirio.elcms.happiness.service.IMemberRelationalManager;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 成员关联
 */
@Controller
public class MemberRelationalController extends BaseFormController {

	@Autowired
	private IMemberRelationalManager service;

	/**
	 * 添加
	 * 
	 */
	@RequestMapping(value = "/api/memberrelational/add")
	@ResponseBody
	public Msg add(@RequestParam("member") Member member,
			@RequestParam("relationalType") RelationalType relationalType,
			@RequestParam("pks") Member[] pks,
			@RequestParam(value = "description", required = false) String description) {
		// member, relationalType and each entry of pks must be convertible from request parameter
		// values by the application's registered conversion. The service's returned string becomes
		// the response message text, and description arrives as null when it is absent.
		return new Msg(service.add(member, relationalType, pks, description));
	}

	/**
	 * 添加、更新
	 * 
	 */
	@RequestMapping(value = "/api/memberrelational/save")
	@ResponseBody
	public MemberRelational save(@ModelAttribute @ModelFilling MemberRelational cond) {
		return service.save(cond);
	}

	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/memberrelational/{pkMemberRelational}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberRelational) {
		// The fixed message follows only a remove call that returned without throwing.
		service.remove(pkMemberRelational);
		return new Msg("删除成功");
	}

	/**
	 * 查询成员关联列表
	 */
	@RequestMapping(value = "/api/memberrelational/query")
	@ResponseBody
	public List<MemberRelational> query(@ModelAttribute MemberRelational cond) {
		return service.query(cond);
	}

	/**
	 * 查询成员关联列表
	 */
	@RequestMapping(value = "/api/memberrelational/search*")
	@ResponseBody
	public List<MemberRelational> search(@ModelAttribute SearchCondition sc, @ModelAttribute MemberRelational cond) {
		// The bound record is placed into sc as its query condition before the service search
		// runs.
		sc.setQueryCondition(cond);
		return service.search(sc);
	}
}
