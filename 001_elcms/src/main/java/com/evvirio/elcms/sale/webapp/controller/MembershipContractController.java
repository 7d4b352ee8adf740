/*
 * HTTP endpoints for membership contracts: saving through the manager's comfirm, deleting,
 * removing a named cardowner, and a range of queries. Most handlers pass bound request data
 * straight to the contract manager. Two handlers do their own work. query turns a date preset code
 * into a sign-date range and builds a card filter from flat request parameters. queryReport builds
 * card-type and room-type filters and can keep only contracts without a room. queryOfCard reloads
 * each payer's PersonalInfo through the personal info service.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.view.MembershipContractCond;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.view.EquityPersonView;
import com.evvirio.elcms.sale.model.view.MembershipContractView;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IPersonalCardownerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 会员签约Controller
 * 
 */
@Controller
public class MembershipContractController extends BaseFormController {

	@Autowired
	IPersonalInfoService personalInfoService;
	@Autowired
	IPersonalCardownerManager personalCardownerManagerImpl;
	@Autowired
	IMemberShipCardManager memberShipCardManager;

	@Autowired
	private IMembershipContractManager membershipContractManager;

	@RequestMapping("/api/membershipcontract/save")
	@ResponseBody
	public MembershipContract save(@ModelAttribute MembershipContract membershipContract,
			@RequestParam(value = "annualfees", required = false) Double annualfees,
			@RequestParam(value = "hisMembershipContract", required = false) MembershipContract hisMembershipContract) {
		// annualfees and hisMembershipContract are optional, so either may reach comfirm as null.
		// The contract returned by the manager becomes the response.
		return membershipContractManager.comfirm(membershipContract, annualfees, hisMembershipContract);
	}

	@RequestMapping("/api/membershipcontract/{pkMembershipContract}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMembershipContract) {
		membershipContractManager.delete(pkMembershipContract);
		return new Msg("删除成功");
	}

	/**
	 * 删除合同里的记名人
	 * 
	 * @param pkPersonalCardowner
	 * @param sc
	 * @param request
	 * @return
	 */
	@RequestMapping("/api/membershipcontract/removeCardowner")
	@ResponseBody
	public List<MembershipContract> removeCardowner(
			@RequestParam(value = "pkPersonalCardowner", required = false) Long pkPersonalCardowner,
			@ModelAttribute SearchCondition sc,
			HttpServletRequest request) {
		// The id is read again from the raw request rather than taken from the bound parameter. A
		// missing value makes Long.valueOf throw NumberFormatException.
		Long pkCardowner = Long.valueOf(request.getParameter("pkPersonalCardowner"));
		membershipContractManager.removeCardowner(pkCardowner);
		// After the removal, the search for sc is run so the caller receives the refreshed
		// contract list.
		return membershipContractManager.search(sc);
	}

