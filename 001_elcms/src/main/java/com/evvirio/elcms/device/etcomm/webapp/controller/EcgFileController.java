/*
 * Returns stored ECG file records as JSON. The bound condition is passed straight to the file
 * service. If a member key is present, the member is loaded first, and its ID card number or, when
 * that is blank, the member itself becomes the filter.
 */
package com.evvirio.elcms.device.etcomm.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.device.etcomm.model.EcgFile;
import com.evvirio.elcms.device.etcomm.model.view.EcgFileCond;
import com.evvirio.elcms.device.etcomm.service.IEcgFileService;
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
public class EcgFileController extends BaseFormController {

	/** 心电文件服务 */
	@Autowired
	private IEcgFileService ecgFileService;

	/** 会员管理器 */
	@Autowired
	private IMemberManager memberManager;

	/** 查询心电文件数据 */
	@RequestMapping("/api/device/ecgFile/query")
	public @ResponseBody List<EcgFile> query(@ModelAttribute EcgFileCond cond) {
		if (null != cond.getPkMember()) {
			Member member = memberManager.get(cond.getPkMember());
			String idCardNo = member.getIdCardNo();
			// isBlank treats null, empty and whitespace-only numbers alike, so each of these falls
			// back to matching by the member association.
			if (StringUtils.isBlank(idCardNo)) {
				cond.setMember(member);
			} else {
				cond.setCardId(idCardNo);
			}
		}
		return ecgFileService.query(cond);
	}
}
