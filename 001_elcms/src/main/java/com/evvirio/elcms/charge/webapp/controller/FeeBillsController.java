/*
 * Lists, searches, saves and deletes fee bills through IFeeBillsManager. Before saving, it rejects
 * a code that a different bill already uses.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.FeeBills;
import com.evvirio.elcms.charge.service.IFeeBillsManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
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
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class FeeBillsController  extends BaseFormController {
	
	@Autowired
	private IFeeBillsManager feeBillsManager;
	  
	 
	
	@RequestMapping("/api/feebills/query")	
	@ResponseBody
	public List<FeeBills> querytype(@ModelAttribute FeeBills feeBills){
		
		return feeBillsManager.query(feeBills);
	}
	@RequestMapping("/api/feebills/save")
	@ResponseBody
	public FeeBills save(@ModelAttribute @ModelFilling FeeBills feeBills) {
	
		// 判断编号重复
		if (feeBills.getCode() != null && !StringUtils.isBlank(feeBills.getCode().toString())) {
			FeeBills w = new FeeBills();
			w.setCode(feeBills.getCode());
			List<FeeBills> list = feeBillsManager.query(w);
			if (list.size() > 0 && !list.get(0).getPkFeeBills().equals(feeBills.getPkFeeBills())) {
				throw new BusinessException("编码不允许重复!");
			}
		}
		return feeBillsManager.save(feeBills);
	}
	
	
	@RequestMapping("/api/feebills/{pkFeeBills}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkFeeBills) {
		feeBillsManager.remove(pkFeeBills);
		return new Msg("删除成功");
		
	}
	
	@RequestMapping("/api/feebills/search*")
	@ResponseBody
	public List<FeeBills> search(@ModelAttribute SearchCondition sc) {
			
		// Search criteria are passed through with no bound query condition.
		return feeBillsManager.search(sc);
		
		
	}


}
