/*
 * JSON endpoints for community records: search, example query, listing the communities linked to
 * an organization, save, delete, and open or close. Saving also records a link between the
 * community and an organization through the relation manager, which is the data the comorgrelation
 * listing reads. Open and close hand off to the community manager, which sets the status and a
 * timestamp.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.ComOrgRelation;
import com.evvirio.elcms.basedoc.model.CommunityData;
import com.evvirio.elcms.basedoc.service.IComOrgRelationManager;
import com.evvirio.elcms.basedoc.service.ICommunityDataManager;
import com.evvirio.elcms.community.service.IOrganizationManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CommunityDataCotroller extends BaseFormController {
	
    @Autowired
    private ICommunityDataManager communityDataManager;
    @Autowired
    private IComOrgRelationManager comOrgRelationManager;
    @Autowired
    private IOrganizationManager organizationManager;
    
    /**
     * Full-text search driven only by the bound SearchCondition.
     */
    @RequestMapping("/api/communitydata/search*")
    public @ResponseBody
    List<CommunityData> search(@ModelAttribute SearchCondition sc) {
        return communityDataManager.search(sc);
    }
    
    /**
     * Query by example using the bound community fields.
     */
    @RequestMapping("/api/communitydata/query")
    public @ResponseBody List<CommunityData> query(@ModelAttribute CommunityData cond) {
        return communityDataManager.query(cond);
    }
    
    @RequestMapping("/api/communitydata/comorgrelation")
    public @ResponseBody List<CommunityData> query(@ModelAttribute CommunityData cond, @RequestParam("pkOrganization")Long pkOrganization) {
        // Builds an example relation whose community part is the bound condition, queries the
        // matching relations and returns the community of each, in the order the relation query
        // returns them.
        List<CommunityData> list = new ArrayList<>();
        ComOrgRelation comOrgRelation = new ComOrgRelation();
        comOrgRelation.setCommunityData(cond);
        // Organization key 0 leaves the organization unset, so relations of every organization
        // match; any other key loads that organization and adds it to the example.
        if(pkOrganization != 0)
            comOrgRelation.setOrganization(organizationManager.get(pkOrganization));
        List<ComOrgRelation> comOrgRelations = comOrgRelationManager.query(comOrgRelation);
        for(int i = 0 ; i < comOrgRelations.size() ; i++){
            list.add(comOrgRelations.get(i).getCommunityData());
        }
        return list;
    }
    
    /**
     * Saves the community first, so the new relation points at the persisted record, and then
     * links it to the given organization.
     */
    @RequestMapping("/api/communitydata/save")
    public @ResponseBody CommunityData save(@ModelAttribute @ModelFilling CommunityData serviceCommunity, @RequestParam("pkOrganization")Long pkOrganization){
        // A missing enable time defaults to the moment of saving.
        if(serviceCommunity.getEnableTime() == null){
            serviceCommunity.setEnableTime(new Date());
        }
        CommunityData communityData = communityDataManager.save(serviceCommunity);
        ComOrgRelation comOrgRelation = new ComOrgRelation();
        comOrgRelation.setOrganization(organizationManager.get(pkOrganization));
        comOrgRelation.setCommunityData(communityData);
        // The link is saved only when no relation with this organization and community exists yet,
        // so saving the same community again for the same organization adds no second link.
        if (comOrgRelationManager.query(comOrgRelation).size() == 0) {
            comOrgRelationManager.save(comOrgRelation);
        }
        return communityData;
    }
    
    @RequestMapping("/api/communitydata/{pkCommunityData}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkCommunityData){
        // Removes the community by its key and answers with a fixed success message.
        communityDataManager.remove(pkCommunityData);
        return new Msg("删除成功");
    }
    
    @RequestMapping("api/communitydata/{pkCommunityData}/open")
    public @ResponseBody CommunityData open(@PathVariable Long pkCommunityData){
        // Open and close each return the record as saved by the community manager.
        return communityDataManager.open(pkCommunityData);
    }
    
    @RequestMapping("api/communitydata/{pkCommunityData}/close")
    public @ResponseBody CommunityData close(@PathVariable Long pkCommunityData){
        return communityDataManager.close(pkCommunityData);
    }

}
