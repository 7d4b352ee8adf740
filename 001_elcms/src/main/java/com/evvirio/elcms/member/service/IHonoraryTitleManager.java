/*
 * HonoraryTitle service adding a lookup whose member key is given as a String.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.HonoraryTitle;

import java.util.List;

public interface IHonoraryTitleManager extends IGenericManager<HonoraryTitle, Long> {
	List<HonoraryTitle> queryByPKMember(String memberPK);
}
