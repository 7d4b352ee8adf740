/*
 * Reads and saves a member's happiness base data: interest selections in three groups, followed
 * holidays and amusement types. The read endpoint flattens an HpyBaseData into a map whose keys
 * match the request parameter names the update endpoint accepts, so data read from one can be sent
 * back to the other under the same names. Both endpoints take the member key from the path and
 * leave storage to the happiness service.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.AmusementType;
import com.evvirio.elcms.happiness.model.Holiday;
import com.evvirio.elcms.happiness.model.view.HpyBaseData;
import com.evvirio.elcms.happiness.service.IHappinessService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 幸福指数Controller
 *
 */
@Controller
public class HappiessController extends BaseFormController {

	@Autowired
	private IHappinessService service;
	
	@RequestMapping(value = "/api/member/{pkMember}/happiness/datas")
	@ResponseBody
	public Map<String,Object> queryBaseData(@PathVariable Long pkMember){
		// These key strings are the contract with callers. Renaming one here needs the same change
		// in savebasedata's parameter names to keep the two endpoints symmetric.
		Map<String,Object> result  = new HashMap<>();
		HpyBaseData data = service.queryBaseData(pkMember);
		result.put("LITERATUREANDART", data.getLiteratureAndArts());
		result.put("SPORT", data.getSports());
		result.put("OTHER", data.getOther());
		result.put("followHoliday", data.getHolidaies());
		result.put("amusement", data.getAmusements());
		return result;
	}
	
	@RequestMapping(value="/api/member/{pkMember}/happiness/datas/update")
	@ResponseBody
	public Msg savebasedata(@PathVariable Long pkMember,
							@RequestParam(value = "LITERATUREANDART", required = false)Long[] literatureAndArts,
							@RequestParam(value = "SPORT",required = false)Long[] sports,
							@RequestParam(value="OTHER",required = false) Long[] other,
							@RequestParam(value = "followHoliday",required = false)Holiday[] holidaies,
							@RequestParam(value = "amusement",required = false)AmusementType[] amusements
							){
		// Every group is optional, so any array is null when its parameter is absent. The arrays
		// go into HpyBaseData as they are, and the service decides whether a missing group clears
		// or keeps stored data.
		HpyBaseData baseData = new HpyBaseData(pkMember, literatureAndArts, sports, other, holidaies, amusements);
		service.saveBaseData(baseData);
		return new Msg("保存成功");
		
	}
}
