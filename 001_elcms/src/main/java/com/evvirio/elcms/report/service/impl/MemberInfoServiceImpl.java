/*
 * Finds members that match a set of report criteria and returns them as birthday rows sorted by
 * room number. queryMemberInfo first normalises the Member condition and runs the base member
 * query. It then applies each optional record filter in a fixed order, each limited to the members
 * left by the one before. Finally it builds one MemberBirthday per distinct member. The injected
 * managers and DAOs each serve one filter step or the row-building step.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.happiness.service.IMemberInterest;
import com.evvirio.elcms.health.model.AllergicHistory;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.SurgeryHistory;
import com.evvirio.elcms.health.service.IAllergicHistoryManager;
import com.evvirio.elcms.health.service.IDiseaseDetailManager;
import com.evvirio.elcms.health.service.IDiseaseHistoryManager;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.health.service.ISurgeryHistoryManager;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.model.TravelTool;
import com.evvirio.elcms.life.service.ILifeDataManager;
import com.evvirio.elcms.life.service.ITravelToolManager;
import com.evvirio.elcms.member.dao.IMemberDao;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.dao.IBirthdayDao;
import com.evvirio.elcms.report.service.IMemberInfoService;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberInfoServiceImpl implements IMemberInfoService {
	@Autowired
	private IMemberDao memberD;
	@Autowired
	private IDiseaseDetailManager diseaseDetailM;
	@Autowired
	private IDiseaseHistoryManager diseaseHistoryM;

	@Autowired
	private ISurgeryHistoryManager surgeryHistoryM;

	@Autowired
	private IAllergicHistoryManager allergicHistoryM;

	@Autowired
	private IMemberInterest memberInterestM;
	@Autowired
	private ILifeDataManager lifeDataM;
	@Autowired
	private ITravelToolManager travelToolM;
	@Autowired
	private IHealthDataManager healthDataM;
	@Autowired
	private IBirthdayDao birthdayD;

	/**
	 * Each record filter runs only when its key argument or checked property is non-null. With
	 * every filter absent, the result is just the base member query. cond and
	 * cond.getPersonalInfo() must be non-null, because the blank checks read personal info before
	 * any query runs.
	 */
	@Override
	public List<MemberBirthday> queryMemberInfo(Member cond,
			LifeData lifeData, HealthData healthData, TravelTool travelTool,
			AllergicHistory allergicHistory, MemberInterest memberInterest,
			Long pkDiseaseH, Long pkSurgeryH) throws ParseException {
		List<Member> baseMember;
		// An empty statusIn list is replaced by null before the query, so the query receives null
		// rather than an empty list.
		if(PropertyUtils.getProperty(cond, "statusIn")!=null&&((List)PropertyUtils.getProperty(cond, "statusIn")).isEmpty()){
			PropertyUtils.setProperty(cond, "statusIn", null);
		}
		// Blank or whitespace-only text is set to null, so the query gets null instead of the
		// blank text. The same is done for each personal-info field below.
		if(StringUtils.isBlank(cond.getPersonalInfo().getBirthplace())){
			cond.getPersonalInfo().setBirthplace(null);
		}
		if(StringUtils.isBlank(cond.getPersonalInfo().getResidenceAddress())){
			cond.getPersonalInfo().setResidenceAddress(null);
		}
		if(StringUtils.isBlank(cond.getPersonalInfo().getGraduateSchool())){
			cond.getPersonalInfo().setGraduateSchool(null);
		}
		if(StringUtils.isBlank(cond.getPersonalInfo().getSpecialty())){
			cond.getPersonalInfo().setSpecialty(null);
		}
		if(StringUtils.isBlank(cond.getPersonalInfo().getWorkUnit())){
			cond.getPersonalInfo().setWorkUnit(null);
		}
		if(StringUtils.isBlank(cond.getPersonalInfo().getJobTitle())){
			cond.getPersonalInfo().setJobTitle(null);
		}
		
		// The filters below call clear and add on this list, so memberD.query must return a
		// modifiable list.
		baseMember = memberD.query(cond);

		// Every filter below uses the current baseMember as its memberIn set, then replaces the
		// list's contents with the members from the matches. So each step only narrows the last
		// one; a member matched by several records is listed once in the result below.
		if (pkDiseaseH != null) {
			// A fresh DiseaseHistory carries only the looked-up disease detail plus memberIn. The
			// same pattern is used with SurgeryHistory, which also looks up its key through
			// diseaseDetailM.
			DiseaseHistory dh = new DiseaseHistory();
			dh.setDiseaseDetail(diseaseDetailM.get(pkDiseaseH));
			PropertyUtils.setProperty(dh, "memberIn", baseMember);
			List<DiseaseHistory> dhlist = diseaseHistoryM.query(dh);
			// The list is cleared only after the query has run with it as memberIn. Clearing it
			// first would pass an empty member set to the filter.
			baseMember.clear();
			dhlist.stream().forEach(a -> baseMember.add(a.getMember()));

		}
		if (pkSurgeryH != null) {
			SurgeryHistory sh = new SurgeryHistory();
			sh.setDiseaseDetail(diseaseDetailM.get(pkSurgeryH));
			PropertyUtils.setProperty(sh, "memberIn", baseMember);
			List<SurgeryHistory> shlist = surgeryHistoryM.query(sh);
			baseMember.clear();
			shlist.stream().forEach(a -> baseMember.add(a.getMember()));

		}
		// The caller-supplied criteria objects are changed in place: memberIn is written onto
		// them. For this object the filter only applies when interest is set; for lifeData it
		// needs smoke, and for travelTool it needs memTravelTool.
		if (memberInterest != null&&memberInterest.getInterest()!=null) {
			PropertyUtils.setProperty(memberInterest, "memberIn", baseMember);
			List<MemberInterest> milist = memberInterestM.query(memberInterest);
			baseMember.clear();
			milist.stream().forEach(a -> baseMember.add(a.getMember()));

		}
		if (lifeData != null&&lifeData.getSmoke()!=null) {
			PropertyUtils.setProperty(lifeData, "memberIn", baseMember);
			List<LifeData> ldlist = lifeDataM.query(lifeData);
			baseMember.clear();
			ldlist.stream().forEach(a -> baseMember.add(a.getMember()));

		}
		if (travelTool != null&&travelTool.getMemTravelTool()!=null) {
			PropertyUtils.setProperty(travelTool, "memberIn", baseMember);
			List<TravelTool> ttlist = travelToolM.query(travelTool);
			baseMember.clear();
			ttlist.stream().forEach(a -> baseMember.add(a.getMember()));

		}
		// Health data filters when any one of medical insurance, blood type or self-care status is
		// set.
		if (healthData != null&&(healthData.getMemMedicalInsurance()!=null||healthData.getBloodType()!=null||healthData.getMemSelfCareStatus()!=null)) {

			PropertyUtils.setProperty(healthData, "memberIn", baseMember);
			List<HealthData> hdlist = healthDataM.query(healthData);
			baseMember.clear();
			hdlist.stream().forEach(a -> baseMember.add(a.getMember()));
		}
		if (allergicHistory != null&&allergicHistory.getAllergicType()!=null) {
			PropertyUtils.setProperty(allergicHistory, "memberIn", baseMember);
			List<AllergicHistory> ahlist = allergicHistoryM
					.query(allergicHistory);
			baseMember.clear();
			ahlist.stream().forEach(a -> baseMember.add(a.getMember()));

		}
		List<MemberBirthday> result = new ArrayList<MemberBirthday>();
		// LinkedHashSet removes duplicate members by their equals and keeps the order in which
		// they were first seen.
		for (Member m : new LinkedHashSet<Member>(baseMember)) {
			// Each member must have personal info with a sex, and a signing with a room. A null at
			// any step throws NullPointerException. The age is computed by birthdayD from the
			// birthday.
			MemberBirthday mb = new MemberBirthday(m.getPersonalInfo().getBirthday(), 
					m.getPersonalInfo().getName(), m.getPersonalInfo().getSex()
							.getDisplay(), m.getMemberSigning().getRoom().getNumber(), 
					m.getPersonalInfo().getPhone(), birthdayD.getAge(m.getPersonalInfo().getBirthday()));
			mb.setMember(m);
			// The died flag chooses between the two status labels.
			if(m.getPersonalInfo().getDied()){
				mb.setStatus("过世");
			}else{
				mb.setStatus("正常");
			}
			result.add(mb);
		}
		// Rows are ordered by room number only. Collections.sort is stable, so members in the same
		// room keep their order from the set.
		Collections.sort(result, new Comparator<MemberBirthday>() {
			@Override
			public int compare(MemberBirthday o1, MemberBirthday o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(
						o1.getNumber(), o2.getNumber());
				return ctb.build();
			}
		});
		return result;
	}

}
