/*
 * Generic data access for Disease entities keyed by Long, plus a per-member list.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.Disease;
import com.evvirio.elcms.report.vo.DiseaseStatiscsDetail;

import java.util.List;
import java.util.Map;

public interface IDiseaseDao extends IGenericDao<Disease, Long> {

	/**
	 * 查询该会员的疾病列表
	 * @param pkMember
	 */
	List<Disease> queryByPKMember(Long pkMember);

	/**
	 * Filters by an organization id and an area id and returns DiseaseStatiscsDetail report rows,
	 * not Disease entities.
	 */
	List<DiseaseStatiscsDetail> diseaseStatiscs(Long orgId, Long areaId, Boolean includeChildren);
	
	/**
	 * Takes no arguments and returns a map from String keys to Integer values.
	 */
	Map<String, Integer> queryDisease();
}
