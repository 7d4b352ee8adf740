package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.EcgPicture;

/**
 * Defines database CRUD for the {@link EcgPicture} model object.
 * 
 */
public interface IEcgPictureDao extends IGenericDao<EcgPicture, Long> {

	/**
	 * query last ecgPicture for the idCardNo
	 */
	EcgPicture lastEcgPicture(String idCardNo);
}
