/*
 * Manages service definitions: it edits the sub-conditions of a service's condition and picks
 * health-inspection services by nurse level. Both condition edits load the service by key, copy
 * its sub-condition set into a new HashSet, change the copy, put it back on the condition and save
 * the service. Both health queries build a blank Service in the "健康巡检" group. Its priority comes
 * from the nurse level: 1 maps to I, 2 to II and anything else to III. That Service is then used
 * as the query condition.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.basedoc.model.Priority;
import com.evvirio.elcms.community.dao.IServiceDao;
import com.evvirio.elcms.community.model.ServiceCondition;
import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.community.service.IServiceIndicatorManager;
import com.evvirio.elcms.community.service.IServiceManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.service.IHealthDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceManagerImpl extends GenericManagerImpl<com.evvirio.elcms.community.model.Service, Long> implements IServiceManager {

    @Autowired
    IServiceIndicatorManager indiManager;
    @Autowired
    IHealthDataManager hdM;

    @Autowired
    public void setServiceDao(IServiceDao dao) {
        this.dao = dao;
    }

    @Override
    public void removeCondition(Long pkService, Long pkCondition) {
        com.evvirio.elcms.community.model.Service service = dao.get(pkService);
        // Working on a copy and setting it back replaces the set object held by the condition
        // rather than changing the old one.
        Set<ServiceCondition> conds = new HashSet<>(service.getCondition().getSubConditions());
        Iterator<ServiceCondition> it = conds.iterator();
        while (it.hasNext()) {
            ServiceCondition cond = it.next();
            // Only the first sub-condition with a matching key is removed. If none matches, the
            // service is saved with the same members.
            if (pkCondition.equals(cond.getPkServiceCondition())) {
                it.remove();
                break;
            }
        }
        service.getCondition().setSubConditions(conds);
        dao.save(service);
    }

    @Override
    public Set<ServiceCondition> addCondition(Long pkService, Long[] pkIndis) {
        // The new sub-condition ORs together the indicators looked up by the given keys. An empty
        // key array yields a sub-condition with no indicators.
        ServiceCondition svcCond = new ServiceCondition();
        Set<ServiceIndicator> indicSet = new HashSet<>();
        for (Long pkIndi : pkIndis)
            indicSet.add(indiManager.get(pkIndi));
        svcCond.setIndicators(indicSet);
        svcCond.setType(ServiceCondition.OperateType.OR);

        com.evvirio.elcms.community.model.Service service = dao.get(pkService);
        Set<ServiceCondition> subConds = new HashSet<>(service.getCondition()
                .getSubConditions());
        subConds.add(svcCond);
        service.getCondition().setSubConditions(subConds);
        dao.save(service);

        // The returned set is the same object that now sits on the service's condition.
        return subConds;
    }

    @Override
    public List<com.evvirio.elcms.community.model.Service> queryHealthServiceByMember(Long pkMember) {
        HealthData hd = hdM.queryByPKMember(pkMember);
        if (null != hd) {
            com.evvirio.elcms.community.model.Service svc = new com.evvirio.elcms.community.model.Service();
            svc.setServiceGroup("健康巡检");
            // A missing nurse level is treated as 3, giving priority III, and that default is
            // written onto the loaded HealthData object.
            if (null==hd.getNurseLevel())
                hd.setNurseLevel(3);
            switch (hd.getNurseLevel()) {
            case 1:
                svc.setPriority(Priority.I);
                break;
            case 2:
                svc.setPriority(Priority.II);
                break;
            default:
                svc.setPriority(Priority.III);
                break;
            }
            return query(svc);
        }
        // A member with no health data gets an immutable empty list.
        return Collections.emptyList();
    }

    @Override
    public List<com.evvirio.elcms.community.model.Service> queryHealthSvcByNurseLevel(int nurseLevel) {
        com.evvirio.elcms.community.model.Service svc = new com.evvirio.elcms.community.model.Service();
        svc.setServiceGroup("健康巡检");
        switch (nurseLevel) {
        case 1:
            svc.setPriority(Priority.I);
            break;
        case 2:
            svc.setPriority(Priority.II);
            break;
        default:
            svc.setPriority(Priority.III);
            break;
        }
        // The result is copied into a new ArrayList, so callers get their own modifiable list.
        return new ArrayList<>(query(svc));
    }

}
