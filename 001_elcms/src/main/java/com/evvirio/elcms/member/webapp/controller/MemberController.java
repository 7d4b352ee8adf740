/*
 * Spring MVC endpoints under /api/member read and update members and return JSON bodies, each
 * handing off to injected managers. Most endpoints turn request data into a Member or
 * SearchCondition and pass it to IMemberManager query or search; some first nest a building, a
 * signing or a date range inside that condition. The writes are save and saveIdCardNo. save links
 * a member to its signing and personal info before persisting and then opens a visa record;
 * saveIdCardNo also closes pending membership-card tasks. The status count endpoint instead
 * tallies room status data from IRoomManager.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.view.RoomStatus;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.life.service.IVisaManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;
import com.evvirio.elcms.member.model.view.MembershipContractCond;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IRelativeManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberController extends BaseFormController {
    /**
     * Used only by updateAll, to log progress at debug level.
     */
    private static final Log log = LogFactory.getLog(MemberController.class);

    @Autowired
    private IMemberManager memberManager;
    @Autowired
    private IMemberSignManager memberSigningManager;
    @Autowired
    private IRoomManager roomManager;
    @Autowired
    private IVisaManager visaManager;
    /**
     * relativemanager and membershipcontratmanager are used only by the fallback lookups in
     * queryByMobilePhone.
     */
    @Autowired
    private IRelativeManager relativemanager;
    @Autowired
    private IMembershipContractManager membershipcontratmanager;
    /**
     * Used by saveIdCardNo to find and finish membership-card tasks tied to a member.
     */
    @Autowired 
    private IActionManager actionManager;//待办事项

    @RequestMapping("/api/member/save")
    @ResponseBody
    public Member save(@ModelAttribute @ModelFilling Member member, @ModelAttribute @ModelFilling PersonalInfo person, HttpServletRequest request) {
        // pkMemberSigning is required: a missing or non-numeric value makes Long.valueOf throw
        // NumberFormatException before anything is saved.
        Long pkMemberSigning = Long.valueOf(request.getParameter("pkMemberSigning"));
        MemberSigning memberSigning = (MemberSigning) memberSigningManager.get(pkMemberSigning);
        // Both links are set before saving so they are persisted together with the member.
        member.setPersonalInfo(person);
        member.setMemberSigning(memberSigning);
        // The member is replaced by what save returns, so the visa below is created for the
        // persisted instance and that same instance is returned.
        member = (Member) memberManager.save(member);
        /**
         *  保存会员后自动新建就诊记录
         */
        visaManager.creatNewVisa(member);
        return member;
    }

    @RequestMapping("/api/member/query")
    @ResponseBody
    public List<Member> queryAll(@ModelAttribute Member cond) {
        return memberManager.query(cond);
    }

    @RequestMapping("/api/member/querycheckout")
    @ResponseBody
    public List<Member> queryCheckOut(@ModelAttribute Member cond) {
        return memberManager.queryCheckOut(cond);
    }

    @RequestMapping("/api/member/updateallmembercompletedegree")
    @ResponseBody
    public int updateAll() {
        // An empty Member is a condition with no filters, so every member the query returns has
        // its completion degree recomputed, one call per member.
        Member cond = new Member();
        List<Member> mbs = memberManager.query(cond);
        int i = 1;
        for (Member member : mbs) {
            // The counter is 1-based, so three members log 1/3, 2/3 and 3/3; the method returns
            // how many members were processed.
            log.debug("更新会员信息完成度到第[" + i + "/" + mbs.size() + "]条记录");
            memberManager.updatCompleteDegree(member.getPkMember());
            i++;
        }

        return mbs.size();
    }
    
    /**
     * For a request whose path starts with searchWithRoom, Spring chooses this longer, more
     * specific pattern over search*. Unlike search, no Member condition is put on sc, and each
     * result is paired with the room of its signing.
     */
    @RequestMapping("/api/member/searchWithRoom*")
    @ResponseBody
    public List<Map<String, Object>> searchWithRoom(@ModelAttribute SearchCondition sc){
    	List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
    	for (Member m : memberManager.search(sc)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("member", m);
			map.put("room", m.getMemberSigning().getRoom());
			result.add(map);
		}
    	return result;
    }

    @RequestMapping("/api/member/search*")
    @ResponseBody
    public List<Member> search(@ModelAttribute SearchCondition sc, @ModelAttribute Member cond) {
        // The bound Member supplies field filters that are carried inside sc into the manager's
        // search.
        sc.setQueryCondition(cond);
        return memberManager.search(sc);
    }

    @RequestMapping("/api/member/searchByName")
    @ResponseBody
    public List<Member> searchByName(@ModelAttribute SearchCondition sc, @ModelAttribute Member cond) {
        sc.setQueryCondition(cond);
        return memberManager.searchByName(sc);
    }
    
    
    @RequestMapping("/api/member/searchcheckout*")
    @ResponseBody
    public List<Member> searchcheckout(@ModelAttribute SearchCondition sc, @ModelAttribute Member cond) {
    	sc.setQueryCondition(cond);
    	return memberManager.searchcheckout(sc);
    }

    @RequestMapping("/api/member/queryMemberWithRoom")
    @ResponseBody
    public List<Map<String, Object>> queryMemberWithRoom(@ModelAttribute Member cond, HttpServletRequest request) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

        String pkBuilding = request.getParameter("pkBuilding");
        // pkBuilding is optional. When it is non-empty, a Building, Room and MemberSigningCond
        // chain is nested into cond, so only members whose signing room is in that building match.
        // A non-numeric value throws NumberFormatException.
        if (pkBuilding != null && !"".equals(pkBuilding)) {
            MemberSigningCond ms = new MemberSigningCond();
            Building b = new Building();
            b.setPkBuilding(Long.valueOf(pkBuilding));
            Room room = new Room();
            room.setBuilding(b);
            ms.setRoom(room);
            cond.setMemberSigning(ms);
        }

        List<Member> list = memberManager.query(cond);

        // A null query result yields an empty list rather than null.
        if (list != null) {
            for (Member member : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("member", member);
                map.put("room", member.getMemberSigning().getRoom());
                result.add(map);
            }
        }

        return result;
    }

    @RequestMapping("/api/member/saveIdCardNo")
    @ResponseBody
    public List<Member> saveMemberIdCardNo(@RequestParam("pk") String pk, @RequestParam("idCardNo") String idCardNo) {
        List<Member> results = new ArrayList<Member>();
        // pk is split on commas and idCardNo on semicolons, and position i of both arrays belongs
        // to the same member. So idCardNo must have at least as many entries as pk.
        String[] pks = pk.split(",");//分割成pk数组
        String[] idCardNos = idCardNo.split(";");
        //没有会员证号的位置用notIdCard占位，使pk与idCardNo两个数组一一对应
        for (int i = 0; i < pks.length; i++) {
            // A member with no card number is skipped entirely: it is not loaded, saved, returned
            // or checked for tasks.
            if(idCardNos[i].equals("notIdCard")){//遇到notIdCard时跳过本次循环
            	continue;
            }
            Member member = memberManager.get(Long.valueOf(pks[i]));
            // Shorter numbers are left-padded with zeros to 20 characters, e.g. "12345" (5 chars)
            // gets 15 zeros in front; numbers of 20 or more characters are kept as given.
            if(idCardNos[i].length()<20){
    			String str="";
    			for (int j = 0; j < 20-idCardNos[i].length(); j++) {
    				str+="0";
    			}
    			idCardNos[i]=str+idCardNos[i];
    		}
            member.setIdCardNo(idCardNos[i]);
            // Only saved members go into results, so the response can be shorter than the pk list.
            results.add((Member) memberManager.save(member));
            
            //会员证办理时，若存在未办理的待办事项，待办提醒需要完成
            List<Action> actions = actionManager.queryActionByFather(member.getPkMember(), Member.class.getSimpleName(), TaskType.MembershipCardRegister);
            if(actions != null && actions.size() > 0){
            	actionManager.setFinishDateByFather(member.getPkMember(), Member.class.getSimpleName(), TaskType.MembershipCardRegister);
            }
        }
        return results;
    }
    
    /**
     * 联系电话查询会员信息
     * @param request 必填条件 手机号码
     * @return
     */
    @RequestMapping("/api/member/queryByMobilePhone")
    @ResponseBody
    public List<Member> queryByMobilePhone(HttpServletRequest request) {
    	String mobilePhone = request.getParameter("mobilePhone");//手机号码
    	List<Member> memberList = new ArrayList<Member>();
    	// A blank or missing phone number returns an empty list without running any query.
    	if(StringUtils.isNotBlank(mobilePhone)){
    		PersonalInfo perinfo = new PersonalInfo();
    		Member member = new Member();
        	perinfo.setMobilePhone(mobilePhone);
        	member.setPersonalInfo(perinfo);
        	memberList.addAll(memberManager.query(member));
        	// The fallbacks run only when no member has this phone number in their own personal
        	// info.
        	if(memberList.size()==0){
        		Member member1 = new Member();
        		Relative relative = new Relative();
        		relative.setPersonalInfo(perinfo);
        		List<Relative> relativelist = relativemanager.query(relative);
        		// Only the first relative found is used. The members of that relative's signing
        		// are returned at once, even if none are found, and the contract lookup below is
        		// then skipped.
        		if(relativelist.size()>0){
        			member1.setMemberSigning(relativelist.get(0).getMemberSigning());
        			memberList.addAll(memberManager.query(member1));
        			return memberList;
        		}
        		// Last attempt: find contracts whose personal card owner has this phone number,
        		// then use only the first contract's membership card.
        		PersonalCardowner personalCardowner = new PersonalCardowner();
        		personalCardowner.setPersonalInfo(perinfo);
        		Set<PersonalCardowner> set = new HashSet<PersonalCardowner>();
        		set.add(personalCardowner);
        		MembershipContractCond membershipcontract = new MembershipContractCond();
        		membershipcontract.setPersonalCardowners(set);
        		List<MembershipContract> list = membershipcontratmanager.query(membershipcontract);
        		if(list.size()>0){
        			MemberSigningCond MemberSigning1 = new MemberSigningCond();
        			MemberSigning1.setCard(list.get(0).getMembershipCard());
        			// This takes the first signing found for the contract's card; an empty result
        			// leaves the member list empty.
        			List<MemberSigning> signings = memberSigningManager.query(MemberSigning1);
        			if(signings != null && signings.size()>0){
        				MemberSigning signing = signings.get(0);
        				memberList.addAll(signing.getMembers());
        			}
        		}
        	}
    	}
    	return memberList;
    }

    @RequestMapping("/api/member/{pkMember}")
    @ResponseBody
    public Member query(@PathVariable("pkMember") Long pkMember) {
        return memberManager.get(pkMember);
    }

    /**
     * 根据签约时间查询会员
     *
     * @return
     */
    @RequestMapping("/api/member/querybytime")
    @ResponseBody
    public List<Member> queryByTime(@ModelAttribute Member cond, HttpServletRequest request) {
        String starTime = request.getParameter("start");
        String endTime = request.getParameter("end");

        MemberSigningCond msign = new MemberSigningCond();
        // A blank start means the current month. The time is set to midnight and the day to 1,
        // then one month is added for the end. E.g. called on the 17th, the range runs from the
        // 1st at 00:00:00 to the 1st of the next month; in December, adding a month rolls into
        // January of the next year.
        if (!StringUtils.isNotBlank(starTime)) {
            Calendar c = Calendar.getInstance();
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
            c.set(Calendar.DATE, 1);
            msign.setSignDate(c.getTime());
            c.add(Calendar.MONTH, 1);
            msign.setSignDateEnd(c.getTime());

        } else {
            Calendar cstart = Calendar.getInstance();
            // start and end are epoch milliseconds. When start is present, end must be too, or
            // Long.valueOf throws NumberFormatException.
            cstart.setTimeInMillis(Long.valueOf(starTime));
            Calendar cend = Calendar.getInstance();
            cend.setTimeInMillis(Long.valueOf(endTime));
            msign.setSignDate(cstart.getTime());
            msign.setSignDateEnd(cend.getTime());
        }
        // This replaces any signing condition that request binding put on cond.
        cond.setMemberSigning(msign);
        List<Member> members = memberManager.query(cond);
        return members;
    }

    /**
     * @param cond
     * @param request
     * @return 根据身份证情况，查询会员
     */
    @RequestMapping("/api/member/querybyidcard")
    @ResponseBody
    public List<Member> queryByIdCard(@ModelAttribute Member cond, HttpServletRequest request) {
        String idcardStatus = request.getParameter("idcardStatus");
        String pkBuilding = request.getParameter("pkBuilding");
        Boolean isRegiste = false;
        // Only the exact string "1" selects registered ID cards; a missing or any other value
        // selects unregistered ones.
        if ("1".equals(idcardStatus)) {
            isRegiste = true;
        }
        // pkBuilding is required: Long.parseLong throws NumberFormatException when it is absent or
        // non-numeric.
        List<Member> members = memberManager.getByIdCardNo(isRegiste, Long.parseLong(pkBuilding));
        return members;
    }
    
    /**
     * 查询外国会员
     *
     * @param pkBuilding
     * @return
     */
    @RequestMapping("/api/member/queryForeigner")
    @ResponseBody
    public List<Member> queryForeigner(@RequestParam(value = "pkBuilding", required = false) Long pkBuilding) {
        return memberManager.queryForeigner(pkBuilding);
    }
    
    /**
     * 查询相关会员（以个人信息为条件），去掉已故会员
     *
     * @param pkPersonalInfo
     * @return
     */
    @RequestMapping("/api/member/queryRelatedMembers")
    @ResponseBody
    public List<Member> queryRelatedMembers(@RequestParam("pkPersonalInfo") Long pkPersonalInfo) {
        List<Member> list = memberManager.queryRelatedMembers(pkPersonalInfo);
        // Entries are removed in place and i is stepped back, so the element that shifts into slot
        // i is checked too. E.g. with [Died, Died, Living], both dead entries go and the living
        // one stays. Status is compared through its string form.
        for (int i = 0; i < list.size(); i++) {
        	if(list.get(i).getStatus().toString().equals("Died")){
        		list.remove(i);
        		i--;
        	}
		}
        return list;
    }
    /**
     * 查询当前社区中的各种状态的会员数量
     *
     * @return
     */
    @RequestMapping("/api/member/queryMembersCountByStatus")
    @ResponseBody
    public Map<String, Integer> queryMembersCountByStatus() {
        Map<String, Integer> result = new HashMap<String, Integer>();
        int normal = 0;
        int goOut = 0;//外出
        int nursingHome = 0;//养老院
        int hospital = 0;//住院
        int nursingHome_hospital=0;//住院且住养老院
        int alone = 0;//独居
        int advanceage =0;//高龄
        
        //查询公寓房间中会员的状态
        Room cond = new Room();
        cond.setUseType(Room.UseType.Apartment);
        List<RoomStatus> list = roomManager.queryRoomStatus(cond);
        for (RoomStatus roomStatus : list) {
            List<RoomStatus.MemberStatus> memberStatusList = roomStatus.getMembers();
            if (memberStatusList != null) {
                for (RoomStatus.MemberStatus memberStatus : memberStatusList) {
                    // Members marked died or waiting are left out of every count; normal counts
                    // everyone else in apartment rooms.
                    if (!Boolean.TRUE.equals(memberStatus.getDied()) && !Boolean.TRUE.equals(memberStatus.getWaitting())) {
                        normal++;
                        if (Boolean.TRUE.equals(memberStatus.getGoOut())) {
                            goOut++;
                        }
                        // The nursing-home and hospital buckets are exclusive: a member flagged
                        // for both counts only in nursingandbehospitalized.
                        if (Boolean.TRUE.equals(memberStatus.getNursingHome())&&Boolean.TRUE.equals(memberStatus.getHospital())) {
                        	nursingHome_hospital++;
                        }else if(Boolean.TRUE.equals(memberStatus.getNursingHome())){
                        	nursingHome++;
                        }else if(Boolean.TRUE.equals(memberStatus.getHospital())){
                        	hospital++;
                        }
                        // Living alone and advanced age are counted on their own and do not affect
                        // inCommunity.
                        if(Boolean.TRUE.equals(memberStatus.getLivingAlone())){
                        	alone++;
                        }
                        if(Boolean.TRUE.equals(memberStatus.getAdvancedAge())){
                        	advanceage++;
                        }
                    }
                }
            }
        }
        result.put("normal", normal);
        result.put("out", goOut);
        result.put("nursing", nursingHome);
        result.put("behospitalized", hospital);
        result.put("nursingandbehospitalized", nursingHome_hospital);
        result.put("alone", alone);
        result.put("advanceage", advanceage);
        // inCommunity is normal minus the away buckets. E.g. normal 10, out 2, nursing 1,
        // behospitalized 1 and both 1 gives 10-2-1-1-1 = 5.
        result.put("inCommunity", normal - goOut - nursingHome-hospital-nursingHome_hospital);
        return result;
    }
    @RequestMapping("api/member/autocomplete")
    @ResponseBody
    public List<Member> autocomplete(@RequestParam(value = "q",required = false) String q,
    								@RequestParam(value = "searchProperties",required = false) String searchProperties,
    								@ModelAttribute Member member){
    	// A new SearchCondition is built here: q becomes its search text and the bound member
    	// becomes its query condition.
    	SearchCondition sc=new SearchCondition();
    	sc.setS(q);
    	// searchProperties is optional and applied only when given; fetchProperties must be set
    	// on the bound member.
    	if (searchProperties != null) {
    		// A comma-separated list, e.g. "a,b", becomes two search properties.
    		sc.setSearchProperties(searchProperties.split(","));
    	}
    	sc.setQueryCondition(member);
    	sc.setFetchProperties(((String) PropertyUtils.getProperty(member, "fetchProperties")).split(","));
    	return memberManager.search(sc);
    }
    /**
     * 查询楼宇中拥有设备的会员
     *
     * @param pkBuilding
     * @return
     */
    @RequestMapping("/api/member/queryMemberHasDevice")
    @ResponseBody
    public List<Member> queryMemberHasDevice(@RequestParam Long pkBuilding) {
    	return memberManager.queryMemberHasDevice(pkBuilding);
    }
}
