/*
 * Declares one lookup that returns Visa entities from the life model, selected by an int
 * countType.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.life.model.Visa;

import java.util.List;

public interface IQueryVisaService {
    /**
     *查询有效签证
     * @param countType
     *
     * @return
     */
    public List<Visa> getQueryVisa(int countType);
}
