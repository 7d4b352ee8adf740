/*
 * Generic create, read, update and delete service for asset classes; all of its behaviour comes
 * from GenericManagerImpl once setDao supplies the asset-class DAO.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IAssetClassDao;
import com.evvirio.elcms.community.model.AssetClass;
import com.evvirio.elcms.community.service.IAssetClassManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AssetClassManagerImpl extends
		GenericManagerImpl<AssetClass, Long> implements IAssetClassManager {

	@Autowired
	public void setDao(IAssetClassDao dao) {
		this.dao = dao;
	}
}
