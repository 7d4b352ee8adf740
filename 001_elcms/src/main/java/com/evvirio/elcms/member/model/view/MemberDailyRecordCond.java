/*
 * MemberDailyRecord extended with extra condition values: a list of member keys, a list of record
 * types, an end date and a fetch-properties string. Each accessor stores or returns its value
 * unchanged, and each field stays null until its setter is called.
 */
package com.evvirio.elcms.member.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.member.model.MemberDailyRecord;

import java.util.Date;
import java.util.List;

/**
 * com.evvirio.elcms.member.model.MemberDailyRecord
 */
public class MemberDailyRecordCond extends MemberDailyRecord implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;
	private List<Long> pkMemberIn;
	/**
	 * RecordType is not imported; it resolves to the nested type inherited from MemberDailyRecord.
	 */
	private List<RecordType> typeIn;
	private Date dateEnd;
	/**
	 * Returned unchanged by getFetchProperties, unlike MemberAssessmentCond, which discards it.
	 */
	private String fetchProperties;
	public List<Long> getPkMemberIn() {
		return pkMemberIn;
	}
	public void setPkMemberIn(List<Long> pkMemberIn) {
		this.pkMemberIn = pkMemberIn;
	}
	@Override
	public String getFetchProperties() {
		return this.fetchProperties;
	}
	@Override
	public void setFetchProperties(String fetchProperties) {
		this.fetchProperties = fetchProperties;
		
	}
	public List<RecordType> getTypeIn() {
		return typeIn;
	}
	public void setTypeIn(List<RecordType> typeIn) {
		this.typeIn = typeIn;
	}
	public Date getDateEnd() {
		return dateEnd;
	}
	/**
	 * The fully qualified java.util.Date is the same type as the imported Date.
	 */
	public void setDateEnd(java.util.Date dateEnd) {
		this.dateEnd = dateEnd;
	}
	
	
}
