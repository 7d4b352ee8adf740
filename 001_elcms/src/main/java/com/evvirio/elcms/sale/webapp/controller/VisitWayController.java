/*
 * Provides JSON endpoints to save, delete and query visit ways, each passing the bound VisitWay or
 * key straight to the visit-way manager.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.VisitWay;
import com.evvirio.elcms.sale.service.IVisitWayManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VisitWayController extends BaseFormController {

	@Autowired
	private IVisitWayManager visitWayManager;

	/**
	 * The client receives whatever the manager's save returns, serialised as JSON.
	 */
	@RequestMapping("/api/visitway/save")
	@ResponseBody
	public VisitWay save(@ModelAttribute VisitWay visitway) {
		return visitWayManager.save(visitway);
	}

	/**
	 * Responds with the fixed success message once remove returns, without first looking up the
	 * key.
	 */
	@RequestMapping("/api/visitway/{pkVisitWay}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkVisitWay) {
		visitWayManager.remove(pkVisitWay);
		return new Msg("删除成功");
	}

	/**
	 * The bound VisitWay is the query condition, so its fields come from the request parameters.
	 */
	@RequestMapping("/api/visitway/query")
	@ResponseBody
	public List<VisitWay> query(@ModelAttribute VisitWay visitway,HttpServletRequest request){
		return visitWayManager.query(visitway);
	}


}
