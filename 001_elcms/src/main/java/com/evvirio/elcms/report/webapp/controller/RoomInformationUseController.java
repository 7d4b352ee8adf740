/*
 * Builds a building-by-room-use count table for a JSON endpoint. The manager's cross result
 * becomes three string arrays: a header, one body row per building, and a footer. Each body row
 * ends with its row total. The footer holds the column totals plus a grand total, so all three
 * arrays share the width cols.length+2.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IRoomInformationUseManager;
import com.evvirio.elcms.report.vo.RoomInformationUse;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoomInformationUseController extends BaseFormController {
	
	@Autowired
	private IRoomInformationUseManager roominformationsuemanager;
	
	@RequestMapping("/api/report/roominformationuse")
	@ResponseBody
	public Map<String, Object> query(){
		CrossResult crossresult = roominformationsuemanager.query();
		//head
		Object[] cols = crossresult.getColNames();
		// The two extra slots are the leading row-label column and the trailing 合计 total column.
		String[] head_str = new String[cols.length+2];
		head_str[0]="楼宇";
		for (int i=0;i<cols.length;i++){
			// Column keys must be Room.UseType values, or this cast throws ClassCastException.
			head_str[i+1]=((Room.UseType) cols[i]).getDisplay();
		}
		head_str[head_str.length-1]="合计";
		//body
		int[] colsum=new int[crossresult.getColNames().length];
		
		Object[][] obj = crossresult.getData();
		// Width is taken from the header columns; every row is assumed to have the same column
		// count as the header.
		String[][] body_str = new String[obj.length][cols.length+2];
		for (int i=0;i<obj.length;i++){
			body_str[i][0]=(String) crossresult.getRowNames()[i];
			int rowsum=0;
			for (int j=0;j<obj[i].length;j++){
				// A missing cell prints "0" and adds nothing to the row or column sums.
				if (null == obj[i][j]){
					body_str[i][j+1]="0";
				} else {
					int count=((RoomInformationUse)obj[i][j]).getCount();
					rowsum+=count;
					body_str[i][j+1]=""+((RoomInformationUse)obj[i][j]).getCount();
					colsum[j]+=count;
				}
			}
			// With 3 use types, rowsum lands at index 4, under the 合计 header.
			body_str[i][obj[i].length+1]=""+rowsum;
		}
		
		//foot
		String[] foot_str=new String[cols.length+2];
		foot_str[0]="合计";
		int sumsum=0;
		// Slot 0 (label) and the last slot (grand total) are skipped. For example, colsum {2,5,1}
		// gives the footer 合计, 2, 5, 1, 8.
		for (int i=1;i< foot_str.length-1;i++){
			foot_str[i]=""+colsum[i-1];
			sumsum+=colsum[i-1];
		}
		foot_str[cols.length+1]=""+sumsum;
		
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		
		
		return map;
	}
	
}
