/*
 * Data access for Place records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IPlaceDao extends IGenericDao<Place,Long> {

}
