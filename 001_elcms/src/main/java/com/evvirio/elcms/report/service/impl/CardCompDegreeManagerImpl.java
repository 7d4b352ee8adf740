/*
 * Spring service whose single no-argument query returns the DAO's CardCompDegree rows directly,
 * with no filtering, sorting or transformation added here.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICardCompDegreeDao;
import com.evvirio.elcms.report.service.ICardCompDegreeManager;
import com.evvirio.elcms.report.vo.CardCompDegree;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CardCompDegreeManagerImpl implements ICardCompDegreeManager {

    @Autowired
    private ICardCompDegreeDao dao;

    @Override
    public List<CardCompDegree> query() {
        return dao.query();
    }

}
