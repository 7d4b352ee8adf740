/*
 * Queries members with HQL that filters on member status, on the member's signing (status Normal
 * and houseingNotIn false) and on the signed room or building. The filters navigate memberSigning
 * and its room, which HQL turns into inner joins, so members without a signing or room never
 * appear. Results come back as full Member entities, ordered by room number where an order is
 * given.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IMemberDao;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberDaoHibernate extends GenericDaoHibernate<Member, Long> implements IMemberDao {

    public MemberDaoHibernate() {
        super(Member.class);
    }

    @Override
    public int memberCount(Long pkRoom) {
        String sql = "select m.pkMember from Room r, MemberSigning ms,Member m  where r.pkRoom=ms.room.pkRoom  and "
                + "m.memberSigning.pkMemberSigning=ms.pkMemberSigning and ms.houseingNotIn=false and ms.status='Normal' and r.pkRoom=:pkRoom";
        List<Member> list = getSession().createQuery(sql).setParameter("pkRoom", pkRoom).list();
        int data = list.size();
        return data;
    }

    @Override
    public List<Member> getQueryBirthday(Date date) {

        // Compares only month and day, ignoring years. A date of 14 March returns every qualifying
        // member born on any 14 March. The member must also have one of the five listed statuses
        // and a Normal signing with houseingNotIn false.
        String hql = "from Member where  date_format(personalInfo.birthday,'-%m-%d') = date_format(?,'-%m-%d') and status in ('"
                + Member.Status.Normal.name() + "','" + Member.Status.Out.name() + "','" + Member.Status.Nursing.name() + "','"
                + Member.Status.Behospitalized.name() + "','" + Member.Status.NursingAndBehospitalized.name()
                + "') and memberSigning.houseingNotIn = false and memberSigning.status = '" + MemberSigning.Status.Normal.name() + "' order by memberSigning.room.number ";
        List<Member> list = getSession().createQuery(hql).setParameter(0, date).list();

        return list;
    }

    @Override
    public List<Member> getByIdCardNo(Boolean isRegiste, Long pkBuilding) {
        // isRegiste picks the branch: true keeps members with an idCardNo, false keeps those
        // without one. A null argument throws NullPointerException on unboxing.
        if (isRegiste) {
            return getSession().createQuery("from Member where status in ('" + Member.Status.Normal.name() + "','" + Member.Status.Out.name() + "','"
                    + Member.Status.Nursing.name() + "','" + Member.Status.Behospitalized.name() + "','" + Member.Status.NotLive.name() + "','" + Member.Status.NursingAndBehospitalized.name()
                    + "') and memberSigning.status = '" + MemberSigning.Status.Normal.name() + "' and memberSigning.houseingNotIn = false and idCardNo is not null and memberSigning.room.building.pkBuilding = ? order by memberSigning.room.number ")
                    .setParameter(0, pkBuilding).list();
        } else {
            return getSession().createQuery("from Member where status in ('" + Member.Status.Normal.name() + "','" + Member.Status.Out.name() + "','"
                    + Member.Status.Nursing.name() + "','" + Member.Status.Behospitalized.name() + "','" + Member.Status.NotLive.name() + "','" + Member.Status.NursingAndBehospitalized.name()
                    + "') and memberSigning.status = '" + MemberSigning.Status.Normal.name()
                    + "' and memberSigning.houseingNotIn = false and idCardNo is null and memberSigning.room.building.pkBuilding = ? order by memberSigning.room.number ")
                    .setParameter(0, pkBuilding).list();
        }
    }

    @Override
    public List<Member> queryForeigner(Long pkBuilding) {
        // A null building drops the building filter and covers every building; otherwise the key
        // binds to the only positional parameter.
        if (pkBuilding != null) {
            return getSession()
                    .createQuery(
                            "from Member where personalInfo.citizenship.pkCountry <> 48 and status in ('" + Member.Status.Normal.name() + "','" + Member.Status.Out.name() + "','" +
                                    Member.Status.Nursing.name() + "','" + Member.Status.Behospitalized.name() + "','" + Member.Status.NursingAndBehospitalized.name() + "') and " +
                                    "memberSigning.status='" + MemberSigning.Status.Normal
                                    + "' and memberSigning.houseingNotIn = false and personalInfo.died=false and memberSigning.room.building.pkBuilding = ? order by  memberSigning.room.number ")
                    .setParameter(0, pkBuilding).list();
        } else {
            return getSession()
                    .createQuery(
                            "from Member where personalInfo.citizenship.pkCountry <> 48 and status in ('" + Member.Status.Normal.name() + "','" + Member.Status.Out.name() + "','" +
                                    Member.Status.Nursing.name() + "','" + Member.Status.Behospitalized.name() + "','" + Member.Status.NursingAndBehospitalized.name() + "') and "
                                    + "memberSigning.status='" + MemberSigning.Status.Normal
                                    + "' and memberSigning.houseingNotIn = false and personalInfo.died=false order by  memberSigning.room.number ")
                    .list();
        }
    }

    @Override
    public List<Member> queryMemberHasDevice(Long pkBuilding) {
        String sql = "from Member m where m.memberSigning.room.building.pkBuilding = ? and m.status in ('" + Member.Status.Normal.name() + "','" + Member.Status.Out.name() + "','" +
                Member.Status.Nursing.name() + "','" + Member.Status.Behospitalized.name() + "','" + Member.Status.NursingAndBehospitalized.name() + "') and m.memberSigning.status='" + MemberSigning.Status.Normal
                + "' and m.memberSigning.houseingNotIn = false and m.memberSigning.room.pkRoom in (select rv.room.pkRoom from RoomVirtualDevice rv)";
        return getSession().createQuery(sql).setParameter(0, pkBuilding).list();

    }
}
