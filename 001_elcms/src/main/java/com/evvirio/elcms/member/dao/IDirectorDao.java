/*
 * Data access for Director records, with one extra query that returns Member objects rather than
 * directors.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.Director;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

public interface IDirectorDao extends IGenericDao<Director,Long>{

	public List<Member>queryPkMember();
	
}
