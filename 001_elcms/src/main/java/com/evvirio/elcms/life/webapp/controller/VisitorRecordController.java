/*
 * Records visitors and answers visitor queries, mostly by delegating to the injected visitor
 * record manager. Saving first stamps the current user as the creator. The date-filtered query
 * turns a short code into a visitor-time range on the condition. If a building key is given, it
 * also nests a chain of condition objects from member down to building, then runs the same manager
 * query as the plain endpoint. The member-based and search endpoints build or bind a condition and
 * pass it on.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.VisitorRecord;
import com.evvirio.elcms.life.model.view.VisitorRecordCond;
import com.evvirio.elcms.life.service.IVisitorRecordManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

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

@Controller
public class VisitorRecordController extends BaseFormController {
	
	@Autowired
	private IVisitorRecordManager visitorrecordManager;

    
    @RequestMapping("/api/visitorrecord/save")
    @ResponseBody
    public VisitorRecord add(@ModelAttribute VisitorRecord visitorrecord) {
    	// Any creator bound from the request is overwritten with the logged-in user from
    	// AppContext before saving.
    	visitorrecord.setCreator(AppContext.curUser());
    	return visitorrecordManager.save(visitorrecord);
    }
    
    @RequestMapping("/api/visitorrecord/{pkVisitorRecord}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkVisitorRecord) {
        visitorrecordManager.remove(pkVisitorRecord);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/visitorrecord/query")
    @ResponseBody
    public List<VisitorRecord> query(@ModelAttribute VisitorRecord cond) {
                
        return visitorrecordManager.query(cond);
    }
    
    /**
     *<p>说明:访客记录按条件查询</p>
     *@param cond
     *@param request
     *@return
     */
    @RequestMapping("/api/visitorrecord/queryByDate")
    @ResponseBody
    public List<VisitorRecord> queryByDate(@ModelAttribute VisitorRecordCond cond,HttpServletRequest request) {
    	String pkBuilding = request.getParameter("pkBuilding");
    	String date = request.getParameter("date");
    	// A missing or empty date parameter leaves the visitor-time range as bound from the
    	// request, and codes other than 0 to 3 do the same.
    	if(date != null && !"".equals(date))
    	{
    		Calendar c=Calendar.getInstance();
    		// Resets c to today at midnight, so the month and week branches start from whole days.
    		c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE),0,0,0);
    		if("0".equals(date)){
    			// Current month: the start is the first day at midnight, and the end is one month
    			// later, the first day of the next month.
    			c.set(Calendar.DATE,1);
    			cond.setVisitorTime(c.getTime());
    			c.add(Calendar.MONTH, 1);
    			cond.setVisitorTimeEnd(c.getTime());
    		}else if("1".equals(date)){
	    		int num = 0;// 中间变量num 用来接受矫正日期的
	    		Calendar cd = Calendar.getInstance();// 获得当前日期对象
	    		// Field 7 is Calendar.DAY_OF_WEEK, which counts Sunday as 1. Subtracting 1 gives
	    		// Monday 1 through Saturday 6 and Sunday 0, and Sunday is then moved to 7.
	    		int dayOfWeek = cd.get(7) - 1;// 获得今天的星期数
	    		if (dayOfWeek == 0) {
	    			dayOfWeek = 7;// 周日算作本周最后一天
	    		}
	    		if (dayOfWeek != 1) {
	    			// num is the day offset back to Monday. On a Wednesday dayOfWeek is 3 and num
	    			// is -2, on a Sunday it is 7 and num is -6, and on a Monday num stays 0.
	    			num = 1 - dayOfWeek;
	    		}
	    		// These calendars start from c's midnight, so the week runs from Monday midnight
	    		// up to the following Monday midnight.
	    		GregorianCalendar mondayDate = new GregorianCalendar();  // 获得本周一的日期
	    		mondayDate.setTime(c.getTime());
	    		mondayDate.set(Calendar.MILLISECOND, 0);
	    		mondayDate.add(Calendar.DATE, num);  // 周一
    			cond.setVisitorTime(mondayDate.getTime());
	    		GregorianCalendar sundayDate = new GregorianCalendar();  // 获得本周日的日期
	    		sundayDate.setTime(mondayDate.getTime());
	    		sundayDate.add(Calendar.DATE, 7);  // 下周一零点
    			cond.setVisitorTimeEnd(sundayDate.getTime());
	    	}else if("2".equals(date)){
	    	      Date now=new Date();  
	    	      // Last three months: a rolling range from now minus three months up to now,
	    	      // using the current time rather than midnight.
	    	      Date before3Month=DateUtils.addMonths(now, -3);//过去三个月  开始时间
	    		  cond.setVisitorTime(before3Month);
	    		  cond.setVisitorTimeEnd(now);
	    	}else if("3".equals(date)){
	    	      Date now=new Date();  
	    	      // The same rolling range, over six months.
	    	      Date before6Month=DateUtils.addMonths(now, -6);//过去六个月  开始时间
	    		  cond.setVisitorTime(before6Month);
	    		  cond.setVisitorTimeEnd(now);
	    	}
    	}
    	if(StringUtils.isNotBlank(pkBuilding))
    	{
    		// Only the building key is set, at the end of a chain from Member to MemberSigningCond
    		// to Room to Building. That chain replaces any member bound from the request.
    		// Long.valueOf throws on a non-numeric key.
    		Building b=new Building();
    		b.setPkBuilding(Long.valueOf(pkBuilding));
    		Room r=new Room();
    		r.setBuilding(b);
    		MemberSigning ms=new MemberSigningCond();
    		ms.setRoom(r);
    		Member m=new Member();
    		m.setMemberSigning(ms);
    		cond.setMember(m);
    	}
        return visitorrecordManager.query(cond);
    }
	 	
	 	@RequestMapping("/api/visitorrecord/querybymem")
	    @ResponseBody
	    public List<VisitorRecord> queryByMember(@RequestParam("pkMember") Member member) {
		 	// A fresh condition holding only the bound member is what the manager queries with.
		 	VisitorRecord cond = new VisitorRecord();
		 	cond.setMember(member);
	        return visitorrecordManager.query(cond);
	    }
	 	
	 	@RequestMapping("/api/visitorrecord/search*")
	    @ResponseBody
	    public List<VisitorRecord> search(@ModelAttribute SearchCondition sc) {
	        return visitorrecordManager.search(sc);
	    }
    
}
