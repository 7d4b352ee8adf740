/*
 * JSON endpoints that list organization-to-community links, either by search or by example query.
 * Both bind their filters from request parameters and read the bound organization's key before
 * running.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.ComOrgRelation;
import com.evvirio.elcms.basedoc.service.IComOrgRelationManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ComOrgRelationCotroller extends BaseFormController {
	
    @Autowired
    private IComOrgRelationManager comOrgRelationManager;

    @RequestMapping("/api/comorgrelation/search*")
    public @ResponseBody
    List<ComOrgRelation> search(@ModelAttribute SearchCondition sc, 
                          @ModelAttribute ComOrgRelation cond) {
        // With organization key 1 the search runs with no query condition, so links of every
        // organization can match. Any other key restricts the search to the bound relation.
        if(cond.getOrganization().getPkOrganization() != 1)
            sc.setQueryCondition(cond);
        return comOrgRelationManager.search(sc);
    }
    
    @RequestMapping("/api/comorgrelation/query")
    public @ResponseBody List<ComOrgRelation> query(@ModelAttribute ComOrgRelation cond) {
        // In the same way, key 1 clears the organization, so the example query does not filter by
        // it.
        if(cond.getOrganization().getPkOrganization() == 1)
            cond.setOrganization(null);
        return comOrgRelationManager.query(cond);
    }

}
