/*
 * Director service on top of generic CRUD, adding a reminder query and three counts.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Director;
import com.evvirio.elcms.report.vo.DirectorRemind;

import java.text.ParseException;

/**
 * com.evvirio.elcms.member.service.IDirectorManager.java
 */
public interface IDirectorManager  extends IGenericManager<Director,Long>{
	/**
	 * Takes an id string and returns an array; every method here declares the checked
	 * ParseException, so callers must handle it.
	 */
	DirectorRemind[] queryDirectorRemind(String id) throws ParseException;

	Integer countBirth() throws ParseException;

	Integer countGoout()throws ParseException;

	Integer countPatient()throws ParseException;
}
