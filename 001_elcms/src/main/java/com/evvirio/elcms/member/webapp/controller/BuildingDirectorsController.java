/*
 * Manages which directors are assigned to each building. save turns the list-form request fields
 * carried by BuildingDirectorsCond into the sets stored on BuildingDirectors. query returns
 * assignments ordered by their building's order code. querybuilding loads every assignment from
 * IBuildingDirectorsManager and uses it to narrow the buildings returned by IBuildingManager.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.BuildingDirectors;
import com.evvirio.elcms.member.model.view.BuildingDirectorsCond;
import com.evvirio.elcms.member.service.IBuildingDirectorsManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuildingDirectorsController extends BaseFormController {
	@Autowired
	private IBuildingDirectorsManager service;
	@Autowired
	private IBuildingManager ibm;

	@RequestMapping("/api/buildingdirectors/save")
	@ResponseBody
	public BuildingDirectors save(@ModelAttribute @ModelFilling BuildingDirectors buildingDirectors,@ModelAttribute BuildingDirectorsCond cond) {
		// new HashSet copies the bound lists, so equal entries collapse into one. A null list on
		// the condition object throws NullPointerException before anything is saved.
		buildingDirectors.setDirectors(new HashSet<>(cond.getDirectorlist()));
		buildingDirectors.setDirectorRelations(new HashSet<>(cond.getDirectorRelationslist()));
		return service.save(buildingDirectors);
	}

	@RequestMapping("/api/buildingdirectors/{pkBuildingDirectors}/delete")
	@ResponseBody
	public Msg save(@PathVariable Long pkBuildingDirectors) {
		service.remove(pkBuildingDirectors);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/buildingdirectors/query")
	@ResponseBody
	public List<BuildingDirectors> query(@ModelAttribute BuildingDirectors cond) {
		List<BuildingDirectors> list = service.query(cond);
		// Sorts the manager's list in place by building order code, ascending. The list must be
		// modifiable, and every entry needs a non-null building and order code.
		Collections.sort(list, new Comparator<BuildingDirectors>() {

			@Override
			public int compare(BuildingDirectors o1, BuildingDirectors o2) {

				return o1.getBuilding().getOrderCode().compareTo(o2.getBuilding().getOrderCode());
			}
		});
		return list;
	}
	
	@RequestMapping("/api/buildingdirectors/query/building")
	@ResponseBody
	public List<Building> querybuilding(@ModelAttribute Building cond) {
		// Loads all assignments regardless of cond; only the building list is filtered by cond.
		// The nested loop then removes buildings by comparing their keys with those of assignments
		// whose directors and director relations are both set.
		List<BuildingDirectors> buildingdirectors = service.getAll();
		List<Building> buildings = ibm.query(cond);
		for (int i = 0; i < buildingdirectors.size(); i++) {
			for (int j = 0; j < buildings.size(); j++) {
				if (buildingdirectors.get(i).getDirectors() != null
						&& buildingdirectors.get(i).getDirectorRelations() != null
						&& buildingdirectors.get(i).getBuilding().getPkBuilding() == buildings.get(j).getPkBuilding()) {
					buildings.remove(j);

				}

			}
		}

		return buildings;
	}
}
