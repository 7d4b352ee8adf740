/*
 * REST endpoints for a member's overall health record (HealthData): add, save together with exam
 * readings, delete, and several query variants, each answered as JSON. The main write path is
 * saveHealthDataAndItems. It resolves the chosen hospitals, fills defaults on new records, and
 * gathers request parameters named examData_<typeId>_<property> into one HealthExamData per type
 * id. It then hands the record and the readings to healthDataManager in a single call. Both write
 * endpoints recompute the member's completeness degree after saving, so they need the bound record
 * to carry a member.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.basedoc.model.SportIntensity;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.Hospital;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.health.service.IHealthExamDataTypeManager;
import com.evvirio.elcms.health.service.IHospitalManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HealthDataController extends BaseFormController {
	@Autowired
	private IHealthDataManager healthDataManager;
	@Autowired
	private IMemberManager memberManager;
	@Autowired
	private IHealthExamDataTypeManager typeManager;
	@Autowired
	private IHospitalManager hospitalManager;
	@RequestMapping(value = "/api/healthdata/add")
	@ResponseBody
	public HealthData add(
			@ModelAttribute @ModelFilling HealthData healthData) {
		// The completeness degree is updated only after the save returns, so it sees the stored
		// record; a record bound without a member fails at getMember().getPkMember().
		HealthData saved = healthDataManager.save(healthData);
		memberManager.updatCompleteDegree(healthData.getMember()
				.getPkMember());
		return saved;
	}

	/**
	 * 保存健康信息和检查项
	 */
	@RequestMapping(value = "/api/healthdata/saveHealthDataAndItems")
	@ResponseBody
	public Map<String, Object> saveHealthDataAndItems(
			@ModelAttribute HealthData healthData,
			HttpServletRequest request,
			@RequestParam(value = "memberHospitalss", required = false) String memberHospitalss) {
		
		// memberHospitalss is a comma-separated list of hospital ids, such as "4,9", giving two
		// lookups. A non-numeric entry makes Long.valueOf throw. When the parameter is absent or
		// empty, the bound memberHospitals is left untouched.
		if(memberHospitalss != null && memberHospitalss.length()>0){
			String str[]=memberHospitalss.split(",");
			Set<Hospital> set=new HashSet<Hospital>();
			for(int i=0;i<str.length;i++){
				set.add(hospitalManager.get(Long.valueOf(str[i])));
			}
			healthData.setMemberHospitals(set);
		}
		
		
		Member member = healthData.getMember();
		// A record without a primary key is new, so it gets nurse level 3, centre sport intensity
		// and goOut true; existing records keep the values they were bound with.
		if (healthData.getPkHealthData() == null) {
			healthData.setNurseLevel(3);
			healthData.setSportIntensity(SportIntensity.Centre);
			healthData.setGoOut(true);
		}
		HealthExamData curData;
		String valueName;
		String value;
		Long pkType;
		// Keyed by exam type id, so every parameter for the same type writes into one
		// HealthExamData.
		Map<Long, HealthExamData> examDataMap = new HashMap<Long, HealthExamData>();
		for (Iterator iterator = Collections.list(request.getParameterNames())
				.iterator(); iterator.hasNext();) {
			String paraName = (String) iterator.next();
			if (paraName.startsWith("examData_")) {
				// For "examData_12_value" the property is the text after the last underscore
				// ("value") and the type id is the text between the first and last underscore
				// (12). A name with only one underscore yields an empty id, and Long.valueOf
				// throws.
				valueName = paraName.substring(paraName.lastIndexOf("_") + 1);
				// The property name is screened before the value is read, so request parameters
				// cannot reach nested paths or the fields filled at creation below.
				if (!isExamValueProperty(valueName)) {
					continue;
				}
				value = request.getParameter(paraName);
				// Blank values are skipped, so a type whose fields are all blank gets no
				// HealthExamData at all.
				if (StringUtils.isBlank(value)) { // 如果参数值为空， 跳过
					continue;
				}
				pkType = Long.valueOf(paraName.substring(paraName.indexOf("_")
						+ 1, paraName.lastIndexOf("_")));
				curData = examDataMap.get(pkType);
				// The first non-blank parameter seen for a type creates its reading, stamped with
				// the record's member, the current time, the current user, Manual source and the
				// looked-up type.
				if (null == curData) {
					curData = new HealthExamData();
					curData.setMember(member);
					curData.setCreateDate(new Date());
					curData.setCreator(AppContext.curUser());
					curData.setSource(BaseHealthExamData.Source.Manual);
					curData.setType(typeManager.get(pkType));
					examDataMap.put(pkType, curData);
				}
				PropertyUtils.setProperty(curData, valueName, value);
			}
		}
		// The readings are passed in HashMap iteration order, not in request order.
		Map<String,Object> saved = healthDataManager.saveHealthDataAndItems(healthData,
				new ArrayList<HealthExamData>(examDataMap.values()));
		memberManager.updatCompleteDegree(member.getPkMember());
		return saved;
	}

	/**
	 * Rejects blank names and names containing '.', '[' or '(', which would be nested, indexed or
	 * call-style paths. It also rejects the primary key and the five fields set when a reading is
	 * created, so the request cannot overwrite them.
	 */
	private static boolean isExamValueProperty(String name) {
		if (StringUtils.isBlank(name) || name.contains(".")
				|| name.contains("[") || name.contains("(")) {
			return false;
		}
		return !("member".equals(name) || "creator".equals(name)
				|| "createDate".equals(name) || "source".equals(name)
				|| "type".equals(name) || "pkHealthExamData".equals(name));
	}

	@RequestMapping(value = "/api/healthdata/{pkHealthData}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHealthData) {
		healthDataManager.remove(pkHealthData);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/healthdata/query")
	@ResponseBody
	public List<HealthData> query(
			@ModelAttribute HealthData cond,
			@RequestParam(value = "pkBuilding", required = false) Long pkBuilding) {
		// Builds a Member → MemberSigningCond → Room → Building chain that carries only
		// pkBuilding, so the manager can filter by building. The chain is built even when
		// pkBuilding is null.
		Building b=new Building();
		b.setPkBuilding(pkBuilding);
		Room r=new Room();
		r.setBuilding(b);
		MemberSigning ms=new MemberSigningCond();
		ms.setRoom(r);
		Member m=new Member();
		m.setMemberSigning(ms);
		// Without a specific record id, results are limited to members in one of the five listed
		// statuses.
		if(cond.getPkHealthData()==null){
			List<Member.Status> sList=new ArrayList<Member.Status>();
			sList.add(Member.Status.Normal);
			sList.add(Member.Status.Out);
			sList.add(Member.Status.Nursing);
			sList.add(Member.Status.Behospitalized);
			sList.add(Member.Status.NursingAndBehospitalized);
			PropertyUtils.setProperty(m, "statusIn", sList);
		}
		// Replaces any member criteria bound from the request with the building and status
		// condition.
		cond.setMember(m);
		
		return healthDataManager.query(cond);
	}

	@RequestMapping(value = "/api/healthdata/querymedicalinsurance")
	@ResponseBody
	public List<HealthData> queryMedicalInsurance(
			@ModelAttribute HealthData cond,
			@RequestParam(value = "pkMedicalInsurance", required = false) Long pkMedicalInsurance,
			@RequestParam(value = "pkBuilding", required = false) Long pkBuilding) {
		return healthDataManager.queryMedicalInsurance(pkMedicalInsurance,
				pkBuilding);
	}

	@RequestMapping(value = "/api/healthdata/livingAlone")
	@ResponseBody
	public List<HealthData> query(
			@ModelAttribute HealthData cond,
			@RequestParam("livingAloneStatus") String livingAloneStatus) {
		// Only the exact strings "true" and "false" set livingAlone; any other value leaves the
		// bound condition as it was.
		if (livingAloneStatus.equals("true")) {
			cond.setLivingAlone(true);
		} else if (livingAloneStatus.equals("false")) {
			cond.setLivingAlone(false);
		}
		return healthDataManager.query(cond);
	}

	/**
	 * 查询健康总档中，健康总档以及对应详细档案
	 */
	@RequestMapping(value = "/api/healthdata/queryHealthdataAndDetail/{pkMember}")
	@ResponseBody
	public Map<String,Object> queryHealthdataAndDetail(
			@PathVariable Long pkMember) {
		Map<String,Object> map=new HashMap<String,Object>();
		HealthData healthData=healthDataManager.queryByPKMember(pkMember);
		map.put("healthdata", healthData);
		return map;
	}

	/**
	 * The trailing * maps every path that starts with /api/healthdata/search to this handler.
	 */
	@RequestMapping(value = "/api/healthdata/search*")
	@ResponseBody
	public List<HealthData> search(@ModelAttribute SearchCondition sc) {
		return healthDataManager.search(sc);
	}

	@RequestMapping(value = "/api/healthdata/queryHealthCount")
	@ResponseBody
	public Integer[] getMemberHealthDailyRecordCount(
			@RequestParam("pkMember") Long pkMember,
			@RequestParam("date") Date date) {
		return healthDataManager
				.getMemberHealthDailyRecordCount(pkMember, date);
	}
	@RequestMapping(value = "/api/healthdata/queryLivingALone")
	@ResponseBody
	public List<Member> queryLivingALone(
			@RequestParam(value = "pkBuilding", required = false) Long pkBuilding,@RequestParam("fetchProperties") String fetchProperties) {
		return healthDataManager.queryLivingALone(pkBuilding);
	}
	
	@RequestMapping(value = "/api/healthdata/queryAdvancedAge")
	@ResponseBody
	public List<Member> queryAdvancedAge(
			@RequestParam(value = "pkBuilding", required = false) Long pkBuilding,@RequestParam("fetchProperties") String fetchProperties) {
		return healthDataManager.queryAdvancedAge(pkBuilding);
	}
}
