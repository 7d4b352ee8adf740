/*
 * Data access for HonoraryTitle records, adding a lookup by member key, passed as a string.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.HonoraryTitle;

import java.util.List;

public interface IHonoraryTitleDao extends IGenericDao<HonoraryTitle,Long> {

	public List<HonoraryTitle> queryByPKMember(String pkMember); 
	
}
