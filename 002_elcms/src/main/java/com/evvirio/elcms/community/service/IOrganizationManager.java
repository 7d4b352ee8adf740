package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.core.service.IGenericManager;

/** IOrganizationManager.
 *
 * */

public interface IOrganizationManager extends IGenericManager<Organization, Long> {
   /**
    * Theme name for the user's organization, defaulting to "evvirio".
    */
   public String queryTheme(Long pkUser);
}
