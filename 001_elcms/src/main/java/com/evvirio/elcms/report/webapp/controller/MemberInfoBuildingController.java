/*
 * Builds a per-room completion report for one building. It returns a header row, one body row per
 * record from the manager, and a footer with the average of each of the four completion
 * percentages. Records are read by property name through PropertyUtils, so each must expose name
 * and number as Strings and the four completion values as Floats.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.report.service.IMenberInfoBuildingManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberInfoBuildingController extends BaseFormController {

	@Autowired
	private IMenberInfoBuildingManager memberinfobuildingmanager;
	@Autowired
	private I18nService i18n;
	
	@RequestMapping(value = "/api/report/memberinfobuilding")
	@ResponseBody
	public Map<String,Object> query(@RequestParam("pkBuilding") Long pkBuilding) {
		 // If the i18n key resolves to null or blank text, a fixed default label becomes the first
		 // header.
		 String code = i18n.get("sale_ship_owner");
			if (!StringUtils.isNotBlank(code)) {
				code = "会员";
			}
        String[] head_str = new String[6];
        head_str[0] = code;
        head_str[1] = "房间号";
        head_str[2] = "基本信息完成度";
        head_str[3] = "生活信息完成度";
        head_str[4] = "健康信息完成度";
        head_str[5] = "快乐信息完成度";
        
        List<?> list = memberinfobuildingmanager.query(pkBuilding);
        // The body has exactly one row per record, so an empty result yields an empty body array.
        String[][] body_str = new String[list.size()][6];
        for(int i = 0; i< list.size() ;i++){
        	body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "name");
			body_str[i][1] = (String) PropertyUtils.getProperty(list.get(i), "number");
			// The percentages are joined to "%" through string concatenation, so a null property
			// renders as "null%" here; the footer loop below would instead fail when it builds a
			// BigDecimal from it.
			body_str[i][2] = PropertyUtils.getProperty(list.get(i), "basicInformation") + "%";
			body_str[i][3] = PropertyUtils.getProperty(list.get(i), "lifeInformation") + "%";
			body_str[i][4] = PropertyUtils.getProperty(list.get(i), "healthInformation") + "%";
			body_str[i][5] = PropertyUtils.getProperty(list.get(i), "happinessInformation") + "%";
        }
      String[] foot_str = new String[6];
      foot_str[0] = "合计";
      BigDecimal basic = new BigDecimal(0);
      BigDecimal life = new BigDecimal(0);
      BigDecimal health = new BigDecimal(0);
      BigDecimal happiness = new BigDecimal(0);
      for(int i = 0;i<list.size();i++){
    	  // The Float casts need each property to be a Float. Sums are built from the exact binary
    	  // value of each float, and rounding happens only in the division below.
    	  basic = basic.add(new BigDecimal((Float)PropertyUtils.getProperty(list.get(i), "basicInformation")));
    	  life = life.add(new BigDecimal((Float)PropertyUtils.getProperty(list.get(i), "lifeInformation")));
    	  health = health.add(new BigDecimal((Float)PropertyUtils.getProperty(list.get(i), "healthInformation")));
    	  happiness = happiness.add(new BigDecimal((Float)PropertyUtils.getProperty(list.get(i), "happinessInformation")));
      }
      if(list.size()>0){
          // Divides with scale 3 and rounding mode 4 (ROUND_HALF_UP); for example, a sum of 250
          // over 3 rooms gives 83.333. The size check above prevents division by zero.
          basic = basic.divide(new BigDecimal(list.size()), 3, 4);
          life = life.divide(new BigDecimal(list.size()), 3, 4);
          health = health.divide(new BigDecimal(list.size()), 3, 4);
          happiness = happiness.divide(new BigDecimal(list.size()), 3, 4);
          foot_str[2] = basic.toString() + "%";
          foot_str[3] = life.toString() + "%";
          foot_str[4] = health.toString() + "%";
          foot_str[5] = happiness.toString() + "%";
      }else{
		  // Footer column 1 is set only in this branch; when rows exist it stays null.
		  foot_str[1] = "";
		  foot_str[2] = "0%";
		  foot_str[3] = "0%";
		  foot_str[4] = "0%";
		  foot_str[5] = "0%";
      }
        
        Map<String,Object> map = new HashMap<>();
        map.put("head", head_str);
        map.put("body", body_str);
        map.put("foot", foot_str);
        return map;
	}
}
