/*
 * Handles medication-taking records. merge moves every record that points at any of a list of
 * medicines onto one target medicine. toExcel selects records by usage state and flattens each
 * one, together with its member's room, personal details and diseases, into a PharmacyTakeNotesVo
 * row for export.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IPharmacyTakeNotesDao;
import com.evvirio.elcms.health.model.DiseaseDetail;
import com.evvirio.elcms.health.model.Medicine;
import com.evvirio.elcms.health.model.PharmacyTakeNotes;
import com.evvirio.elcms.health.model.view.PharmacyTakeNotesVo;
import com.evvirio.elcms.health.service.IMedicineManager;
import com.evvirio.elcms.health.service.IPharmacyTakeNotesManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PharmacyTakeNotesManagerImpl extends GenericManagerImpl<PharmacyTakeNotes, Long>
    implements IPharmacyTakeNotesManager {

  @Autowired
  private IMedicineManager medicineManager;

  @Autowired
  public void setDao(IPharmacyTakeNotesDao dao) {
    this.dao = dao;
  }

  @Override
  public void merge(Long mergepk, Long[] mergepks) {
    // The target medicine is loaded once, and records for all source keys are collected before any
    // is reassigned. If the target key is itself in mergepks, those records are saved again
    // unchanged.
    Medicine medicine = medicineManager.get(mergepk);
    List<PharmacyTakeNotes> buy = new ArrayList<PharmacyTakeNotes>();
    for (int i = 0; i < mergepks.length; i++) {

      PharmacyTakeNotes item = new PharmacyTakeNotes();

      // The query template filters only on the medicine key, which is set through a nested
      // property path.
      PropertyUtils.setProperty(item, "medicine.pkMedicine", mergepks[i]);

      buy.addAll(query(item));
    }


    for (PharmacyTakeNotes buy2 : buy) {
      buy2.setMedicine(medicine);
      save(buy2);
    }

  }

  @Override
  public List<PharmacyTakeNotesVo> toExcel(PharmacyTakeNotes cond, String toExcelType) {

    List<PharmacyTakeNotes> list = new ArrayList<>();
    List<PharmacyTakeNotesVo> listVo = new ArrayList<>();

    if ("pharmacying".equals(toExcelType)) {
      // condCopy keeps the caller's filters before cond gets end-time bounds, so the second query
      // runs without those bounds. The caller's object still holds the endTimeEnd set here
      // afterwards.
      PharmacyTakeNotes condCopy = new PharmacyTakeNotes();
      PropertyUtils.copyProperties(condCopy, cond);
      // 正在服药
      PropertyUtils.setProperty(cond, "endTime", new Date());
      PropertyUtils.setProperty(cond, "endTimeEnd", ElcmsDateUtils.MAX_DATE);
      list = dao.query(cond);// endTime范围在当前时间到无穷大
      cond.setEndTime(null);
      // Of this second result, only records without an end time are appended to the list.
      List<PharmacyTakeNotes> lists = dao.query(condCopy);// endTime为空
      for (int i = 0; i < lists.size(); i++) {
        if (lists.get(i).getEndTime() == null) {
          list.add(lists.get(i));
        }
      }
    } else if ("stopPharmacy".equals(toExcelType)) {
      // 停用药
      PropertyUtils.setProperty(cond, "endTimeEnd", new Date());
      list = dao.query(cond);
    } else {
      list = dao.query(cond);
    }

    for (int i = 0; i < list.size(); i++) {
      PharmacyTakeNotesVo pharmacyTakeNotesVo = new PharmacyTakeNotesVo();

      PharmacyTakeNotes pharmacyTakeNotes = new PharmacyTakeNotes();
      pharmacyTakeNotes = list.get(i);
      Set<DiseaseDetail> diseaseDetail = new HashSet<DiseaseDetail>();
      diseaseDetail = pharmacyTakeNotes.getDiseaseDetails();
      String diseaseName = "";
      // 疾病
      if (!diseaseDetail.isEmpty()) {
        for (DiseaseDetail dis : diseaseDetail) {
          diseaseName += dis.getName();
          diseaseName += " ";
        }
      }
      pharmacyTakeNotesVo.setDiseaseName(diseaseName);

      // 房间号
      pharmacyTakeNotesVo
          .setRoomNumber(pharmacyTakeNotes.getMember().getMemberSigning().getRoom().getNumber());
      // 会员姓名
      pharmacyTakeNotesVo.setName(pharmacyTakeNotes.getMember().getPersonalInfo().getName());
      // 性别
      pharmacyTakeNotesVo
          .setSex(pharmacyTakeNotes.getMember().getPersonalInfo().getSex().getDisplay());
      // 年龄
      ElcmsDateUtils ed = new ElcmsDateUtils();
      // Age is computed from the birthday by ElcmsDateUtils.getAge and stored as text.
      pharmacyTakeNotesVo.setAge(
          ed.getAge(pharmacyTakeNotes.getMember().getPersonalInfo().getBirthday()).toString());
      // 入住日期
      pharmacyTakeNotesVo
          .setCheckInDate(pharmacyTakeNotes.getMember().getMemberSigning().getCheckInDate());
      // 用药方法
      pharmacyTakeNotesVo.setDirection(pharmacyTakeNotes.getDirection());
      // 用药剂量
      pharmacyTakeNotesVo.setDosage(pharmacyTakeNotes.getDosage());
      // 用药开始日期
      pharmacyTakeNotesVo.setStartTime(pharmacyTakeNotes.getStartTime());
      // 用药结束日期
      pharmacyTakeNotesVo.setEndTime(pharmacyTakeNotes.getEndTime());
      listVo.add(pharmacyTakeNotesVo);
    }
    return listVo;

  }

}
