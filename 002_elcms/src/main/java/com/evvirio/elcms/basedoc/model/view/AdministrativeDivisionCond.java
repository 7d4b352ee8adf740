/*
 * Query-condition form of AdministrativeDivision: it inherits every division field for matching
 * and adds a fetch-properties string, which is read back through IFetchPropertiesCondition.
 */
package com.evvirio.elcms.basedoc.model.view;

import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class AdministrativeDivisionCond extends AdministrativeDivision implements IFetchPropertiesCondition {
    
    private static final long serialVersionUID = 1L;
    
    private String eagerFetchProperties;

    @Override
    public String getFetchProperties() {
        return eagerFetchProperties;
    }

    @Override
    public void setFetchProperties(String eagerFetchProperties) {
        this.eagerFetchProperties = eagerFetchProperties;
    }
    


}
