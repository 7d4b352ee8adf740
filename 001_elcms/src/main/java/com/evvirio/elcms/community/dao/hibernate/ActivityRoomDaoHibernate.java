/*
 * Assembles a per-room view of activity-room bookings over a time range from native SQL run on the
 * Hibernate session, alongside the generic ActivityRoom persistence inherited from
 * GenericDaoHibernate. queryActRoomByTimes runs four private queries in order. It loads the rooms,
 * then the activities overlapping the range into a map keyed by activity pk, then member names and
 * user names written into that map's ActivityView objects in place. Only after that are the views
 * grouped under their rooms by pkActivityRoom and the rooms sorted by number, so the name queries
 * must follow the activity query.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IActivityRoomDao;
import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityRoomDaoHibernate extends GenericDaoHibernate<ActivityRoom, Long>
        implements IActivityRoomDao {

    @Autowired
    private IRoomManager roomManager;

    public ActivityRoomDaoHibernate() {
        super(ActivityRoom.class);
    }

    /**
     * Returns one usage entry per room, or only the given room when pkActivityRoom is non-null.
     * Each entry carries the activities whose start or end falls inside [startTime, endTime], or
     * that span the whole range, and the list is sorted by room number.
     */
    @Override
    public List<ActivityRoomUsage> queryActRoomByTimes(Date startTime, Date endTime, Long pkActivityRoom) {
        //查询活动室
        List<ActivityRoomUsage> list = queryIdleActivityRoom(pkActivityRoom);

        //查询活动时间跟设置时间有冲突的所有活动和活动室的对应关系
        Map<Long, ActivityRoomUsage.ActivityView> actMap = queryNotEndActivityInActivityRoom(startTime, endTime, pkActivityRoom);

        //更新在上述两步中参加活动的成员、用户信息
        Collection<ActivityRoomUsage.ActivityView> actViewSet = actMap.values();
        List<Long> pks = new ArrayList<>();
        for (Iterator<ActivityRoomUsage.ActivityView> it = actViewSet.iterator(); it.hasNext(); ) {
            ActivityRoomUsage.ActivityView activitymember = it.next();
            pks.add(activitymember.getPkActivity());
        }
        // When no activity overlaps the range the name queries are skipped, so an empty list is
        // never bound to their IN parameter and every room below simply gets an empty activity
        // list.
        if (!pks.isEmpty()) {
            queryActivitiesMembers(pks, actMap);
            queryActivitiesUsers(pks, actMap);
        }
        // values() is a live view of actMap, so it already shows the names the two queries just
        // wrote into the same ActivityView objects.
        actViewSet = actMap.values();

        //封装
        for (int i = 0; i < list.size(); i++) {
            ActivityRoomUsage tmp = list.get(i);
            List<ActivityRoomUsage.ActivityView> actViewList = new ArrayList<>();
            for (Iterator<ActivityRoomUsage.ActivityView> it = actViewSet.iterator(); it.hasNext(); ) {
                ActivityRoomUsage.ActivityView av = it.next();
                if (tmp.getPkActivityRoom().equals(av.getPkActivityRoom())) {
                    actViewList.add(av);
                }
            }
            tmp.setList(actViewList);
        }

        //对查询结果排序
        Collections.sort(list, new Comparator<ActivityRoomUsage>() {

            @Override
            public int compare(ActivityRoomUsage o1, ActivityRoomUsage o2) {
                // roomNumber is a String, so this is a text order: "10" sorts before "9".
                return o1.getRoomNumber().compareTo(o2.getRoomNumber());//升序
            }
        });
        return list;
    }

    /*
     * 查询活动室list
     */
    private List<ActivityRoomUsage> queryIdleActivityRoom(Long pkActivityRoom) {
        List<ActivityRoomUsage> list = new ArrayList<>();
        String activityroomSql = "SELECT  actroom.pkActivityRoom , actroom.name , room.number "
                + " FROM  cm_activityroom actroom, cm_room room "
                + "WHERE   room.pkRoom =actroom.pkRoom ";
        if (pkActivityRoom != null && !pkActivityRoom.equals("")) {
            activityroomSql += " And actroom.pkActivityRoom= :pkActivityRoom";
        }
        activityroomSql += " ORDER BY   room.number ";
        Query query = this.getSession().createSQLQuery(activityroomSql);
        // The filter clause and its binding sit under the same test, since a named parameter that
        // is in the SQL but unbound, or bound but absent from the SQL, makes Hibernate reject the
        // query.
        if (pkActivityRoom != null && !pkActivityRoom.equals("")) {
            query.setParameter("pkActivityRoom", pkActivityRoom);
        }
        List<Object[]> objs = query.list();
        //活动室pk 名称 房间号
        for (Iterator<Object[]> it = objs.iterator(); it.hasNext(); ) {
            Object[] objects = it.next();

            ActivityRoomUsage tmp = new ActivityRoomUsage();
            // Column positions follow the SELECT list: 0 is the pk, 1 the name, 2 the room number.
            // The cast needs the driver to return the pk as BigInteger, and a null name or number
            // throws at toString.
            tmp.setPkActivityRoom(((BigInteger) objects[0]).longValue());
            tmp.setName(objects[1].toString());
            tmp.setRoomNumber(objects[2].toString());
            list.add(tmp);
        }
        return list;
    }

    /*
     * 将查询时间段内所有参加活动时间冲突的活动构建map
     */
    private Map<Long, ActivityRoomUsage.ActivityView> queryNotEndActivityInActivityRoom(Date startTime, Date endTime, Long pkActivityRoom) {
        // Keyed by pkActivity so the member and user queries can attach names to the right view; a
        // repeated pk replaces the earlier view.
        Map<Long, ActivityRoomUsage.ActivityView> actMap = new HashMap<>();
        // Matches activities whose start or end lies inside the range, with inclusive bounds
        // (BETWEEN), and activities starting before and ending after the range.
        String activitySql = "SELECT  "
                + "act.pkActivity, "
                + " act.pkActivityRoom, "
                + " act.theme, "
                + " act.activityStartTime, "
                + " act.activityEndTime, "
                + " act.contactInformation,"
                + " act.cycle "
                + "FROM  hpy_activity act "
                + " where  act.pkActivityRoom is not  null "
                + " AND  (act.activityStartTime  between :ststartTime and :stendTime "
                + " or  act.activityEndTime between :edstartTime and :edendTime"
                + " or  (act.activityStartTime < :ststartTime and act.activityEndTime > :edendTime)"
                + ")";
        if (pkActivityRoom != null && !pkActivityRoom.equals("")) {
            activitySql += " And act.pkActivityRoom= :pkActivityRoom";
        }

        // One range is bound under four names: the st pair feeds the start test and the ed pair
        // the end test, and ststartTime and edendTime are reused by the spanning test. For a range
        // 10:00–12:00, an activity 09:00–10:30 matches by its end, 11:00–13:00 by its start,
        // 08:00–14:00 by spanning, and 12:00–13:00 because BETWEEN includes 12:00.
        Query query = this.getSession().createSQLQuery(activitySql)
                .setParameter("ststartTime", startTime).setParameter("stendTime", endTime)
                .setParameter("edstartTime", startTime).setParameter("edendTime", endTime);
        if (pkActivityRoom != null && !pkActivityRoom.equals("")) {
            query.setParameter("pkActivityRoom", pkActivityRoom);
        }
        List<Object[]> objactivities = query.list();

        for (Iterator<Object[]> it = objactivities.iterator(); it.hasNext(); ) {
            Object[] objects = it.next();

            ActivityRoomUsage aru = new ActivityRoomUsage();
            // ActivityView is an inner class, so each one needs an enclosing ActivityRoomUsage; a
            // fresh holder is made per row just for that.
            ActivityRoomUsage.ActivityView tmp = aru.new ActivityView();
            tmp.setPkActivity(((BigInteger) objects[0]).longValue());
            tmp.setPkActivityRoom(((BigInteger) objects[1]).longValue());
            tmp.setTheme(objects[2].toString());
            // A null start or end stays null; otherwise the JDBC Timestamp becomes a plain Date
            // with the same millisecond value.
            tmp.setActivityStartTime((objects[3] == null) ? null : new Date(((Timestamp) objects[3]).getTime()));
            tmp.setActivityEndTime((objects[4] == null) ? null : new Date(((Timestamp) objects[4]).getTime()));
            tmp.setContactInformation(objects[5].toString());
            tmp.setIsCycle((objects[6] == null) ? null : Boolean.valueOf(objects[6].toString()));

            actMap.put(tmp.getPkActivity(), tmp);
        }

        return actMap;
    }

    /*
     * 更新活动成员信息
     */
    private void queryActivitiesMembers(List<Long> pks, Map<Long, ActivityRoomUsage.ActivityView> actMap) {
        // Returns one row per member of each listed activity, joined through the member link to
        // the member and on to the personal info that holds the name.
        String activitymemberSql = ""
                + "SELECT  "
                + "act.pkActivity, "
                + " p.name "
                + " FROM  hpy_activity act , "
                + " hpy_activity_member actmember , mem_member mem,  "
                + " bd_personalinfo p "
                + " where  act.pkActivity = actmember.pkActivity "
                + " and  actmember.pkMember =mem.pkMember "
                + " and   mem.pkPersonalInfo = p.pkPersonalInfo "
                + " And   act.pkActivity in :pkActivity ";
        List<Object[]> objmembers = this.getSession().createSQLQuery(activitymemberSql).setParameterList("pkActivity", pks).list();

        for (Iterator<Object[]> it = objmembers.iterator(); it.hasNext(); ) {
            Object[] objects = it.next();
            Long pkActivity = ((BigInteger) objects[0]).longValue();
            // Each name gets a trailing comma and is appended to what earlier rows left on the
            // same view, so members A then B give "A,B,". The first row starts from "" rather than
            // null.
            String membernames = objects[1] == null || "" == objects[1] ? null : objects[1].toString() + ",";
            if (actMap.containsKey(pkActivity)) {
                String name = actMap.get(pkActivity).getMembersname() == null ? ""
                        : actMap.get(pkActivity).getMembersname();
                actMap.get(pkActivity).setMembersname(name + membernames);
            }
        }
    }

    /*
     * 更新活动用户信息
     */
    private void queryActivitiesUsers(List<Long> pks, Map<Long, ActivityRoomUsage.ActivityView> actMap) {
        // Uses the same accumulation as the member query, but over linked system users and into
        // usersname. It also repeats the pkActivityRoom not-null condition of the activity query.
        String activityuserSql = ""
                + "SELECT  "
                + "act.pkActivity, "
                + " u.name "
                + " FROM  hpy_activity act , "
                + " hpy_activity_user actuser , sm_user u "
                + " where  act.pkActivity = actuser.pkActivity "
                + " and  actuser.pkUser =u.pkUser "
                + " And   act.pkActivityRoom is not null "
                + " And   act.pkActivity in :pkActivity ";
        List<Object[]> objusers = this.getSession().createSQLQuery(activityuserSql).setParameterList("pkActivity", pks).list();
        for (Iterator<Object[]> it = objusers.iterator(); it.hasNext(); ) {
            Object[] objects = it.next();

            Long pkActivity = ((BigInteger) objects[0]).longValue();
            String usernames = objects[1] == null || "" == objects[1] ? null : objects[1].toString() + ",";
            if (actMap.containsKey(pkActivity)) {
                String name = actMap.get(pkActivity).getUsersname() == null ? ""
                        : actMap.get(pkActivity).getUsersname();
                actMap.get(pkActivity).setUsersname(name + usernames);
            }
        }
    }
}
