/*
 * Builds summary sheets that group shopping applications, and assigns people to them.
 * createSummary either reloads an existing summary or makes a new Summed one whose bill code is
 * the current time in the pattern shown. It then sets the summary date, saves, and links each
 * given application to it. Commited applications move to Printed during linking. secretaireArrange
 * copies principal and purchaser onto a loaded summary.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IGenerationShoppingApplicationSummaryDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationManager;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationSummaryManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings("unused")
@Service
public class GenerationShoppingApplicationSummaryManagerImpl extends GenericManagerImpl<GenerationShoppingApplicationSummary, Long> implements IGenerationShoppingApplicationSummaryManager {

	/**
	 * Loads and saves the applications that createSummary links to a summary.
	 */
	@Autowired
	IGenerationShoppingApplicationManager applicationmanager;

	@Autowired
	public void setDao(IGenerationShoppingApplicationSummaryDao dao) {
		this.dao = dao;
	}

	/**
	 * 管家安排采购员
	 * */
	public GenerationShoppingApplicationSummary secretaireArrange(GenerationShoppingApplicationSummary cond) {


		// Copies only principal and purchaser from the argument onto the loaded entity. The method
		// itself calls no save.
		GenerationShoppingApplicationSummary summary = this.get(cond.getPkGenerationShoppingApplicationSummary());
		summary.setPrincipal(cond.getPrincipal());
		summary.setPurchaser(cond.getPurchaser());

		return summary;

	}

	/*
	 * 生成汇总单编号
	 * */
	public GenerationShoppingApplicationSummary createSummary(GenerationShoppingApplicationSummary cond, Long[] pks) {
		// With a key, every other field of the argument is discarded in favour of the stored
		// summary.
		if(cond.getPkGenerationShoppingApplicationSummary() != null){
			cond = this.get(cond.getPkGenerationShoppingApplicationSummary());
		}else{
			// Only the shopping date of the argument is carried over to a new summary.
			Date shoppingDate = cond.getShoppingDate();
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddhhmmss");
			cond = new GenerationShoppingApplicationSummary();
			cond.setBillcode(sf.format(new Date()));
			cond.setShoppingDate(shoppingDate);
			cond.setFlowStatus(GenerationShoppingApplicationSummary.FlowStatus.Summed);
		}

		// The summary date is reset to now on every call, including when an existing summary is
		// reused.
		cond.setSummaryDate(new Date());
		// The summary is saved before the loop so that each application points at the persisted
		// instance.
		GenerationShoppingApplicationSummary summary = super.dao.save(cond);
		for(Long pk:pks){
			GenerationShoppingApplication application = this.applicationmanager.get(pk);
			// Only Commited applications become Printed. Others keep their status but are still
			// linked to the summary and saved. An empty key array saves the summary alone.
			if(GenerationShoppingApplication.FlowStatus.Commited.equals(application.getFlowStatus())){
				application.setFlowStatus(GenerationShoppingApplication.FlowStatus.Printed);
			}
			application.setSummary(summary);
			this.applicationmanager.save(application);
		}
		return summary;
	}

}
