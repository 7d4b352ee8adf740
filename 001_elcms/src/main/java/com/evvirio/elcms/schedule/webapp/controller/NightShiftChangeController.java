/*
 * Endpoints for night shift handovers. query forwards a bound condition. save is a two-step cycle
 * keyed on the primary key. A request without a key opens a shift stamped with the current server
 * time. A request with a key closes the stored shift and stamps its finish time, but only if the
 * shift's latest handover time has not passed.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.schedule.model.NightShiftChange;
import com.evvirio.elcms.schedule.model.view.NightShiftChangeCond;
import com.evvirio.elcms.schedule.service.INightShiftChangeManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class NightShiftChangeController extends BaseFormController {
	@Autowired
	private INightShiftChangeManager nightShiftChangeManager;
	
	@RequestMapping("/api/nightshiftchange/query")
	@ResponseBody
	public List<NightShiftChange> query(@ModelAttribute NightShiftChangeCond cond) {
		return nightShiftChangeManager.query(cond);
	}
	
	@RequestMapping("/api/nightshiftchange/save")
	@ResponseBody
	public NightShiftChange save(@ModelAttribute NightShiftChange cond) {
		// A key means an existing shift is being closed; no key means a new shift is being opened.
		if (cond.getPkNightShiftChange() != null) {
			// The shift ends at the first noon after its stored start (start plus 12 hours, cut to
			// 00:00, plus 12 hours); a handover after that is late.
			Date start = nightShiftChangeManager.get(cond.getPkNightShiftChange()).getStartWorkDate();
			Date now = new Date();
			// Worked example: a start at 20:00 plus 12 hours is 08:00 the next day, which is cut
			// to 00:00, and adding 12 hours gives the deadline, noon the next day. A start at
			// 02:00 gives noon the same day. A stored null start skips the check.
			if (start != null && now.after(new Date(DateUtils.truncate(DateUtils.addHours(start, 12), Calendar.DAY_OF_MONTH).getTime()+12*3600*1000))) {
				throw new BusinessException("已超过交班时间！");
			}
			// The finish time is always the server's current time, replacing any value bound from
			// the request.
			cond.setFinishWorkDate(now);
		} else {
			// A new shift's start is stamped with the server's current time, replacing any bound
			// value.
			cond.setStartWorkDate(new Date());
		}
		return nightShiftChangeManager.save(cond);
	}
}
