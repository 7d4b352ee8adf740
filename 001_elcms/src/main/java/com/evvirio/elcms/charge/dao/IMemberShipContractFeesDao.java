/*
 * Declares the DAO for MemberShipContractFees keyed by Long. It adds a summary query that takes
 * its filter as one string and returns MembershipContractFeesSummary rows.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.report.vo.MembershipContractFeesSummary;

import java.util.List;

public interface IMemberShipContractFeesDao extends IGenericDao<MemberShipContractFees, Long>{

	List<MembershipContractFeesSummary> summary(String condition);
}
