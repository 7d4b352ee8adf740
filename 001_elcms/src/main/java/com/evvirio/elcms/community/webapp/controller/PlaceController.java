/*
 * Maintains places over HTTP and provides two filtered views of them. Save may fill a missing name
 * from the bound room's number, and query swaps the building request parameter for a Building
 * holding only that key. Querylist post-filters the manager's query results by whether a room is
 * attached, and search carries the bound place as the condition.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PlaceController extends BaseFormController {
	@Autowired
	private IPlaceManager palcemanager;

	/**
	 * Because && binds tighter than ||, an empty name takes the room number whenever a room is
	 * bound. A null name takes it only when pkPlace is set and a room is bound.
	 */
	@RequestMapping("/api/place/save")
	public @ResponseBody Place save(@ModelAttribute Place place) {
		if ((place.getPkPlace() != null && place.getName() == null || ("".equals(place.getName())))
				&& place.getRoom() != null) {
			// For example, pkPlace 5 with a null name and a room numbered 101 is saved with name
			// 101, while a new place with a null name keeps null.
			place.setName(place.getRoom().getNumber());
		}
		return palcemanager.save(place);
	}

	@RequestMapping("/api/place/{pkPlace}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkPlace) {
		palcemanager.remove(pkPlace);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/place/query")
	public @ResponseBody List<Place> query(@ModelAttribute Place cond,
			@RequestParam(value = "building", required = false) Long pkBuilding) {
		// The building parameter replaces whatever building was bound onto cond, so without that
		// parameter cond carries no building at all.
		if (pkBuilding == null) {
			cond.setBuilding(null);
		} else {
			Building bu = new Building();
			bu.setPkBuilding(pkBuilding);
			cond.setBuilding(bu);
		}

		return palcemanager.query(cond);
	}

	@RequestMapping("/api/place/querylist")
	public @ResponseBody List<Place> querylist(@ModelAttribute Place cond, HttpServletRequest request) {
		String check = request.getParameter("check");
		List<Place> list = palcemanager.query(cond);
		List<Place> listAll = new ArrayList<Place>();
		// check selects the view: 0 keeps places that have a room, and 1 keeps places without one.
		// A blank or other value, or an empty query result, returns an empty list. For example,
		// three places of which two have rooms give 2 results for check=0 and 1 for check=1.
		if (StringUtils.isNotBlank(check) && list.size() > 0) {
			if ("0".equals(check)) {
				for (Place place : list) {
					if (place.getRoom() != null) {
						listAll.add(place);
					}

				}
			}
			if ("1".equals(check)) {
				for (Place place : list) {
					if (place.getRoom() == null) {
						listAll.add(place);
					}

				}
			}

		}
		return listAll;
	}

	/**
	 * 
	 * @param sc
	 *            [分页查询,order]
	 * @param cond
	 *            [查询条件]
	 */
	@RequestMapping("/api/place/search*")
	public @ResponseBody List<Place> search(@ModelAttribute SearchCondition sc, @ModelAttribute Place cond) {

		sc.setQueryCondition(cond);
		// The bound place becomes the query condition inside sc before the search runs.
		return palcemanager.search(sc);
	}

}
