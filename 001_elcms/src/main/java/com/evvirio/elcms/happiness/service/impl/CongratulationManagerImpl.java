/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for Congratulation
 * records with Long keys, backed by the congratulation DAO.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.ICongratulationDao;
import com.evvirio.elcms.happiness.model.Congratulation;
import com.evvirio.elcms.happiness.service.ICongratulationManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CongratulationManagerImpl extends GenericManagerImpl<Congratulation,Long> implements ICongratulationManager {

    /**
     * Spring calls this setter to place the DAO into the inherited dao field, and every inherited
     * operation works through that field.
     */
    @Autowired
    public void setDao(ICongratulationDao dao) {
        this.dao = dao;
    }   
    
   

}
