/*
 * Exposes member signing records as JSON endpoints, each handing its work to IMemberSignManager.
 * One endpoint saves a signing through comfirm, and the others list signings by example or through
 * a SearchCondition. The main list endpoint reads a "date" shortcut and a "pkBuilding" id from the
 * raw request and turns them into range and room filters on MemberSigningCond. The member list
 * calls that same method, so both apply the same filters before deleteDideCheckOutNotLive runs.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberSignController extends BaseFormController {
	@Autowired
	private IMemberSignManager memberSignManager;
	
	@RequestMapping(value = "/api/membersign/save")
	@ResponseBody
	public MemberSigning save(
			@ModelAttribute @ModelFilling MemberSigning memberSign,
			@RequestParam(value = "annualFeePerson", required = false) String annualFeePerson,
			@RequestParam(value = "annualFeePersonPhone", required = false) String annualFeePersonPhone,
			@RequestParam("params") String params) {

		// The payer name and phone are optional and may be null, but params is required, so Spring
		// rejects a request without it.
		return memberSignManager.comfirm(memberSign, annualFeePerson,
				annualFeePersonPhone, params);
	}

	@RequestMapping(value = "/api/membersign/query")
	@ResponseBody
	public List<MemberSigning> query(
			@ModelAttribute MemberSigningCond cond,
			HttpServletRequest request) {

		// A missing or empty date, or any value other than 0 to 3, leaves the sign-date range as
		// it was bound from the request.
		String date = request.getParameter("date");
		if (date != null && !"".equals(date)) {
			// Sets the calendar to 00:00:00 today; every range below is built from this value.
			Calendar c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DATE), 0, 0, 0);
			if ("0".equals(date)) {
				// Current month: on 15 March the range runs from 28/29 Feb 23:59:59 to 31 Mar
				// 23:59:59.
				c.set(Calendar.DATE, 1);
				cond.setSignDate(new Date(c.getTime().getTime() - 1000));
				c.add(Calendar.MONTH, 1);
				cond.setSignDateEnd(new Date(c.getTime().getTime() - 1000));
			} else if ("1".equals(date)) {
				cond.setSignDate(c.getTime());
				cond.setSignDateEnd(c.getTime());
			} else if ("2".equals(date)) {
				int num = 0;
				Calendar cd = Calendar.getInstance();
				// Maps Sunday=1..Saturday=7 onto Monday=1..Sunday=7, so Wednesday (4) gives
				// (4+5)%7+1 = 3 and num = -2, which steps back to Monday.
				int dayOfWeek = (cd.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;

				if (dayOfWeek != 1) {
					num = 1 - dayOfWeek;
				}

				GregorianCalendar mondayDate = new GregorianCalendar();
				mondayDate.setTime(c.getTime());
				mondayDate.set(Calendar.MILLISECOND, 0);
				mondayDate.add(Calendar.DATE, num);

				cond.setSignDate(mondayDate.getTime());

				GregorianCalendar sundayDate = new GregorianCalendar();
				sundayDate.setTime(c.getTime());
				// num + 7 reaches next Monday at midnight, and taking off one second ends the
				// range at Sunday 23:59:59.
				sundayDate.add(Calendar.DATE, num + 7);
				cond.setSignDateEnd(new Date(sundayDate.getTime().getTime() - 1000));
			} else if ("3".equals(date)) {
				// Previous month: on 15 March the range runs from 31 Jan 23:59:59 to 28/29 Feb
				// 23:59:59.
				c.set(Calendar.DATE, 1);
				cond.setSignDateEnd(new Date(c.getTime().getTime() - 1000));
				c.set(Calendar.DATE, 1);
				c.add(Calendar.MONTH, -1);
				cond.setSignDate(new Date(c.getTime().getTime() - 1000));
			}
		}
		String pkBuilding = request.getParameter("pkBuilding");
		if (pkBuilding!=null && !"".equals(pkBuilding)) {
			// Filters by building through a stub Room whose Building has only its key set; a
			// non-numeric value makes Long.valueOf throw NumberFormatException.
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			Room room = new Room();
			room.setBuilding(b);
			cond.setRoom(room);
		}
		
		return memberSignManager.query(cond);
	}
	
	@RequestMapping(value = "/api/membersign/querycheckout")
	@ResponseBody
	public List<MemberSigning> query(@ModelAttribute MemberSigning cond) {
		return memberSignManager.querycheckout(cond);
	}
	@RequestMapping(value = "/api/membersign/queryroom")
	@ResponseBody
	public List<MemberSigning> queryRoom(@ModelAttribute MemberSigning cond){
		return memberSignManager.query(cond);
	}
	
	@RequestMapping(value = "/api/membersign/querymember")
	@ResponseBody
	public List<MemberSigning> queryMember(@ModelAttribute MemberSigningCond cond,
			HttpServletRequest request){
		// Calls the query method above, so the date and building shortcuts apply here too.
		return memberSignManager.deleteDideCheckOutNotLive(query(cond, request));
	}
	
	/**
	 * The wildcard matches any path that starts with this prefix, and the bound MemberSigning
	 * becomes the search condition.
	 */
	@RequestMapping(value="api/membersign/search*")
	@ResponseBody
	public List<MemberSigning> search(@ModelAttribute SearchCondition sc,@ModelAttribute MemberSigning memberSigning){
		sc.setQueryCondition(memberSigning);
		return memberSignManager.deleteDideCheckOutNotLive(memberSignManager.search(sc));
	}

	@RequestMapping(value="api/membersign/searchcheckouandchange*")
	@ResponseBody
	public List<MemberSigning> searchcheckouandchange(@ModelAttribute SearchCondition sc,@ModelAttribute MemberSigning memberSigning){
		sc.setQueryCondition(memberSigning);
		// Unlike search, this returns the result without passing it through
		// deleteDideCheckOutNotLive.
		return memberSignManager.searchcheckouandchange(sc);
	}
}
