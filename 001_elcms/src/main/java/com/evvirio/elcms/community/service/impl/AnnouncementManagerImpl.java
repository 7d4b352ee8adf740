/*
 * Approves or rejects announcements in bulk by key, recording the current user from AppContext as
 * approver and saving each one that is still open.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IAnnouncementDao;
import com.evvirio.elcms.community.model.Announcement;
import com.evvirio.elcms.community.model.Announcement.FlowStatus;
import com.evvirio.elcms.community.service.IAnnouncementManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnouncementManagerImpl extends
		GenericManagerImpl<Announcement, Long>  implements IAnnouncementManager{

	@Autowired
	public void setDao(IAnnouncementDao dao){
		this.dao=dao;
	}
	
	@Override
	public Boolean approval(String[] pkAnnouncements) {
		// Only announcements whose status is not Approval, Reject or Lose change. bln is
		// overwritten on each pass, so the result reports only the last key, and an empty array
		// returns false. A non-numeric key throws NumberFormatException from Long.valueOf.
		Boolean bln = false;
		for(int i=0;i<pkAnnouncements.length;i++){
			Announcement announcement = get(Long.valueOf(pkAnnouncements[i]));
			if(!announcement.getFlowStatus().equals(FlowStatus.Approval) && !announcement.getFlowStatus().equals(FlowStatus.Reject) && !announcement.getFlowStatus().equals(FlowStatus.Lose)){
				announcement.setApprover(AppContext.curUser());
				announcement.setFlowStatus(FlowStatus.Approval);
				save(announcement);
				bln = true;
			}else {
				bln = false;
			}
		}
		return bln;
	}

	@Override
	public Boolean rebut(String[] pkAnnouncements) {
		// Same rules as approval, except that the status becomes Reject.
		Boolean bln = false;
		for(int i=0;i<pkAnnouncements.length;i++){
			Announcement announcement = get(Long.valueOf(pkAnnouncements[i]));
			if(!announcement.getFlowStatus().equals(FlowStatus.Approval) && !announcement.getFlowStatus().equals(FlowStatus.Reject) && !announcement.getFlowStatus().equals(FlowStatus.Lose)){
				announcement.setApprover(AppContext.curUser());
				announcement.setFlowStatus(FlowStatus.Reject);
				save(announcement);
				bln = true;
			}else {
				bln = false;
			}
		}
		return bln;
	}

}
