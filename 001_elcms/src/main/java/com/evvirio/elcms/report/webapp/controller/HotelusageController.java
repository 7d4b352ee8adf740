/*
 * Builds a building-by-room-status usage table for /api/report/hotelusage from the cross-tabulated
 * result of the hotel usage manager. The cross result's column names are Room.Status values and
 * its cells are Hotelusage counts or null. They become string arrays returned under the keys head,
 * body and foot. The header holds the building label, one display name per status and a total
 * label; each body row holds a building name, its counts and a row total; the footer holds the
 * column totals and a grand total.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IHotelusageManager;
import com.evvirio.elcms.report.vo.Hotelusage;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HotelusageController extends BaseFormController{

	@Autowired
	private IHotelusageManager hotel;
	
	@RequestMapping(value = "/api/report/hotelusage")
	@ResponseBody
	public Map<String, Object> query(){
		
		CrossResult crossresult = hotel.query();
		
		Object[] cols = crossresult.getColNames();
		
		// Two extra slots are reserved: index 0 for the building-name column and the last index
		// for the row total.
		String[] head_str = new String[cols.length+2];
		head_str[0] = "楼宇";
		for (int i = 0; i < cols.length; i++) {
			head_str[i+1] = ((Room.Status)cols[i]).getDisplay();
		}
		head_str[head_str.length-1] = "合计";
		
		int[] colsum = new int[crossresult.getColNames().length];
		Object[][] obj = crossresult.getData();
		String[][] body_str = null;
		if(obj.length == 0){//保证数据为空，前端不报错
			body_str = new String[0][0];
		}else {
			// Every body row is sized from the first row's width plus the name and total slots; an
			// empty result yields an empty body while head and foot still list every status, with
			// zero totals.
			body_str = new String[obj.length][obj[0].length+2];
		}
		for (int i = 0; i < obj.length; i++) {//遍历obj.length行数
			body_str[i][0] = (String) crossresult.getRowNames()[i];
			//遍历obj[i].length列数
			int rowsum = 0;
			for (int j = 0; j < obj[i].length; j++) {
				// A null cell means no count for that building and status; it shows as "0" and
				// adds nothing to the sums. For cells 3, null and 2, the row reads "3","0","2"
				// with a row total of "5".
				if(null == obj[i][j]){
					body_str[i][j+1] = "0";
				}else{
					int count = (((Hotelusage) obj[i][j]).getCount());
					rowsum += count;
					body_str[i][j+1] = ""+((Hotelusage) obj[i][j]).getCount();
					colsum[j] += count;
				}
			}
			body_str[i][obj[i].length+1] = ""+rowsum;
		}
		
		String[] foot_str = new String[cols.length+2];
		foot_str[0] = "合计";
		int sumsum = 0;
		// Footer slot i takes colsum[i-1], so the status columns line up with the header; sumsum
		// ends equal to the sum of all row totals.
		for (int i = 1; i < foot_str.length-1; i++) {
			foot_str[i] = ""+colsum[i-1];
			sumsum += colsum[i-1];
		}
		foot_str[cols.length+1] = ""+sumsum;
		
		Map<String,Object> map = new HashMap<>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
	
}
