/*
 * Links asset cards to rooms through Place records. Adding finds the room's place and saves it on
 * the card, removing clears the card's place, and querying matches cards by the room key reached
 * through their place.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IAssetCardManager;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.community.service.IRoomConfigManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Asset card operation
 *
 */
@Service
public class RoomConfigManagerImpl implements IRoomConfigManager {

	@Autowired
	private IAssetCardManager assetcardmanager;
	
	@Autowired
	private IPlaceManager placemanager;
	
	/**   
	 * 添加房间资产
	 */  
	@Override
	public AssetCard addAssetCard(AssetCard card, Room room) {
		
		//Update place，关联place会同步到card上。
				Place cond = new Place();
				// Queries places by room and uses only the first match when several exist.
				cond.setRoom(room);
				List<Place> places = placemanager.query(cond);
				
				// A room with no place record cannot take assets, so the call fails and the
				// message includes the room number.
				if(places.isEmpty()){
					throw new BusinessException("没有对应房间的位置："+room.getNumber());
				}
				Place place = places.get(0);
				card.setPlace(place);
				
				card = assetcardmanager.save(card);
		return card;
	}

	/**   
	 * 删除房间资产
	 */  
	@Override
	public void removeAssetCard(AssetCard card) {
		
		// Only the link is cleared; the card is saved, not deleted.
		card.setPlace(null);
		assetcardmanager.save(card);
	}


	@Override
	public List<AssetCard> query(Long pkRoom) {
		
				AssetCard cond = new AssetCard();
				// Filters on the nested path place.room.pkRoom, so cards are matched through their
				// place's room.
				PropertyUtils.setProperty(cond, "place.room.pkRoom", pkRoom);
				List<AssetCard> places = assetcardmanager.query(cond);
		
		return places;
	}
}
