/*
 * Records visit registrations and builds report data from them. On add, the registrant is stamped
 * with the current user before the record is saved. The report endpoint returns per-building
 * statistics for a year. The member-detail report returns the service's rows with one totals row
 * appended at the end.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.VisitedRegistration;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics.MemberPatientRegistration;
import com.evvirio.elcms.health.service.IVisitedRegistrationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VisitedRegistrationController extends BaseFormController{

	/**
	 * Spring injects this service, which does all saving, searching and report building for visit
	 * registrations.
	 */
	@Autowired
	private IVisitedRegistrationService visitedRegistrationService;
	
	@RequestMapping(value="/api/visitedregistration/add")
    public @ResponseBody VisitedRegistration add(@ModelAttribute @ModelFilling VisitedRegistration visitedRegistrtion) {
		// Sets the registrant after binding, so it is always the logged-in user whatever the
		// request sent.
		visitedRegistrtion.setRegistrant(AppContext.curUser());
       return visitedRegistrationService.save(visitedRegistrtion);
    }
    
	
	@RequestMapping(value="/api/visitedregistration/{pkVisitedRegistration}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkVisitedRegistration){
		this.visitedRegistrationService.remove(pkVisitedRegistration);
		return new Msg("删除成功");
	}
	
	
    @RequestMapping(value="/api/visitedregistration/query")
    public @ResponseBody List<VisitedRegistration> query(@ModelAttribute VisitedRegistration visitedRegistration){
        return visitedRegistrationService.query(visitedRegistration); 
    }

    /**
     * The trailing wildcard sends any path that begins with the search prefix here.
     */
    @RequestMapping(value="/api/visitedregistration/search*")
    public @ResponseBody List<VisitedRegistration> search(@ModelAttribute SearchCondition sc){
        return this.visitedRegistrationService.search(sc);
    }
    
    /**
     * 生成报表数据
     */
    @RequestMapping(value="/api/visitedregistration/report")
    public @ResponseBody VisitedRegistrationStatistics[] report(@RequestParam(value="building", required=false) Building building, @RequestParam("year") String year){
    	// The building parameter is optional and reaches the service as null when it is left out;
    	// the year is required.
    	return this.visitedRegistrationService.getVisitedRegistrationStatistics(building, year);
    }
    
    @RequestMapping(value="/api/visitedregistration/reportMemberDetails")
    public @ResponseBody List<MemberPatientRegistration> reportMemberDetails(@RequestParam("pkBuilding") Long pkBuilding, @RequestParam("year") String year, @RequestParam(value="month", required=false) String month){
    	// Month is optional. The returned list must be modifiable, because a totals row is added
    	// to it.
    	List<MemberPatientRegistration> result = this.visitedRegistrationService.reportMemberDetails(pkBuilding, year, month);
    	// 合计行
    	MemberPatientRegistration heji = new MemberPatientRegistration();
    	// The totals row has no patient registration, which marks it apart from the member rows.
    	heji.setPatientRegistration(null);
    	// Adds each row's gift allowance, car fare and sum onto the totals row's starting values.
    	// For example, car fares of 10 and 15 add 25.
    	for (MemberPatientRegistration mpr : result) {
			heji.setGiftAllowance(heji.getGiftAllowance() + mpr.getGiftAllowance());
			heji.setCarFare(heji.getCarFare() + mpr.getCarFare()); 
			heji.setSum(heji.getSum() + mpr.getSum());
		}
    	// The totals row always goes last, even when the service returned no rows.
    	result.add(heji);
    	
    	return result;
    }
}
