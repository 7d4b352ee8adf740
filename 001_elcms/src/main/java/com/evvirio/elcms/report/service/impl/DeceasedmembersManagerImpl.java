/*
 * Lists the deceased members in a date range, taking the rows from the DAO and ordering them by
 * date before returning them.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.IDeceasedmembersDao;
import com.evvirio.elcms.report.service.IDeceasedmembersManager;
import com.evvirio.elcms.report.vo.Deceasedmember;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeceasedmembersManagerImpl implements IDeceasedmembersManager {
	@Autowired
	IDeceasedmembersDao	dao;
	@Autowired
	private IMemberManager membermanager;
	
	@Override
	public List<Deceasedmember> deceasedmembersquery(Date start, Date end){
		List<Deceasedmember> result = dao.deceasedmembersquery(start, end);
		// Sorts the DAO's list in place, newest date first, by comparing o2 to o1; members with
		// equal dates keep their DAO order, since Collections.sort is stable.
		Collections.sort(result,new Comparator<Deceasedmember>(){
			@Override
			public int compare(Deceasedmember o1, Deceasedmember o2) {
				return o2.getDate().compareTo(o1.getDate());
			}
		});
	    return result;
	}
}
