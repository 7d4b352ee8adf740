/*
 * Customer service that passes return queries straight to the customer DAO and narrows customer
 * queries by questionnaire answers. queryInOptionCells drops null option-cell keys, maps the rest
 * to answer-sheet keys through the questionnaire service, and sets them as an "In" filter on
 * either the visit or the return sheet before running the generic query.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.questionnaire.model.Type;
import com.evvirio.elcms.questionnaire.service.IQuestionAnswerSheetService;
import com.evvirio.elcms.sale.dao.ICustomerDao;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.service.ICustomerManager;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerManagerImpl extends GenericManagerImpl<Customer, Long>
		implements ICustomerManager {
	/**
	 * Receives the same ICustomerDao type that the setter stores in the inherited dao field; it is
	 * used for queryReturn.
	 */
	@Autowired
	ICustomerDao customerDao;
	@Autowired
	IQuestionAnswerSheetService questionAnswerSheetService;
	
	public CustomerManagerImpl() {
		super();
	}
	
	@Autowired
	public void setCustomerRecordDao(ICustomerDao dao) {
		this.dao = dao;
	}

	@Override
	public List<Customer> queryReturn(Customer cond, String returnCountFlag) {
		return customerDao.queryReturn(cond, returnCountFlag);
	}

	@Override
	public List<Customer> queryInOptionCells(Customer cond,
			List<Long> optionCells, Type type) {

		// Nulls are removed in place, so the caller's list is changed.
		Iterator<Long> iterator = optionCells.iterator();
		while (iterator.hasNext()) {
			Long optionCellPk = iterator.next();
			if (optionCellPk == null) {
				iterator.remove();
			}
		}
		
		// When no keys are left, no sheet filter is added and cond is queried as given.
		if (optionCells.size() > 0) {
			List<Long> qaspkIn = questionAnswerSheetService.getPkByoptionCellsPk(optionCells);
			// VisitRecordTrack filters on the visit sheet; any other type filters on the return
			// sheet.
			if (type.equals(Type.VisitRecordTrack)) {
				PropertyUtils.setProperty(cond,
						"visitQuestionAnswerSheet.pkQuestionAnswerSheetIn",
						qaspkIn);
			} else {
				PropertyUtils.setProperty(cond,
						"returnQuestionAnswerSheet.pkQuestionAnswerSheetIn",
						qaspkIn);
			}
		}
		return this.query(cond);
	}

}
