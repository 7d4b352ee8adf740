/*
 * Returns ECG dot-array records as JSON. When the request names a member, that member is loaded
 * and the condition is narrowed by ID card number or, failing that, by member link. The service
 * query then runs, and unlike the blood pressure and sugar queries it has no date window.
 */
package com.evvirio.elcms.device.etcomm.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.device.etcomm.model.EcgDotArray;
import com.evvirio.elcms.device.etcomm.model.view.EcgDotArrayCond;
import com.evvirio.elcms.device.etcomm.service.IEcgDotArrayService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class EcgDotArrayController extends BaseFormController {

	/** ECG点阵管理器 */
	@Autowired
	private IEcgDotArrayService ecgDotArrayService;

	/** 会员管理器 */
	@Autowired
	private IMemberManager memberManager;

	/** 查询心电数据 */
	@RequestMapping("/api/device/ecgDotArray/query")
	public @ResponseBody List<EcgDotArray> query(@ModelAttribute EcgDotArrayCond cond) {
		// With no member key, filtering rests only on the fields the request bound into the
		// condition.
		if (null != cond.getPkMember()) {
			Member member = memberManager.get(cond.getPkMember());
			String idCardNo = member.getIdCardNo();
			if (StringUtils.isBlank(idCardNo)) {
				// 会员没有身份证号码时按会员关联查询，否则按卡号查询
				cond.setMember(member);
			} else {
				cond.setCardId(idCardNo);
			}
		}
		return ecgDotArrayService.query(cond);
	}
}
