/*
 * Turns the repairs-completed cross result from the manager into a head, body and foot string
 * table for JSON. Each building row gets its counts and a row total. The foot gives a completion
 * rate per column, computed from the first two body rows.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IRepairsCompletedManager;
import com.evvirio.elcms.report.vo.RepairsCompleted;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <b><code>RepairsCompletedController</code></b>
 * <p/>
 * Description: 维修完成报表
 * <p/>
 */
@Controller
public class RepairsCompletedController extends BaseFormController{
	@Autowired
	private IRepairsCompletedManager repairscompletedmanager;

	//拼装维修完成数据，返回一个map
	@RequestMapping("/api/report/repairscompleted")
	@ResponseBody
	public Map<String, Object> query(String start, String end){
		CrossResult crossresult = repairscompletedmanager.query(start, end);
		
		//拼装表头
		Object[] cols = crossresult.getColNames();
		// The head is 楼宇, one name per column, then 合计, so it is two wider than the column count.
		String[] head_str = new String[cols.length + 2];
		head_str[0] = "楼宇";
		for(int i = 0; i < cols.length; i++) {
			head_str[i + 1] = cols[i].toString();
		}
		head_str[head_str.length - 1] = "合计";
		
		//拼装表格体部
		int[] colsum = new  int[crossresult.getColNames().length];
		Object[][] obj = crossresult.getData();
		// The width is taken from row 0, so the cross result needs at least one row.
		String[][] body_str = new String[obj.length][obj[0].length+2];
		for(int i = 0; i < obj.length; i++) {
			body_str[i][0] = (String)crossresult.getRowNames()[i];
			
			//行合计
			int rowsum = 0;
			for(int j = 0; j < obj[i].length; j++) {
				// Empty cells print as 0 and add nothing to the row total.
				if(null == obj[i][j]) {
					body_str[i][j + 1] = "0";
				} else {
					int count = ((RepairsCompleted)obj[i][j]).getCount();
					rowsum = rowsum + count;
					body_str[i][j + 1] = "" + ((RepairsCompleted)obj[i][j]).getCount();
					colsum[j] = colsum[j] + count;
				}
			}
			body_str[i][obj[i].length+1] = ""+rowsum;
			
		}
			
		//拼装表格尾部
		String[] foot_str = new String[body_str[0].length];
		foot_str[0] = "完成率";
		for(int i = 1; i < body_str[0].length; i++) {
			String count = body_str[0][i];
			String count1 = body_str[1][i];
			if(count1.equals("0")) {
				foot_str[i] = "0";
			} else {
			String scale = (Float.valueOf(count1)/Float.valueOf(count)) * 100 +"";
			BigDecimal b = new BigDecimal(scale);
			// The rate is rounded half up to three decimals and printed through float, so 2 of 3
			// shows as 66.667%.
			foot_str[i] = b.setScale(3, b.ROUND_HALF_UP).floatValue() +"%";
			}
		}
		
		
		//拼装返回map
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
}
