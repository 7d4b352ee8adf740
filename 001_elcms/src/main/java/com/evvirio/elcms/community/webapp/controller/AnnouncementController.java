/*
 * Exposes the announcement web API: saving, deleting, filtered listing, listing of approved and
 * still-valid announcements, and batch approval or rejection. Every handler hands its work to the
 * injected announcement manager and returns either entities or a Msg. Save fills in the
 * bookkeeping fields (creator, creation time, approver, flow status) before persisting. The
 * approval and rejection handlers first change status through the manager and then read each
 * announcement back to build a message naming their titles.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Announcement;
import com.evvirio.elcms.community.model.view.AnnouncementCond;
import com.evvirio.elcms.community.service.IAnnouncementManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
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
public class AnnouncementController  extends BaseFormController{
	
	/**
	 * Spring-injected manager that every handler here uses to read, query, save, remove, approve
	 * and reject announcements.
	 */
	@Autowired
	private IAnnouncementManager announcementmanager;
	
	@RequestMapping("/api/announcement/save")
	@ResponseBody
	public Announcement save(@ModelAttribute @ModelFilling Announcement announcement){
        // A record with a key is an update, so creator, creation time, approver and flow status
        // are copied from the stored row. This overwrites whatever the request sent for those
        // fields, and only the editable content is taken from the form.
        if (announcement.getPkAnnouncement() != null && !"".equals(announcement.getPkAnnouncement())) {
        	Announcement a = announcementmanager.get(announcement.getPkAnnouncement());
            announcement.setApprover(a.getApprover());
            announcement.setCreator(a.getCreator());
            announcement.setCreateTime(a.getCreateTime());
            announcement.setFlowStatus(a.getFlowStatus());
        } else {
        	// A new announcement is stamped with the current user and time and always starts in
        	// the Submit flow status.
        	announcement.setCreator(AppContext.curUser()); 
        	announcement.setCreateTime(new Date());
        	announcement.setFlowStatus(Announcement.FlowStatus.Submit);
        }
        return (Announcement) announcementmanager.save(announcement);
	}
	
	@RequestMapping("/api/announcement/{pkAnnouncement}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAnnouncement){
		// Removes the record with this key and always answers with the same success message.
		announcementmanager.remove(pkAnnouncement);
		return new Msg("删除成功");
	}
	
	@SuppressWarnings({ "deprecation" })
	@RequestMapping("/api/announcement/query")
	@ResponseBody
	public List<Announcement> query(@ModelAttribute AnnouncementCond cond,HttpServletRequest request){
		// The datatime parameter picks a creation-time window: "0" is the current calendar month,
		// "1" the last three months up to now, "2" the last six months. Any other value, or a
		// blank one, leaves cond's own time bounds as they were bound from the request.
		String datatime = request.getParameter("datatime");
		if(StringUtils.isNotBlank(datatime)){
			Calendar c = Calendar.getInstance();  
			// Moves the calendar to midnight today. For "0" the day is then set to 1, so a request
			// on the 15th gives a window from the 1st at 00:00 to the 1st of the next month at
			// 00:00.
			c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DATE),0, 0, 0);  
			if("0".equals(datatime)){
				c.set(Calendar.DATE, 1);
				cond.setCreateTime(c.getTime());
				c.add(Calendar.MONTH, 1);
				cond.setCreateTimeEnd(c.getTime());
			}
			if("1".equals(datatime)){
				Date now = new Date();
				Date before3Month = DateUtils.addMonths(now, -3);
				cond.setCreateTime(before3Month);
				cond.setCreateTimeEnd(now);
			}
			if("2".equals(datatime)){
				Date now = new Date();
				Date before6Month = DateUtils.addMonths(now, -6);
				cond.setCreateTime(before6Month);
				cond.setCreateTimeEnd(now);
			}
		}
		return announcementmanager.query(cond);
	}
	
	@RequestMapping("/api/announcement/queryNotLose")
	@ResponseBody
	public List<Announcement> queryNotLose(@ModelAttribute AnnouncementCond cond){
		// Forces the Approval status whatever the caller sent, so only approved announcements are
		// fetched.
		cond.setFlowStatus(Announcement.FlowStatus.Approval);
		List<Announcement> list = announcementmanager.query(cond);
		Date now = new Date();
		// Removes entries through the iterator so the list can change during the loop without a
		// ConcurrentModificationException. An entry whose lose date equals now exactly is kept.
		Iterator<Announcement> it = list.iterator();
		while (it.hasNext()) {
			Announcement obj = it.next();
			if(obj.getLoseDate().before(now)){
				it.remove();
			}			
		}
		return list;
	}
	
	@RequestMapping("/api/announcement/approval")
	@ResponseBody
	public Msg approval(@RequestParam("pk")String pks){
		if (StringUtils.isNotBlank(pks)) {
			// Keys arrive as one comma-separated string. Each piece must parse as a Long below, or
			// Long.valueOf throws a NumberFormatException.
			String[] pkAnnouncements = pks.split(",");
			// The manager's Boolean result decides which message is returned. The titles are read
			// only after this call.
			Boolean bln = announcementmanager.approval(pkAnnouncements);
			String name = "";
			for (int i=0;i<pkAnnouncements.length; i++) {
				Announcement announcement = announcementmanager.get(Long.valueOf(pkAnnouncements[i]));
				// Joins the titles with the separator "、" and adds none after the last one, so
				// keys "1,2" give "title1、title2".
				if (i+1 == pkAnnouncements.length) {
					name = name + announcement.getTitle();
				} else {
					name = name + announcement.getTitle() + "、";
				}
			}
			if (bln) {
				return new Msg("公告" + name + "的申请单审核通过");
			} else if (!bln) {
				return new Msg("申请单已审核");
			}
		}
		// Reached only when pks is blank.
		return new Msg("请选择一条申请单进行审核");
	}

	@RequestMapping("/api/announcement/rebut")
	@ResponseBody
	public Msg rebut(@RequestParam("pk")String pks){
		if (StringUtils.isNotBlank(pks)) {
			String[] pkAnnouncements = pks.split(",");
			// Same flow as approval, but the manager rejects the announcements and the message
			// reports that they did not pass.
			Boolean bln = announcementmanager.rebut(pkAnnouncements);
			String name = "";
			for (int i=0;i<pkAnnouncements.length; i++) {
				Announcement announcement = announcementmanager.get(Long.valueOf(pkAnnouncements[i]));
				if (i+1 == pkAnnouncements.length) {
					name = name + announcement.getTitle();
				} else {
					name = name + announcement.getTitle() + "、";
				}
			}
			if (bln) {
				return new Msg("公告" + name + "的申请单审核未通过");
			} else {
				return new Msg("申请单已审核");
			}
		}
		return new Msg("请选择一条申请单进行审核");
	}
}
