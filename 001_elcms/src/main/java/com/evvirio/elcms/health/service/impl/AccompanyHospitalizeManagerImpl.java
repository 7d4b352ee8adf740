/*
 * Moves accompany-hospitalization applications through their flow: submission, ticket checking
 * with invoice and money amounts, and final receipt that closes them. Every method loads entities
 * by key through the inherited get before changing them. Ticket checking records the signed-in
 * user from the Spring Security context, and receipt records the user from AppContext.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeDao;
import com.evvirio.elcms.health.model.AccompanyHospitalize;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class AccompanyHospitalizeManagerImpl extends
		GenericManagerImpl<AccompanyHospitalize, Long> implements
		IAccompanyHospitalizeManager {

	@Autowired
	public void setDao(IAccompanyHospitalizeDao dao) {
		this.dao = dao;
	}

	@Override
	public void submit(AccompanyHospitalize application) {
		AccompanyHospitalize buy = get(application.getPkAccompanyHospitalize());
		buy.setFlowStatus(AccompanyHospitalize.FlowStatus.Commited);
		save(buy);
	}

	@Override
	public void batchSubmit(Long[] pks) {
		for (Long pk : pks) {
			submit(get(pk));
		}
	}

	@Override
	public List<AccompanyHospitalize> ticketquery(AccompanyHospitalize cond) {
		cond.setFlowStatus(AccompanyHospitalize.FlowStatus.Printed);
		List<AccompanyHospitalize> apps = query(cond);
		List<AccompanyHospitalize> conds = new ArrayList<AccompanyHospitalize>();
		for (AccompanyHospitalize accompanyhospitalize : apps) {
			if (accompanyhospitalize.getInvoiceAmount() == null) {
				AccompanyHospitalize ticket = get(accompanyhospitalize
						.getPkAccompanyHospitalize());
				conds.add(ticket);
			}
		}
		return conds;
	}

	@Override
	public void ticketchecked(AccompanyHospitalize cond, String[] pktypes,
			String[] tickets, String[] moneys) {
		for (int i = 0; i < pktypes.length; i++) {
			if (StringUtils.isNotBlank(tickets[i])
					&& StringUtils.isNotBlank(moneys[i])) {
				AccompanyHospitalize app = get(Long.valueOf(pktypes[i]));
				app.setInvoiceAmount(Double.valueOf(tickets[i]));
				app.setMoney(Double.valueOf(moneys[i]));
				// The authentication principal is cast to the application's User, so the signed-in
				// principal must be of that type.
				User curUser = (User) SecurityContextHolder.getContext()
						.getAuthentication().getPrincipal();
				app.setTicketPerson(curUser);
				save(app);
			}
		}
	}

	@Override
	public AccompanyHospitalize cancelCheck(Long pkAccompanyHospitalize) {
		AccompanyHospitalize accompanyHospitalize = dao.get(pkAccompanyHospitalize);
		accompanyHospitalize.setMoney(null);
		accompanyHospitalize.setInvoiceAmount(null);
		accompanyHospitalize.setTicketPerson(null);
		return accompanyHospitalize;
	}

	@Override
	public void receive(Long[] pkTypes) {
		for (int i = 0; i < pkTypes.length; i++) {
			AccompanyHospitalize app = get(pkTypes[i]);
			app.setPapersStatus(AccompanyHospitalize.PapersStatus.Restore);
			app.setReceivePeople(AppContext.curUser());
			app.setReceiveTime(new Date());
			app.setFlowStatus(AccompanyHospitalize.FlowStatus.Closed);
			save(app);
		}
	}

}
