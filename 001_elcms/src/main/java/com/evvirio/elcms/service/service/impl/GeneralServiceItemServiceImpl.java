/*
 * Service for single service items that adds one query to the generic operations. It lists items
 * still lacking a price: it queries items through the DAO, then drops each item whose key already
 * appears in a ServiceItem-type price record.
 */
package com.evvirio.elcms.service.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.service.dao.IGeneralServiceItemDao;
import com.evvirio.elcms.service.model.GeneralServiceItem;
import com.evvirio.elcms.service.model.GeneralServicePrice;
import com.evvirio.elcms.service.service.IGeneralServiceItemService;
import com.evvirio.elcms.service.service.IGeneralServicePriceService;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralServiceItemServiceImpl extends
		GenericManagerImpl<GeneralServiceItem, Long> implements
		IGeneralServiceItemService {
	
	@Autowired
	private IGeneralServicePriceService generalServicePriceService;

	/**
	 * Spring calls this setter to put the item DAO into the inherited dao field, which searchPrice
	 * queries.
	 */
	@Autowired
	public void setServiceDao(IGeneralServiceItemDao dao) {
		this.dao = dao;
	}

	@Override
	public List<GeneralServiceItem> searchPrice(GeneralServiceItem cond) {
		List<GeneralServiceItem> resultList = dao.query(cond);
		
		GeneralServicePrice price = new GeneralServicePrice();
		price.setServiceType(GeneralServicePrice.ServiceType.ServiceItem);
		// The price condition has only its type set, and each candidate item is checked against
		// the returned list by key. For example, items 1, 2 and 3 with a price for item 2 return 1
		// and 3, and an empty price list keeps every item.
		List<GeneralServicePrice> packagePriceList = generalServicePriceService.query(price);

		// 去掉已经定价的服务项目
		Iterator<GeneralServiceItem> it = resultList.iterator();
		while(it.hasNext()){
			GeneralServiceItem pack = it.next();
			for(int i=0; i < packagePriceList.size(); i++){
				if(packagePriceList.get(i).getGeneralServiceItem()
						.getPkGeneralServiceItem().equals(pack.getPkGeneralServiceItem())){
					it.remove();
					break;
				}else if(i==packagePriceList.size()-1 && 
						(!packagePriceList.get(i).getGeneralServiceItem()
								.getPkGeneralServiceItem().equals(pack.getPkGeneralServiceItem()))){
					break;
				}
			}
		}
		
		return resultList;
	}
	
	
}
