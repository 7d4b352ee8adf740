/*
 * MemberAssessment extended with a list of assessment details and a list of PersonalInfo entries.
 * It implements IFetchPropertiesCondition, but getFetchProperties returns null and
 * setFetchProperties keeps nothing, so a fetch-properties value given to this object is not
 * retained.
 */
package com.evvirio.elcms.member.model.view;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;

import java.util.List;

/**
 * com.evvirio.elcms.member.model.MemberAssessment
 */
public class MemberAssessmentCond extends MemberAssessment implements IFetchPropertiesCondition{
	private static final long serialVersionUID = 1L;
	/**
	 * Detail rows, stored by reference through setList.
	 */
	private List<MemberAssessmentDetail> list ;
	/**
	 * Named lists, one letter away from list, but holds PersonalInfo entries rather than details.
	 */
	private List<PersonalInfo> lists;
	
	@Override
	public String getFetchProperties() {
		return null;
	}

	@Override
	public void setFetchProperties(String fetchProperties) {
		
	}

	public List<MemberAssessmentDetail> getList() {
		return list;
	}

	public void setList(List<MemberAssessmentDetail> list) {
		this.list = list;
	}

	public List<PersonalInfo> getLists() {
		return lists;
	}

	public void setLists(List<PersonalInfo> lists) {
		this.lists = lists;
	}

	
}
