/*
 * Exposes JSON endpoints for annual fee records (query, save, payment, account confirmation,
 * invoicing, deletion, paged search, apportionment and refund lookups), delegating each to
 * IAnnualFeesService. Request parameters are bound into AnnualFees, AnnualFeesRefund, Payer or
 * SearchCondition objects and passed through, and the results are returned as the response body.
 * The checkout-room, refund and searchrefund endpoints first overwrite parts of the bound
 * condition: both date bounds are set to the current time, and the refund endpoints also force the
 * Receiving status. AppContext.curUser() supplies the acting user for confirmation and invoicing.
 * The controller holds no state of its own beyond the injected service.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFees.ChargeStatus;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.model.PayerandDate;
import com.evvirio.elcms.charge.model.view.AnnualfeeApportionView;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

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
public class AnnualFeesController extends BaseFormController {

	@Autowired
	private IAnnualFeesService annualFeesService;

	@RequestMapping("/api/annualfees/query")
	@ResponseBody
	public List<AnnualFees> query(@ModelAttribute AnnualFees cond) {

		return annualFeesService.query(cond);
	}
  
	/*查询一个会员在时间段内的所有收费单*/
	@RequestMapping("/api/annualfees/queryByMemerAndTimes")
	@ResponseBody
	public List<AnnualFees> queryByMemerAndTimes(@RequestParam("pkMember")Long pkMember,  @RequestParam("date") Date date,@RequestParam("dateEnd")  Date dateEnd) {
		
		return annualFeesService.queryByMemerAndTimes(pkMember, date,dateEnd);
	}
	
	
	/**
	 * queryOrderByChargeStatus(查询收缴费信息)
	 * @param cond
	 * @return List<AnnualFees>
	 */
	@RequestMapping("/api/annualfees/queryOrderByChargeStatus")
	@ResponseBody
	public List<AnnualFees> queryOrderByChargeStatus(@ModelAttribute AnnualFees cond) {

		return annualFeesService.queryOrderByChargeStatus(cond);
	}
	
	/**
	 * queryByChargeStatus(查询收缴费)
	 * @param cond
	 * @return List<AnnualFees>
	 */
	@RequestMapping("/api/annualfees/queryByChargeStatus")
	@ResponseBody
	public List<AnnualFees> queryByChargeStatus(@ModelAttribute AnnualFees cond) {
		
		// Two routes: a null or UnCharge status uses the ordered query, and any other status uses
		// the plain query, so Receiving goes to query(cond).
		if (cond.getChargeStatus() == null) {
			return annualFeesService.queryOrderByChargeStatus(cond);
		}
		
		if (cond.getChargeStatus().equals(ChargeStatus.UnCharge)) {
				return annualFeesService.queryOrderByChargeStatus(cond);
		}

		return annualFeesService.query(cond);
	}
	
	@RequestMapping("/api/annualfees/save")
	@ResponseBody
	public AnnualFees save(@ModelAttribute AnnualFees cond) {

		return annualFeesService.save(cond);
	}

	@RequestMapping("/api/annualfees/payment")
	@ResponseBody
	public AnnualFees payment(@RequestParam("pkAnnualFees") AnnualFees cond) {

		return annualFeesService.payment(cond);
	}
	
	@RequestMapping("/api/annualfees/accountConfirm")
	@ResponseBody
	public AnnualFees accountConfirm(@RequestParam("pkAnnualFees") AnnualFees cond,@RequestParam("version") Integer version) {
		cond = annualFeesService.accountConfirm(cond, AppContext.curUser(), version);
		return cond;
	}
	
	@RequestMapping("/api/annualfees/invoice")
	@ResponseBody
	public AnnualFees invoice(@RequestParam("pkAnnualFees") AnnualFees cond,@RequestParam("invoiceAmount")Double invoiceAmount,@RequestParam("invoiceTime")Date invoiceTime,
			@RequestParam("version") Integer version) {
		// Invoice amount and time come from the request, and the acting user comes from
		// AppContext, not from the client.
		return annualFeesService.invoice(cond, invoiceAmount, invoiceTime, version,AppContext.curUser());
	}
	 
	@RequestMapping("/api/annualfees/{pkAnnualFees}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAnnualFees) {

		// The success message is built only after remove returns, so an exception from the service
		// skips it.
		annualFeesService.remove(pkAnnualFees);
		return new Msg("删除成功");
	}

	/**
	 * The trailing wildcard lets this mapping match any path starting with search under
	 * api/annualfees.
	 */
	@RequestMapping("api/annualfees/search*")
	@ResponseBody
	public List<AnnualFees> search(@ModelAttribute SearchCondition sc,@ModelAttribute AnnualFees annualFees) {
		// The bound AnnualFees becomes the filter inside sc, which carries the other search
		// settings.
		sc.setQueryCondition(annualFees);
		return annualFeesService.search(sc);
	}
	/*
	 * 费用分摊
	 */
	@RequestMapping("/api/annualfees/querybyapportion") //费用分摊查询
	@ResponseBody
	public List<AnnualfeeApportionView> queryByApportion(
			@ModelAttribute AnnualFees cond, 
			@ModelAttribute AnnualFeesRefund refundcond) {
		// The fee filter and the refund filter are both bound from the same request parameters.
		return annualFeesService.queryByApportion(cond,refundcond);
	}
	
	@RequestMapping("/api/annualfees/searchbyapportion*")//分摊日期分页查询
	@ResponseBody
	public List<AnnualfeeApportionView> searchByApportion(
			@ModelAttribute SearchCondition sc
			) {
		return annualFeesService.searchByApportion(sc);
	}

	
	/**
	 * checkoutroom(退租查询收缴费)
	 * @param cond
	 * @return AnnualFees
	 */
	@RequestMapping("/api/annualfees/checkoutroom")
	@ResponseBody
	public AnnualFees checkoutroom(@ModelAttribute AnnualFees cond) {
		// The beginDateEnd property is set through PropertyUtils, while endDate uses a setter.
		// Both get the current time.
		PropertyUtils.setProperty(cond, "beginDateEnd", new Date());
		cond.setEndDate(new Date());
		List<AnnualFees> list = annualFeesService.query(cond);
		// A fresh AnnualFees carries only the status flag back to the caller, not any matched
		// record.
		AnnualFees annualFees = new AnnualFees();
		// Example: one or more matches gives Receiving, and an empty list gives UnCharge.
		if(list.size()>0){
			annualFees.setChargeStatus(ChargeStatus.Receiving);
		}else{
			annualFees.setChargeStatus(ChargeStatus.UnCharge);
		}
		return annualFees;
	}
	
	/**
	 * annualFeesRefund(查询收缴费)
	 * @return List<AnnualFees>
	 */
	@RequestMapping("/api/annualfees/annualfeesrefund")
	@ResponseBody
	public List<AnnualFees> annualFeesRefund(@ModelAttribute AnnualFees cond) {
		PropertyUtils.setProperty(cond, "beginDateEnd", new Date());
		cond.setEndDate(new Date());
		// Any chargeStatus the client sent is replaced with Receiving before querying.
		cond.setChargeStatus(ChargeStatus.Receiving);
		List<AnnualFees> list = annualFeesService.query(cond);
		return  list;
	}
	
	
	/**
	 * 退款申请页面查询
	 * @return List<AnnualFees> 
	 */
	@RequestMapping("api/annualfees/searchrefund*")
	@ResponseBody
	public List<AnnualFees> searchrefund(@ModelAttribute SearchCondition sc,
			 @ModelAttribute AnnualFees cond) {
		PropertyUtils.setProperty(cond, "beginDateEnd", new Date());
		cond.setEndDate(new Date());
		// This mirrors annualFeesRefund, with the forced Receiving status, but runs through the
		// paged search path instead.
		cond.setChargeStatus(ChargeStatus.Receiving);
		sc.setQueryCondition(cond);
		return annualFeesService.search(sc);
	}
	
	/**(费用添加页面查询费用主体及最新的收费周期)
	 * addQuery(查询会员信息和最新收费周期)
	 * @return PayerandDate
	 */
	@RequestMapping("api/annualfees/addQuery")
	@ResponseBody
	public PayerandDate addQuery(@ModelAttribute Payer pay,@RequestParam("chargeCycle") String chargeCycle) {
		
		// The chargeCycle string is passed to the service as is, together with the bound Payer.
		return annualFeesService.addQuery(pay,chargeCycle);
	}
	
}
