/*
 * Asset service with only inherited generic behaviour; setAssetDao injects the IAssetDao that the
 * GenericManagerImpl methods use for storage.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IAssetDao;
import com.evvirio.elcms.community.model.Asset;
import com.evvirio.elcms.community.service.IAssetManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AssetManagerImpl extends GenericManagerImpl<Asset, Long>
        implements IAssetManager {

    @Autowired
    public void setAssetDao(IAssetDao dao) {
        this.dao = dao;
    }
}
