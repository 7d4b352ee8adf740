/*
 * Persists agent applications on top of the generic manager and moves each one through its status
 * workflow. `save` stamps the creation date on new records and keeps the stored creation date on
 * updates. It also advances a stored WillCollect application to WillHandle once enough material
 * has been collected. `editStatus` reloads the stored record, steps its status one stage forward
 * and saves it through the same `save`. `queryMaterialByService` looks up a service category
 * together with its paper type names.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.dao.IPaperTypeDao;
import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IAgentApplyDao;
import com.evvirio.elcms.life.dao.IServiceCategoryDao;
import com.evvirio.elcms.life.model.AgentApply;
import com.evvirio.elcms.life.model.ServiceCategory;
import com.evvirio.elcms.life.model.view.ServiceCategoryCond;
import com.evvirio.elcms.life.service.IAgentApplyManager;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgentApplyManagerImpl extends
		GenericManagerImpl<AgentApply, Long> implements IAgentApplyManager {
	
	/**
	 * Gives the inherited generic manager its DAO, so `get` and `super.save` work against agent
	 * applications.
	 */
	@Autowired
	public void setDao(IAgentApplyDao dao) {
		this.dao = dao;
	}

	@Autowired
	private IServiceCategoryDao serviceCategoryDao;
	@Autowired
	private IPaperTypeDao paperTypeDao;

	/*
	 * (non-Javadoc)
	 * @see com.evvirio.elcms.life.service.IAgentApplyManager#editStatus(com.evvirio.elcms.life.model.AgentApply)
	 */
	@Override
	public void editStatus(AgentApply agentapply) {
		// Reads the persisted copy, so only the id of the argument matters; any other fields it
		// carries are ignored.
		AgentApply agentapply1 = get(agentapply.getPkAgentApply());
		// WillHandle becomes WillReturn and WillReturn becomes Completed; any other status is
		// saved unchanged.
		if(AgentApply.AgentStatus.WillHandle.equals(agentapply1.getAgentStatus())){
			agentapply1.setAgentStatus(AgentApply.AgentStatus.WillReturn);
		}else if(AgentApply.AgentStatus.WillReturn.equals(agentapply1.getAgentStatus())){
			agentapply1.setAgentStatus(AgentApply.AgentStatus.Completed);
		}
		save(agentapply1);
	}

	@Override
	public List<ServiceCategory> queryMaterialByService(Long pkServiceCategory) {
		ServiceCategoryCond serviceCategory = new ServiceCategoryCond();
		serviceCategory.setPkServiceCategory(pkServiceCategory);
		// Requests that the paper type names are loaded with each category returned.
		serviceCategory.setFetchProperties("paperType.name");
		return serviceCategoryDao.query(serviceCategory);
	}

	@Override
	public AgentApply save(AgentApply agentApply) {
		// A null id marks a new record, which gets the current time as its creation date.
		if(agentApply.getPkAgentApply() == null){
			agentApply.setCreateDate(new Date());
		}else{
			AgentApply agentApply1 = get(agentApply.getPkAgentApply());
			// Copies the stored creation date so an update can never overwrite it with what the
			// caller sent.
			agentApply.setCreateDate(agentApply1.getCreateDate());
			if(AgentApply.AgentStatus.WillCollect.equals(agentApply1.getAgentStatus())){
				Set<PaperType> materialrequest = agentApply1.getPaperType();
				Set<PaperType> materialcollected= agentApply.getMaterialCollected();
				// Only the sizes are compared, so three requested and three collected papers move
				// the status on to WillHandle; a null collected set leaves the status as sent.
				if(materialcollected!=null && 
						materialrequest.size()==materialcollected.size()){
					agentApply.setAgentStatus(AgentApply.AgentStatus.WillHandle);
				} 
			}
		}
		return super.save(agentApply);
	}
	
}
