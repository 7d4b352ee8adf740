/*
 * Spring MVC controller for an elder's lifestyle data under /api/lifedata. It stores the daily
 * schedule, other habits and diet habits, reads them back as one combined map, and counts daily
 * records. The add and saveDietHabits handlers both build the schedule from the parallel hour and
 * min parameters in a fixed order: get up, lunch break, sleep. saveDietHabits also turns free-text
 * favourite and taboo food lists and per-FoodType degree parameters into PreferFood rows.
 * queryByMemberPK later tells those two kinds of rows apart by food name.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.basedoc.model.FoodType;
import com.evvirio.elcms.basedoc.model.PreferDegree;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.model.PreferFood;
import com.evvirio.elcms.life.service.ILifeDataManager;
import com.evvirio.elcms.life.service.IPreferFoodManager;
import com.evvirio.elcms.life.service.IPreferTasteManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.EnumUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LifeDataController extends BaseFormController {

	
	@Autowired
	private ILifeDataManager lifeDataManager;
	@Autowired
	private IPreferFoodManager preferFoodManager;
	@Autowired
	private IPreferTasteManager preferTasteManager;

	
	@RequestMapping("/api/lifedata/add")
	@ResponseBody
	public LifeData add(@ModelAttribute LifeData lifeData, HttpServletRequest request) {
		// hour and min are parallel arrays, and each index gives one time. For example, hour
		// ["7","","22"] and min ["30","",""] yield ["7:30", null, "22:00"]. An empty hour gives
		// null whatever the minute, and values are not zero-padded, so hour "7" with min "5" gives
		// "7:5".
		List<String> time = new ArrayList<String>();
		String[] hours = request.getParameterValues("hour");
		String[] mins = request.getParameterValues("min");
		for (int i=0;i<hours.length;i++) {
			if("".equals(hours[i])){
				time.add(null);
			}else{
				if ("".equals(mins[i])) {
					mins[i] = "00";
				}
				time.add(hours[i] + ":" + mins[i]);
			}
		}		
		// Indexes 0 to 2 map to get up, lunch break and sleep. Fewer than three hour values throw
		// IndexOutOfBoundsException, and a missing hour parameter throws NullPointerException at
		// the loop.
		lifeData.setGetUp(time.get(0));
		lifeData.setLunchBreak(time.get(1));
		lifeData.setSleepClock(time.get(2));
		return lifeDataManager.save(lifeData);
	}

	@RequestMapping("/api/lifedata/saveothers")
	@ResponseBody
 public Map<String, Object> saveothers( HttpServletRequest request)
	{
		 String[] memTravelTools =     request.getParameterValues("memTravelTools");
		 String[] memPreferColors  =    request.getParameterValues("memPreferColors");
		 String[] memMoneyManages =     request.getParameterValues("memMoneyManages");
		 String[] memFeeSources =       request.getParameterValues("memFeeSources");
		 // Long.valueOf throws NumberFormatException when the member parameter is missing or not
		 // numeric. Absent array parameters are passed on as null.
		 Long pkMember =         Long.valueOf(    request.getParameter("member"));	  
		return lifeDataManager.saveOtherInfo(memTravelTools,memPreferColors,
				          memMoneyManages,memFeeSources,pkMember);

	}
	
	@RequestMapping("/api/lifedata/saveDietHabits")
	@ResponseBody
	public Map<String, Object> saveDietHabits(@ModelAttribute LifeData lifeData,
			@RequestParam("loveFoods") String loveFoodStr,
			@RequestParam("tatooFoods") String tatooFoodStr,
			@RequestParam("member") Long pkMember,
			HttpServletRequest request) {		
		List<String> time = new ArrayList<String>();
		String[] hours = request.getParameterValues("hour");
		String[] mins = request.getParameterValues("min");

		// This builds the schedule in the same way as add, with the same index order and the same
		// need for at least three aligned hour and min values.
		for (int i=0;i<hours.length;i++) {
			if("".equals(hours[i])){
				time.add(null);
			}else{
				if ("".equals(mins[i])) {
					mins[i] = "00";
				}
				time.add(hours[i] + ":" + mins[i]);
			}
		}	
		
		lifeData.setGetUp(time.get(0));
		lifeData.setLunchBreak(time.get(1));
		lifeData.setSleepClock(time.get(2));
		
		String[] memTastes = request.getParameterValues("memTaste");
		List<PreferFood> preferFoods = new ArrayList<PreferFood>();
		// The split accepts ASCII comma, semicolon and space, and full-width comma, semicolon and
		// the enumeration comma. For example, "apple，fish;rice" gives three rows. An empty string
		// gives one row with an empty name, and back-to-back separators also give empty names.
		for (String food : loveFoodStr.split("[,; ，；、]")) {
			PreferFood preferFood = new PreferFood();
			preferFood.setMember(lifeData.getMember());
			preferFood.setFoodName(food);
			preferFood.setMemFoodDegree(PreferDegree.FAVOURITE);
			preferFoods.add(preferFood);
		}
		for (String food : tatooFoodStr.split("[,; ，；、]")) {
			PreferFood preferFood = new PreferFood();
			preferFood.setMember(lifeData.getMember());
			preferFood.setFoodName(food);
			preferFood.setMemFoodDegree(PreferDegree.DISRELISH);
			preferFoods.add(preferFood);
		}
		// For each FoodType, the request parameter named after the constant must hold a
		// PreferDegree constant name, or valueOf throws IllegalArgumentException. The row is
		// stored under the enum name, which is how queryByMemberPK picks these rows out again.
		for (FoodType foodType : FoodType.values()) {
			String foodTypeValue = request.getParameter(foodType.toString());
			if (foodTypeValue != null) {
				PreferFood preferFood = new PreferFood();
				preferFood.setMember(lifeData.getMember());
				preferFood.setFoodName(foodType.name());
				preferFood.setMemFoodDegree(PreferDegree.valueOf(foodTypeValue));
				preferFoods.add(preferFood);
			}
		}
		// Favourite, taboo and food-type rows travel together in one list, and the schedule and
		// tastes are passed alongside them.
		return lifeDataManager.saveDietHabits(lifeData,memTastes,preferFoods,pkMember);
	}

	@RequestMapping("/api/lifedata/{pkLifeData}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkLifeData) {
		lifeDataManager.remove(pkLifeData);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/lifedata/query")
	@ResponseBody
	public List<LifeData> queryAll() {
		// This returns every LifeData row, with no member filter.
		return lifeDataManager.getAll();
	}
	
	@RequestMapping("/api/lifedata/queryByMemberPK/{pkMember}")
	@ResponseBody
	public Map<String, Object> queryByMemberPK(@PathVariable Long pkMember) {
		Map<String, Object> result = new HashMap<String, Object>();
		LifeData lifeData = lifeDataManager.queryByMemberPK(pkMember);
		result.put("lifedata", lifeData);
		List<PreferFood> list = preferFoodManager.queryByMemberPK(pkMember);
		// The list is put in the result before the loop below removes entries from it, so the
		// returned preAndTabooFood reflects those removals.
		result.put("preAndTabooFood", list);
		Map<String, PreferDegree> preferFoodMap = new HashMap<String, PreferDegree>();
		// getEnumMap is keyed by constant name. Rows whose food name matches a FoodType move into
		// preferFood as name to degree and are removed through the iterator, which leaves only
		// free-text favourites and taboos in the list. This requires the manager's list to be
		// modifiable.
		Map<String, FoodType> ftMap = EnumUtils.getEnumMap(FoodType.class);
		for (Iterator<PreferFood> it = list.iterator();it.hasNext();){
			PreferFood pf = it.next();
			if (ftMap.containsKey(pf.getFoodName())) {
				preferFoodMap.put(pf.getFoodName(), pf.getMemFoodDegree());
				it.remove();
			}
		}
		result.put("preferFood", preferFoodMap);
		result.put("preTaste", preferTasteManager.queryByMemberPK(pkMember));
		result.put("others",lifeDataManager.queryOtherInfoByMemberPK(pkMember));
		return result;
	}
	/**
	 * 老人的其他生活状况
	 * @param pkMember
	 * @return
	 */
	@RequestMapping("/api/lifedata/queryOtherInfoByMemberPK/{pkMember}")
	@ResponseBody
	public  Map<String, Object> queryOtherInfoByMemberPK(@PathVariable Long pkMember)
	{
	return lifeDataManager.queryOtherInfoByMemberPK(pkMember);
	}
	
	/**
	 * 获取老人某一天起床、午饭、休息上床休息的数量
	 * 
	 * @param pkMember
	 *            老人主键
	 * @param date
	 *            日期
	 * @return
	 */
	@RequestMapping("/api/lifedata/queryLifeCount")
	@ResponseBody
	public Integer[] getMemberLifeDailyRecordCount(@RequestParam("pkMember") Long pkMember,
			@RequestParam("date") Date date) {
		// The manager returns the counts as an Integer array, and the array is passed through
		// unchanged.
		return lifeDataManager.getMemberLifeDailyRecordCount(pkMember, date);
	}
	
}
