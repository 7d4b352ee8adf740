/*
 * Spring service bean for EcgPicture records: the generic operations come from the base class, and
 * the latest-picture lookup goes straight to the picture DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IEcgPictureDao;
import com.evvirio.elcms.device.etcomm.model.EcgPicture;
import com.evvirio.elcms.device.etcomm.service.IEcgPictureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EcgPictureServiceImpl extends GenericManagerImpl<EcgPicture, Long> implements
		IEcgPictureService {
    
	/**
	 * Holds the same DAO object as the inherited dao field, but under its specific type; it is set
	 * only in setDao.
	 */
	private IEcgPictureDao pictureDao;

	@Autowired
	public void setDao(IEcgPictureDao dao) {
		this.dao = dao;
		pictureDao = dao;
	}

	@Override
	public EcgPicture lastEcgPicture(String idCardNo) {
		// Returns whatever the DAO returns for this id card number, so it depends on setDao having
		// run first.
		return pictureDao.lastEcgPicture(idCardNo);
	}

}