	/**
	 * 查询会员签约
	 * 
	 * @param cond
	 * @param card
	 * @param request
	 * @return
	 */
	@RequestMapping("/api/membershipcontract/query")
	@ResponseBody
	public List<MembershipContract> query(@ModelAttribute MembershipContractCond cond,
			@RequestParam(value = "membershipCards", required = false) MemberShipCard card,
			HttpServletRequest request) {
		// Date preset codes: "0" means this month, "1" today, "2" this week, "3" last month. A
		// blank, absent or unknown code leaves any sign dates bound from the request untouched.
		String date = request.getParameter("date");
		if (date == null || "".equals(date)) {

		} else {
			Calendar c = Calendar.getInstance();
			// Resets the hour, minute and second fields to zero so each preset starts from today's
			// midnight.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			/* 本月 */
			if ("0".equals(date)) {
				// Example, on 15 March: the start is 1 March 00:00 and the end is 1 April 00:00.
				c.set(Calendar.DAY_OF_MONTH, 1);
				cond.setSignDate(c.getTime());
				c.add(Calendar.MONTH, 1);
				cond.setSignDateEnd(c.getTime());
				/* 今天 */
			} else if ("1".equals(date)) {
				// Both bounds are set to the same midnight instant of today.
				cond.setSignDate(c.getTime());
				cond.setSignDateEnd(c.getTime());
				/* 本周 */
			} else if ("2".equals(date)) {
				int num = 0;
				Calendar cd = Calendar.getInstance();
				// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting one gives Monday=1
				// through Saturday=6 and Sunday=0, and Sunday is then remapped to 7.
				int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;
				// 周日算作本周最后一天
				if (dayOfWeek == 0) {
					dayOfWeek = 7;
				}
				// num is the day offset back to Monday. For a Thursday, 4 gives num = -3, so
				// Monday is 3 days back and Sunday (num + 6) is 3 days ahead. For Monday, num is
				// 0.
				if (dayOfWeek == 1) {
					num = 0;
				} else {
					num = 1 - dayOfWeek;
				}
				// These calendars are fresh "now" instances, so the week runs from Monday at the start
				// of the day through Sunday at the end of the day.
				GregorianCalendar mondayDate = new GregorianCalendar();
				mondayDate.add((mondayDate.DAY_OF_MONTH), num);
				cond.setSignDate(DateUtils.truncate(mondayDate.getTime(), Calendar.DATE));
				GregorianCalendar sundayDate = new GregorianCalendar();
				sundayDate.add((sundayDate.DAY_OF_MONTH), num + 6);
				// ceiling moves to the next midnight, and subtracting 1 ms lands on Sunday
				// 23:59:59.999.
				cond.setSignDateEnd(new Date(DateUtils.ceiling(sundayDate.getTime(), Calendar.DATE).getTime() - 1));
				/* 上月 */
			} else if ("3".equals(date)) {
				// Example, on 15 March: the end is set to 1 March 00:00 and the start is stepped
				// back to 1 February 00:00.
				c.set(Calendar.DAY_OF_MONTH, 1);
				cond.setSignDateEnd(c.getTime());
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.MONTH, -1);
				cond.setSignDate(c.getTime());
			}
		}
		// Flat request parameters are copied onto the card filter, and blank ones are skipped. An
		// unknown enum name makes valueOf throw IllegalArgumentException. A non-numeric id makes
		// Long.valueOf throw NumberFormatException.
		String membershipCards_cardStatus = request.getParameter("membershipCards_cardStatus");
		String membershipCards_toBeStatus = request.getParameter("membershipCards_toBeStatus");
		String membershipCards_cardType = request.getParameter("membershipCards_cardType");
		String pkMemberShipCard = request.getParameter("pkMemberShipCard");
		// cond always receives a non-null card, even when no card filter is given.
		card = card == null ? new MemberShipCard() : card;
		if (!StringUtils.isBlank(membershipCards_cardStatus)) {
			card.setCardStatus(MemberShipCard.CardStatus.valueOf(membershipCards_cardStatus));
		}
		if (!StringUtils.isBlank(membershipCards_toBeStatus)) {
			card.setToBeStatus(MemberShipCard.ToBeStatus.valueOf(membershipCards_toBeStatus));
		}
		if (!StringUtils.isBlank(membershipCards_cardType)) {
			// The card type carries only its primary key, which is enough to filter by type.
			MemberShipCardType memberShipCardType = new MemberShipCardType();
			memberShipCardType.setPkMemberShipCardType(Long.valueOf(membershipCards_cardType));
			card.setCardType(memberShipCardType);
		}
		if (!StringUtils.isBlank(pkMemberShipCard)) {
			card.setPkMemberShipCard(Long.valueOf(pkMemberShipCard));
		}
		cond.setMembershipCard(card);
		return membershipContractManager.query(cond);
	}

	/**
	 * The trailing * matches any path that begins with search. The bound contract becomes the
	 * search's query condition.
	 */
	@RequestMapping("api/membershipcontract/search*")
	@ResponseBody
	public List<MembershipContract> search(@ModelAttribute SearchCondition sc, @ModelAttribute MembershipContract cond) {
		sc.setQueryCondition(cond);
		return membershipContractManager.search(sc);
	}

	@RequestMapping("api/membershipcontract/cardownersearch*")
	@ResponseBody
	public List<MembershipContract> cardownerSearch(@ModelAttribute SearchCondition sc,
			@ModelAttribute MembershipContract cond) {
		sc.setQueryCondition(cond);
		List<MembershipContract> list = membershipContractManager.search(sc);
		List<MembershipContract> li = new ArrayList<MembershipContract>();
		// Keeps only contracts with at least one personal cardowner. getPersonalCardowners must
		// not return null, or size() throws NullPointerException.
		for (int i = 0; i < list.size(); i++) {
			MembershipContract membershipcontract = list.get(i);
			if (membershipcontract.getPersonalCardowners().size() != 0) {
				li.add(membershipcontract);
			}
		}
		return li;
	}

	@RequestMapping("/api/membershipcontract/queryNormal")
	@ResponseBody
	public List<MembershipContract> queryNormal(@ModelAttribute MembershipContract cond) {
		return membershipContractManager.query(cond);
	}

	@RequestMapping("/api/membershipcontract/queryCheckOutCard")
	@ResponseBody
	public List<MembershipContractView> queryCheckOutCard(@ModelAttribute SearchCondition sc) {
		return membershipContractManager.queryBowOutMembershipContract(sc);
	}

	/**
	 * 查询未签约列表
	 * 
	 * @return
	 */
	@RequestMapping("/api/membershipcontract/queryNotSign")
	@ResponseBody
	public List<MembershipContract> queryNotSign(@RequestParam("fetchProperties") String fetchProperties) {
		// fetchProperties must be present for the request to bind, but queryNotSign takes no
		// arguments.
		return membershipContractManager.queryNotSign();
	}

	@RequestMapping("/api/membershipcontract/queryReport")
	@ResponseBody
	public List<MembershipContract> queryReport(@ModelAttribute MembershipContract cond,
			@RequestParam("cardName") String cardName, @RequestParam("roomName") String roomName) {
		List<MembershipContract> list = new ArrayList<MembershipContract>();
		List<MembershipContract> list2 = new ArrayList<MembershipContract>();
		// A blank cardName adds no card filter. Otherwise the filter matches by card type name.
		if (StringUtils.isNotBlank(cardName)) {
			/* 按卡类型名称筛选 */
			MemberShipCard msc = new MemberShipCard();
			MemberShipCardType msct = new MemberShipCardType();
			msct.setName(cardName);
			msc.setCardType(msct);
			cond.setMembershipCard(msc);
		}
		// The text "不选房" selects contracts without a room. roomName is a required parameter, so it
		// is never null here. Any other non-blank name filters by room type name.
		if (!roomName.equals("不选房")) {
			RoomType ry = new RoomType();
			if (StringUtils.isNotBlank(roomName)) {
				Room room = new Room();
				ry.setName(roomName);
				room.setType(ry);
				cond.setRoom(room);
			}
		}
	    list = membershipContractManager.query(cond);
	    // For "不选房", the query result is reduced to contracts whose room is null. An empty result
	    // skips this step and is returned as is.
	    if(list.size()>0&& roomName.equals("不选房")){
	    	for(int i=0;i<list.size();i++){
	    		MembershipContract member =  list.get(i);
	    		if(member.getRoom()==null){
	    			 list2.add(member);
	    		}
	    	}
	    	return list2;
	    }
		return list;
	}

	/**
	 * 获取缴费人
	 * 
	 * @param pkMemberShipCard
	 * @return
	 */
	@RequestMapping("/api/annualfeepayer/queryOfCard")
	@ResponseBody
	public List<PersonalInfo> queryOfCard(
			@RequestParam(value = "pkMemberShipCard", required = false) Long pkMemberShipCard) {
		List<PersonalInfo> list = new ArrayList<PersonalInfo>();
		List<PersonalInfo> list2 = new ArrayList<PersonalInfo>();
		// With no card id, the result is an empty list.
		if (pkMemberShipCard != null) {
			list = memberShipCardManager.queryName(pkMemberShipCard);
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each entry from queryName is reloaded by its key through personalInfoService,
				// one lookup per entry, keeping the original order.
				list2.add(personalInfoService.get(list.get(i).getPkPersonalInfo()));
			}
		}
		return list2;

	}

	// 查询未换房的历史合同
	@RequestMapping("/api/membershipcontract/queryUnChangeRoomHisCon")
	@ResponseBody
	public List<MembershipContract> queryUnChangeRoomHisCon(
			@RequestParam(value = "fetchProperties", required = false) String fetchProperties) {
		return membershipContractManager.queryUnChangeRoomHisCon();
	}

	// 查询合同的退房申请
	@RequestMapping("/api/membershipcontract/querycheckroutroom")
	@ResponseBody
	public List<CheckOutRoomApply> queryCheckrOutRoom(@ModelAttribute MembershipContract cond) {
		return membershipContractManager.queryCheckrOutRoom(cond);
	}

	// 按楼栋、时间段和入住类型查询权益人
	@RequestMapping("/api/membershipcontract/queryequityperson")
	@ResponseBody
	public List<EquityPersonView> queryPersonalCardOwner(@RequestParam(value = "pkBuilding", required = false) Long pkBuilding, 
			@RequestParam("start")Date start,@RequestParam("end")Date end,
			@RequestParam(value = "checkintype", required = false) String checkintype) {
		// start and end are required parameters. pkBuilding and checkintype may be null, and the
		// manager receives them as null.
		List<EquityPersonView> list = membershipContractManager.queryPersonalCardOwner(pkBuilding, start, end, checkintype);
		return list;
	}
	
	@RequestMapping("/api/membershipcontract/searchequityperson")
	@ResponseBody
	public List<EquityPersonView> searchPersonalCardOwner(@RequestParam("s") String s, @RequestParam("fetchProperties")String fetchProperties) {
		// Only the search text s reaches the manager. fetchProperties must be sent but is not
		// passed on.
		List<EquityPersonView> list = membershipContractManager.searchPersonalCardOwner(s);
		return list;
	}
}
