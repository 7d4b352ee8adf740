/*
 * Pairs a list of BasicHealthDataType entries with a list of HealthExamData entries in one holder;
 * each setter keeps the list reference it is given, and either list stays null if never set.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.health.model.BasicHealthDataType;
import com.evvirio.elcms.health.model.HealthExamData;

import java.util.List;

public class BasicHealthDataTypeView {
	private List<BasicHealthDataType> basicTypes;

	private List<HealthExamData> memDatas;

	public List<BasicHealthDataType> getBasicTypes() {
		return basicTypes;
	}

	public void setBasicTypes(List<BasicHealthDataType> basicTypes) {
		this.basicTypes = basicTypes;
	}

	public List<HealthExamData> getMemDatas() {
		return memDatas;
	}

	public void setMemDatas(List<HealthExamData> memDatas) {
		this.memDatas = memDatas;
	}

}
