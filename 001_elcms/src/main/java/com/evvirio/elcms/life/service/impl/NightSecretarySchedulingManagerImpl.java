/*
 * Saves night secretary schedules but refuses to save one onto a work date that already has a
 * schedule, and looks schedules up by date. The check queries the DAO by the record's work date
 * and throws BusinessException when it finds any row.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.INightSecretarySchedulingDao;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;
import com.evvirio.elcms.life.service.INightSecretarySchedulingManager;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NightSecretarySchedulingManagerImpl extends
		GenericManagerImpl<NightSecretaryScheduling, Long> implements
		INightSecretarySchedulingManager {

	private INightSecretarySchedulingDao schedulingDao;

	@Autowired
	public void setDao(INightSecretarySchedulingDao dao) {
		this.dao = dao;
		this.schedulingDao = dao;
	}

	@Override
	public NightSecretaryScheduling save(
			NightSecretaryScheduling nightSecretaryScheduling) {
		// A new record, with no key yet, is rejected if any schedule already exists for its work
		// date.
		if (nightSecretaryScheduling.getPkNightSecretaryScheduling() == null) {
			List<NightSecretaryScheduling> dbnightSecretarySchedulings = schedulingDao
					.getNightSecretarySchedulingByDate(nightSecretaryScheduling
							.getWorkDate());
			if (dbnightSecretarySchedulings.size() != 0) {
				throw new BusinessException("今天已经排过班了！");
			}
		} else {
			NightSecretaryScheduling oldnightSecretaryScheduling = this.schedulingDao.get(
					nightSecretaryScheduling
					.getPkNightSecretaryScheduling());
			
			// For an update, the stored and the new work dates are compared as yyyy-MM-dd strings,
			// so a change of time within the same day skips the check and the record cannot clash
			// with itself.
			String date1 = DateFormatUtils.format(oldnightSecretaryScheduling.getWorkDate(), "yyyy-MM-dd");
			String date2 = DateFormatUtils.format(nightSecretaryScheduling.getWorkDate(), "yyyy-MM-dd");
			// Only a move to another day is checked: a record stored on day 10 and moved to day 11
			// fails if day 11 already has a schedule.
			if (!date1.equals(date2)) {
				List<NightSecretaryScheduling> dbnightSecretarySchedulings = schedulingDao
						.getNightSecretarySchedulingByDate(nightSecretaryScheduling
								.getWorkDate());
				if (dbnightSecretarySchedulings.size() != 0) {
					throw new BusinessException("今天已经排过班了！");
				}
			}
		}
		return super.save(nightSecretaryScheduling);
	}

	@Override
	public List<NightSecretaryScheduling> getNightSecretarySchedulingByDate(
			Date workDate) {
		return schedulingDao.getNightSecretarySchedulingByDate(workDate);
	}
}
