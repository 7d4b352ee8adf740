/*
 * Generic CRUD service for Newspaper records with a lookup by member key; setDao assigns the
 * single DAO to the base class field and to newspaperDao.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.INewspaperDao;
import com.evvirio.elcms.life.model.Newspaper;
import com.evvirio.elcms.life.service.INewspaperManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewspaperManagerImpl extends GenericManagerImpl<Newspaper, Long> implements INewspaperManager {
	private INewspaperDao newspaperDao;

	@Autowired
	public void setDao(INewspaperDao dao) {
		this.dao = dao;
		this.newspaperDao = dao;
	}

	@Override
	public List<Newspaper> queryByMemberPK(String pkMember) {
		// The String member key goes to the DAO without parsing or checks.
		return newspaperDao.queryByMemberPK(pkMember);
	}
}
