/*
 * Exposes measures as response-body endpoints. The query either passes request-bound conditions
 * straight to the measures manager or, when an activity room key is given, merges readings from
 * that room's outer and inner devices. A second endpoint lists activity rooms with their
 * conditions.
 */
package com.evvirio.elcms.device.netatmo.webapp.controller;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.device.netatmo.model.Measures;
import com.evvirio.elcms.device.netatmo.model.view.MeasuresCond;
import com.evvirio.elcms.device.netatmo.service.IMeasuresManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MeasuresController extends BaseFormController {

	@Autowired
	private IMeasuresManager measuresmanager;
	
	@Autowired
    private IActivityRoomManager activityroommanager;
	
	@RequestMapping("/api/device/measures/query")
	@ResponseBody
	public List<Measures> query(@ModelAttribute MeasuresCond cond,@RequestParam(value="pkActivityRoom",required=false)Long pkActivityRoom) {
		//如果按照活动室进行查询，则查询该活动室的内、外设备环境监控指标并合并
		if(null!=pkActivityRoom){
			List<Measures> measures=new ArrayList<Measures>();
			
			ActivityRoom act=(ActivityRoom) activityroommanager.get(pkActivityRoom);
			String InnerId=act.getInnerEquipmentId();
			String OuterId=act.getOuterEquipmentId();
			
			// isBlank treats null, empty and whitespace-only ids alike; both devices must be set,
			// or a BusinessException is thrown before any query runs.
			if(StringUtils.isBlank(InnerId)||StringUtils.isBlank(OuterId))
				throw new BusinessException("活动室未安装环境监控设备");
			
			//先增加外部设备监测数据
			cond.setModuleId(OuterId);
			measures.addAll(measuresmanager.query(cond));
			
			//再增加内部设备监测数据
			cond.setModuleId(InnerId);
			// The same cond object is reused, so its other filters apply to both queries and it is
			// left holding the inner id; the result lists outer rows before inner rows.
			measures.addAll(measuresmanager.query(cond));
			
			return measures;
		}
			
		return measuresmanager.query(cond);
	}
	
	@RequestMapping("/api/device/measures/queryActivityRoom")
	@ResponseBody
	public List<MeasuresCond> queryActivityRoom(){
		return measuresmanager.queryActivityRoom();
	}
}
