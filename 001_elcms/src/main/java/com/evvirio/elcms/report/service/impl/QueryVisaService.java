/*
 * Turns raw visa rows from the DAO, selected by day, into Visa objects and loads each row's member
 * through the member manager.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.IQueryVisa;
import com.evvirio.elcms.report.service.IQueryVisaService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryVisaService implements IQueryVisaService {
	
	@Autowired
	private IQueryVisa dao;
	@Autowired
	private IMemberManager memberManager;
	
	@Override
	public List<Visa> getQueryVisa(int day) {
		List<Visa> list = new ArrayList<Visa>();
		// Each row is read by position: 0 is the key, 1 start, 2 end, 3 the member key and 4 the
		// version.
		List<Object[]> obj = dao.getQueryVisa(day);
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			Visa visa = new Visa();
			// Numeric columns go through toString and then valueOf, so any numeric type whose text
			// is a plain integer is accepted. A null column throws NullPointerException.
			visa.setPkVisa(Long.valueOf(o[0].toString()));
			visa.setStartTime((Date)o[1]);
			visa.setEndTime((Date)o[2]);
			visa.setMember((Member) memberManager.get(Long.valueOf(o[3].toString())));
			visa.setVersion(Integer.valueOf(o[4].toString()));
			list.add(visa);
		}
		return  list ;
	}

}
