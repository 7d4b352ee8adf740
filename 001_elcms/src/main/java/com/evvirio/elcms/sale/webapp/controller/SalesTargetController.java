/*
 * Provides JSON endpoints for sales targets and sales commission reports. Targets are listed by
 * SearchCondition or by an example SalesTarget, saved through the manager's saveTarget, which
 * builds the returned Msg itself, and deleted by key. querysaleuser returns the users with two
 * fixed primary keys. The commission endpoint forwards an example target with an optional month
 * range or month string to the manager.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.sale.model.SalesTarget;
import com.evvirio.elcms.sale.model.view.SalesCommissionView;
import com.evvirio.elcms.sale.service.ISalesTargetManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SalesTargetController extends BaseFormController {

	@Autowired
	private ISalesTargetManager salesTargetManager;

	@Autowired
	private IUserManager userManager;

	/**
	 * The key list is rebuilt on every call and holds exactly 3 and 17. The l suffix makes them
	 * long literals so they box to Long for the list.
	 */
	@RequestMapping("/api/salestarget/querysaleuser")
	@ResponseBody
	public List<User> querysaleuser() {
		List<Long> pks = new ArrayList<Long>();
		pks.add(3l);
		pks.add(17l);
		return userManager.queryUsers(pks);
	}

	/**
	 * The trailing * maps any path beginning with search to this method, whatever suffix the
	 * client adds.
	 */
	@RequestMapping(value = "/api/salestarget/search*")
	@ResponseBody
	public List<SalesTarget> searchUser(@ModelAttribute SearchCondition sc) {
		return salesTargetManager.search(sc);
	}

	@RequestMapping("/api/salestarget/query")
	@ResponseBody
	public List<SalesTarget> query(@ModelAttribute SalesTarget cond) {
		return salesTargetManager.query(cond);
	}

	@RequestMapping("/api/salestarget/save")
	@ResponseBody
	public Msg saveTarget(@ModelAttribute @ModelFilling SalesTarget salestarget) {
		return salesTargetManager.saveTarget(salestarget);
	}

	@RequestMapping("/api/salestarget/{pkSalesTarget}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkSalesTarget) {
		salesTargetManager.remove(pkSalesTarget);
		return new Msg("删除成功");
	}

	/********
	 * 销售业绩查看
	 *********/

	@RequestMapping("/api/salescommission/query")
	@ResponseBody
	public List<SalesCommissionView> querySalesCommission(@ModelAttribute SalesTarget cond,
			@RequestParam(value = "monthStart", required = false) Date monthStart,
			@RequestParam(value = "monthEnd", required = false) Date monthEnd,
			@RequestParam(value = "month", required = false) String month) {
		// All three period parameters are optional and reach the manager as null when absent. The
		// manager decides whether the monthStart/monthEnd pair or the month string applies.
		return salesTargetManager.querySalesCommission(cond, monthStart, monthEnd, month);
	}

}
