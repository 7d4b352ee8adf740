/*
 * Declares the GeneralFeesDetail DAO keyed by Long and adds two queries that return
 * TotalPerCatalog rows. One takes a catalog key and an extension string; the other takes the
 * extension string alone.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.model.TotalPerCatalog;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

public interface IGeneralFeesDetailDao extends IGenericDao<GeneralFeesDetail, Long>{


	List<TotalPerCatalog> queryCatalogFees(Long pkCatalog, String extension);

	List<TotalPerCatalog> queryCatalogFeesByMs(String extension);
}
