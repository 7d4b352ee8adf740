/*
 * Manages the medicine catalogue: saves stamp creation data, seal toggles a medicine between
 * Normal and Seal, a query lists Normal and Temporary medicines not yet on a given purchase
 * application, and merging folds several medicines into one. Merging passes the keys to the
 * purchase item and pharmacy note managers first, and only then removes the merged medicines.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IMedicineDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;
import com.evvirio.elcms.health.model.Medicine;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IBuyMedicineItemManager;
import com.evvirio.elcms.health.service.IMedicineManager;
import com.evvirio.elcms.health.service.IPharmacyTakeNotesManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * 药品的管理器的实现类
 *
 */
@Service
public class MedicineManagerImpl extends GenericManagerImpl<Medicine, Long> implements IMedicineManager {

	@Autowired
	private IBuyMedicineApplicationManager buymedicineapplicationmanager;
	@Autowired
	public IBuyMedicineItemManager medicineitemmanager;
	@Autowired
	private IBuyMedicineItemManager buymedicineitemmanager;
	@Autowired
	private IPharmacyTakeNotesManager pharmacyTakeNotesManager;
	
	@Autowired
	public void setMedicineDao(IMedicineDao medicineDao) {
		this.dao = medicineDao;
	}

	@Override
	public Medicine save(Medicine medicine) {
		// A null key marks a new medicine, which gets the current time and the logged-in user as
		// its creator.
		if (null == medicine.getPkMedicine()) {
			medicine.setCreateDate(new Date());
			
			// Requires an authenticated request whose principal is this application's User; any
			// other principal makes the cast fail.
			User curUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			medicine.setCreator(curUser);
		} else {
			// An update keeps the stored create date, so a value sent with the medicine is
			// ignored.
			Medicine m = get(medicine.getPkMedicine());
			medicine.setCreateDate(m.getCreateDate());
		}
		
		return super.save(medicine);
	}

	@Override
	public Medicine seal(Long pkMedicine) {
		Medicine medicine = get(pkMedicine);
		// Anything other than Normal ends up as Normal: Seal becomes Normal, and so does
		// Temporary.
		if (medicine.getStatus().equals(Medicine.Status.Normal)) {
			medicine.setStatus(Medicine.Status.Seal);
			return save(medicine);
		}
		medicine.setStatus(Medicine.Status.Normal);
		return save(medicine);
	}
	
	@Override
	public List<Medicine> queryapplicationpk(BuyMedicineApplication app){
		
		// count tracks how many application items in a row differ from the current medicine; it
		// must be back at zero before the next medicine.
		int count=0;
		//通过pk得到购药申请实体
		BuyMedicineApplication buy =buymedicineapplicationmanager.get(app.getPkBuyMedicineApplication());
		//新建一个药品实体集合
		List<Medicine> mediciness = new ArrayList<>();
		//查询正常状态的药品
		Medicine cond = new Medicine();
		cond.setStatus(Medicine.Status.Normal);
		List<Medicine> medicineList=query(cond);
		//查询临时状态的药品
		cond.setStatus(Medicine.Status.Temporary);
		// After the addAll below the list holds the Temporary medicines first, followed by the
		// Normal ones.
		List<Medicine> medicines = query(cond);
		//将所有药品实体放入集合
		medicines.addAll(medicineList);
		//筛选出不在购药申请明细中的药品
		if(buy.getItems().size()!=0) {
			// A medicine is kept only if it differs from every item. For items on medicines 3 and
			// 7, medicine 5 reaches count 2 and is added, while medicine 7 matches at the second
			// item, resets count and is skipped.
			for (Medicine medicine : medicines) {
				for (BuyMedicineItem item : buy.getItems()) {
					if(!medicine.getPkMedicine().equals(item.getMedicine().getPkMedicine())) {
						count++;
						if(count==buy.getItems().size()) {
							mediciness.add(medicine);
	        				count=0;
	        				break;
	        			}
					}else {
						// Without this reset a partial count would carry over and wrongly add the
						// next medicine early.
						count=0;
						break;
					}
				}
			}
		}else {
			// When the application has no items, every Normal and Temporary medicine qualifies.
			for (Medicine medicine : medicines) {
				mediciness.add(medicine);
			}
		}
		return mediciness;
	}
	
	@Override
	public void mergemedicine(Long[] pks,Long pk) {
		// Items and notes are merged into pk before any medicine is removed.
		buymedicineitemmanager.merge(pk, pks);
		pharmacyTakeNotesManager.merge(pk, pks);
		for (int i = 0; i < pks.length; i++) {
			// The target pk is skipped, so it survives even when it is listed in pks.
			if(!pk.equals(pks[i])) {
				remove(pks[i]);
			}
		}
	}
}
