/*
 * Turns each SleepingSensorEvent into one SleepingLog per member signed to the event's room. Each
 * log copies the event's date and status. Members are looked up again for every event, and a room
 * with no members saves nothing.
 */
package com.evvirio.elcms.monitoring.indoor.service.impl;

import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.life.model.SleepingLog;
import com.evvirio.elcms.life.service.ISleepingLogManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.monitoring.indoor.device.SleepingSensorEvent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SleepingSensorEventListener implements IEventListener<SleepingSensorEvent> {

  @Autowired
  private ISleepingLogManager service;

  @Autowired
  private IMemberManager memberManager;


  @Override
  public void doEvent(SleepingSensorEvent event) {
    // 能否使用内存缓存一下?
    Member cond = new Member();
    // Puts the room key on the member's nested signing room, so that query returns only the
    // members of that room.
    PropertyUtils.setProperty(cond, "memberSigning.room.pkRoom", event.getPkRoom());
    List<Member> members = memberManager.query(cond);
    for (Member m : members) {
      SleepingLog log = new SleepingLog();
      log.setDate(event.getDate());
      log.setMember(m);
      log.setStatus(event.getStatus());
      service.save(log);
    }
  }

}
