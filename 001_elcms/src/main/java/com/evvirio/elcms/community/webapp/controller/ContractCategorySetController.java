/*
 * Exposes the web API for contract category settings. Save first checks that the category name is
 * unique. Search, query and delete hand the request straight to the manager.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.ContractCategorySet;
import com.evvirio.elcms.community.service.IContractCategorySetManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 合同类别设置
 */
@Controller 
public class ContractCategorySetController  extends BaseFormController{

	@Autowired
	private IContractCategorySetManager contractCategorySetManager;
	
	@RequestMapping("/api/contractcategoryset/search*")
	@ResponseBody
	public List<ContractCategorySet> sreach(@ModelAttribute SearchCondition sc){
		return contractCategorySetManager.search(sc);
	}
	
	@RequestMapping("/api/contractcategoryset/query")
	@ResponseBody
	public List<ContractCategorySet> query(@ModelAttribute ContractCategorySet cond){
		return contractCategorySetManager.query(cond);
	}
	
	@RequestMapping("/api/contractcategoryset/save")
	@ResponseBody
	public ContractCategorySet save(@ModelAttribute @ModelFilling ContractCategorySet contractCategorySet){
        List<ContractCategorySet> list = new ArrayList<>();
        // A probe that carries only the category is used as the query condition, so the lookup
        // finds rows with the same category.
        ContractCategorySet ccs = new ContractCategorySet();
        ccs.setCategory(contractCategorySet.getCategory());
        list = contractCategorySetManager.query(ccs);
        // Only the first match is checked. Editing a record while keeping its own category passes,
        // because the keys are equal. A new record (null key) whose category already exists fails,
        // because a stored key never equals null.
        if (list.size() > 0 && !list.get(0).getPkContractCategorySet().equals(contractCategorySet.getPkContractCategorySet())) {
        	 // The BusinessException stops the save, and nothing is written.
        	 throw new BusinessException("合同类别已存在，请修改！");
        } else {
        	return (ContractCategorySet) contractCategorySetManager.save(contractCategorySet);
        }
	}
	
	@RequestMapping("/api/contractcategoryset/{pkContractCategorySet}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkContractCategorySet){
		contractCategorySetManager.remove(pkContractCategorySet);
		return new Msg("删除成功");
	}
}
