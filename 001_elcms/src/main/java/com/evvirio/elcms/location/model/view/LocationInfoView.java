/*
 * A location reading from the integration layer, extended with a location status so that one view
 * object carries both the reading and its classification.
 */
package com.evvirio.elcms.location.model.view;

import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.location.service.impl.LocationMemberLocationInfo;

public class LocationInfoView extends LocationInfo {

	private LocationMemberLocationInfo.LocationStatus locationStatus;

	public LocationMemberLocationInfo.LocationStatus getLocationStatus() {
		return locationStatus;
	}

	public void setLocationStatus(LocationMemberLocationInfo.LocationStatus locationStatus) {
		this.locationStatus = locationStatus;
	}

}
