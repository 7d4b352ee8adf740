/*
 * Serves the JSON endpoints for reservation deposits: listing and filtering them, saving them,
 * moving or releasing their room, confirming receipt and building the yearly summary report. Most
 * reads call IDepositService and then filter the returned list in memory. Saving a charged deposit
 * sets its room to Appoint and its customer to Deposit, and later saves check those statuses. The
 * refund controller sets them back to Empty and Purpose when a refund is confirmed.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.consume.service.IMemberCardBindManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.report.vo.DepositSummary;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.ICustomerManager;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DepositController  extends BaseFormController {
	
	@Autowired
	private IDepositService depositService;
	
	@Autowired
	private IMemberCardBindManager memberCardBindManager;
	
	@Autowired
	private IRoomManager roomManager;
	
	@Autowired
	private IActionManager actM;
	
	@Autowired
	private ICustomerManager customerManager;
	
	
	/**
	 * Spring treats a missing check parameter on a primitive boolean as false. Without check=true
	 * this runs the same service query as /api/deposit/query.
	 */
	@RequestMapping("/api/deposit/queryapporva")	
	@ResponseBody
	public List<Deposit> query(@ModelAttribute Deposit cond,@RequestParam(value="check",required=false) boolean check){
		// 从app中查询
		if(check) {
			return depositService.queryApporva(cond);
		}	
		// 从市场部查询
		return depositService.query(cond);
	}

	@RequestMapping("/api/deposit/query")	
	@ResponseBody
	public List<Deposit> query(@ModelAttribute Deposit cond){
		// 从市场部查询
		return  depositService.query(cond);
	}
	
	@RequestMapping("/api/deposit/queryroomnumber")	
	@ResponseBody
	public List<Deposit> queryRoomNumber(@ModelAttribute Deposit cond){
		// Keeps only deposits that have a room, in the order the service returned them.
		List<Deposit> list =  depositService.query(cond);
		List<Deposit> result =new ArrayList<>();
		for(Deposit d:list) {
			if(d.getRoom()!=null) {
				result.add(d);
			}
		}
		return result;
	}
	
	
	@RequestMapping("/api/deposit/querynotrefund")	
	@ResponseBody
	public List<Deposit> querynotrefund(@ModelAttribute Deposit cond){
		
		// Keeps only deposits with no refund application, whatever status an application would
		// have.
		return  depositService.query(cond).stream().filter(a -> a.getDepositRefundApply() == null).collect(Collectors.toList());
	}
	

	
	/**
	 * The old room, bound from the oldroom parameter, is saved as Empty before the new room is
	 * saved as Appoint. The deposit is then saved pointing at the saved room instance.
	 */
	@RequestMapping("/api/deposit/updateRoom")
	@ResponseBody
	public Deposit update(@ModelAttribute @ModelFilling Deposit deposit,@RequestParam("oldroom")  Room oldroom) {
		
		Room room = deposit.getRoom();
		
		// 释放旧房间
		oldroom.setStatus(Room.Status.Empty);
		roomManager.save(oldroom);
		
		
		// 锁死新房间
		room.setStatus(Room.Status.Appoint);
		room = roomManager.save(room);
		deposit.setRoom(room);
		return depositService.save(deposit);
	}
	
	
	@RequestMapping("/api/deposit/save")
	@ResponseBody
	public Deposit save(@ModelAttribute @ModelFilling Deposit deposit) {
		
		return depositService.save(deposit);
	}
	
	/**
	 * A blank or absent updatetype turns on the checks and status changes below, and any non-blank
	 * value skips them. Example: a new Charged deposit with no updatetype on an Empty room for a
	 * Purpose customer saves the room as Appoint, then the customer as Deposit, then the deposit,
	 * then its action.
	 */
	@RequestMapping("/api/deposit/savedeposit")
	@ResponseBody
	public Deposit saveDeposit(@ModelAttribute @ModelFilling Deposit deposit,@RequestParam(value="updatetype",required=false) String type) {

		if(deposit.getRoom()!=null) {
		Room selectroom = deposit.getRoom();
		// 该房间已被预约
		if(selectroom.getStatus()==Room.Status.Appoint && StringUtils.isBlank(type)) {
			
			throw new BusinessException("该房间已被预约！");
		}
		
		
		// 预约收费后，锁死房间
		if(deposit.getChargeStatus()==Deposit.ChargeStatus.Charged && StringUtils.isBlank(type)) {
			selectroom.setStatus(Room.Status.Appoint);
			selectroom = roomManager.save(selectroom);
			deposit.setRoom(selectroom);
		}
		
		}
		
		// The contact fields are copied only when a customer is bound; otherwise the deposit keeps
		// the values sent with the request.
		Customer cu  = new Customer();
		if(deposit.getCustomer()!=null) {
		cu  =deposit.getCustomer();	
		// 该预约客户,是否已交预约金
		if(cu.getStatus().equals(Customer.Status.Deposit) && StringUtils.isBlank(type)) {
			
			throw new BusinessException("该意向客户已交预约金！");
		}
		
		// 预约收费后，标记客户已交预约金
		if(deposit.getChargeStatus().equals(Deposit.ChargeStatus.Charged) && StringUtils.isBlank(type)) {
			cu.setStatus(Customer.Status.Deposit);
			cu = customerManager.save(cu);
			deposit.setCustomer(cu);
		}
		// These copies run even when updatetype is set, so the deposit takes on the bound
		// customer's name and numbers on every save.
		deposit.setName(cu.getName());
		deposit.setPhoneNumber(cu.getPhoneNumber());
		deposit.setMobilePhone(cu.getMobilePhone());
		}
		deposit= depositService.save(deposit);
		
		// 如果预约金已收费,实例化事件
		if(deposit.getChargeStatus().equals(Deposit.ChargeStatus.Charged)) {
			// Runs after the save, so the action is built from the persisted deposit. It runs on
			// every save of a Charged deposit, including updates.
			depositService.saveAction(deposit);
		}
		
		return deposit;
	}
	
	/**
	 * The deposit is loaded by pkDeposit and marked Receiving with the current time and user. The
	 * request's version is written onto it before the save. The push uses the saved instance.
	 */
	@RequestMapping("/api/deposit/accountConfirm")
	@ResponseBody
	public Deposit accountConfirm(@ModelAttribute @ModelFilling Deposit dep,@RequestParam("pkDeposit") Deposit deposit,
			@RequestParam("pkUser")  User user,@RequestParam("version")Integer version ) {
		deposit.setChargeStatus( Deposit.ChargeStatus.Receiving);
		deposit.setConfirmTime(new Date());
		deposit.setConfirm(AppContext.curUser());
		deposit.setVersion(version);
		deposit= depositService.save(deposit);
		// 推送消息提醒
		depositService.taskPush(deposit);
		return deposit;
	}
	
	
	
	@RequestMapping("/api/deposit/changeroomstatus")
	@ResponseBody
	public Deposit changeRoomStatus(@RequestParam("pkDeposit") Deposit deposit) {
		Room room = deposit.getRoom();
		room.setStatus(Room.Status.Empty);
		room = roomManager.save(room);
		deposit.setRoom(room);
		
		// Deletes the actions stored under this deposit's key with the depositlockroom type. This
		// happens after the room has been saved as Empty.
		actM.removeActionsByFather(deposit.getPkDeposit(),"depositlockroom");
		return depositService.save(deposit);
	}
	
	@RequestMapping("/api/deposit/{pkDeposit}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDeposit) {
		
		depositService.remove(pkDeposit);
		return new Msg("删除成功");
	}

	@RequestMapping("api/deposit/search*")
	@ResponseBody
	public List<Deposit> search(@ModelAttribute SearchCondition sc,@ModelAttribute Deposit cond) {
		// The bound Deposit fields become the query condition of the search criteria.
		sc.setQueryCondition(cond);
		return depositService.search(sc);
	}
	
	
	/**
	 * 此函数查询已有退款申请、且申请流程状态既不是初始也不是已提交的预约金
	 */
	@RequestMapping("api/deposit/searchrefund*")
	@ResponseBody
	public List<Deposit> searchRefund(@ModelAttribute SearchCondition sc,@ModelAttribute Deposit cond) {
		sc.setQueryCondition(cond);
		
		List<Deposit>  list=  depositService.search(sc);
		
		// 剔除没有退款申请或退款申请仍为初始、已提交状态的预约金
		
		Iterator<Deposit> id = list.iterator();
		while(id.hasNext()) {
			
			Deposit ds = id.next();
			// A deposit stays only when it has a refund application whose status is neither
			// Initial nor Commited. All others are removed through the iterator, which avoids a
			// ConcurrentModificationException.
			if(ds.getDepositRefundApply()!=null&&!ds.getDepositRefundApply().getFlowStatus().equals(FlowStatus.Initial)&&!ds.getDepositRefundApply().getFlowStatus().equals(FlowStatus.Commited)) {
				continue;
			}
			
			id.remove();
			
		}
		return list;
	}
	
	
	/**
	 * 此函数查询退款申请已审批通过的所有预约金
	 */
	@RequestMapping("api/deposit/searchapproved*")
	@ResponseBody
	public List<Deposit> searchApproved(@ModelAttribute SearchCondition sc,@ModelAttribute Deposit cond) {
		sc.setQueryCondition(cond);
		
		List<Deposit>  list=  depositService.search(sc);
		
		// 剔除没有已审批通过的退款申请的预约金
		
		Iterator<Deposit> id = list.iterator();
		while(id.hasNext()) {
			
			Deposit ds = id.next();
			// Only deposits whose refund application is Approved remain; deposits with no
			// application or another status are removed.
			if(ds.getDepositRefundApply()!=null&&ds.getDepositRefundApply().getFlowStatus().equals(FlowStatus.Approved)) {
				continue;
			}
			
			id.remove();
			
		}
		return list;
	}
	
	

	@RequestMapping("/api/report/depositSummary")
	@ResponseBody
	public CrossResult2<DepositSummary> depositSummary(@RequestParam("year") String year) {
		List<DepositSummary> list = depositService.summary(year);
		// Passes the year's rows to ReportUtils.cross with month in the first key array and status
		// and classification in the second.
		CrossResult2<DepositSummary> cr = ReportUtils.cross(list, new String[] { "month" },
				new String[] { "status", "classification" });
		return cr;
	}

	@RequestMapping("/api/report/depositSummaryCount")
	@ResponseBody
	public int queryCount() {

		return 0;
	}
	
	@RequestMapping("/api/deposit/querybymembersigning")
	@ResponseBody
	public Deposit queryByMembersigning(@RequestParam("pkMembershipContract") MembershipContract mc) {
		return depositService.queryByPkContract(mc);
	}

}
