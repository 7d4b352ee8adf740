/*
 * Exposes guarantors as JSON through three endpoints: saveGuarantor, delete by key and query by
 * example. Each is a single call to IGuarantorManager whose result becomes the response body.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.service.IGuarantorManager;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GuarantorController extends BaseFormController {
	@Autowired
	private IGuarantorManager guarantorManager;
	@Autowired
	private IMemberSignManager  memberSignManager;
	@RequestMapping("/api/guarantor/saveGuarantor")
	@ResponseBody
	public Guarantor saveGuarantor(@ModelAttribute Guarantor guarantor) {
		// Goes through the manager's saveGuarantor rather than a generic save.
		return guarantorManager.saveGuarantor(guarantor);
	}
	
	@RequestMapping("/api/guarantor/{pkGuarantor}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGuarantor) {
		// remove runs first, and the fixed success message is returned only if it completes
		// without an exception.
		guarantorManager.remove(pkGuarantor);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/guarantor/query")
	@ResponseBody
	public List<Guarantor> query(@ModelAttribute Guarantor guarantor) {
		return guarantorManager.query(guarantor);
	}
}
