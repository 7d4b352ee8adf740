/*
 * Manages asset cards: it lists cards with no storage place for configuration and blocks sealing a
 * department that asset cards still reference. The nested listener reacts to
 * DepartmentAfterSealUnSealEvent through the IAssetCardManager bean and throws BusinessException
 * to stop the seal.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IAssetCardDao;
import com.evvirio.elcms.community.event.DepartmentAfterSealUnSealEvent;
import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.service.IAssetCardManager;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资产卡片
 *
 */
@Service
public class AssetCardManagerImpl extends
		GenericManagerImpl<AssetCard, Long> implements IAssetCardManager {
	
	@Autowired
	public void setDao(IAssetCardDao dao) {
		this.dao = dao;
	}

	//配置资产卡片时获取未设置存放地点的资产卡片
	@Override
	public List<AssetCard> queryassrtcardconfigpk(AssetCard cond) {
		// Keeps cards whose place is null or equal to the empty string, re-reading each by key
		// with get so that the returned objects come from get rather than from the query.
		List<AssetCard> card=query(cond);
		List<AssetCard> cards = new ArrayList<AssetCard>();
		for(AssetCard assrtcard:card){
			if(assrtcard.getPlace()==null || "".equals(assrtcard.getPlace())){
				AssetCard assrtcardpk=get(assrtcard.getPkAssetCard());
				cards.add(assrtcardpk);
			}
			
		}
		return cards;
	}

	/**
	 * 部门封存-资产卡片检查监听
	 * 
	 */
	@Service
	public static class DepartmentSealEventListener
			implements
			IEventListener<DepartmentAfterSealUnSealEvent> {
		@Autowired
		private IAssetCardManager assetcardmanager;

		@Override
		public void doEvent(
				DepartmentAfterSealUnSealEvent event) {
			// Unsealing passes through, while sealing fails as soon as any card references the
			// department.
			if (event.getDepartment().getSeal()) {
				
				AssetCard assetcard = new AssetCard();
				assetcard.setDepartment(event.getDepartment());
				
				List<AssetCard> cards = assetcardmanager.query(assetcard );
				String codes = "";
				if (cards.size() == 0) {
					return;
				} 
				// Lists at most five codes joined by 、 and adds ... when there are more, e.g.
				// seven cards give c1、c2、c3、c4、c5...
				for (int i = 0; i < cards.size() && i < 5; i++) {
					if(i>0){
						codes += "、";
					}
					codes += cards.get(i).getCode();
				}
				if (cards.size() > 5) {
					codes += "...";
				}
				
				throw new BusinessException(event.getDepartment()
						.getName() + " 在资产卡片中被编号: ‘ " + codes
						+ " ’ 引用,不能被封存");
			}
		}
	}
	
}
