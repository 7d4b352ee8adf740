/*
 * Extends IGenericManager typed by BuyMedicineApplication and Long to cover a purchase flow:
 * building items and papers, submitting singly or in batch, checking tickets, papers and
 * medicines, receiving, and cancelling a check. Most of the queries take a
 * BuyMedicineApplicationCond condition object, while itemsquery and receivequery take the
 * application itself. Saved items and papers come back as Sets, and query results as Lists.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;
import com.evvirio.elcms.health.model.BuyMedicinePaper;
import com.evvirio.elcms.health.model.view.BuyMedicineApplicationCond;
import com.evvirio.elcms.health.model.view.BuyMedicineChecked;
import com.evvirio.elcms.health.model.view.BuyMedicinePaperChecked;

import java.util.List;
import java.util.Set;

public interface IBuyMedicineApplicationManager  extends IGenericManager<BuyMedicineApplication, Long> {
	
	/**
	 * The dates, frequency and times arrive as plain Strings, so any parsing of them is left to
	 * the implementation.
	 */
	BuyMedicineApplication medicineitemsave(BuyMedicineItem bmi, Long memberId, String startDate,String endDate, String frequency,String starttime, String endtime);
	
	Set<BuyMedicineItem>  saveitem(Long id);
	
	/**
	 * savepaper takes only the String type ids, while updatepaper also receives the application.
	 */
	Set<BuyMedicinePaper> savepaper(String[] typeIds);
	
	Set<BuyMedicinePaper> updatepaper(String[] typeIds, BuyMedicineApplication application);
	
	List<BuyMedicineItem> itemsquery(BuyMedicineApplication application);
	
	void submit(BuyMedicineApplication application);

	BuyMedicineApplication saveitemsandpaper(String[] typeIds, BuyMedicineApplicationCond condition);
	
	/**
	 * Takes a report id and a name alongside the condition.
	 */
	List<BuyMedicineApplication> buildingquery(BuyMedicineApplicationCond condition, Long reportId, String name);
	
	List<BuyMedicineApplication> ticketquery(BuyMedicineApplicationCond condition);
	
	/**
	 * The ids, statuses and opinions come as three independent String arrays; nothing in the
	 * signature ties their lengths together.
	 */
	void ticketchecked(BuyMedicineApplicationCond condition, String[] ids,String[] checkStatuses,String[] checkOpinions);
	
	List<BuyMedicinePaperChecked> checkquery(BuyMedicineApplicationCond condition);
	
	void paperschecked(Long[] ids);
	
	List<BuyMedicineChecked> medicinequery(BuyMedicineApplicationCond condition);
	
	/**
	 * id and applyNumbers are two String arrays, and how their entries correspond is defined by
	 * the implementation.
	 */
	void medicinechecked(String[] id, String[] applyNumbers);
	
	List<BuyMedicineApplication> receivequery(BuyMedicineApplication application);
	
	void receive(Long[] ids); 
	
	void batchSubmit(Long[] applicationIds);
	
	BuyMedicineApplication cancelCheck(Long applicationId);
}
