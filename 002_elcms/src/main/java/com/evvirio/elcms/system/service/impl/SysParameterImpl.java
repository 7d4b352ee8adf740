/*
 * Reads a SysParameter by code through the generic model service. Its stored value is converted to
 * the row's declared valueType with Spring's DefaultConversionService.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.system.model.SysParameter;
import com.evvirio.elcms.system.service.ISysParameter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.stereotype.Service;

@Service
public class SysParameterImpl implements ISysParameter {
	private DefaultConversionService cs = new DefaultConversionService();

	@Autowired
	private IGenericModelService gms;

	@Override
	public <T> T getParameter(String code) {
		SysParameter cond = new SysParameter();
		cond.setCode(code);
		List<SysParameter> list = gms.query(cond, SysParameter.class);
		// No match or a null value gives null; with several matches only the first is used.
		if(list.isEmpty()){
			return null;
		}
		SysParameter p = list.get(0) ;
		if(null == p.getValue()){
			return null;
		}
		// The cast is unchecked, so a caller expecting another T fails with ClassCastException at
		// its own assignment.
		T value = (T) cs.convert(p.getValue(), p.getValueType());
		return value;
	}

}
