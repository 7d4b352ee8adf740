/*
 * Handles the refund side of deposits. An application is created for a deposit with Initial
 * status, then submitted to the approval service, then confirmed. Confirming saves the application
 * first and then sets the deposit's room to Empty and its customer to Purpose. This undoes the
 * Appoint and Deposit statuses a charged deposit received.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.charge.model.DepositRefundApply;
import com.evvirio.elcms.charge.service.IDepositRefundApplyManager;
import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.service.ICustomerManager;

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
public class DepositRefundApplyController extends BaseFormController {

	@Autowired
	private IDepositRefundApplyManager depositRefundApplyManager;

	@Autowired
	private IDepositService depositService;

	@Autowired
	private IApprovalService approvalService;

	@Autowired
	private IRoomManager roomManager;

	@Autowired
	private ICustomerManager customerManager;
	
	
	@RequestMapping("/api/depositrefundapply/query")
	@ResponseBody
	public List<DepositRefundApply> query(@ModelAttribute DepositRefundApply depositRefundApply) {
		return depositRefundApplyManager.query(depositRefundApply);
	}
	
	
	@RequestMapping("/api/depositrefundapply/refund")
	@ResponseBody
	public Msg save(@RequestParam("pkDeposit")Long pkDeposit,@RequestParam("refundAmount")Double refundAmount) {
		
		
		// Builds the application for the deposit loaded by pkDeposit. It records the current user
		// and time as refunder, the requested amount, an unconfirmed flag and Initial flow status.
		Deposit deposit = depositService.get(pkDeposit);
		
		DepositRefundApply depositRefundApply = new DepositRefundApply();
		depositRefundApply.setDeposit(deposit);
		depositRefundApply.setRefundTime(new Date());
		depositRefundApply.setRefund(AppContext.curUser());
		depositRefundApply.setRefundAmount(refundAmount);
		depositRefundApply.setRefunedConfirm(false);
		depositRefundApply.setFlowStatus(FlowStatus.Initial);
		
		depositRefundApplyManager.save(depositRefundApply);
		
		return new Msg("新增会籍定金退款申请成功");
	}
	
	

	@RequestMapping("/api/depositrefundapply/submit")
	@ResponseBody
	public Msg submit(@ModelAttribute @ModelFilling DepositRefundApply depositRefundApply) {
		// The approval commit runs before the save, so whatever it changes on the application is
		// written by the following save.
		approvalService.commit("DepositRefund", depositRefundApply);
		depositRefundApplyManager.save(depositRefundApply);

		return new Msg("预约金退款提交成功");
	}

	@RequestMapping("/api/depositrefundapply/{pkDepositRefundApply}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDepositRefundApply) {

		depositRefundApplyManager.remove(pkDepositRefundApply);
		return new Msg("删除会籍定金退款申请成功");
	}

	@RequestMapping("/api/depositrefundapply/confirm")
	@ResponseBody
	public Msg comfirm(@RequestParam("pkDepositRefundApply") DepositRefundApply depositRefundApply) {
		// Stamps the confirmation time, flag and user, and saves the application before the room
		// and customer are touched.
		depositRefundApply.setRefundConfimTime(new Date());
		depositRefundApply.setRefunedConfirm(true);
		depositRefundApply.setRefundConfirm(AppContext.curUser());
		depositRefundApplyManager.save(depositRefundApply);
		// 释放房间
		Room room = depositRefundApply.getDeposit().getRoom();
		// Room and customer are each optional on a deposit; a null one is skipped.
		if(room!=null) {
		room.setStatus(Room.Status.Empty);
		roomManager.save(room);
		}
		// 释放客户
		Customer cus = depositRefundApply.getDeposit().getCustomer();
		if(cus!=null) {
			cus.setStatus(Customer.Status.Purpose);
			customerManager.save(cus);
		}
		
		return new Msg("预约金退款确认成功");
	}

	@RequestMapping("api/depositrefundapply/search*")
	@ResponseBody
	public List<DepositRefundApply> search(@ModelAttribute SearchCondition sc) {
		// Search criteria go straight to the manager with no bound query condition.
		return depositRefundApplyManager.search(sc);
	}
}
