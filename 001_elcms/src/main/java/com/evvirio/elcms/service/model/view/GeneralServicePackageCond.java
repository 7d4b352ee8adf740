/*
 * Package entity extended with a list of package items, so a single object can carry both the
 * package fields and its item rows into savePackage.
 */
package com.evvirio.elcms.service.model.view;

import com.evvirio.elcms.service.model.GeneralServicePackage;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;

import java.util.List;

public class GeneralServicePackageCond extends GeneralServicePackage {

	private static final long serialVersionUID = 5119553591407792653L;

	private List<GeneralServicePackageItem> list;

	public List<GeneralServicePackageItem> getList() {
		return list;
	}

	public void setList(List<GeneralServicePackageItem> list) {
		this.list = list;
	}

	
	
}
