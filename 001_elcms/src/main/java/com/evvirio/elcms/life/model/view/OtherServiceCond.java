package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.life.model.OtherService;

import java.util.Date;

/**
 * Query condition for OtherService, adding the upper bound of the createDate range.
 */
public class OtherServiceCond extends OtherService {
	private static final long serialVersionUID = 6954442797016446443L;

	private Date createDateEnd;

	public Date getCreateDateEnd() {
		return createDateEnd;
	}

	public void setCreateDateEnd(Date createDateEnd) {
		this.createDateEnd = createDateEnd;
	}
}
