/*
 * Attaches a newly recorded health measurement to the member's ongoing physical examination.
 * pushDataToPhysicalExam finds the member's most recently updated Ongoing examination and then the
 * scheme detail for the measurement's type in that examination's scheme. It then stores a new
 * PhysicalExamData entry for that examination and detail, or updates the existing ones. It returns
 * null when either lookup finds nothing, so measurements are not attached for a member with no
 * ongoing examination or for a type the scheme lacks.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IPhysicalExamDataDao;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.PhysicalExamData;
import com.evvirio.elcms.health.model.PhysicalExamination;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;
import com.evvirio.elcms.health.service.IPhysicalExamManager;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhysicalExamDataManagerImpl extends
    GenericManagerImpl<PhysicalExamData, Long> implements
    IPhysicalExamDataManager {

  @Autowired
  public void setDao(IPhysicalExamDataDao dao) {
    this.dao = dao;
  }

  @Autowired
  private IPhysicalExamManager examM;

  @Autowired
  private IPhysicalExaminationSchemeDetailManager schemeDetailM;

  @Override
  public PhysicalExamData pushDataToPhysicalExam(
      BaseHealthExamData hed) {

    PhysicalExamination phyExam = new PhysicalExamination();
    phyExam.setMember(hed.getMember());
    phyExam.setStatus(PhysicalExamination.Status.Ongoing);
    // Sorting by updateTime descending makes the first element the most recently updated ongoing
    // examination when a member has several.
    PropertyUtils.setProperty(phyExam, "orderString", "updateTime:desc");
    List<PhysicalExamination> examList = examM.query(phyExam);
    if (examList.isEmpty()) {
      return null;
    }
    phyExam = examList.get(0);
    PhysicalExaminationSchemeDetail detail =
        new PhysicalExaminationSchemeDetail();
    detail.setHealthExamDataType(hed.getType());
    detail.setPhysicalExaminationScheme(phyExam
        .getPhysicalExaminationScheme());
    List<PhysicalExaminationSchemeDetail> detailList =
        schemeDetailM.query(detail);
    // If the scheme has several details for this type, only the first is used.
    if (!detailList.isEmpty()) {
      detail = detailList.get(0);
    } else {
      return null;
    }

    PhysicalExamData data = new PhysicalExamData();
    data.setPhysicalExamination(phyExam);
    data.setPhysicalExaminationSchemeDetail(detail);
    List<PhysicalExamData> dataList = query(data);
    // With no entry yet, a new one holding the measurement is created, and the saved entity is
    // returned.
    if (dataList.isEmpty()) {
      data.setHealthExamData(hed);
      data = super.save(data);
    } else {
      for (PhysicalExamData da : dataList) {
        // Existing entries whose current measurement has the same type get the new measurement,
        // and all queried entries are saved back together.
        if(da.getHealthExamData().getType() == hed.getType()){
          da.setHealthExamData(hed);
        }
      }
      super.save(dataList);
    }
    return data;
  }


}
