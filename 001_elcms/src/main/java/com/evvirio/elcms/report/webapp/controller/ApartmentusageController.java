/*
 * Turns the manager's apartment usage cross result, with buildings as rows and room statuses as
 * columns, into a head, body and foot string table with an extra total column. Headers come from
 * each Room.Status column's display text. Cells hold usage counts, and the foot sums each column
 * and then adds a grand total.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IApartmentusageManager;
import com.evvirio.elcms.report.vo.Apartmentusage;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ApartmentusageController extends BaseFormController{
	
	@Autowired
	private IApartmentusageManager apartment;
	
	@RequestMapping("/api/report/apartmentusage")
	@ResponseBody
    public Map<String,Object> query() {
	
		CrossResult crossresult = apartment.query();
		
		Object[] cols=crossresult.getColNames();
		String[] head_str=new String[cols.length+2];
		head_str[0]="楼宇";
		for(int i=0;i<cols.length;i++){
			head_str[i+1]=((Room.Status)cols[i]).getDisplay();
		}
		head_str[head_str.length-1]="合计";
		int []colsum=new int[crossresult.getColNames().length];
		Object[][] obj = crossresult.getData();
		String[][] body_str ;
		// With no data rows the body is empty, and obj[0] is never read. Otherwise the width is
		// the first row's length plus the building name and row total columns.
		if(obj.length==0){
			body_str = new String[0][0];
		}else{
			body_str = new String[obj.length][obj[0].length+2];
		}
		
		for(int i=0;i<obj.length;i++){
			body_str[i][0]=(String)crossresult.getRowNames()[i];
			int rowsum=0;
			for (int j = 0; j < obj[i].length; j++) {
				// A null cell is printed as 0 and adds nothing to the row or column sums.
				if(null==obj[i][j]){
					body_str[i][j+1]="0";
				}else{
					int count =((Apartmentusage)obj[i][j]).getCount();
					rowsum+=count;
					body_str[i][j+1]=((Apartmentusage)obj[i][j]).getCount()+"";
					colsum[j]+=count;
				}
			}
			body_str[i][obj[i].length+1] =rowsum+"";
		}
		String[] foot_str=new String[cols.length+2];
		foot_str[0]="合计";
		int sumsum=0;
		// Foot slot i takes column sum i-1, which leaves the label slot at the start and the grand
		// total slot at the end. For example, column sums 2 and 3 give the foot 合计, 2, 3, 5.
		for(int i=1;i<foot_str.length-1;i++){
			foot_str[i]=colsum[i-1]+"";
			sumsum+=colsum[i-1];
		}
		foot_str[cols.length+1]=sumsum+"";
		
		
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("head", head_str);
		map.put("body",body_str);
		map.put("foot", foot_str);
		return map;
	}
	
}
