/*
 * Queries for general service charges: item prices for items matching a condition, a member's
 * service packages that have no charge yet, and charge records grouped per member and sorted by
 * room number. Each method reads through injected query services or the dao held by
 * GenericManagerImpl, which setDao fills.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IGeneralServiceChargeDao;
import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.charge.model.view.GeneralServiceChargeMemberView;
import com.evvirio.elcms.charge.service.IGeneralServiceChargeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.member.service.IMemberServicePackageManager;
import com.evvirio.elcms.service.model.GeneralServiceItem;
import com.evvirio.elcms.service.model.GeneralServicePrice;
import com.evvirio.elcms.service.service.IGeneralServiceItemService;
import com.evvirio.elcms.service.service.IGeneralServicePackageService;
import com.evvirio.elcms.service.service.IGeneralServicePriceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralServiceChargeManagerImpl extends GenericManagerImpl<GeneralServiceCharge, Long> 
		implements IGeneralServiceChargeManager {

	@Autowired
	private IGeneralServicePriceService generalServicePriceService;
	
	@Autowired
	private IGeneralServiceItemService generalServiceItemService;
	
	@Autowired
	private IGeneralServicePackageService generalServicePackageService;

	@Autowired
	private IMemberServicePackageManager memberServicePackageManager;

	@Autowired
	public void setDao(IGeneralServiceChargeDao dao) {
		this.dao = dao;
	}
	
	@Override
	public List<GeneralServicePrice> queryItem(GeneralServiceItem cond) {
		//本条件是为了将condition中的type参数拿过来
		List<GeneralServiceItem> itemList = generalServiceItemService.query(cond);
		
		GeneralServicePrice  itemPrice = new GeneralServicePrice();
		// The property is set by name to the matched item list, so the price query is limited to
		// prices of those items.
		PropertyUtils.setProperty(itemPrice, "generalServiceItemIn", itemList);
		return generalServicePriceService.query(itemPrice);
	}
	
	@Override
	public List<MemberServicePackage> queryPackage(MemberServicePackage cond) {
		List<MemberServicePackage> packageList = memberServicePackageManager.query(cond);
		// Only the charges of the condition's member are loaded, so packages are checked against
		// that member's charges alone.
		GeneralServiceCharge charged = new GeneralServiceCharge();
		charged.setMember(cond.getMember());
		List<GeneralServiceCharge> chargedList = dao.query(charged);
		
		//清除该用户已缴费的套餐
		Iterator<MemberServicePackage> it = packageList.iterator();
		// A package is removed when any charge refers to a package with the same primary key;
		// charges without a package are skipped. Example: packages P1, P2 and P3 with one charge
		// on P2 leave P1 and P3.
		while(it.hasNext()){
			MemberServicePackage pack = it.next();
			for(int i = 0 ;i<chargedList.size();i++){
				if(chargedList.get(i).getMemberServicePackage() != null){
					if(pack.getPkMemberServicePackage().equals(
							chargedList.get(i).getMemberServicePackage().getPkMemberServicePackage())){
						it.remove();
						break;
					}
				}
			}
		}
		
		return packageList;
	}

	@Override
	public List<GeneralServiceChargeMemberView> queryChargeMember(GeneralServiceCharge cond) {
		List<GeneralServiceCharge> chargedList = dao.query(cond);
		// The grouping relies on Member equals and hashCode, since Member is the map key; each
		// view's list keeps charges in query order.
		Map<Member,GeneralServiceChargeMemberView> mapList = new HashMap<Member, GeneralServiceChargeMemberView>();
		for(GeneralServiceCharge item:chargedList){
			Member key = item.getMember();
			GeneralServiceChargeMemberView view = mapList.get(key);
			if(null == view){
				view = new GeneralServiceChargeMemberView();
				view.setMember(key);
				List<GeneralServiceCharge> list = new ArrayList<GeneralServiceCharge>();
				list.add(item);
				view.setChargeList(list);
				mapList.put(key, view);
			}else{
				view.getChargeList().add(item);
			}
		}
		
		// HashMap values come out in no fixed order, so the list is sorted before returning.
		List<GeneralServiceChargeMemberView> resultList = new ArrayList<GeneralServiceChargeMemberView>(mapList.values());
		//将会员按照房号进行排序
		Collections.sort(resultList, new Comparator<GeneralServiceChargeMemberView>() {
			@Override
			public int compare(GeneralServiceChargeMemberView o1, GeneralServiceChargeMemberView o2) {
				// Members compare by the number of the room in their signing; CompareToBuilder
				// orders a null number before any non-null one.
				CompareToBuilder ctb = new CompareToBuilder()
					.append(	o1.getMember().getMemberSigning().getRoom().getNumber(), 
								o2.getMember().getMemberSigning().getRoom().getNumber());
				return ctb.build();
			}
		});
		return resultList;
	}

}
