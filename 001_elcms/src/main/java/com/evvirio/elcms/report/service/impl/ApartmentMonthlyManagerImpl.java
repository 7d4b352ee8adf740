/*
 * Spring service whose only query hands the whole HttpServletRequest to the DAO. The report's
 * filter parameters are therefore read from the request there, not parsed or checked in this
 * layer.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IApartmentMonthlyDao;
import com.evvirio.elcms.report.service.IApartmentMonthlyManager;
import com.evvirio.elcms.report.vo.ApartmentMonthly;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApartmentMonthlyManagerImpl implements IApartmentMonthlyManager {
    @Autowired
    private IApartmentMonthlyDao dao;

    @Override
    public List<ApartmentMonthly> query(HttpServletRequest req) {
        return dao.query(req);
    }
}
