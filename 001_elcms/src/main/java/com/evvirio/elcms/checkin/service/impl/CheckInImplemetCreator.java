/*
 * Listens to model persistence events and keeps an initial CheckInImplement in step with
 * MemberSigning records. When a new signing with houseingNotIn false is persisted and it is the
 * only Normal signing with that flag under its membership contract, a default implement is saved
 * for it. When a signing is deleted, its implements still in Initial status are removed and any
 * that have moved on are kept.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent.Type;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.MemberSigning.Status;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInImplemetCreator implements IEventListener<ModelPersistentEvent> {
	@Autowired
	private ICheckInImplementManager manager;
	@Autowired
	private IMemberSignManager memberSignManager;
	
	@Override
	public void doEvent(ModelPersistentEvent event) {
		// This is an exact class comparison, so events for any other model type, subclasses of
		// MemberSigning included, are ignored.
		if (event.getModel().getClass() != MemberSigning.class) {
			return;
		}
		
		if (event.getType() == Type.New) {
			MemberSigning ms = (MemberSigning)event.getModel();
			if (ms.getHouseingNotIn()) {
				return;
			}
			MemberSigning msN = new MemberSigning();
			msN.setHouseingNotIn(false);
			msN.setStatus(Status.Normal);
			msN.setMembershipContract(ms.getMembershipContract());
			// Only a contract's sole qualifying signing gets an implement. For example, a second
			// signing on the same contract makes the list size two, and nothing is created.
			List<MemberSigning> list = memberSignManager.query(msN);
			if (list.size()==1 && Objects.equals(list.get(0).getPkMemberSigning(), ms.getPkMemberSigning())) {
				manager.save(createDefaultCii((MemberSigning)event.getModel()));
			}
		} else if (event.getType() == Type.Delete) {
			MemberSigning ms = (MemberSigning)event.getModel();
			CheckInImplement cii = new CheckInImplement();
			cii.setMemberSigning(ms);
			List<CheckInImplement> checkInList = manager.query(cii);
			for(CheckInImplement cc :checkInList){
				if(cc.getStatus() == CheckInImplement.CheckStatus.Initial){
					manager.remove(cc);
				}
			}
		}


	}

	/**
	 * Default implement: linked to the signing, with approve and photoCheck false and status
	 * Initial.
	 */
	private CheckInImplement createDefaultCii(MemberSigning ms) {
		CheckInImplement cii = new CheckInImplement();
		cii.setMemberSigning(ms);
		cii.setApprove(false);
		cii.setPhotoCheck(false);
		cii.setStatus(CheckInImplement.CheckStatus.Initial);
		return cii;
	}

}
