/*
 * Records how members move between areas and how long they stay. It listens for LocationEvent and
 * OutdoorEvent; an OutdoorEvent is turned into a LocationEvent for the Outdoor area. Each event
 * writes an In or Out LocationLog for every member signed to the room. Entry times are kept in
 * inDateMap, keyed by room, area and index. A timer adds time for areas still occupied and then
 * moves each stored time forward, so an exit only adds the time since the last tick.
 */
package com.evvirio.elcms.monitoring.indoor.service.impl;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.life.model.LocationLog;
import com.evvirio.elcms.life.service.IDurationOfLocationService;
import com.evvirio.elcms.life.service.ILocationLogManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.monitoring.indoor.device.LocationEvent;
import com.evvirio.elcms.monitoring.indoor.device.OutdoorSensor;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 监听人的区域变化事件，事件触发后写入LocationLog，并记录持续时间.
 * 
 */
@Component
@Lazy(false)
public class LocationAndOutdoorEventListener implements InitializingBean {

  @Autowired
  private ILocationLogManager llService;

  @Autowired
  private IMemberManager memService;

  @Autowired
  private IDurationOfLocationService dolService;

  /**
   * key为房子PK、区域及区域序号，value为进入时间.
   */
  private Map<Key, Date> inDateMap = new ConcurrentHashMap<Key, Date>();

  /**
   * Filled on the first event for a room; later events reuse that list.
   */
  private Map<Long, List<Member>> memberCache = new ConcurrentHashMap<Long, List<Member>>();

  /**
   * 处理简单的人体感应.
   */
  private void dealSimpleMotionEvent(LocationEvent event) {
    List<Member> members = queryMember(event.getPkRoom());
    // 保存日志
    for (Member member : members) {
      llService.save(createLocationLog(event, member));
    }
    // 记录区域停留时间
    if (event.isActive()) { // 记录时间
      // An "in" event records one visit (times 1) with zero duration; the time spent is added
      // later, on exit or by the timer.
      inDateMap.put(getKey(event), event.getDate());
      for (Member member : members) {
        addDurationOfLocation(event.getDate(), 0, event.getLocation(), event.getLocationIndex(), 1,
            member);
      }
    } else { // 累加时间
      Date inDate = inDateMap.remove(getKey(event));
      // An "out" event with no matching entry, such as the first event after startup, is still
      // logged but adds no time.
      if (null == inDate) {
        return;
      }
      // Whole seconds, rounded down. For example, an entry 150.9 seconds before the exit adds 150.
      long duration = (event.getDate().getTime() - inDate.getTime()) / 1000;
      for (Member member : members) {
        addDurationOfLocation(inDate, duration, event.getLocation(), event.getLocationIndex(), 0,
            member);
      }
    }
  }

  private void dealOutdoorEvent(OutdoorSensor.OutdoorEvent event) {
    // Being outdoors is treated as entering the Outdoor area with index 0, and coming back as
    // leaving it.
    dealSimpleMotionEvent(new LocationEvent(event.getPkRoom(), Location.Outdoor, 0, event
        .isOutdoor(), event.getDate()));
  }

  private void addDurationOfLocation(Date date, long duration, Location location,
      int locationIndex, int times, Member member) {
    DurationOfLocation dol = new DurationOfLocation();
    dol.setDate(date);
    dol.setDuration(duration);
    dol.setLocation(location);
    dol.setLocationIndex(locationIndex);
    dol.setTimes(times);
    dol.setMember(member);
    dolService.add(dol);
  }

  private Key getKey(LocationEvent event) {
    return new Key(event.getPkRoom(), event.getLocation(), event.getLocationIndex());
  }

  private LocationLog createLocationLog(LocationEvent event, Member member) {
    LocationLog ll = new LocationLog();
    ll.setDate(event.getDate());
    ll.setLocation(event.getLocation());
    ll.setLocationIndex(event.getLocationIndex());
    ll.setType(event.isActive() ? LocationLog.Type.In : LocationLog.Type.Out);
    ll.setMember(member);
    return ll;
  }

  private List<Member> queryMember(Long pkRoom) {
    List<Member> members = memberCache.get(pkRoom);
    if (null == members) {
      Member cond = new Member();
      BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(cond);
      bw.setAutoGrowNestedPaths(true);
      bw.setPropertyValue("memberSigning.room.pkRoom", pkRoom);
      members = memService.query(cond);
      memberCache.put(pkRoom, members);
    }
    return members;
  }

  private class Key {
    Long pkRoom;
    Location location;
    int locationIndex;

    public Key(Long pkRoom, Location location, int locationIndex) {
      this.pkRoom = pkRoom;
      this.location = location;
      this.locationIndex = locationIndex;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (null == obj || !(obj instanceof Key)) {
        return false;
      }
      Key another = (Key) obj;
      // pkRoom must be non-null, because equals and hashCode both call methods on it.
      return pkRoom.equals(another.pkRoom) && location == another.location
          && locationIndex == another.locationIndex;
    }

    @Override
    public int hashCode() {
      return pkRoom.hashCode() + location.hashCode() + locationIndex;
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    EventEngine.addListener(new IEventListener<LocationEvent>() {

      @Override
      public void doEvent(LocationEvent event) {
        dealSimpleMotionEvent(event);
      }
    });
    EventEngine.addListener(new IEventListener<OutdoorSensor.OutdoorEvent>() {
      @Override
      public void doEvent(OutdoorSensor.OutdoorEvent event) {
        dealOutdoorEvent(event);
      }
    });
    // A daemon timer, so it does not keep the JVM alive. It first runs 30 seconds after startup
    // and then every 2 minutes.
    new Timer(true).schedule(new AutoAddDuration(), 30 * 1000, 2 * 60 * 1000);
  }

  /**
   * 定时为仍停留在区域内的记录累加停留时间.
   */
  private class AutoAddDuration extends TimerTask {

    @Override
    public void run() {
      long now = System.currentTimeMillis();
      for (Map.Entry<Key, Date> entry : inDateMap.entrySet()) {
        long duration = (now - entry.getValue().getTime()) / 1000;
        // The room's members are always cached here, because dealSimpleMotionEvent loads them
        // before it adds a key.
        for (Member member : memberCache.get(entry.getKey().pkRoom)) {
          addDurationOfLocation(entry.getValue(), duration, entry.getKey().location,
              entry.getKey().locationIndex, 0, member);
        }
        // Moving the start time forward stops time being counted twice. For example, with entry at
        // second 0, a tick at second 120 adds 120 seconds, and an exit at second 150 adds only 30
        // more, for a total of 150.
        entry.setValue(new Date(now));
      }
    }
  }
}
