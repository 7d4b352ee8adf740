/*
 * Adds an asset item to the asset list kept for a room type, or updates an existing item. An item
 * with no key is appended to the first RoomTypeAssetList found for the room type, or to a fresh
 * list carrying that room type when none exists, and the list is saved. An item that already has a
 * key is saved directly through the item DAO. In that case the list found for its room type is
 * returned unchanged.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IAssetListItemDao;
import com.evvirio.elcms.community.dao.IRoomTypeAssetListDao;
import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.community.service.IRoomTypeAssetListManager;
import com.evvirio.elcms.community.service.IRoomTypeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoomTypeAssetListManagerImpl extends GenericManagerImpl<RoomTypeAssetList, Long> implements
        IRoomTypeAssetListManager {
    @Autowired
    private IRoomTypeManager typeService;
    @Autowired
    private IAssetListItemDao itemDao;

    @Autowired
    public void setDao(IRoomTypeAssetListDao dao) {
        this.dao = dao;
    }

    @Override
    public RoomTypeAssetList saveAssertItem(AssetListItem item, Long pkRoomType) {
        if (null!=item.getPkAssetListItem()){//修改AssertItem
            itemDao.save(item);
        }
        RoomTypeAssetList cond = new RoomTypeAssetList();
        // The room type is loaded by key and set on a blank list. That list serves as the query
        // condition and also as the new list when the query finds nothing.
        cond.setRoomType((RoomType) typeService.get(pkRoomType));
        List<RoomTypeAssetList> lists = query(cond);
        RoomTypeAssetList list = lists.isEmpty() ? cond : lists.get(0);
        if (null!=item.getPkAssetListItem()){//修改AssertItem
            return list;
        }
        // A list without an item set gets an empty HashSet first, so the add below has a set to go
        // into.
        if (null == list.getAssetListItems())
            list.setAssetListItems(new HashSet<>());
        list.getAssetListItems().add(item);
        return save(list);
    }

}
