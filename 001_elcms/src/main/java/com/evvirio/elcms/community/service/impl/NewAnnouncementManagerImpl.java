/*
 * Spring service for announcements that adds batch approval and rejection on top of
 * GenericManagerImpl. Both methods load each announcement by key, record the current user as
 * approver, set the flow status and save each one separately.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.INewAnnouncementDao;
import com.evvirio.elcms.community.model.NewAnnouncement;
import com.evvirio.elcms.community.service.INewAnnouncementManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewAnnouncementManagerImpl extends GenericManagerImpl<NewAnnouncement, Long> implements
		INewAnnouncementManager {

	@Autowired
	public void setDao(INewAnnouncementDao dao) {
		super.dao = dao;
	}

	@Override
	public String approval(Long[] pkAnnouncements) {
		// An empty array saves nothing but still returns the success message.
		for (int i = 0; i < pkAnnouncements.length; i++) {
			NewAnnouncement announcement = (NewAnnouncement) get(pkAnnouncements[i].longValue());
			announcement.setApprover(AppContext.curUser());
			announcement.setFlowStatus(NewAnnouncement.FlowStatus.Approval);
			save(announcement);
		}
		return "审批通过";
	}

	@Override
	public String rebut(Long[] pkAnnouncements) {
		for (int i = 0; i < pkAnnouncements.length; i++) {
			NewAnnouncement announcement = (NewAnnouncement) get(pkAnnouncements[i].longValue());
			announcement.setApprover(AppContext.curUser());
			// Rejection sends the announcement back to Initial status but still records the
			// current user as approver.
			announcement.setFlowStatus(NewAnnouncement.FlowStatus.Initial);
			save(announcement);
		}
		return "驳回完成";
	}

}
