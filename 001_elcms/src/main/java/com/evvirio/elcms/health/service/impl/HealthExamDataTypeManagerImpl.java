/*
 * Manages health exam data types, each of which has up to six name slots. queryNames turns the
 * filled slots into a list of small maps for display. Each map has the key "name" for the slot
 * label ("name1" to "name6") and the key "value" for the slot text.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHealthExamDataTypeDao;
import com.evvirio.elcms.health.model.HealthExamDataType;
import com.evvirio.elcms.health.service.IHealthExamDataTypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthExamDataTypeManagerImpl extends GenericManagerImpl<HealthExamDataType, Long>
		implements IHealthExamDataTypeManager {

	/**
	 * The DAO is set only on the base class, since this manager has no queries of its own.
	 */
	@Autowired
	public void setHealthExamDataTypeDao(IHealthExamDataTypeDao dao) {
		this.dao = dao;
	}

	@Override
	public List<Map<String, String>> queryNames(HealthExamDataType healthexamdatatype) {
		Map<String, String> map1 = new HashMap<String, String>();
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		// Slot 1 is always added, even when its text is null or empty.
		map1.put("name", "name1");
		map1.put("value", healthexamdatatype.getName1());
		maps.add(map1);
		// Slots 2 to 6 are added only when their text is neither null nor empty, so the list holds
		// 1 to 6 maps in slot order. Example: name1 "A", name2 "", name3 "B" gives
		// [{name:name1,value:A},{name:name3,value:B}]. A skipped slot leaves no gap, so a map's
		// position in the list need not match its slot number.
		if (healthexamdatatype.getName2() != null && !"".equals(healthexamdatatype.getName2())) {
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("name", "name2");
			map2.put("value", healthexamdatatype.getName2());
			maps.add(map2);
		}
		if (healthexamdatatype.getName3() != null && !"".equals(healthexamdatatype.getName3())) {
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("name", "name3");
			map3.put("value", healthexamdatatype.getName3());
			maps.add(map3);
		}
		if (healthexamdatatype.getName4() != null && !"".equals(healthexamdatatype.getName4())) {
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("name", "name4");
			map4.put("value", healthexamdatatype.getName4());
			maps.add(map4);
		}
		if (healthexamdatatype.getName5() != null && !"".equals(healthexamdatatype.getName5())) {
			Map<String, String> map5 = new HashMap<String, String>();
			map5.put("name", "name5");
			map5.put("value", healthexamdatatype.getName5());
			maps.add(map5);
		}
		if (healthexamdatatype.getName6() != null && !"".equals(healthexamdatatype.getName6())) {
			Map<String, String> map6 = new HashMap<String, String>();
			map6.put("name", "name6");
			map6.put("value", healthexamdatatype.getName6());
			maps.add(map6);
		}
		return maps;
	}
}
