/*
 * Serves member hospitalization statistics and member status lists over JSON from
 * IMemberBehospitalizedSituationManager. The status list can be narrowed by building and flag. The
 * count endpoint runs the full hospitalization query again and reads the column total from its
 * last row, so each count costs as much as a full listing.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.view.MemberBehospitalizedSituation;
import com.evvirio.elcms.health.model.view.MemberStatus;
import com.evvirio.elcms.health.service.IMemberBehospitalizedSituationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberBehospitalizedSituationController extends BaseFormController {
    
    @Autowired
    private IMemberBehospitalizedSituationManager memberBehospitalizedSituationManager;
    
    @RequestMapping("/api/memberBehospitalizedSituation/query")
    @ResponseBody
    public List<MemberBehospitalizedSituation> query(){
        return memberBehospitalizedSituationManager.query();
    }
    
    @RequestMapping("/api/memberstatus/query")
    @ResponseBody
    public List<MemberStatus> queryMemberStatus(@RequestParam(value = "pkBuilding", required = false) Long pkBuilding, 
    		@RequestParam(value = "flag", required = false) String flag) {
    	// pkBuilding and flag are both optional and reach the manager as null when absent.
    	return memberBehospitalizedSituationManager.queryMemberStatus(pkBuilding, flag);
    }

    @RequestMapping("/api/memberbehospitalizedsituation/count")
    @ResponseBody
    public Integer queryCount(){
    	List<MemberBehospitalizedSituation> list = memberBehospitalizedSituationManager.query();
    	// Takes the last row of the list. With an empty list, list.get(-1) throws
    	// IndexOutOfBoundsException.
    	MemberBehospitalizedSituation memberBehospitalizedSituation = list.get(list.size()-1);
    	// The count is that row's column total, returned as is without summing the other rows.
    	Integer Count = memberBehospitalizedSituation.getColTotal();
    	return  Count;
    }
}
