/*
 * Saves, deletes and queries green-channel records. Save stamps the current user as recorder
 * before persisting. Query combines a bound condition with two raw parameters. The date parameter
 * selects a window written to date and dateEnd: "1" gives the current month and "0" gives the
 * current week starting Sunday. The pkBuilding parameter builds a member, signing, room and
 * building chain so the manager can filter by building.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.GreenChannelRecord;
import com.evvirio.elcms.health.model.view.GreenChannelRecordCond;
import com.evvirio.elcms.health.service.IGreenChannelRecordManager;
import com.evvirio.elcms.health.service.IHospitalManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GreenChannelRecordController extends BaseFormController {
	
	@Autowired 
	private IGreenChannelRecordManager greenchannelrecordmanager;
	
	@Autowired 
	private IHospitalManager hospitalmanager;
	
	@RequestMapping("/api/greenchannelrecord/save")
	@ResponseBody
	public GreenChannelRecord save(@ModelAttribute GreenChannelRecord greenwayservicelog){
		// The recorder is always taken from the logged-in user, overwriting any recorder the
		// client sent.
		greenwayservicelog.setRecorder(AppContext.curUser());
		return greenchannelrecordmanager.save(greenwayservicelog);
	}
	
	@RequestMapping("/api/greenchannelrecord/{pkGreenChannelRecord}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGreenChannelRecord){
		greenchannelrecordmanager.remove(pkGreenChannelRecord);	
		return new Msg("删除成功");
	}

	@RequestMapping("/api/greenchannelrecord/query")
	@ResponseBody
	public List<GreenChannelRecord> query(@ModelAttribute GreenChannelRecordCond cond,HttpServletRequest request){
		String pkBuilding = request.getParameter("pkBuilding");
		String date = request.getParameter("date");
		
		// An absent or empty date leaves any bound date and dateEnd untouched. Values other than
		// "1" and "0" also leave them untouched.
		if(date != null && !("".equals(date))){
			Calendar c=Calendar.getInstance();
			// This truncates today to midnight. The milliseconds are not cleared here, so they
			// keep the current value.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			if("1".equals(date)){
				// The month window runs from day 1 of this month at midnight to day 1 of next
				// month. For example, on day 17 of a month it starts on day 1 and ends on day 1 of
				// the following month.
				c.set(Calendar.DAY_OF_MONTH,1);
				cond.setDate(c.getTime());
				c.add(Calendar.MONTH, 1);
				System.out.println(c.getTime());
				cond.setDateEnd(c.getTime());
			}else if("0".equals(date)){
				 //查询本周的数据,先获取本周第一天(周日)的日期
				int num = 0;
				// The week branch reads the day of week from a new calendar and starts both
				// ends from the midnight-truncated c; the start also drops c's milliseconds.
				Calendar cd = Calendar.getInstance();  
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and 1 - dayOfWeek steps back
				// to Sunday. For example, Wednesday is 4, giving num = -3. On Sunday num stays 0.
				int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);
				if(dayOfWeek != Calendar.SUNDAY){
					num = 1 - dayOfWeek;
				}
				GregorianCalendar mondayDate = new GregorianCalendar();
				mondayDate.setTime(c.getTime());
				mondayDate.set(Calendar.MILLISECOND, 0);
				mondayDate.add(Calendar.DAY_OF_MONTH,num);
				cond.setDate(mondayDate.getTime());
				GregorianCalendar sundayDate= new GregorianCalendar();
				sundayDate.setTime(c.getTime());
				// End is the following Sunday at midnight, seven days after the Sunday start.
				sundayDate.add(Calendar.DAY_OF_MONTH,num+7);
				cond.setDateEnd(sundayDate.getTime());
			}
		}
		// Only the building key is set on the nested chain, so the manager sees a member filtered
		// solely by its signing room's building.
		if(StringUtils.isNotBlank(pkBuilding)){
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			Room r = new Room();
			r.setBuilding(b);
			// A MemberSigningCond instance fills the signing slot through its MemberSigning type.
			MemberSigning ms = new MemberSigningCond();
			ms.setRoom(r);
			Member m = new Member();
			m.setMemberSigning(ms);
			cond.setMember(m);
		}
		
		return greenchannelrecordmanager.query(cond);
	}
	
	
}
