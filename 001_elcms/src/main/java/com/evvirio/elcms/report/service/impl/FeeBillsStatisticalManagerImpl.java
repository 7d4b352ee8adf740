/*
 * Returns fee bill statistics for a year, month and building code by passing all three straight to
 * the DAO.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IFeeBillsStatisticalDao;
import com.evvirio.elcms.report.service.IFeeBillsStatisticalManager;
import com.evvirio.elcms.report.vo.FeeBillsStatistical;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeeBillsStatisticalManagerImpl implements IFeeBillsStatisticalManager{
	@Autowired 
	private IFeeBillsStatisticalDao dao;

	/**
	 * year is a primitive int and cannot be null, while month is a Long object; how a null month
	 * is handled is up to the DAO.
	 */
	@Override
	public List<FeeBillsStatistical> query(int year, Long month,String buildingCode) {
		return dao.query(year, month,buildingCode);
	}
}
