/*
 * Callback that receives an area entry or exit event.
 */
package com.evvirio.elcms.integration.location.service;

public interface IAreaTagEventListener {
    void handleAreaTagEvent(IAreaTagEvent areaTagEvent);
}
