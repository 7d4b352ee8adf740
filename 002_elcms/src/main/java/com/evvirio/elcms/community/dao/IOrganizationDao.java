package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.core.dao.IGenericDao;

/** IOrganizationDao.
 *
 * */

public interface IOrganizationDao extends IGenericDao<Organization, Long> {

       /**
        * Returns the theme of the user's organization customization, or "evvirio" when none is
        * found.
        */
       public  String queryTheme(Long pkUser);
}
