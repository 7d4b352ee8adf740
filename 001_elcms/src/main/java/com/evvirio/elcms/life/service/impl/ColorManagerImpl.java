/*
 * Handles preferred colours with the generic manager, plus a lookup of the colours stored for one
 * member.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IColorDao;
import com.evvirio.elcms.life.model.PreferColor;
import com.evvirio.elcms.life.service.IColorManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ColorManagerImpl extends
		GenericManagerImpl<PreferColor, Long> implements IColorManager {
	
	/**
	 * Holds the same DAO as the inherited field, typed so `queryByMemberPK` can be called without
	 * a cast.
	 */
	private IColorDao colorDao;
	@Autowired
	public void setDao(IColorDao dao) {
		this.dao = dao;
		this.colorDao = dao;
	}

	@Override
	public List<PreferColor> queryByMemberPK(Long pkMember) {
		return colorDao.queryByMemberPK(pkMember);
	}

}
