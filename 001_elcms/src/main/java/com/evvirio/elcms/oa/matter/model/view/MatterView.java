/*
 * Holds a matter together with a list of its process steps, so that the matter's own fields and
 * its steps travel in one object.
 */
package com.evvirio.elcms.oa.matter.model.view;

import com.evvirio.elcms.oa.matter.model.Matter;
import com.evvirio.elcms.oa.matter.model.MatterProcess;

import java.util.List;

public class MatterView extends Matter {

	private static final long serialVersionUID = -3926664959591364324L;

	private List<MatterProcess> list;

	public List<MatterProcess> getList() {
		return list;
	}

	public void setList(List<MatterProcess> list) {
		this.list = list;
	}
}
