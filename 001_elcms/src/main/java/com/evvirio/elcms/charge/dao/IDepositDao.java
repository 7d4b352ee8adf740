/*
 * Declares the Deposit DAO keyed by Long and adds one summary query that returns DepositSummary
 * rows.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.report.vo.DepositSummary;

import java.util.List;

public interface IDepositDao extends IGenericDao<Deposit, Long>{

	/**
	 * The filter arrives as a single string, so its format is set by the implementation, not by
	 * this signature.
	 */
	List<DepositSummary> querySummary(String condition);
}
