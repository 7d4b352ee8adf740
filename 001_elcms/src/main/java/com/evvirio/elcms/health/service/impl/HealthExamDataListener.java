/*
 * Listens for persistence events. When a new EtcommData device reading is stored, it finds the
 * member whose ID card number equals the reading's card id. It then converts the reading into a
 * HealthExamData, attaches the member, and saves it through the exam-data manager, whose save also
 * pushes it to physical-exam data.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent;
import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.service.IConvertHealthExamDataService;
import com.evvirio.elcms.health.service.IHealthExamDataManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
class HealthExamDataListener implements IEventListener<ModelPersistentEvent> {

	@Autowired
	private IConvertHealthExamDataService convertM;
	@Autowired
	private IMemberManager memM;
	@Autowired
	private IHealthExamDataManager examDataM;

	@Override
	public void doEvent(ModelPersistentEvent event) {
		// Other event types and other model classes are ignored.
		if (ModelPersistentEvent.Type.New == event.getType() && event.getModel() instanceof EtcommData) {
			EtcommData etcData = (EtcommData) event.getModel();

			Member mem = new Member();
			mem.setIdCardNo(etcData.getCardId());
			List<Member> memList = memM.query(mem);

			// With no matching member, the reading is dropped. With several matches, the first one
			// is used.
			if (memList.isEmpty()) {
				return;
			}
			mem = memList.get(0);

			HealthExamData tryData = new HealthExamData();
			BaseHealthExamData baseData = convertM.convertHealthExamData(etcData, tryData);

			// Only a non-null conversion result is saved. The result is cast to HealthExamData, so
			// the converter must return that type.
			if (baseData != null) {
				tryData = (HealthExamData) baseData;
				tryData.setMember(mem);
				examDataM.save(tryData);
			}
		}

	}

}
