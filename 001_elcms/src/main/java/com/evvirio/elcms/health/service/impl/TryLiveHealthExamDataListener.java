/*
 * Reacts to persistence events. When a new EtcommData device record is persisted, it finds the
 * try-live member whose ID card number equals the record's card id, converts the record into
 * TryLiveHealthExamData and saves that data for the member. Events of any other type or model,
 * unknown card numbers and conversions that return null are ignored.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.community.service.ITryLiveMemberManager;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent;
import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;
import com.evvirio.elcms.health.service.IConvertHealthExamDataService;
import com.evvirio.elcms.health.service.ITryLiveHealthExamDataManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
class TryLiveHealthExamDataListener implements IEventListener<ModelPersistentEvent>{

	@Autowired
	private IConvertHealthExamDataService convertM;
	@Autowired
	private ITryLiveMemberManager memM;
	@Autowired
	private ITryLiveHealthExamDataManager examDataM;
	
	@Override
	public void doEvent(ModelPersistentEvent event) {
		if(ModelPersistentEvent.Type.New!=event.getType())
			return;
		if(!(event.getModel() instanceof EtcommData))
			return;
		
		//查询所属会员
		EtcommData etcData=(EtcommData) event.getModel();
		TryLiveMember mem=new TryLiveMember();
		mem.setIdCardNo(etcData.getCardId());
		// If several members share the card number, the first result of the query is used.
		List<TryLiveMember> memList= memM.query(mem);
		if(memList.isEmpty())
			return; //member is not registered, can't save to db
		mem=memList.get(0);
		
		TryLiveHealthExamData tryData=new TryLiveHealthExamData();
		// The converter fills the supplied object and may return null, in which case nothing is
		// saved. Otherwise its result is cast back to TryLiveHealthExamData.
		BaseHealthExamData baseData= convertM.convertHealthExamData(etcData, tryData);
		if(baseData!=null){
			tryData=(TryLiveHealthExamData) baseData;
			tryData.setMember(mem);
			examDataM.save(tryData);
		}
	}
}
