/*
 * Room type service that adds an apartment query, delegated straight to the room type DAO, on top
 * of generic CRUD.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IRoomTypeDao;
import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.community.service.IRoomTypeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service 
public class RoomTypeManagerImpl extends GenericManagerImpl<RoomType, Long> implements IRoomTypeManager {
	/**
	 * Holds the same object as the inherited dao, typed as IRoomTypeDao so that apartment() can be
	 * called.
	 */
	IRoomTypeDao roomTypeDao;  	
    @Autowired  
	public void setRoomTypeDao(IRoomTypeDao dao) { 
		this.dao = dao; 
		this.roomTypeDao = dao;
	}
    
    @Override
    public List<RoomType> apartment(){  
    	return roomTypeDao.apartment();//公寓
    }

}
