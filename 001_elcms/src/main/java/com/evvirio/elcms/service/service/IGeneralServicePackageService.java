/*
 * Declares the service for packages, which saves a package together with its items and lists
 * packages that have no price yet.
 */
package com.evvirio.elcms.service.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.service.model.GeneralServicePackage;
import com.evvirio.elcms.service.model.view.GeneralServicePackageCond;

import java.util.List;

/**
 * 通用服务套餐 服务类
 * 
 *
 */
public interface IGeneralServicePackageService extends
		IGenericManager<GeneralServicePackage, Long> {

	/**
	 * Saves the package row and then brings its stored item rows in line with cond's list. Returns
	 * the saved package.
	 */
	GeneralServicePackage savePackage(GeneralServicePackage servicePackage,
			GeneralServicePackageCond cond);

	/**
	 * 查询可以定价的服务套餐列表
	 * 
	 * @param cond
	 * @return
	 */
	List<GeneralServicePackage> searchPrice(GeneralServicePackage cond);

}
