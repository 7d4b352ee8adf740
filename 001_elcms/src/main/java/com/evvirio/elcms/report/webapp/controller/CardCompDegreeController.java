/*
 * Reports card registration per building as a head, body and foot string table. Each body row
 * copies one manager record's building number, registered and unregistered counts, and their
 * ratios, all read by property name. The foot totals the counts and works out the ratios again
 * from those totals instead of combining the per-building ratios.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.report.service.ICardCompDegreeManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CardCompDegreeController {
	@Autowired
	private ICardCompDegreeManager cardcompdegree;
	
	@RequestMapping("/api/report/cardcompdegree")
	@ResponseBody
	public Map<String,Object> queryAll(){
		String[] head_str=new String[5];
		head_str[0]="楼号";
		head_str[1]="已注册人数";
		head_str[2]="已注册比例";
		head_str[3]="未注册人数";
		head_str[4]="未注册比例";
		List<?> list= cardcompdegree.query();
		String[][] body_str =new String[list.size()][5];
		for(int i=0;i<list.size();i++){
			// Properties are read by name because the list element type is unknown here. The
			// stored ratios are printed as they are, with a % sign appended.
			body_str[i][0]=""+PropertyUtils.getProperty(list.get(i), "buildingNumber");
			body_str[i][1]=""+PropertyUtils.getProperty(list.get(i), "registeredNumber");
			body_str[i][2]=""+PropertyUtils.getProperty(list.get(i), "registeredRatio")+"%";
			body_str[i][3]=""+PropertyUtils.getProperty(list.get(i), "unregisteredNumber");
			body_str[i][4]=""+PropertyUtils.getProperty(list.get(i), "unregisteredRatio")+"%";
				
		}
		
		String[] foot_str=new String[5];
		
		foot_str[0]="合计";
		Integer registered=0;
		Integer unregistered=0;
		
		for(int i=0;i<list.size();i++){
			// The cast requires the counts to be Integer values. The per-building ratios play no
			// part in the foot totals.
			registered += (Integer)PropertyUtils.getProperty(list.get(i), "registeredNumber");
			unregistered += (Integer)PropertyUtils.getProperty(list.get(i), "unregisteredNumber");
		}
		
		// Four decimals with HALF_UP rounding (mode 4), then times 100, for example 3 of 8 gives
		// 0.3750 and then 37.5000; when both totals are zero both ratios are shown as zero.
		int total = registered+unregistered;
		BigDecimal registeredRatioed = total==0 ? BigDecimal.ZERO.setScale(4) : new BigDecimal(registered).divide(new BigDecimal(total),4,4).multiply(new BigDecimal(100));
		BigDecimal unregisteredRatioed = total==0 ? BigDecimal.ZERO.setScale(4) : new BigDecimal(unregistered).divide(new BigDecimal(total),4,4).multiply(new BigDecimal(100));
		
		foot_str[1]=registered.toString();
		foot_str[2]=registeredRatioed+"%";
		foot_str[3]=unregistered.toString();
		foot_str[4]=unregisteredRatioed+"%";
	
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("head", head_str);
		map.put("body",body_str);
		map.put("foot", foot_str);
		return map;
	}

}
