/*
 * Serves the furnishing step of check-in: listing implement records, listing a room's assets,
 * fetching one furnishing record by condition, and two save paths that stamp the logged-in user
 * onto the record. Both save paths read the user from the Spring Security context kept in the HTTP
 * session, so they need an authenticated session. save picks which confirmation fields to set from
 * the record's status before passing it to the furnishing manager. situationSave leaves that
 * choice to the manager.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.view.CheckInFurnishingCond;
import com.evvirio.elcms.checkin.model.view.CheckInImplementCond;
import com.evvirio.elcms.checkin.service.ICheckInFurnishingManager;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInFurnishingController extends BaseFormController {

	@Autowired
	private ICheckInImplementManager checkInImplementManager;
	@Autowired
	private ICheckInFurnishingManager checkInFurnishingManager;

	@RequestMapping("/api/checkinfurnishing/query")
	@ResponseBody
	public List<CheckInImplement> query(@ModelAttribute CheckInImplementCond implementCond) {
		// Although it sits under the furnishing path, this endpoint returns implement records,
		// filtered by an implement condition through the implement manager.
		return checkInImplementManager.query(implementCond);
	}

	@RequestMapping("/api/checkinfurnishing/queryAssetNameByRoom")
	@ResponseBody
	public List<Object[]> queryAssetNameByRoom(@RequestParam("pkRoom") String pkRoom) {
		// Each row is a raw Object array whose column layout is set by the manager's query.
		return checkInFurnishingManager.queryAssetByRoom(pkRoom);
	}

	@RequestMapping("/api/checkinfurnishing/queryCardByFurnish")
	@ResponseBody
	public CheckInFurnishing queryByFurnish(@ModelAttribute CheckInFurnishingCond cond) {
		List<CheckInFurnishing> furnishs = checkInFurnishingManager.query(cond);
		// Only the first match is returned. A null or empty result list makes the endpoint return
		// null.
		if (furnishs != null && furnishs.size() > 0) {
			return furnishs.get(0);
		}
		return null;
	}

	@RequestMapping("/api/checkinfurnishing/save")
	@ResponseBody
	public CheckInFurnishing save(@ModelAttribute @ModelFilling CheckInFurnishing furnishing,HttpServletRequest request){
		// SPRING_SECURITY_CONTEXT is the session key under which Spring Security stores its
		// SecurityContextImpl between requests. Its authentication principal is cast to the
		// application's User.
		User user = (User) ((SecurityContextImpl)request.getSession().getAttribute("SPRING_SECURITY_CONTEXT")).getAuthentication().getPrincipal();
		// Status Pended sets the confirm user and date. Every other status, null included, sets
		// the situation-confirmation user and date instead. Both branches use the current server
		// time.
		if (furnishing.getStatus() == CheckInImplement.CheckStatus.Pended) {
			furnishing.setConfirmUser(user);
			furnishing.setConfirmDate(new Date());
		}else{
			furnishing.setSituationConfirmUser(user);
			furnishing.setSituationConfirmDate(new Date());
		}
		return checkInFurnishingManager.save(furnishing);
	}

	@RequestMapping("/api/checkinfurnishing/situationSave")
	@ResponseBody
	public CheckInFurnishing situationSave(@RequestParam("pkCIFurnishing") String pkCIFurnishing, HttpServletRequest request) {
		// Uses the same session lookup as save, but the manager receives only the primary key and
		// the user.
		User user = (User) ((SecurityContextImpl) request.getSession().getAttribute("SPRING_SECURITY_CONTEXT")).getAuthentication().getPrincipal();
		return checkInFurnishingManager.situationSave(pkCIFurnishing, user);
	}
}
