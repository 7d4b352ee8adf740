/*
 * Serves one JSON endpoint that turns each check-in summary row from the manager into eleven
 * string cells and adds a footer row of column totals. The same eleven properties are read twice
 * through PropertyUtils. The first pass reads them as strings for the body. The second reads them
 * as ints and sums them into BigDecimal accumulators for the footer. The returned map holds the
 * grid under "body" and the totals row under "foot", so cell positions in both must stay aligned.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ICheckInMemberManager;
import com.evvirio.elcms.report.vo.CheckInMember;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInMemberController extends BaseFormController{
	
	/**
	 * The only data source for this endpoint; its query() takes no filters.
	 */
	@Autowired
	private ICheckInMemberManager checkinmembermanager;
	
	@RequestMapping(value={"/api/report/checkinmember"})
	@ResponseBody
	public Map<String, Object> queryAll(){
		// An empty list yields an empty body and a footer of zeros.
		List<CheckInMember> list = checkinmembermanager.query();
		// Eleven columns per row: a name, five current counts, then five monthly counts. This
		// index order must match the footer indexes below.
		String[][] body_str = new String[list.size()][11];
		for(int i=0;i<list.size();i++){
			// String.valueOf turns a null property into the text "null" rather than failing,
			// unlike the summing loop below.
			body_str[i][0] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "buildingName"));
			body_str[i][1] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "houses"));
			body_str[i][2] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "man"));
			body_str[i][3] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "women"));
			body_str[i][4] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "total"));
			body_str[i][5] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "accompany"));
			body_str[i][6] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "housesMonth"));
			body_str[i][7] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "manMonth"));
			body_str[i][8] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "womenMonth"));
			body_str[i][9] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "totalMonth"));
			body_str[i][10] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "accompanyMonth"));
		}
		
		// Index 0 carries a label instead of a sum, so the totals fill indexes 1 to 10 in the same
		// order as body columns 1 to 10.
		String[] foot_str = new String[11];
		foot_str[0] = "合计";
		// Each accumulator starts at zero, so an empty list produces "0" in every total cell.
		BigDecimal houses = new BigDecimal(0);
		BigDecimal man = new BigDecimal(0);
		BigDecimal women = new BigDecimal(0);
		BigDecimal total = new BigDecimal(0);
		BigDecimal accompany = new BigDecimal(0);
		BigDecimal housesMonth = new BigDecimal(0);
		BigDecimal manMonth = new BigDecimal(0);
		BigDecimal womenMonth = new BigDecimal(0);
		BigDecimal totalMonth = new BigDecimal(0);
		BigDecimal accompanyMonth = new BigDecimal(0);
		for(int i=0;i<list.size();i++){
			// The (int) cast unboxes the property, so every summed property must be a non-null
			// Integer or this throws. For example, rows with man 3 and 5 give a man total of 8,
			// written as "8".
			houses = houses.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "houses")));
			man = man.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "man")));
			women = women.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "women")));
			total = total.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "total")));
			accompany = accompany.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "accompany")));
			housesMonth = housesMonth.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "housesMonth")));
			manMonth = manMonth.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "manMonth")));
			womenMonth = womenMonth.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "womenMonth")));
			totalMonth = totalMonth.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "totalMonth")));
			accompanyMonth = accompanyMonth.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "accompanyMonth")));
		}
		foot_str[1] = houses.toString();
		foot_str[2] = man.toString();
		foot_str[3] = women.toString();
		foot_str[4] = total.toString();
		foot_str[5] = accompany.toString();
		foot_str[6] = housesMonth.toString();
		foot_str[7] = manMonth.toString();
		foot_str[8] = womenMonth.toString();
		foot_str[9] = totalMonth.toString();
		foot_str[10] = accompanyMonth.toString();
		// The caller reads the keys "body" and "foot"; renaming them changes the JSON shape.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
}
