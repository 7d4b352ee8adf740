/*
 * Measures service that relies on the generic manager for standard operations and forwards the
 * activity-room listing to the measures DAO.
 */
package com.evvirio.elcms.device.netatmo.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.netatmo.dao.IMeasuresDao;
import com.evvirio.elcms.device.netatmo.model.Measures;
import com.evvirio.elcms.device.netatmo.model.view.MeasuresCond;
import com.evvirio.elcms.device.netatmo.service.IMeasuresManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeasuresManagerImpl extends GenericManagerImpl<Measures,Long>implements IMeasuresManager{

	IMeasuresDao measuresdao;
	
	/**
	 * Stores the one DAO in both fields: the inherited dao drives the generic methods, and
	 * measuresdao gives access to queryActivityRoom.
	 */
	@Autowired
	public void setDao(IMeasuresDao dao){
		this.measuresdao=dao;
		this.dao=dao;
	}

    @Override
    public List<MeasuresCond> queryActivityRoom() {
        return measuresdao.queryActivityRoom();
    }
}
