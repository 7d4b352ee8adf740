/*
 * Serves blood pressure readings as JSON. When a member key is bound, the method first narrows the
 * condition by date, then by member identity, and passes it to the blood pressure service. The
 * list the service returns becomes the response body. The date request parameter chooses the
 * window: "0" means the current calendar month and "1" means the last three months up to now. Any
 * other value, or no value, keeps the collect dates that Spring already bound from the request.
 */
package com.evvirio.elcms.device.etcomm.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.device.etcomm.model.BloodPressure;
import com.evvirio.elcms.device.etcomm.model.view.BloodPressureCond;
import com.evvirio.elcms.device.etcomm.service.IBloodPressureService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BloodPressureController extends BaseFormController {

	/** 血压 */
	@Autowired
	private IBloodPressureService bloodPressureService;

	/** 会员管理器 */
	@Autowired
	private IMemberManager memberManager;

	/** 查询血压数据，最细颗粒度为月 */
	@RequestMapping("/api/device/bloodPressure/query")
	public @ResponseBody List<BloodPressure> query(@ModelAttribute BloodPressureCond cond, HttpServletRequest request) {
		String date = request.getParameter("date");
		if (null != cond.getPkMember()) {
			Calendar c = Calendar.getInstance();
			// Resets the calendar to today at 00:00:00. With "0" on the 17th at 15:30, the window
			// runs from the 1st at 00:00:00 to the 1st of the next month at 00:00:00.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
			if ("0".equals(date)) {
				c.set(Calendar.DATE, 1);
				cond.setCollectdate(c.getTime());
				c.add(Calendar.MONTH, 1);
				cond.setCollectdateEnd(c.getTime());
			} else if ("1".equals(date)) {
				Date now = new Date();
				Date before3Month = DateUtils.addMonths(now, -3);
				cond.setCollectdate(before3Month);
				cond.setCollectdateEnd(now);
			}
			Member member = memberManager.get(cond.getPkMember());
			String idCardNo = member.getIdCardNo();
			if (StringUtils.isBlank(idCardNo)) {
				// 会员没有身份证号码时按会员关联查询，否则按卡号查询
				cond.setMember(member);
			} else {
				cond.setCardId(idCardNo);
			}
		}
		return bloodPressureService.query(cond);
	}

}
