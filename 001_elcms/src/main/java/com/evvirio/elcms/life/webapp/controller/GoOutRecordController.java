/*
 * Spring MVC controller for going-out records under /api/gooutrecord. It saves, deletes, queries
 * and searches records, and lists the records of one member. Each handler delegates to the
 * injected manager. Saving and deleting use dedicated manager methods, saveGoOutRecord and
 * removeRecordAndAction, rather than the generic save and remove.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.life.model.GoOutRecord;
import com.evvirio.elcms.life.service.IGoOutRecordManager;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GoOutRecordController extends BaseFormController{

	@Autowired
	private IGoOutRecordManager gooutrecordManager;

	@RequestMapping("/api/gooutrecord/save")
	@ResponseBody
	public GoOutRecord save(@ModelAttribute @ModelFilling GoOutRecord gooutrecord) {
		return gooutrecordManager.saveGoOutRecord(gooutrecord);
	}

	@RequestMapping("/api/gooutrecord/{pkGoOutRecord}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGoOutRecord) {
		// Deletion goes through removeRecordAndAction rather than the plain remove, so it does
		// more than drop the row.
		gooutrecordManager.removeRecordAndAction(pkGoOutRecord);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/gooutrecord/query")
	@ResponseBody
	public List<GoOutRecord> query(@ModelAttribute GoOutRecord cond) {
		return gooutrecordManager.query(cond);
	}
	@RequestMapping("/api/gooutrecord/querybymem")
	@ResponseBody
	public List<GoOutRecord> queryByMember(@RequestParam("pkMember")Member member) {
		GoOutRecord cond = new GoOutRecord();
		cond.setMember(member);
		return gooutrecordManager.query(cond);
	}

	/**
	 * 查询外出记录
	 *
	 * @param sc
	 * @return
	 */
	@RequestMapping("/api/gooutrecord/search*")
	@ResponseBody
	public List<GoOutRecord> search(@ModelAttribute SearchCondition sc) {

		return gooutrecordManager.search(sc);
	}
}
