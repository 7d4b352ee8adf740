/*
 * Tracks which area of one room a person is in, from the room's motion sensors and door contact.
 * config stores the room key, adds an Outdoor area watched by the door contact after the
 * configured areas, and registers this instance with EventEngine. For each sensor event, doEvent
 * finds the area that lists the event's device. When that area differs from the last one, it
 * dispatches an "out" LocationEvent for the old area and then an "in" event for the new area.
 * config must run first, because doEvent reads the areas and room key that config sets.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.life.model.Location;

import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 虚拟的全屋人体感应器
 * 
 */
public class WholeHouseLocationSensor implements
    IVirtualDevice<WholeHouseLocationSensor.Config>, IEventListener<ThingEvent> {

  /**
   * Room主键.
   */
  private Long pkRoom;

  /**
   * 人体感应器所监控的独立区域信息.
   */
  private LocationConfig[] locations;

  /**
   * 前一次触发事件时人位于哪个区域
   */
  private UniqueLocation preUl;

  @Override
  public void doEvent(ThingEvent event) {
    // A null result covers "inactive" readings and devices not listed in any area; both are
    // dropped, as is a repeat of the current area, so only real moves produce events.
    UniqueLocation curUl = getActiveUl(event);
    if (null == curUl || curUl.equals(preUl)) {
      return;
    }
    // The first area detected has no previous area, so it gets only an "in" event.
    if (preUl != null) {
      fireEvent(false, event.getDate(), preUl);
    }
    fireEvent(true, event.getDate(), curUl);
    // Set only after both events are sent, so the next event is compared with the area just
    // entered.
    preUl = curUl;
  }


  private void fireEvent(boolean in, Date date, UniqueLocation curUl) {
    EventEngine.dispatch(new LocationEvent(pkRoom, curUl.location, curUl.locationIndex, in,
        new Date()));
  }

  /**
   * 获取'active'的motion sensor.
   */
  private UniqueLocation getActiveUl(ThingEvent event) {
    // Any value other than "inactive" counts as presence, including door contact readings.
    if (!"inactive".equals(event.getValue())) {
      // Areas are searched in array order, and the first area that lists the device wins; the
      // Outdoor area added by config is searched last.
      for (LocationConfig lc : locations) {
        int index = ArrayUtils.indexOf(lc.motionSensors, event.getDeviceId());
        if (index != -1) {
          return new UniqueLocation(lc.location, lc.locationIndex);
        }
      }
    }
    return null;
  }

  @Override
  public void config(Config config) {
    this.pkRoom = config.pkRoom;
    LocationConfig outdoorLc = new LocationConfig();
    outdoorLc.location = Location.Outdoor;
    outdoorLc.motionSensors = new String[] {config.doorContact};
    // ArrayUtils.add returns a new array with the Outdoor entry appended; that entry keeps the
    // default locationIndex 0.
    this.locations = (LocationConfig[]) ArrayUtils.add(config.locations, outdoorLc);
    // Registration comes after the areas are set, so events are never matched against an empty
    // area list.
    EventEngine.addListener(this);
  }

  /**
   * Identifies one area. Two instances are equal when both location and locationIndex match, which
   * lets doEvent ignore repeat reports from the same area.
   */
  private class UniqueLocation {
    Location location;
    int locationIndex;

    public UniqueLocation(Location location, int locationIndex) {
      super();
      this.location = location;
      this.locationIndex = locationIndex;
    }


    @Override
    public int hashCode() {
      return Objects.hash(location, locationIndex);
    }


    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (null == o || !(o instanceof UniqueLocation)) {
        return false;
      }
      UniqueLocation oUl = (UniqueLocation) o;
      return location == oUl.location && locationIndex == oUl.locationIndex;
    }
  }

  /**
   * For example, two rooms of the same Location kind would use locationIndex 0 and 1.
   */
  public static class LocationConfig {
    /**
     * 区域.
     */
    public Location location;

    /**
     * 若同一个location有多个则需要用locationIndex区分.
     */
    public int locationIndex;

    /**
     * 人体感应器ID.
     */
    public String[] motionSensors;
  }

  public static class Config {
    public Long pkRoom;

    /**
     * 门磁ID,门的位置默认为Outdoor
     */
    public String doorContact;

    /**
     * 其它监控区域.
     */
    public LocationConfig[] locations;
  }
}
