/*
 * Spring controller that exposes JSON endpoints for change-room applications, mostly handing each
 * request straight to the application manager. Submitting reloads the stored application and
 * reserves its target room by moving it from Empty to Appoint. It then runs the approval commit
 * and saves the result, and it undoes the reservation if the commit fails. Confirmation marks the
 * reloaded record as confirmed before handing it on. An annual summary endpoint pivots the
 * manager's report rows into a cross table with ReportUtils.
 */
package com.evvirio.elcms.checkout.webapp.controller;

import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.checkout.service.IChangeRoomApplyManager;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.fp.service.IApprovalService;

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
public class ChangeRoomApplyController extends BaseFormController{
	
	@Autowired
	private IChangeRoomApplyManager changeRoomApplyManager;
	
	@Autowired
	private IApprovalService  approvalService;
	
	@Autowired
	private IRoomManager roomManager;
	
	@RequestMapping("/api/changeroomapply/save")
	@ResponseBody
	public ChangeRoomApply save(@ModelAttribute ChangeRoomApply changeRoomApply){
		// A null primary key marks a new record, so only new applications get a creation date;
		// updates keep the date they already have.
		if(changeRoomApply.getPkChangeRoomApply()==null){
			changeRoomApply.setCreateDate(new Date());
		}
		return changeRoomApplyManager.save(changeRoomApply);
	}

	@RequestMapping("/api/changeroomapply/{pkChangeRoomApply}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkChangeRoomApply) {
		changeRoomApplyManager.remove(pkChangeRoomApply);
		return new Msg("成功");
	}
	
	/**
	 * The trailing wildcard lets any path that starts with search reach this method; the bound
	 * fields of cond become the query condition carried inside sc.
	 */
	@RequestMapping("/api/changeroomapply/search*")
	@ResponseBody
	public List<ChangeRoomApply> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute ChangeRoomApply cond) {
		sc.setQueryCondition(cond);
		return changeRoomApplyManager.search(sc);
	}
	
	@RequestMapping("/api/changeroomapply/query")
	@ResponseBody
	public List<ChangeRoomApply> query(@ModelAttribute ChangeRoomApply cond) {
		return changeRoomApplyManager.query(cond);
	}
	
	/**
	 * 发送信息
	 * */
	@RequestMapping("/api/changeroomapply/sendMsg")
	@ResponseBody
	public Msg sendMsg(@ModelAttribute ChangeRoomApply cond) {
		changeRoomApplyManager.sendMsg(cond);
		return new Msg("");
	}
	
	/**
	 * 提交换房单
	 * */
	@RequestMapping("/api/changeroomapply/submit")
	@ResponseBody
	public ChangeRoomApply submit(@ModelAttribute ChangeRoomApply cond) {
		// Only the key is taken from the request; the stored record replaces the posted object, so
		// other posted fields play no part in submission.
		cond = changeRoomApplyManager.get(cond.getPkChangeRoomApply());
		// The room is read fresh from roomManager so the status check below sees its stored state
		// rather than anything sent by the client.
		Room newRoom = roomManager.get(cond.getRoom().getPkRoom());
		boolean reserved = false;
		// Empty becomes Appoint and counts as a reservation made by this call, Appoint is rejected
		// with a BusinessException, and any other status goes on to the commit unchanged.
		if(Room.Status.Empty.equals(newRoom.getStatus())){
			newRoom.setStatus(Room.Status.Appoint);
			roomManager.save(newRoom);
			reserved = true;
		}else if(Room.Status.Appoint.equals(newRoom.getStatus())){
			throw new BusinessException("房间已经被预约,不能再提交申请");
		}
		// The approval commit runs after the room reservation is saved, so if it throws, a
		// reservation made here is returned to empty.
		try {
			cond = approvalService.commit("ChangeRoomApply", cond);
		} catch (RuntimeException e) {
			// Only a reservation made in this call is undone, so a room that was in some other
			// status is never forced back to Empty.
			if(reserved){
				newRoom.setStatus(Room.Status.Empty);
				roomManager.save(newRoom);
			}
			throw e;
		}
		// The object returned by the approval commit, not the one loaded earlier, is what gets
		// saved.
		return changeRoomApplyManager.save(cond);
	}
	
	/**
	 * 已确认换房
	 * */
	@RequestMapping("/api/changeroomapply/confim")
	@ResponseBody
	public ChangeRoomApply confim(@ModelAttribute ChangeRoomApply cond) {
		cond = changeRoomApplyManager.get(cond.getPkChangeRoomApply());
		// The confirmed flag is set on the reloaded record, so the manager's confim always
		// receives a confirmed application whatever the client sent.
		cond.setChangeConfrim(true);
		return changeRoomApplyManager.confim(cond);
	}
	
	
	/**
	 * 确认换房
	 * */
	@RequestMapping("/api/changeroomapply/checkconfrim")
	@ResponseBody
	public Msg checkConfrim(@ModelAttribute ChangeRoomApply cond) {
		// Unlike confim, the posted object goes to the manager as it is, without being reloaded
		// first.
		return changeRoomApplyManager.checkConfrim(cond);
	}
	
	
	
	@RequestMapping("/api/changeroomapply/changeroomannualsummary")
	@ResponseBody
	public CrossResult2<ReportForm> checkoutroomannualsummary(
			@RequestParam("year") String year, 
			@RequestParam(value="pkBuilding",required=false) Long pkBuilding,
			@RequestParam(value="pkRoomType",required=false)  Long pkRoomType,
			@RequestParam(value="pkCardType",required=false)  Long pkCardType) {
		// Only year is required; a filter that is not sent arrives as null.
		List<ReportForm> list = changeRoomApplyManager.changeroomannualsummary(year, pkBuilding, pkRoomType, pkCardType);
		
		// colName values become the columns, and the pair rowName plus rowNameSon forms a
		// two-level row key for each cell.
		final CrossResult2<ReportForm> cr = ReportUtils.cross(list,
				new String[]{"colName"}, new String[]{"rowName","rowNameSon"});
		return cr;	
	}
	

}
