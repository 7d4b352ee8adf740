/*
 * Builds a community-wide completion report with one row per building, using no request
 * parameters. Body cells format each completion value through MessageFormat, and the footer
 * averages the four columns over all buildings. The records must expose name as a String and the
 * four completion values as Doubles, read by property name through PropertyUtils.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMenberInfoCommunityManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberInfoCommunityController extends BaseFormController {

	@Autowired
	private IMenberInfoCommunityManager memberinfocommunitymanager;
	
	@RequestMapping(value = "/api/report/memberinfocommunity")
	@ResponseBody
	public Map<String,Object> query() {
        String[] head_str = new String[5];
        head_str[0] = "楼宇";
        head_str[1] = "基本信息完成度";
        head_str[2] = "生活信息完成度";
        head_str[3] = "健康信息完成度";
        head_str[4] = "快乐信息完成度";
        
        List<?> list = memberinfocommunitymanager.query();
        String[][] body_str = new String[list.size()][5];
        for(int i = 0; i< list.size() ;i++){
        	body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "name");
			// The pattern "#.###" shows at most three decimals and drops trailing zeros, so 87.5
			// becomes "87.5%" and 33.33333 becomes "33.333%".
			body_str[i][1] = MessageFormat.format("{0,number,#.###}%", PropertyUtils.getProperty(list.get(i), "basicInformation"));
			body_str[i][2] = MessageFormat.format("{0,number,#.###}%", PropertyUtils.getProperty(list.get(i), "lifeInformation"));
			body_str[i][3] = MessageFormat.format("{0,number,#.###}%", PropertyUtils.getProperty(list.get(i), "healthInformation"));
			body_str[i][4] = MessageFormat.format("{0,number,#.###}%", PropertyUtils.getProperty(list.get(i), "happinessInformation"));
        }
      String[] foot_str = new String[5];
      foot_str[0] = "合计";
      BigDecimal basic = new BigDecimal(0);
      BigDecimal life = new BigDecimal(0);
      BigDecimal health = new BigDecimal(0);
      BigDecimal happiness = new BigDecimal(0);
      for(int i = 0;i<list.size();i++){
    	  // These casts need Double values, unlike the building report, which casts to Float.
    	  basic = basic.add(new BigDecimal((Double)PropertyUtils.getProperty(list.get(i), "basicInformation")));
    	  life = life.add(new BigDecimal((Double)PropertyUtils.getProperty(list.get(i), "lifeInformation")));
    	  health = health.add(new BigDecimal((Double)PropertyUtils.getProperty(list.get(i), "healthInformation")));
    	  happiness = happiness.add(new BigDecimal((Double)PropertyUtils.getProperty(list.get(i), "happinessInformation")));
      }
      if(list.size()>0){
          // Rounds half up to three decimals; for example, a sum of 200 over 3 buildings gives
          // 66.667, which toString prints as "66.667".
          basic = basic.divide(new BigDecimal(list.size()), 3, 4);
          life = life.divide(new BigDecimal(list.size()), 3, 4);
          health = health.divide(new BigDecimal(list.size()), 3, 4);
          happiness = happiness.divide(new BigDecimal(list.size()), 3, 4);
      }
        
        // These lines also run for an empty list, where each total is still the scale-0 BigDecimal
        // zero, so the footer reads "0%".
        foot_str[1] = basic.toString() + "%";
        foot_str[2] = life.toString() + "%";
        foot_str[3] = health.toString() + "%";
        foot_str[4] = happiness.toString() + "%";
        
        Map<String,Object> map = new HashMap<>();
        map.put("head", head_str);
        map.put("body", body_str);
        map.put("foot", foot_str);
        return map;
	}
}
