/*
 * Builds per-building report figures over member data by turning an entity class's field names
 * into column names and asking the DAO for one Float per column. getColumns reflects over a class
 * and filters its fields; the numeric query methods feed its result to the matching DAO call. The
 * PersonalInfo, LifeData and HealthData queries use every column, while the other entity queries
 * use only the first. healthquery instead walks the status item keys the DAO returns. The
 * String-argument overloads pass the building and a field string straight to the DAO, and
 * fieldquery turns returned keys into Member objects through the member manager.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.model.Amusement;
import com.evvirio.elcms.happiness.model.FamilyAnniversary;
import com.evvirio.elcms.happiness.model.FollowHoliday;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.health.model.AllergicHistory;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.SurgeryHistory;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.IMemberFieldInformationDao;
import com.evvirio.elcms.report.service.IMemberFieldInformationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberFieldInformationManagerImpl implements
		IMemberFieldInformationManager {

	@Autowired
	private IMemberFieldInformationDao dao;
	@Autowired
	private IMemberManager membermanager;
	/**
	 * Returns field names of classtype in declaration order, minus the names listed below. Some
	 * listed names do not just skip the field: they also remove a key name added earlier. That
	 * removal depends on order, so it only works if the key field comes before the trigger field.
	 * For example, pkPersonalInfo followed later by email yields a list without pkPersonalInfo. If
	 * the key came after email, it would stay.
	 */
	public List<String> getColumns(Class<?> classtype){
		Field[] fields= PropertyUtils.getAllDeclaredFields(classtype);
		List<String> map=new ArrayList<String>();
		for(int i=0;i<fields.length;i++){
			// Names in this first group are skipped outright and change nothing in the list.
			if(!fields[i].getName().toString().equals("fetchProperties")&&!fields[i].getName().toString().equals("maxResults")&&
					!fields[i].getName().toString().equals("validatePrivilege")&&!fields[i].getName().toString().equals("firstResult")&&
					!fields[i].getName().toString().equals("orderString")&&!fields[i].getName().toString().equals("serialVersionUID")&&
					!fields[i].getName().toString().equals("birthdayEnd")&&!fields[i].getName().toString().equals("diedIn")&&
					!fields[i].getName().toString().equals("version")&&!fields[i].getName().toString().equals("interest")&&!fields[i].getName().toString().equals("memberIn")){
				
				// Fields in this second group are never added. Reaching one removes pkPersonalInfo
				// instead; after the first time, the remove does nothing because
				// List.remove(Object) only drops an element that is present.
				if(!fields[i].getName().toString().equals("overseasExperience")
						&&!fields[i].getName().toString().equals("nameEn")
						&&!fields[i].getName().toString().equals("formerName")
						&&!fields[i].getName().toString().equals("weddingDate")
						&&!fields[i].getName().toString().equals("email")
						&&!fields[i].getName().toString().equals("ffl")
						&&!fields[i].getName().toString().equals("sflDof")
						&&!fields[i].getName().toString().equals("sfl")
						&&!fields[i].getName().toString().equals("fflDof")
						&&!fields[i].getName().toString().equals("computerDof")
						&&!fields[i].getName().toString().equals("annualIncome")
						&&!fields[i].getName().toString().equals("professionalTitle")
						&&!fields[i].getName().toString().equals("topJobTitle")){
					
					// member and tabooFoods are not added, and either one drops pkMember and
					// pkLifeData if they were already collected.
					if(fields[i].getName().toString().equals("member")||fields[i].getName().toString().equals("tabooFoods")){
						map.remove("pkMember");
						map.remove("pkLifeData");
					}else{
						// This group drops pkHealthData instead of being added, the same way the
						// personal-info group drops pkPersonalInfo.
						if(fields[i].getName().toString().equals("memAdiphone")||
								fields[i].getName().toString().equals("nurseLevel")||
								fields[i].getName().toString().equals("sportIntensity")||
								fields[i].getName().toString().equals("memberHospitals")||
								fields[i].getName().toString().equals("bloodTypeIn")||
								fields[i].getName().toString().equals("goOut")||
								fields[i].getName().toString().equals("livingAlone")){
							map.remove("pkHealthData");
						}else{
							// Only fields that passed every check above reach the list, so its
							// order follows the order of the declared fields.
							map.add(fields[i].getName().toString());
						}
					}
				}else{
					map.remove("pkPersonalInfo");
				}
			}
		}
		return map;
	}
	@Override
	public List<Float> membershipquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		// Makes one DAO call per column. The Float at index i belongs to the column at index i, so
		// callers can zip the two lists.
		List<String> aa=getColumns(PersonalInfo.class);
		for(int i=0;i<aa.size();i++){
			String str=aa.get(i);
			Float f=dao.membershipquery(str,pkBuilding);
			list.add(f);
		}
		return list;
	}

	@Override
	public List<Float> lifequery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(LifeData.class);
		for(int i=0;i<aa.size();i++){
			String str=aa.get(i);
			Float f=dao.lifequery(str,pkBuilding);
			list.add(f);
		}
		return list;
	}

	@Override
	public List<Float> hpy_meminterestquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(MemberInterest.class);
		// Only the first remaining column is queried. If getColumns leaves nothing, get(0) throws
		// IndexOutOfBoundsException; the same holds in each single-column method below.
		String str=aa.get(0);
		Float f=dao.hpy_meminterestquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> holidayquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(FollowHoliday.class);
		String str=aa.get(0);
		Float f=dao.holidayquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> amusementquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(Amusement.class);
		String str=aa.get(0);
		Float f=dao.amusementquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> familyanniversary(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(FamilyAnniversary.class);
		String str=aa.get(0);
		Float f=dao.familyanniversaryquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> healthdataquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(HealthData.class);
		for(int i=0;i<aa.size();i++){
			String str=aa.get(i);
			Float f=dao.healthdataquery(str,pkBuilding);
			list.add(f);
		}
		return list;
	}

	@Override
	public List<Float> diseasehistoryquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(DiseaseHistory.class);
		String str=aa.get(0);
		Float f=dao.diseasehistoryquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> surgeryhistoryquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(SurgeryHistory.class);
		String str=aa.get(0);
		Float f=dao.surgeryhistoryquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> allergichistoryquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(AllergicHistory.class);
		String str=aa.get(0);
		Float f=dao.allergichistoryquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> characterquery(Long pkBuilding) {
		List<Float> list=new ArrayList<Float>();
		List<String> aa=getColumns(com.evvirio.elcms.health.model.Character.class);
		String str=aa.get(0);
		Float f=dao.characterquery(str,pkBuilding);
		list.add(f);
		return list;
	}

	@Override
	public List<Float> healthquery(Long pkBuilding) {
		// The status item keys come from the DAO rather than from reflection. The result has one
		// Float per key, in the DAO's order.
		List<Long> objs=dao.pkStatusItem();
		List<Float> list=new ArrayList<Float>();
		for(int i=0;i<objs.size();i++){
			Float f=dao.healthquery(objs.get(i),pkBuilding);
			list.add(f);
		}
		return list;
	}
	@Override
	public List<Object> memberfieldquery(String pkBuilding, String str) {
		// Passes the building key and field string to the DAO unchanged; the other String-argument
		// overloads below work the same way for their own tables.
		return dao.memberfieldquery(pkBuilding,str);
	}
	@Override
	public List<Member> fieldquery(List<Object> pks) {
		List<Member> members=new ArrayList<Member>(); 
		for(Object object:pks){
			// Each key goes through toString and then Long.valueOf. A non-numeric key throws
			// NumberFormatException, and a null element throws NullPointerException. The members
			// come back in the same order as pks.
			members.add(membermanager.get(Long.valueOf(object.toString())));
		}
		return members;
	}
	@Override
	public List<Object> lifefieldquery(String pkBuilding, String str) {
		return dao.lifefieldquery(pkBuilding,str);
	}
	@Override
	public List<Object> hpy_meminterestquery(String pkBuilding, String str) {
		return dao.hpy_meminterestquery(pkBuilding,str);
	}
	@Override
	public List<Object> hpy_followholidayquery(String pkBuilding, String str) {
		return dao.hpy_followholidayquery(pkBuilding,str);
	}
	@Override
	public List<Object> hpy_amusementquery(String pkBuilding, String str) {
		return dao.hpy_amusementquery(pkBuilding,str);
	}
	@Override
	public List<Object> hpy_familyanniversaryquery(String pkBuilding, String str) {
		return dao.hpy_familyanniversaryquery(pkBuilding,str);
	}
	@Override
	public List<Object> health_dataquery(String pkBuilding, String str) {
		return dao.health_dataquery(pkBuilding,str);
	}
	@Override
	public List<Object> health_diseasehistoryquery(String pkBuilding, String str) {
		return dao.health_diseasehistoryquery(pkBuilding,str);
	}
	@Override
	public List<Object> health_surgeryhistoryquery(String pkBuilding, String str) {
		return dao.health_surgeryhistoryquery(pkBuilding,str);
	}
	@Override
	public List<Object> health_allergichistoryquery(String pkBuilding, String str) {
		return dao.health_allergichistoryquery(pkBuilding,str);
	}
	@Override
	public List<Object> health_characterquery(String pkBuilding, String str) {
		return dao.health_characterquery(pkBuilding,str);
	}
	@Override
	public List<Object> health_statusdetailquery(String pkBuilding, String str) {
		return dao.health_statusdetailquery(pkBuilding,str);
	}

}
