/*
 * Manages service packages. savePackage writes the package row first, because items are linked to
 * the saved package. Submitted items then reuse the keys of matching stored rows, leftover stored
 * rows are removed, and the submitted list is saved. searchPrice lists packages that have not been
 * priced yet.
 */
package com.evvirio.elcms.service.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.service.dao.IGeneralServicePackageDao;
import com.evvirio.elcms.service.model.GeneralServicePackage;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;
import com.evvirio.elcms.service.model.GeneralServicePrice;
import com.evvirio.elcms.service.model.view.GeneralServicePackageCond;
import com.evvirio.elcms.service.service.IGeneralServicePackageItemService;
import com.evvirio.elcms.service.service.IGeneralServicePackageService;
import com.evvirio.elcms.service.service.IGeneralServicePriceService;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralServicePackageServiceImpl extends
		GenericManagerImpl<GeneralServicePackage, Long> implements
		IGeneralServicePackageService {
	@Autowired
	private IGeneralServicePriceService generalServicePriceService;

	@Autowired
	private IGeneralServicePackageItemService generalServicePackageItemService;

	@Autowired
	public void setServiceDao(IGeneralServicePackageDao dao) {
		this.dao = dao;
	}

	@Override
	public GeneralServicePackage savePackage(
			GeneralServicePackage servicePackage,
			GeneralServicePackageCond cond) {
		// A null key marks a new package, so the current user and time are stamped as creator only
		// then. An update leaves these fields as passed in.
		if (servicePackage.getPkGeneralServicePackage() == null) {
			servicePackage.setCreate(AppContext.<ElcmsUser> curUser());
			servicePackage.setCreateDate(new Date());
		}
		// 新增或者修改套餐主表信息
		GeneralServicePackage pack = dao.save(servicePackage);

		// 处理套餐服务明细
		if (cond.getList() != null) {
			// 先根据套餐主键查询套餐项信息明细
			GeneralServicePackageItem itemCond = new GeneralServicePackageItem();
			itemCond.setServicePackage(pack);
			// This block only runs for a non-null list, so a null list leaves stored items alone.
			// An empty list removes all of them.
			List<GeneralServicePackageItem> savedItem = generalServicePackageItemService
					.query(itemCond);
			for (GeneralServicePackageItem item : cond.getList()) {
				if (savedItem != null) {
					for (Iterator<GeneralServicePackageItem> i = savedItem
							.iterator(); i.hasNext();) {
						GeneralServicePackageItem pi = i.next();
						// 已经关联服务明细
						if (pi.getServiceItem()
								.getPkGeneralServiceItem()
								.equals(item.getServiceItem()
										.getPkGeneralServiceItem())) {
							// A submitted item whose service item matches a stored row takes over
							// that row's key and version, so saving updates it rather than
							// inserting. For example, with stored services 5 and 7 and submitted 5
							// and 9, 5 updates, 9 inserts and 7 is removed.
							item.setPkGeneralServicePackageItem(pi
									.getPkGeneralServicePackageItem());
							item.setVersion(pi.getVersion());
							// Dropping the matched row leaves in savedItem only rows with no
							// submitted counterpart.
							i.remove();
							break;
						}
					}
				}
				// 关联到套餐主键
				item.setServicePackage(pack);
			}
			// 需要删除的服务关联明细
			if (savedItem != null && savedItem.size() > 0) {
				// The leftover rows are the services taken out of the package.
				generalServicePackageItemService
						.remove(new ArrayList<GeneralServicePackageItem>(
								savedItem));
			}
			generalServicePackageItemService.save(cond.getList());
		}
		return pack;
	}

	@Override
	public List<GeneralServicePackage> searchPrice(GeneralServicePackage cond) {
		List<GeneralServicePackage> resultList = dao.query(cond);

		GeneralServicePrice price = new GeneralServicePrice();
		price.setServiceType(GeneralServicePrice.ServiceType.ServicePackage);
		// Filters in the same way as the item service, but against ServicePackage-type prices and
		// package keys.
		List<GeneralServicePrice> packagePriceList = generalServicePriceService.query(price);

		// 去掉已经定价的服务套餐
		Iterator<GeneralServicePackage> it = resultList.iterator();
		while(it.hasNext()){
			GeneralServicePackage pack = it.next();
			for(int i=0; i < packagePriceList.size(); i++){
				if(packagePriceList.get(i).getGeneralServicePackage()
						.getPkGeneralServicePackage().equals(pack.getPkGeneralServicePackage())){
					it.remove();
					break;
				}else if(i==packagePriceList.size()-1 && 
						(!packagePriceList.get(i).getGeneralServicePackage()
								.getPkGeneralServicePackage().equals(pack.getPkGeneralServicePackage()))){
					break;
				}
			}
		}
		
		return resultList;
	}

}
