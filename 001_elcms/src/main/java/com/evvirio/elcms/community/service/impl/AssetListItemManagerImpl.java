/*
 * Asset list item service whose methods all come from GenericManagerImpl; setDao hands it the
 * IAssetListItemDao that those inherited methods use for storage.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IAssetListItemDao;
import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.community.service.IAssetListItemManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AssetListItemManagerImpl extends
        GenericManagerImpl<AssetListItem, Long> implements
        IAssetListItemManager {

    @Autowired
    public void setDao(IAssetListItemDao dao) {
        this.dao = dao;
    }
}
