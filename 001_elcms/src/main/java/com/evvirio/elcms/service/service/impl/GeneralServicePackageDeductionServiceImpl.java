/*
 * Spring service for package deduction records that adds no behaviour of its own beyond the
 * inherited generic operations.
 */
package com.evvirio.elcms.service.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.service.dao.IGeneralServicePackageDeductionDao;
import com.evvirio.elcms.service.model.GeneralServicePackageDeduction;
import com.evvirio.elcms.service.service.IGeneralServicePackageDeductionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralServicePackageDeductionServiceImpl extends
		GenericManagerImpl<GeneralServicePackageDeduction, Long> implements
		IGeneralServicePackageDeductionService {

	/**
	 * Spring calls this setter to assign the deduction DAO to the inherited dao field.
	 */
	@Autowired
	public void setServiceDao(IGeneralServicePackageDeductionDao dao) {
		this.dao = dao;
	}

}
