/*
 * Handles JSON endpoints for charge fee types, where saving requires names to be unique within a
 * catalog before anything is persisted. Save fetches the types sharing the catalog and answers a
 * clash with a message instead of saving; otherwise it saves and reports success. Query, search
 * and delete simply delegate.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.charge.service.IChargeFeeTypeService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ChargeFeeTypeController {

	@Autowired
	private IChargeFeeTypeService chargeFeeTypeService;

	@RequestMapping("/api/chargefeetype/query")
	@ResponseBody
	public List<ChargeFeeType> query(@ModelAttribute ChargeFeeType cond) {

		return chargeFeeTypeService.query(cond);
	}

	@RequestMapping("/api/chargefeetype/save")
	@ResponseBody
	public Msg save(@ModelAttribute @ModelFilling ChargeFeeType chargeFeeType) {
		// A condition with only the catalog set fetches the existing types to compare names
		// against; the incoming name must be non-null, since equals is called on it.
		ChargeFeeType condByCatalog = new ChargeFeeType();
		condByCatalog.setCatalog(chargeFeeType.getCatalog());
		List<ChargeFeeType> list = chargeFeeTypeService.query(condByCatalog);
		Iterator<ChargeFeeType> iterator = list.iterator();
		// New types clash with any same-named entry, while an existing type may keep its own name:
		// with A (key 1) and B (key 2), saving key 1 named A passes but key 1 named B is rejected.
		if (chargeFeeType.getPkChargeFeeType() == null) {
			while (iterator.hasNext()) {
				if (chargeFeeType.getName().equals(iterator.next().getName())) {
					return new Msg("同一个项目大类下项目名称不能重复");
				}
			}
		} else {
			while (iterator.hasNext()) {
				ChargeFeeType temp = iterator.next();
				if (chargeFeeType.getName().equals(temp.getName())) {
					if (!chargeFeeType.getPkChargeFeeType().equals(temp.getPkChargeFeeType())) {
						return new Msg("同一个项目大类下项目名称不能重复");
					}
				}
			}
		}

		chargeFeeTypeService.save(chargeFeeType);
		return new Msg("操作成功");
	}

	@RequestMapping("/api/chargefeetype/search*")
	@ResponseBody
	public List<ChargeFeeType> search(@ModelAttribute SearchCondition sc) {
		return chargeFeeTypeService.search(sc);
	}

	@RequestMapping("/api/chargefeetype/{pkChargeFeeType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkChargeFeeType) {
		chargeFeeTypeService.remove(pkChargeFeeType);
		return new Msg("删除成功");
	}
}
