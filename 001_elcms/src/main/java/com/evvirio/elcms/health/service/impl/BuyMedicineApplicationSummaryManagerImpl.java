/*
 * Groups medicine orders into purchase summaries. When an existing summary is extended, the orders
 * added take the status Printed, or Bought if any order already in that summary is Bought. A new
 * summary starts as Summed with today's purchase date and gets a transfer log after its orders are
 * linked. secretaireArrange copies the principal and purchaser onto the stored summary.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IBuyMedicineApplicationSummaryDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationSummaryManager;
import com.evvirio.elcms.health.service.IBuyMedicineTransferLogManager;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuyMedicineApplicationSummaryManagerImpl extends
		GenericManagerImpl<BuyMedicineApplicationSummary,Long> implements
		IBuyMedicineApplicationSummaryManager {
    
    @Autowired// 需要什么注入什么
	private IBuyMedicineApplicationManager buymedicineapplicationmanager;
    @Autowired
    private IBuyMedicineTransferLogManager buyMedicineTransferLogManager;
    
	@Autowired
	public void setDao(IBuyMedicineApplicationSummaryDao dao) {
		this.dao = dao;
	}

	@Override
	public BuyMedicineApplicationSummary secretaireArrange(
			BuyMedicineApplicationSummary buymedicineapplicationsummary) {
		BuyMedicineApplicationSummary summary =this.get(buymedicineapplicationsummary.getPkBuyMedicineApplicationSummary());
		summary.setPrincipal(buymedicineapplicationsummary.getPrincipal());
		summary.setPurchaser(buymedicineapplicationsummary.getPurchaser());
		return summary;
	}

	@Override
	public BuyMedicineApplicationSummary createSummary(BuyMedicineApplicationSummary cond, Long[] pks) {
		// The status is kept as an enum name string and turned back with valueOf for each order,
		// so it always holds a valid FlowStatus name.
		String status = BuyMedicineApplication.FlowStatus.Printed.toString();
		if(cond.getPkBuyMedicineApplicationSummary() != null){
			cond = (BuyMedicineApplicationSummary)this.get(cond.getPkBuyMedicineApplicationSummary());
			for (BuyMedicineApplication app : cond.getApps()) {
				// One Bought order in the existing summary is enough to make every newly added
				// order Bought as well.
				if (BuyMedicineApplication.FlowStatus.Bought == app.getFlowStatus()) {
					status = BuyMedicineApplication.FlowStatus.Bought.toString();
				}
			}
		}else{
			cond = new BuyMedicineApplicationSummary();
			cond.setFlowStatus(BuyMedicineApplicationSummary.FlowStatus.Summed);
		    cond.setPurchaseDate(new Date());
		}
		cond.setSummaryDate(new Date());
		BuyMedicineApplicationSummary buyMedicineApplicationSummary = this.dao.save(cond);
		// Every listed order is moved to the saved summary and given the chosen status, even one
		// that already belonged to another summary. An empty array links nothing.
		for (Long pk : pks) {
		    BuyMedicineApplication application = buymedicineapplicationmanager.get(pk); 
			application.setFlowStatus(BuyMedicineApplication.FlowStatus.valueOf(status));
			application.setSummary(buyMedicineApplicationSummary);
			buymedicineapplicationmanager.save(application);
		}
		// cond is read after the save, so a transfer log is created only when cond still has no
		// key at this point.
		if(cond.getPkBuyMedicineApplicationSummary()== null){
			 buyMedicineTransferLogManager.createTransferLog(buyMedicineApplicationSummary);
		}
	   return buyMedicineApplicationSummary;
	}

}
