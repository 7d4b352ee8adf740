/*
 * Exposes disease-detail records as JSON endpoints under /api/diseasedetail. Each handler binds
 * request data to a DiseaseDetail or SearchCondition and passes it straight to the injected
 * manager. Save and update both end in the same manager save call: save binds form fields, while
 * update reads the JSON body. queryCritical reuses the plain query path after giving the condition
 * a critical disease.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.Disease;
import com.evvirio.elcms.health.model.DiseaseDetail;
import com.evvirio.elcms.health.service.IDiseaseDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DiseaseDetailController extends BaseFormController {

	@Autowired
	private IDiseaseDetailManager diseaseDetailManager;
	
	@RequestMapping("/api/diseasedetail/save")
	@ResponseBody
	public  DiseaseDetail save(@ModelAttribute  DiseaseDetail user) {
		return diseaseDetailManager.save(user);
	}
	
	@RequestMapping("/api/diseasedetail/{pkDiseaseDetail}/delete")
	@ResponseBody
	public Msg delete(@PathVariable  Long pkDiseaseDetail) {
		diseaseDetailManager.remove(pkDiseaseDetail);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/diseasedetail/query")
	@ResponseBody
	public List<DiseaseDetail> query(@ModelAttribute DiseaseDetail cond) {
		
		return diseaseDetailManager.query(cond);
	}
	
	/**
	 * 查询危重症
	 * @param cond
	 * @return
	 */
	@RequestMapping("/api/diseasedetail/querycritical")
	@ResponseBody
	public List<DiseaseDetail> queryCritical(@ModelAttribute DiseaseDetail cond) {
		// This replaces any disease the client bound into cond, so a disease filter sent with the
		// request is dropped and only the critical flag reaches the query.
		Disease d = new Disease();
		d.setCritical(true);
		cond.setDisease(d);
		return diseaseDetailManager.query(cond);
	}
	
	@RequestMapping("/api/diseasedetail/querybymember")
	@ResponseBody
	public List<DiseaseDetail> querybymember(@RequestParam(value="pkMember" ,required=false) String  pkMember){
		return diseaseDetailManager.queryByMember(pkMember);
	}
	
	@RequestMapping("/api/diseasedetail/update")
	@ResponseBody
	public DiseaseDetail update(@RequestBody DiseaseDetail diseasedetail){
		return diseaseDetailManager.save(diseasedetail);
	}
	
	/**
	 * The trailing wildcard sends any path that begins with diseasedetail/search to this handler.
	 */
	@RequestMapping("api/diseasedetail/search*")
	@ResponseBody
	public List<DiseaseDetail> search(@ModelAttribute SearchCondition sc){
		return diseaseDetailManager.search(sc);
	}
}
