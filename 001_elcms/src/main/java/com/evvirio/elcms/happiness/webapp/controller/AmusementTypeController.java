/*
 * Spring MVC endpoints under /api/amusement that save an amusement type, delete one by key and
 * list them all. Each one hands straight to the amusement-type manager with no checks of its own.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.AmusementType;
import com.evvirio.elcms.happiness.service.IAmusementTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 娱乐类型controller
 *
 */
@Controller
public class AmusementTypeController extends BaseFormController {

	@Autowired
	private IAmusementTypeManager service;
	
	/**
	 * Fields bind from request parameters by name, and the entity returned by the manager's save
	 * is sent back as JSON.
	 */
	@RequestMapping(value = "/api/amusement/save")
	@ResponseBody
	public AmusementType add(@ModelAttribute AmusementType amusementtype) {
		
		return (AmusementType)service.save(amusementtype);
		
	}
	 
	/**
	 * delete
	 * 删除一条记录，根据主键
	 * @param pkAmusementType
	 * @return
	 */
	@RequestMapping(value = "/api/amusement/{pkAmusementType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable
	Long pkAmusementType) {
		// The key comes from the URL path. The same success message is returned whatever remove
		// did, unless it throws.
		service.remove(pkAmusementType);
		return new Msg("删除成功");
	}
	
	/**
	 * query
	 * 查询全部
	 * @return
	 */
	@RequestMapping(value = "/api/amusement/query")
	@ResponseBody
	public List<AmusementType> query() {

		// Every stored amusement type is returned, with no filtering or paging.
		return service.getAll();
	}
}
