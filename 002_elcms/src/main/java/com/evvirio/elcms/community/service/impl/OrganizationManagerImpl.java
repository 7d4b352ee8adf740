/*
 * Service layer for organizations. One setter injects the organization DAO into two fields, and
 * queryTheme is passed straight to the DAO's native theme lookup.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IOrganizationDao;
import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.community.service.IOrganizationManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** OrganizationManagerImpl.
 *
 * */
@Service
public class OrganizationManagerImpl extends GenericManagerImpl<Organization, Long>implements IOrganizationManager {
    /**
     * Kept typed as IOrganizationDao so queryTheme can be called on it.
     */
    IOrganizationDao organizationDao;
    @Autowired
    public void setOrganizationDao(IOrganizationDao dao) {
        this.organizationDao= dao;
        // Also stored in the inherited dao field so the generic manager operations work on the
        // same repository.
        this.dao = dao;
    }

    @Override
    public String queryTheme(Long pkUser) {

        return organizationDao.queryTheme(pkUser);
    }
}
