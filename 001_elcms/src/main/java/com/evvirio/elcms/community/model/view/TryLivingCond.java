/*
 * Subclass of TryLiving that adds no fields or methods, only its own serialVersionUID.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.TryLiving;

public class TryLivingCond extends TryLiving
{
	private static final long serialVersionUID = 1706208666908292433L;
}
