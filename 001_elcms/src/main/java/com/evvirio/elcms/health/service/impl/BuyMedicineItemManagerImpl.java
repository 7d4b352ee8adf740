/*
 * Manages buy-medicine application items, adding three operations to the generic manager. The
 * first lists a member's earlier items, keeping one per medicine. The second copies chosen earlier
 * items into an application, skipping medicines it already holds. The third moves every item of
 * some medicines onto one target medicine. Applications are read through the application manager
 * but saved through the application DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IBuyMedicineApplicationDao;
import com.evvirio.elcms.health.dao.IBuyMedicineItemDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;
import com.evvirio.elcms.health.model.Medicine;
import com.evvirio.elcms.health.model.view.BuyMedicineApplicationCond;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IBuyMedicineItemManager;
import com.evvirio.elcms.health.service.IMedicineManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuyMedicineItemManagerImpl extends
		GenericManagerImpl<BuyMedicineItem, Long> implements
		IBuyMedicineItemManager {
	@Autowired
	private IBuyMedicineApplicationManager buymedicineapplicationmanager;

	@Autowired
	private IMedicineManager medicinemanager;
	@Autowired
	private IBuyMedicineApplicationDao buymedicineapplicationdao;

	@Autowired
	public void setDao(IBuyMedicineItemDao dao) {
		this.dao = dao;
	}

	/**
	 * Only the member of cond is used as the filter. All of that member's applications are
	 * scanned, and one item per distinct medicine is returned.
	 */
	public List<BuyMedicineItem> queryHistory(BuyMedicineApplication cond) {
		BuyMedicineApplicationCond app = new BuyMedicineApplicationCond();
		app.setMember(cond.getMember());
		List<BuyMedicineApplication> applist = buymedicineapplicationmanager
				.query(app);
		// Maps medicine key to item key. A later item for the same medicine replaces the earlier
		// one, but the medicine keeps its first insertion position. For example, items (medicine
		// 5, item 10), (medicine 5, item 20) and (medicine 7, item 30) yield items 20 and 30, in
		// that order.
		LinkedHashMap setmedicine = new LinkedHashMap();
		List<BuyMedicineItem> Itemslist = new ArrayList<BuyMedicineItem>();
		for (BuyMedicineApplication buyMedicineApplication : applist) {
			for (BuyMedicineItem items : buyMedicineApplication.getItems()) {
				setmedicine.put(items.getMedicine().getPkMedicine(),
						items.getPkBuyMedicineItem());
			}
		}
		// Each kept item key is loaded again as a full entity, in map order.
		Iterator it = setmedicine.keySet().iterator();
		while (it.hasNext()) {
			BuyMedicineItem item = (BuyMedicineItem) get(Long
					.valueOf((setmedicine.get(it.next()).toString())));
			Itemslist.add(item);
		}
		return Itemslist;
	}

	/**
	 * pks is a comma-separated list of item keys. Each chosen item's medicine, description and
	 * quantity are copied into a newly saved item, which joins the application's item set. The
	 * application is then saved and returned.
	 */
	public BuyMedicineApplication historysaveitem(String pks,
			String pkBuyMedicineApplication) {
		BuyMedicineApplication application = (BuyMedicineApplication) buymedicineapplicationmanager
				.get(Long.valueOf(pkBuyMedicineApplication));
		int count = 0;
		Set<BuyMedicineItem> buyitems;// 申请项
		BuyMedicineItem buymedicineitem;
		// A key that is not a number makes Long.valueOf throw NumberFormatException before
		// anything is saved.
		String[] pkBuyMedicineItem = pks.split(",");
		if (application.getItems().size() != 0) {
			buyitems = application.getItems();
			for (int i = 0; i < pkBuyMedicineItem.length; i++) {
				BuyMedicineItem items = (BuyMedicineItem) get(Long
						.valueOf(pkBuyMedicineItem[i]));
				// count tallies the existing items whose medicine differs from the chosen one. A
				// match resets it and stops the scan, so the medicine is skipped. For example,
				// with existing medicines 1 and 2, a chosen item for medicine 3 reaches count 2,
				// which equals the set size, so it is copied.
				for (BuyMedicineItem appitem : application.getItems()) {
					if (items.getMedicine().getPkMedicine()
							.equals(appitem.getMedicine().getPkMedicine())) {
						count = 0;
						break;
					} else {
						if (++count == application.getItems().size()) {
							buymedicineitem = new BuyMedicineItem();
							buymedicineitem.setMedicine(items.getMedicine());
							buymedicineitem.setItemdescription(items
									.getItemdescription());
							buymedicineitem.setQuantity(items.getQuantity());
							BuyMedicineItem buymedicineitems = save(buymedicineitem);
							buyitems.add(buymedicineitems);
							count = 0;
						}
					}
				}
			}

		} else {
			// With no existing items there is nothing to compare against, so every chosen item is
			// copied.
			// the application's own (empty) set is filled: it is the collection Hibernate watches
			buyitems = application.getItems();
			for (int i = 0; i < pkBuyMedicineItem.length; i++) {
				BuyMedicineItem items = (BuyMedicineItem) get(Long
						.valueOf(pkBuyMedicineItem[i]));
				buymedicineitem = new BuyMedicineItem();
				buymedicineitem.setMedicine(items.getMedicine());
				buymedicineitem.setItemdescription(items.getItemdescription());
				buymedicineitem.setQuantity(items.getQuantity());
				BuyMedicineItem buymedicineitems = save(buymedicineitem);
				buyitems.add(buymedicineitems);
			}
		}

		application.setItems(buyitems);
		BuyMedicineApplication app = (BuyMedicineApplication) buymedicineapplicationdao
				.save(application);
		return app;
	}

	/**
	 * Items of the medicines in mergepks are reassigned to the medicine mergepk. The medicine
	 * records themselves are not changed here.
	 */
	@Override
	public void merge(Long mergepk, Long[] mergepks) {
		Medicine medicine = (Medicine) medicinemanager.get(mergepk);
		// 查询被合并的药品
		List<BuyMedicineItem> buy = new ArrayList<BuyMedicineItem>();
		for (int i = 0; i < mergepks.length; i++) {
			BuyMedicineItem item = new BuyMedicineItem();
			// Only the medicine key is set on this example item, and it is passed to query to
			// collect that medicine's items.
			PropertyUtils.setProperty(item, "medicine.pkMedicine", mergepks[i]);
			List<BuyMedicineItem> mlist = query(item);
			buy.addAll(mlist);
		}
		// 修改被合并项为主项
		for (BuyMedicineItem buy2 : buy) {
			buy2.setMedicine(medicine);
			save(buy2);
		}

	}

}
