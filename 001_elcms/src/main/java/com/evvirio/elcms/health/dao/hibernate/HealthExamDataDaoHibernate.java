/*
 * Reads health examination records for members through Hibernate and offers three lookups over the
 * same entity. A free-text search matches a member's personal name or room number with an HQL like
 * pattern. A criteria search builds a native SQL join over six tables from the fields of a
 * HealthExamData used as a filter holder, then copies each result row into a new, unsaved
 * HealthExamData. A latest-value lookup runs one HQL query per exam data type and keeps the newest
 * record for one member. The first two lookups use the inherited getSession(), while the
 * latest-value lookup uses the injected SessionFactory's current session.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IHealthExamDataDao;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.HealthExamDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this class as a repository bean, so it can be injected wherever
 * IHealthExamDataDao is requested. The generic base is parameterised with the entity type and a
 * Long key. Every method declared here only reads; none of them writes records.
 */
@Repository
public class HealthExamDataDaoHibernate extends GenericDaoHibernate<HealthExamData, Long> implements
        IHealthExamDataDao {
    /**
     * Injected by Spring and used only by queryLatestData, through getCurrentSession(). That
     * method therefore needs a session already bound to the current context, for example by a
     * surrounding transaction. The other two methods go through the inherited getSession()
     * instead.
     */
    @Autowired
    private SessionFactory sessionFactory;

    /**
     * Passes HealthExamData.class to the generic base, which receives the entity type this way.
     * Spring builds the bean through this no-argument constructor and then fills the autowired
     * field.
     */
    public HealthExamDataDaoHibernate() {
        super(HealthExamData.class);
    }

    /**
     * Returns records whose member's name or room number contains the given text, sorted by room
     * number and then newest first. The member.personalInfo and member.memberSigning.room paths in
     * the where and order by clauses become implicit inner joins in HQL. A record whose member has
     * no signing or no room is therefore never returned, even when the name matches.
     */
    @Override
    public List<HealthExamData> searchByName(String name, BaseHealthExamData.Source source) {

        // Null, empty and whitespace-only input all become the empty string. That turns the
        // pattern into %%, which matches every non-null name or room number, so an empty search
        // lists all records rather than none. Non-blank input keeps its surrounding spaces, so '
        // 101' matches only values that contain a space before 101.
        if (StringUtils.isBlank(name)) {
            name = "";
        }
        // A single :name parameter serves both comparisons, so the same text is tested against the
        // name and the room number.
        String hql = "from HealthExamData ad where (ad.member.personalInfo.name like :name or ad.member.memberSigning.room.number like :name)";

        // Only nullness is tested here. Any non-null source appends the same literal condition on
        // the source column equal to 'Device', whichever constant was passed. The condition sits
        // after the closing parenthesis, so it applies to both sides of the name-or-room test.
        if(source!=null){
            hql+=" and ad.source='Device'";
        }
        // Sorts by room number and, within one room, puts the newest creation date first. This
        // clause starts without a leading space, so any condition inserted before it must end with
        // a space or a delimiter to keep the HQL readable.
        hql+="order by ad.member.memberSigning.room.number,ad.createDate desc";

        // The pattern is built in Java and bound as a parameter, so the input text is not spliced
        // into the HQL. Example: name '10' binds '%10%', which matches room numbers 101 and 210 as
        // well as any name containing 10. A % or _ typed by the user keeps its wildcard meaning
        // because nothing escapes it.
        List<HealthExamData> ads = getSession().createQuery(hql).setParameter("name", "%" + name + "%").list();
        return ads;
    }


    /**
     * Runs a native SQL report over exam records within a date range. The report can be narrowed
     * by exam data type, by a range on one value slot, by building and by member. cond acts only
     * as a filter holder: createDate and the property createDateEnd bound the range, and
     * type.pkHealthExamDataType picks the type. valueN with valueNEnd gives a range on one slot,
     * and member supplies the building and member keys. The returned objects carry only the
     * selected columns, so ids, other member data and type flags stay unset.
     */
    @Override
    public List<HealthExamData> healthexamdataquery(HealthExamData cond) {

        // Filled by the mapping loop at the end and returned. An empty list comes back when no row
        // matches.
        List<HealthExamData> list = new ArrayList<HealthExamData>();
        // Every branch below replaces this with its query result, whose rows are Object arrays in
        // SELECT column order.
        List<Object[]> objlist = new ArrayList<Object[]>();
        // The SELECT list fixes the array positions that the mapping loop reads. Index 0 is the
        // member name and 1 the room number. Index 2 is the creation date, 3 to 8 are value1 to
        // value6, and 9 is the type name. Indexes 10 to 15 are name1 to name6, and 16 to 21 are
        // valueStatus1 to valueStatus6. Inserting or reordering a column shifts every later index
        // in the loop. The comma joins with equality conditions act as inner joins, so a record
        // missing any link to member, personal info, type, signing or room is dropped. Both date
        // bounds are inclusive and appear in every variant.
        String sql = "SELECT "
            + "bp.name  membername , "
            + "r.number roomnumber , "
            + "he.createDate createDate, "
            + "he.value1 value1, "
            + "he.value2 value2, "
            + "he.value3 value3, "
            + "he.value4 value4, "
            + "he.value5 value5, "
            + "he.value6 value6, "
            + "het.name typename, "
            + "het.name1 name1, het.name2 name2, het.name3 name3, het.name4 name4, het.name5 name5, het.name6 name6, "
            + "he.valueStatus1 valueStatus1, he.valueStatus2 valueStatus2, he.valueStatus3 valueStatus3, "
            + "he.valueStatus4 valueStatus4, he.valueStatus5 valueStatus5, he.valueStatus6 valueStatus6 "
            + "FROM "
            + " health_examdata he , "
            + " mem_member mem , "
            + " bd_personalinfo bp , "
            + " health_examdatatype het , "
            + " cm_room r, "
            + " sale_membersigning ms "
            + " WHERE "
            + " bp.pkPersonalInfo = mem.pkPersonalInfo "
            + "AND he.pkMember =mem.pkMember "
            + "AND he.pkHealthExamDataType = het.pkHealthExamDataType "
            + "AND mem.pkMemberSigning = ms.pkMemberSigning "
            + "AND r.pkRoom = ms.pkRoom  "
            + "AND he.createDate >= :createDate  "
            + "AND he.createDate <= :createDateEnd ";

        // getType() must not be null here, or this call throws NullPointerException even when no
        // type filter is wanted. A type whose key is null takes the final else branch, which adds
        // neither a type filter nor any value filter. With a key, every query built inside this
        // block binds pkHealthExamDataType, because the clause appended next names it.
        if (null != cond.getType().getPkHealthExamDataType()) {
            sql += "AND het.pkHealthExamDataType = :pkHealthExamDataType ";
            // Only the first value slot that has a bound set is used as a filter
            if (cond.getValue1() == null
                    && PropertyUtils.getProperty(cond, "value1End") == null) {
                // Reached only when slot 1 has no bounds. The same both-null test repeats for
                // slots 2 to 5 at each deeper level, so a bound on a lower-numbered slot hides any
                // bounds on later slots. Example: with value2End = '140' and value4 = '60', only
                // slot 2 is filtered and value4 is ignored.
                if (cond.getValue2() == null
                        && PropertyUtils.getProperty(cond, "value2End") == null) {
                    if (cond.getValue3() == null
                            && PropertyUtils.getProperty(cond, "value3End") == null) {
                        if (cond.getValue4() == null
                                && PropertyUtils.getProperty(cond, "value4End") == null) {
                            if (cond.getValue5() == null
                                    && PropertyUtils.getProperty(cond, "value5End") == null) {
                                // Slot 6 is the last candidate. If no slot has a bound, no value
                                // filter is added and the query runs with the type filter alone.
                                if (cond.getValue6() != null
                                        || PropertyUtils.getProperty(cond,
                                            "value6End") != null) {
                                    // The flag on the type decides how the slot is compared. When
                                    // it is true, the stored text is cast to DECIMAL(24,8) and
                                    // compared by numeric value. Otherwise the raw column text is
                                    // compared character by character.
                                    if (cond.getType()
                                            .getInputNumeric5()) {
                                        sql += " "
                                            + "and cast(he.value6 as DECIMAL(24,8))  >= :value6 "
                                            + "and cast(he.value6 as DECIMAL(24,8))  <= :value6End "
                                            + "";
                                    } else {
                                        sql += " "
                                            + "and he.value6  >= :value6 "
                                            + "and he.value6  <= :value6End "
                                            + "";
                                    }
                                    // A non-null member adds a building filter. Its key is read
                                    // through member.memberSigning.room.building, so every link in
                                    // that chain must be non-null or binding throws
                                    // NullPointerException. The member clause is added only when
                                    // pkMember is also set, which gives either a whole-building
                                    // query or a single-member query.
                                    if (cond.getMember() != null) {

                                        sql += " "
                                            + "and r.pkBuilding  = :pkBuilding";

                                        // With a member key, rows are limited to that one member
                                        // inside the building. Without a member key, the else
                                        // branch lists every member of the building.
                                        if (cond.getMember().getPkMember() != null) {
                                            sql += " "
                                                + "and mem.pkMember  = :pkMember";

                                            // The order by must be the last text appended, so each
                                            // branch adds it after all of its filters and just
                                            // before the query is created.
                                            sql += " "
                                                + "order by r.number,he.createDate desc";
                                            // Every named parameter in the SQL must be bound, and
                                            // Hibernate rejects binding a name the SQL lacks,
                                            // which is why each branch has its own binding chain.
                                            // A missing end of the slot range is replaced by the
                                            // string -9999999999 or 9999999999, so the open side
                                            // admits practically any value. Example for a numeric
                                            // slot: value6 = '36.5' with value6End null binds 36.5
                                            // and 9999999999, keeping every record whose value6 is
                                            // at least 36.5.
                                            objlist = this
                                                .getSession()
                                                .createSQLQuery(sql)
                                                .setParameter(
                                                    "pkHealthExamDataType",
                                                    cond.getType()
                                                    .getPkHealthExamDataType())
                                                .setParameter(
                                                    "createDate",
                                                    cond.getCreateDate())
                                                .setParameter(
                                                    "createDateEnd",
                                                    PropertyUtils.getProperty(cond, "createDateEnd"))
                                                .setParameter(
                                                    "pkMember",
                                                    cond.getMember().getPkMember())
                                                .setParameter(
                                                    "pkBuilding",
                                                    cond.getMember()
                                                    .getMemberSigning()
                                                    .getRoom()
                                                    .getBuilding()
                                                    .getPkBuilding())
                                                .setParameter(
                                                    "value6",
                                                    cond.getValue6() == null ? "-9999999999"
                                                            : cond.getValue6())
                                                .setParameter(
                                                    "value6End",
                                                    PropertyUtils.getProperty(cond, "value6End") == null ? "9999999999"
                                                            : PropertyUtils.getProperty(cond, "value6End"))
                                                .list();
                                        } else {
                                            // Whole-building variant. pkMember is not bound
                                            // because its clause was not appended, but the
                                            // building key chain still has to resolve without a
                                            // null link.
                                            sql += " "
                                                + "order by r.number,he.createDate desc";
                                            objlist = this
                                                .getSession()
                                                .createSQLQuery(sql)
                                                .setParameter(
                                                    "pkHealthExamDataType",
                                                    cond.getType()
                                                    .getPkHealthExamDataType())
                                                .setParameter(
                                                    "createDate",
                                                    cond.getCreateDate())
                                                .setParameter(
                                                    "createDateEnd",
                                                    PropertyUtils.getProperty(cond, "createDateEnd"))
                                                .setParameter(
                                                    "pkBuilding",
                                                    cond.getMember()
                                                    .getMemberSigning()
                                                    .getRoom()
                                                    .getBuilding()
                                                    .getPkBuilding())
                                                .setParameter(
                                                    "value6",
                                                    cond.getValue6() == null ? "-9999999999"
                                                            : cond.getValue6())
                                                .setParameter(
                                                    "value6End",
                                                    PropertyUtils.getProperty(cond, "value6End") == null ? "9999999999"
                                                            : PropertyUtils.getProperty(cond, "value6End"))
                                                .list();
                                        }
                                    } else {
                                        // No member in cond, so neither the building clause nor
                                        // the member clause is appended. Only the type, the date
                                        // range and the slot 6 range limit the rows.
                                        sql += " "
                                            + "order by r.number,he.createDate desc";
                                        objlist = this
                                            .getSession()
                                            .createSQLQuery(sql)
                                            .setParameter(
                                                "pkHealthExamDataType",
                                                cond.getType()
                                                .getPkHealthExamDataType())
                                            .setParameter("createDate",
                                                cond.getCreateDate())
                                            .setParameter(
                                                "createDateEnd",
                                                PropertyUtils.getProperty(cond, "createDateEnd"))
                                            .setParameter(
                                                "value6",
                                                cond.getValue6() == null ? "-9999999999"
                                                        : cond.getValue6())
                                            .setParameter(
                                                "value6End",
                                                PropertyUtils.getProperty(cond, "value6End") == null ? "9999999999"
                                                        : PropertyUtils.getProperty(cond, "value6End"))
                                            .list();
                                    }
                                } else {
                                    // No slot has a bound, so no value clause is appended. This is
                                    // the only branch under a type that builds a Query object step
                                    // by step and binds the optional keys afterwards, instead of
                                    // using one full chain per case.
                                    if (cond.getMember() != null) {
                                        sql += " "
                                            + "and r.pkBuilding  = :pkBuilding";
                                        if (cond.getMember().getPkMember() != null) {
                                            sql += " "
                                                + "and mem.pkMember  = :pkMember";
                                        }
                                    }
                                    // Appended after the optional member clauses. Placing it
                                    // earlier would leave filters after the order by and break the
                                    // SQL.
                                    sql += " "
                                        + "order by r.number,he.createDate desc";
                                    // Binds only the parameters that every variant of this branch
                                    // uses: the type key and both date bounds. The member keys are
                                    // bound below under the same tests that appended their
                                    // clauses.
                                    Query query = this
                                        .getSession()
                                        .createSQLQuery(sql)
                                        .setParameter(
                                            "pkHealthExamDataType",
                                            cond.getType()
                                            .getPkHealthExamDataType())
                                        .setParameter("createDate",
                                            cond.getCreateDate())
                                        .setParameter(
                                            "createDateEnd",
                                            PropertyUtils.getProperty(cond, "createDateEnd"));
                                    // These tests must mirror the tests at the appends above
                                    // exactly. Binding pkBuilding or pkMember without its clause,
                                    // or leaving a clause unbound, makes Hibernate reject the
                                    // query.
                                    if (cond.getMember() != null) {
                                        query.setParameter(
                                            "pkBuilding",
                                            cond.getMember()
                                            .getMemberSigning()
                                            .getRoom()
                                            .getBuilding()
                                            .getPkBuilding());
                                        if (cond.getMember().getPkMember() != null) {
                                            query.setParameter("pkMember",
                                                cond.getMember().getPkMember());
                                        }
                                    }
                                    // Runs the finished query, whose rows feed the same mapping
                                    // loop as every other branch.
                                    objlist = query.list();
                                }

                            } else {
                                // Slot 5 is the first slot with a bound. Casting makes the
                                // comparison follow the numeric value. Example with bounds 5 and
                                // 10: a stored '8' passes when cast. Compared as text, '8' would
                                // fail because it sorts after '10' character by character.
                                if (cond.getType().getInputNumeric5()) {
                                    sql += " "
                                        + "and cast(he.value5 as DECIMAL(24,8))  >= :value5 "
                                        + "and cast(he.value5 as DECIMAL(24,8))  <= :value5End "
                                        + "";
                                } else {
                                    // Text comparison follows the column's collation. In ASCII
                                    // order '-' comes before every digit, so a value such as '72'
                                    // falls between -9999999999 and 9999999999 when one end is
                                    // left open.
                                    sql += " "
                                        + "and he.value5  >= :value5 "
                                        + "and he.value5  <= :value5End "
                                        + "";
                                }

                                // Member handling here matches the slot 6 branch. The building
                                // filter always comes from the member's signing chain, and the
                                // member filter is added only when pkMember is set.
                                if (cond.getMember() != null) {

                                    sql += " "
                                        + "and r.pkBuilding  = :pkBuilding";
                                    if (cond.getMember().getPkMember() != null) {
                                        sql += " "
                                            + "and mem.pkMember  = :pkMember";

                                        sql += " "
                                            + "order by r.number,he.createDate desc";
                                        // Binds the type, dates, member, building and slot 5
                                        // range. Parameters are matched by name, so the order of
                                        // the setParameter calls does not matter.
                                        objlist = this
                                            .getSession()
                                            .createSQLQuery(sql)
                                            .setParameter(
                                                "pkHealthExamDataType",
                                                cond.getType()
                                                .getPkHealthExamDataType())
                                            .setParameter("createDate",
                                                cond.getCreateDate())
                                            .setParameter(
                                                "createDateEnd",
                                                PropertyUtils.getProperty(cond, "createDateEnd"))
                                            .setParameter(
                                                "pkMember",
                                                cond.getMember().getPkMember())
                                            .setParameter(
                                                "pkBuilding",
                                                cond.getMember()
                                                .getMemberSigning()
                                                .getRoom()
                                                .getBuilding()
                                                .getPkBuilding())
                                            .setParameter(
                                                "value5",
                                                cond.getValue5() == null ? "-9999999999"
                                                        : cond.getValue5())
                                            .setParameter(
                                                "value5End",
                                                PropertyUtils.getProperty(cond, "value5End") == null ? "9999999999"
                                                        : PropertyUtils.getProperty(cond, "value5End"))
                                            .list();
                                    } else {
                                        // Building-only variant for slot 5, so pkMember is absent
                                        // from both the SQL and the bindings.
                                        sql += " "
                                            + "order by r.number,he.createDate desc";
                                        objlist = this
                                            .getSession()
                                            .createSQLQuery(sql)
                                            .setParameter(
                                                "pkHealthExamDataType",
                                                cond.getType()
                                                .getPkHealthExamDataType())
                                            .setParameter("createDate",
                                                cond.getCreateDate())
                                            .setParameter(
                                                "createDateEnd",
                                                PropertyUtils.getProperty(cond, "createDateEnd"))
                                            .setParameter(
                                                "pkBuilding",
                                                cond.getMember()
                                                .getMemberSigning()
                                                .getRoom()
                                                .getBuilding()
                                                .getPkBuilding())
                                            .setParameter(
                                                "value5",
                                                cond.getValue5() == null ? "-9999999999"
                                                        : cond.getValue5())
                                            .setParameter(
                                                "value5End",
                                                PropertyUtils.getProperty(cond, "value5End") == null ? "9999999999"
                                                        : PropertyUtils.getProperty(cond, "value5End"))
                                            .list();
                                    }
                                } else {
                                    // Slot 5 with no member, so the result spans every building.
                                    sql += " "
                                        + "order by r.number,he.createDate desc";
                                    objlist = this
                                        .getSession()
                                        .createSQLQuery(sql)
                                        .setParameter(
                                            "pkHealthExamDataType",
                                            cond.getType()
                                            .getPkHealthExamDataType())
                                        .setParameter("createDate",
                                            cond.getCreateDate())
                                        .setParameter(
                                            "createDateEnd",
                                            PropertyUtils.getProperty(cond, "createDateEnd"))
                                        .setParameter(
                                            "value5",
                                            cond.getValue5() == null ? "-9999999999"
                                                    : cond.getValue5())
                                        .setParameter(
                                            "value5End",
                                            PropertyUtils.getProperty(cond, "value5End") == null ? "9999999999"
                                                    : PropertyUtils.getProperty(cond, "value5End"))
                                        .list();
                                }
                            }
                        } else {
                            // Slot 4 is the first slot with a bound, because slots 1 to 3 were
                            // both null. Example with the cast: value4 = '60' and value4End =
                            // '100' keep records whose value4 lies from 60 through 100 inclusive.
                            if (cond.getType()
                                    .getInputNumeric4()) {
                                sql += " "
                                    + "and cast(he.value4 as DECIMAL(24,8))  >= :value4  "
                                    + "and cast(he.value4 as DECIMAL(24,8))  <= :value4End "
                                    + "";
                            } else {
                                sql += " "
                                    + "and he.value4  >= :value4 "
                                    + "and he.value4  <= :value4End "
                                    + "";
                            }

                            // A member adds the building clause, and its pkMember adds the member
                            // clause, as in the other slots.
                            if (cond.getMember() != null) {
                                sql += " "
                                    + "and r.pkBuilding  = :pkBuilding";
                                if (cond.getMember().getPkMember() != null) {
                                    sql += " "
                                        + "and mem.pkMember  = :pkMember";
                                    sql += " "
                                        + "order by r.number,he.createDate desc";
                                    objlist = this
                                        .getSession()
                                        .createSQLQuery(sql)
                                        .setParameter(
                                            "pkHealthExamDataType",
                                            cond.getType()
                                            .getPkHealthExamDataType())
                                        .setParameter("createDate",
                                            cond.getCreateDate())
                                        .setParameter(
                                            "createDateEnd",
                                            PropertyUtils.getProperty(cond, "createDateEnd"))
                                        .setParameter(
                                            "pkMember",
                                            cond.getMember().getPkMember())
                                        .setParameter(
                                            "pkBuilding",
                                            cond.getMember()
                                            .getMemberSigning()
                                            .getRoom()
                                            .getBuilding()
                                            .getPkBuilding())
                                        .setParameter(
                                            "value4",
                                            cond.getValue4() == null ? "-9999999999"
                                                    : cond.getValue4())
                                        .setParameter(
                                            "value4End",
                                            PropertyUtils.getProperty(cond, "value4End") == null ? "9999999999"
                                                    : PropertyUtils.getProperty(cond, "value4End"))
                                        .list();
                                } else {
                                    // Building-wide variant for slot 4, with pkMember neither
                                    // appended nor bound.
                                    sql += " "
                                        + "order by r.number,he.createDate desc";
                                    objlist = this
                                        .getSession()
                                        .createSQLQuery(sql)
                                        .setParameter(
                                            "pkHealthExamDataType",
                                            cond.getType()
                                            .getPkHealthExamDataType())
                                        .setParameter("createDate",
                                            cond.getCreateDate())
                                        .setParameter(
                                            "createDateEnd",
                                            PropertyUtils.getProperty(cond, "createDateEnd"))
                                        .setParameter(
                                            "pkBuilding",
                                            cond.getMember()
                                            .getMemberSigning()
                                            .getRoom()
                                            .getBuilding()
                                            .getPkBuilding())
                                        .setParameter(
                                            "value4",
                                            cond.getValue4() == null ? "-9999999999"
                                                    : cond.getValue4())
                                        .setParameter(
                                            "value4End",
                                            PropertyUtils.getProperty(cond, "value4End") == null ? "9999999999"
                                                    : PropertyUtils.getProperty(cond, "value4End"))
                                        .list();
                                }
                            } else {
                                // Slot 4 without a member, filtered only by type, dates and the
                                // slot 4 range.
                                sql += " "
                                    + "order by r.number,he.createDate desc";
                                objlist = this
                                    .getSession()
                                    .createSQLQuery(sql)
                                    .setParameter(
                                        "pkHealthExamDataType",
                                        cond.getType()
                                        .getPkHealthExamDataType())
                                    .setParameter(
                                        "createDate",
                                        cond.getCreateDate())
                                    .setParameter(
                                        "createDateEnd",
                                        PropertyUtils.getProperty(cond, "createDateEnd"))
                                    .setParameter(
                                        "value4",
                                        cond.getValue4() == null ? "-9999999999"
                                                : cond.getValue4())
                                    .setParameter(
                                        "value4End",
                                        PropertyUtils.getProperty(cond, "value4End") == null ? "9999999999"
                                                : PropertyUtils.getProperty(cond, "value4End"))
                                    .list();
                            }
                        }
                    } else {
                        // Slot 3 is the first slot with a bound, because slots 1 and 2 were both
                        // null. An open upper end binds 9999999999, so value3 = '2' alone keeps
                        // every record of at least 2.
                        if (cond.getType().getInputNumeric3()) {
                            sql += " "
                                + "and cast(he.value3 as DECIMAL(24,8))  >= :value3  "
                                + "and cast(he.value3 as DECIMAL(24,8))  <= :value3End "
                                + "";
                        } else {
                            sql += " "
                                + "and he.value3  >= :value3 "
                                + "and he.value3  <= :value3End "
                                + "";
                        }
                        // A non-null member requires the full signing, room and building chain to
                        // supply pkBuilding below.
                        if (cond.getMember() != null) {
                            sql += " "
                                + "and r.pkBuilding  = :pkBuilding";
                            if (cond.getMember().getPkMember() != null) {
                                sql += " "
                                    + "and mem.pkMember  = :pkMember";
                                sql += " "
                                    + "order by r.number,he.createDate desc";
                                objlist = this
                                    .getSession()
                                    .createSQLQuery(sql)
                                    .setParameter(
                                        "pkHealthExamDataType",
                                        cond.getType()
                                        .getPkHealthExamDataType())
                                    .setParameter("createDate",
                                        cond.getCreateDate())
                                    .setParameter(
                                        "createDateEnd",
                                        PropertyUtils.getProperty(cond, "createDateEnd"))
                                    .setParameter(
                                        "pkMember",
                                        cond.getMember().getPkMember())
                                    .setParameter(
                                        "pkBuilding",
                                        cond.getMember()
                                        .getMemberSigning()
                                        .getRoom()
                                        .getBuilding()
                                        .getPkBuilding())
                                    .setParameter(
                                        "value3",
                                        cond.getValue3() == null ? "-9999999999"
                                                : cond.getValue3())
                                    .setParameter(
                                        "value3End",
                                        PropertyUtils.getProperty(cond, "value3End") == null ? "9999999999"
                                                : PropertyUtils.getProperty(cond, "value3End"))
                                    .list();
                            } else {
                                // Whole-building variant for slot 3.
                                sql += " "
                                    + "order by r.number,he.createDate desc";
                                objlist = this
                                    .getSession()
                                    .createSQLQuery(sql)
                                    .setParameter(
                                        "pkHealthExamDataType",
                                        cond.getType()
                                        .getPkHealthExamDataType())
                                    .setParameter("createDate",
                                        cond.getCreateDate())
                                    .setParameter(
                                        "createDateEnd",
                                        PropertyUtils.getProperty(cond, "createDateEnd"))
                                    .setParameter(
                                        "pkBuilding",
                                        cond.getMember()
                                        .getMemberSigning()
                                        .getRoom()
                                        .getBuilding()
                                        .getPkBuilding())
                                    .setParameter(
                                        "value3",
                                        cond.getValue3() == null ? "-9999999999"
                                                : cond.getValue3())
                                    .setParameter(
                                        "value3End",
                                        PropertyUtils.getProperty(cond, "value3End") == null ? "9999999999"
                                                : PropertyUtils.getProperty(cond, "value3End"))
                                    .list();
                            }
                        } else {
                            // Slot 3 without a member: type, date range and the slot 3 range only.
                            sql += " "
                                + "order by r.number,he.createDate desc";
                            objlist = this
                                .getSession()
                                .createSQLQuery(sql)
                                .setParameter("pkHealthExamDataType",
                                    cond.getType()
                                    .getPkHealthExamDataType())
                                .setParameter("createDate",
                                    cond.getCreateDate())
                                .setParameter(
                                    "createDateEnd",
                                    PropertyUtils.getProperty(cond, "createDateEnd"))
                                .setParameter(
                                    "value3",
                                    cond.getValue3() == null ? "-9999999999"
                                            : cond.getValue3())
                                .setParameter(
                                    "value3End",
                                    PropertyUtils.getProperty(cond, "value3End") == null ? "9999999999"
                                            : PropertyUtils.getProperty(cond, "value3End"))
                                .list();
                        }
                    }
                } else {
                    // Slot 2 is the first slot with a bound, because slot 1 was both null. Any
                    // bounds set on slots 3 to 6 are ignored from here on.
                    if (cond.getType().getInputNumeric2()) {
                        sql += " "
                            + "and cast(he.value2 as DECIMAL(24,8))  >= :value2  "
                            + "and cast(he.value2 as DECIMAL(24,8))  <= :value2End  "
                            + "";
                    } else {
                        sql += " "
                            + "and he.value2  >= :value2 "
                            + "and he.value2  <= :value2End "
                            + "";
                    }
                    // The same member rules apply: building from the signing chain, and the member
                    // key only when present.
                    if (cond.getMember() != null) {
                        sql += " "
                            + "and r.pkBuilding  = :pkBuilding";
                        if (cond.getMember().getPkMember() != null) {
                            sql += " "
                                + "and mem.pkMember  = :pkMember";
                            sql += " "
                                + "order by r.number,he.createDate desc";
                            objlist = this
                                .getSession()
                                .createSQLQuery(sql)
                                .setParameter("pkHealthExamDataType",
                                    cond.getType()
                                    .getPkHealthExamDataType())
                                .setParameter("createDate",
                                    cond.getCreateDate())
                                .setParameter(
                                    "createDateEnd",
                                    PropertyUtils.getProperty(cond, "createDateEnd"))
                                .setParameter(
                                    "pkMember",
                                    cond.getMember().getPkMember())
                                .setParameter(
                                    "pkBuilding",
                                    cond.getMember()
                                    .getMemberSigning()
                                    .getRoom()
                                    .getBuilding()
                                    .getPkBuilding())
                                .setParameter(
                                    "value2",
                                    cond.getValue2() == null ? "-9999999999"
                                            : cond.getValue2())
                                .setParameter(
                                    "value2End",
                                    PropertyUtils.getProperty(cond, "value2End") == null ? "9999999999"
                                            : PropertyUtils.getProperty(cond, "value2End"))
                                .list();
                        } else {
                            // Whole-building variant for slot 2, with no member key bound.
                            sql += " "
                                + "order by r.number,he.createDate desc";
                            objlist = this
                                .getSession()
                                .createSQLQuery(sql)
                                .setParameter("pkHealthExamDataType",
                                    cond.getType()
                                    .getPkHealthExamDataType())
                                .setParameter("createDate",
                                    cond.getCreateDate())
                                .setParameter(
                                    "createDateEnd",
                                    PropertyUtils.getProperty(cond, "createDateEnd"))
                                .setParameter(
                                    "pkBuilding",
                                    cond.getMember()
                                    .getMemberSigning()
                                    .getRoom()
                                    .getBuilding()
                                    .getPkBuilding())
                                .setParameter(
                                    "value2",
                                    cond.getValue2() == null ? "-9999999999"
                                            : cond.getValue2())
                                .setParameter(
                                    "value2End",
                                    PropertyUtils.getProperty(cond, "value2End") == null ? "9999999999"
                                            : PropertyUtils.getProperty(cond, "value2End"))
                                .list();
                        }
                    } else {
                        // Slot 2 without a member, so rows from all buildings within the date
                        // range are eligible.
                        sql += " "
                            + "order by r.number,he.createDate desc";
                        objlist = this
                            .getSession()
                            .createSQLQuery(sql)
                            .setParameter("pkHealthExamDataType",
                                cond.getType()
                                .getPkHealthExamDataType())
                            .setParameter("createDate",
                                cond.getCreateDate())
                            .setParameter(
                                "createDateEnd",
                                PropertyUtils.getProperty(cond, "createDateEnd"))
                            .setParameter(
                                "value2",
                                cond.getValue2() == null ? "-9999999999"
                                        : cond.getValue2())
                            .setParameter(
                                "value2End",
                                PropertyUtils.getProperty(cond, "value2End") == null ? "9999999999"
                                        : PropertyUtils.getProperty(cond, "value2End"))
                            .list();
                    }

                }
            } else {
                // Slot 1 is checked first, so a bound here wins over bounds on every other slot.
                // DECIMAL(24,8) holds up to 16 digits before the point and 8 after. What happens
                // when the stored text does not read as a number depends on the database.
                if (cond.getType().getInputNumeric1()) {
                    sql += " "
                        + "and cast(he.value1 as DECIMAL(24,8))  >= :value1 "
                        + "and cast(he.value1 as DECIMAL(24,8))  <= :value1End  "
                        + "";
                } else {
                    sql += " "
                        + "and he.value1  >= :value1 "
                        + "and he.value1  <= :value1End "
                        + "";
                }
                // A member in cond adds the building filter, plus the member filter when pkMember
                // is set.
                if (cond.getMember() != null) {
                    sql += " "
                        + "and r.pkBuilding  = :pkBuilding";
                    if (cond.getMember().getPkMember() != null) {
                        sql += " "
                            + "and mem.pkMember  = :pkMember";
                        sql += " "
                            + "order by r.number,he.createDate desc";
                        // The fullest variant: type, both dates, member, building and both ends of
                        // the slot 1 range are all bound.
                        objlist = this
                            .getSession()
                            .createSQLQuery(sql)
                            .setParameter("pkHealthExamDataType",
                                cond.getType()
                                .getPkHealthExamDataType())
                            .setParameter("createDate",
                                cond.getCreateDate())
                            .setParameter(
                                "createDateEnd",
                                PropertyUtils.getProperty(cond, "createDateEnd"))
                            .setParameter("pkMember",
                                cond.getMember().getPkMember())
                            .setParameter(
                                "pkBuilding",
                                cond.getMember().getMemberSigning()
                                .getRoom().getBuilding()
                                .getPkBuilding())
                            .setParameter(
                                "value1",
                                cond.getValue1() == null ? "-9999999999"
                                        : cond.getValue1())
                            .setParameter(
                                "value1End",
                                PropertyUtils.getProperty(cond, "value1End") == null ? "9999999999"
                                        : PropertyUtils.getProperty(cond, "value1End"))
                            .list();
                    } else {
                        // Building-wide variant for slot 1.
                        sql += " "
                            + "order by r.number,he.createDate desc";
                        objlist = this
                            .getSession()
                            .createSQLQuery(sql)
                            .setParameter("pkHealthExamDataType",
                                cond.getType()
                                .getPkHealthExamDataType())
                            .setParameter("createDate",
                                cond.getCreateDate())
                            .setParameter(
                                "createDateEnd",
                                PropertyUtils.getProperty(cond, "createDateEnd"))
                            .setParameter(
                                "pkBuilding",
                                cond.getMember().getMemberSigning()
                                .getRoom().getBuilding()
                                .getPkBuilding())
                            .setParameter(
                                "value1",
                                cond.getValue1() == null ? "-9999999999"
                                        : cond.getValue1())
                            .setParameter(
                                "value1End",
                                PropertyUtils.getProperty(cond, "value1End") == null ? "9999999999"
                                        : PropertyUtils.getProperty(cond, "value1End"))
                            .list();
                    }
                } else {
                    // No member, so only the type, the date range and the slot 1 range apply.
                    sql += " "
                        + "order by r.number,he.createDate desc";
                    objlist = this
                        .getSession()
                        .createSQLQuery(sql)
                        .setParameter("pkHealthExamDataType",
                            cond.getType()
                            .getPkHealthExamDataType())
                        .setParameter("createDate",
                            cond.getCreateDate())
                        .setParameter("createDateEnd",
                            PropertyUtils.getProperty(cond, "createDateEnd"))
                        .setParameter("value1",
                            cond.getValue1() == null ? "-9999999999"
                                    : cond.getValue1())
                        .setParameter(
                            "value1End",
                            PropertyUtils.getProperty(cond, "value1End") == null ? "9999999999"
                                    : PropertyUtils.getProperty(cond, "value1End"))
                        .list();
                }
            }
        } else {
            // Reached when the type key is null. No type filter and no slot filter is added even
            // if valueN bounds are set in cond, leaving the date range and the optional building
            // and member filters.
            if (cond.getMember() != null) {
                sql += " "
                    + "and r.pkBuilding  = :pkBuilding";
                if (cond.getMember().getPkMember() != null) {
                    sql += " "
                        + "and mem.pkMember  = :pkMember";
                    sql += " "
                        + "order by r.number,he.createDate desc";
                    // pkHealthExamDataType and the value parameters are not bound here, because
                    // their clauses were never appended in this branch.
                    objlist = this
                        .getSession()
                        .createSQLQuery(sql)
                        .setParameter("createDate",
                            cond.getCreateDate())
                        .setParameter("createDateEnd",
                            PropertyUtils.getProperty(cond, "createDateEnd"))
                        .setParameter("pkMember",
                            cond.getMember().getPkMember())
                        .setParameter(
                            "pkBuilding",
                            cond.getMember().getMemberSigning()
                            .getRoom().getBuilding()
                            .getPkBuilding())
                        .list();
                } else {
                    // Building-wide query across all types within the date range.
                    sql += " "
                        + "order by r.number,he.createDate desc";
                    objlist = this
                        .getSession()
                        .createSQLQuery(sql)
                        .setParameter("createDate",
                            cond.getCreateDate())
                        .setParameter("createDateEnd",
                            PropertyUtils.getProperty(cond, "createDateEnd"))
                        .setParameter(
                            "pkBuilding",
                            cond.getMember().getMemberSigning()
                            .getRoom().getBuilding()
                            .getPkBuilding()).list();
                }
            } else {
                // Date range alone: every record of every member in the period, in room order.
                sql += " " + "order by r.number,he.createDate desc";
                objlist = this.getSession().createSQLQuery(sql)
                    .setParameter("createDate", cond.getCreateDate())
                    .setParameter("createDateEnd", PropertyUtils.getProperty(cond, "createDateEnd")).list();
            }
        }

        // Turns each row into a new HealthExamData by array position. These objects are new and
        // never attached to the session, so changing them does not update the database.
        for (int i = 0; i < objlist.size(); i++) {
            HealthExamData tmp = new HealthExamData();
            // member is declared as the abstract BaseMember, which cannot be created by path
            tmp.setMember(new com.evvirio.elcms.member.model.Member());
            // Writes the name and the room number through nested property paths under the Member
            // set just above. The rows carry no keys, so the member, personal info and room
            // objects hold only these values.
            PropertyUtils.setProperty(tmp, "member.personalInfo.name", objlist.get(i)[0]);
            PropertyUtils.setProperty(tmp, "member.memberSigning.room.number", objlist.get(i)[1]);
            // The date column is cast directly to Date. A JDBC driver that returns
            // java.sql.Timestamp satisfies the cast, because Timestamp extends Date.
            tmp.setCreateDate((Date) objlist.get(i)[2]);
            // Value columns are converted with toString, so any column type becomes text. A null
            // column leaves the field at its default rather than becoming the string "null".
            if (objlist.get(i)[3] != null) {
                tmp.setValue1(objlist.get(i)[3].toString());
            }
            if (objlist.get(i)[4] != null) {
                tmp.setValue2(objlist.get(i)[4].toString());
            }
            if (objlist.get(i)[5] != null) {
                tmp.setValue3(objlist.get(i)[5].toString());
            }
            if (objlist.get(i)[6] != null) {
                tmp.setValue4(objlist.get(i)[6].toString());
            }
            if (objlist.get(i)[7] != null) {
                tmp.setValue5(objlist.get(i)[7].toString());
            }
            if (objlist.get(i)[8] != null) {
                tmp.setValue6(objlist.get(i)[8].toString());
            }
            // The type name is set even when it is null, while name1 to name6 are set only when
            // present. The copy's type holds nothing but these labels.
            PropertyUtils.setProperty(tmp, "type.name", objlist.get(i)[9]);
            if (objlist.get(i)[10] != null) {
                PropertyUtils.setProperty(tmp, "type.name1", objlist.get(i)[10]);
            }
            if (objlist.get(i)[11] != null) {
                PropertyUtils.setProperty(tmp, "type.name2", objlist.get(i)[11]);
            }
            if (objlist.get(i)[12] != null) {
                PropertyUtils.setProperty(tmp, "type.name3", objlist.get(i)[12]);
            }
            if (objlist.get(i)[13] != null) {
                PropertyUtils.setProperty(tmp, "type.name4", objlist.get(i)[13]);
            }
            if (objlist.get(i)[14] != null) {
                PropertyUtils.setProperty(tmp, "type.name5", objlist.get(i)[14]);
            }
            if (objlist.get(i)[15] != null) {
                PropertyUtils.setProperty(tmp, "type.name6", objlist.get(i)[15]);
            }

            // Status text is matched case-sensitively against the enum constant names High, Normal
            // and Low. Text such as 'HIGH' or 'high' leaves valueStatus1 unset, as a null column
            // does.
            if (objlist.get(i)[16] != null) {
                if (BaseHealthExamData.ValueStatus.High.name().equals(objlist.get(i)[16].toString())) {
                    tmp.setValueStatus1(BaseHealthExamData.ValueStatus.High);
                } else if (BaseHealthExamData.ValueStatus.Normal.name().equals(objlist.get(i)[16].toString())) {
                    tmp.setValueStatus1(BaseHealthExamData.ValueStatus.Normal);
                } else if (BaseHealthExamData.ValueStatus.Low.name().equals(objlist.get(i)[16].toString())) {
                    tmp.setValueStatus1(BaseHealthExamData.ValueStatus.Low);
                }
            }
            // Same mapping for slot 2 from column 17. The six status blocks differ only in the
            // column index and the setter.
            if (objlist.get(i)[17] != null) {
                if (BaseHealthExamData.ValueStatus.High.name().equals(objlist.get(i)[17].toString())) {
                    tmp.setValueStatus2(BaseHealthExamData.ValueStatus.High);
                } else if (BaseHealthExamData.ValueStatus.Normal.name().equals(objlist.get(i)[17].toString())) {
                    tmp.setValueStatus2(BaseHealthExamData.ValueStatus.Normal);
                } else if (BaseHealthExamData.ValueStatus.Low.name().equals(objlist.get(i)[17].toString())) {
                    tmp.setValueStatus2(BaseHealthExamData.ValueStatus.Low);
                }
            }
            if (objlist.get(i)[18] != null) {
                if (BaseHealthExamData.ValueStatus.High.name().equals(objlist.get(i)[18].toString())) {
                    tmp.setValueStatus3(BaseHealthExamData.ValueStatus.High);
                } else if (BaseHealthExamData.ValueStatus.Normal.name().equals(objlist.get(i)[18].toString())) {
                    tmp.setValueStatus3(BaseHealthExamData.ValueStatus.Normal);
                } else if (BaseHealthExamData.ValueStatus.Low.name().equals(objlist.get(i)[18].toString())) {
                    tmp.setValueStatus3(BaseHealthExamData.ValueStatus.Low);
                }
            }
            if (objlist.get(i)[19] != null) {
                if (BaseHealthExamData.ValueStatus.High.name().equals(objlist.get(i)[19].toString())) {
                    tmp.setValueStatus4(BaseHealthExamData.ValueStatus.High);
                } else if (BaseHealthExamData.ValueStatus.Normal.name().equals(objlist.get(i)[19].toString())) {
                    tmp.setValueStatus4(BaseHealthExamData.ValueStatus.Normal);
                } else if (BaseHealthExamData.ValueStatus.Low.name().equals(objlist.get(i)[19].toString())) {
                    tmp.setValueStatus4(BaseHealthExamData.ValueStatus.Low);
                }
            }
            if (objlist.get(i)[20] != null) {
                if (BaseHealthExamData.ValueStatus.High.name().equals(objlist.get(i)[20].toString())) {
                    tmp.setValueStatus5(BaseHealthExamData.ValueStatus.High);
                } else if (BaseHealthExamData.ValueStatus.Normal.name().equals(objlist.get(i)[20].toString())) {
                    tmp.setValueStatus5(BaseHealthExamData.ValueStatus.Normal);
                } else if (BaseHealthExamData.ValueStatus.Low.name().equals(objlist.get(i)[20].toString())) {
                    tmp.setValueStatus5(BaseHealthExamData.ValueStatus.Low);
                }
            }
            // Column 21 is the last SELECT column, valueStatus6.
            if (objlist.get(i)[21] != null) {
                if (BaseHealthExamData.ValueStatus.High.name().equals(objlist.get(i)[21].toString())) {
                    tmp.setValueStatus6(BaseHealthExamData.ValueStatus.High);
                } else if (BaseHealthExamData.ValueStatus.Normal.name().equals(objlist.get(i)[21].toString())) {
                    tmp.setValueStatus6(BaseHealthExamData.ValueStatus.Normal);
                } else if (BaseHealthExamData.ValueStatus.Low.name().equals(objlist.get(i)[21].toString())) {
                    tmp.setValueStatus6(BaseHealthExamData.ValueStatus.Low);
                }
            }
            // Rows are appended in query order, so the result keeps the room number order with the
            // newest record first in each room.
            list.add(tmp);
        }
        return list;
    }



    /**
     * Returns the newest record of each given type for one member, in the order of types. Types
     * with no records for the member are skipped, so the result can be shorter than types and
     * positions need not line up. Example: types [A, B, C] where only A and C have data gives
     * [latest A, latest C]. types must not be null or the loop throws NullPointerException, and an
     * empty list gives an empty result.
     */
    @Override
    public List<HealthExamData> queryLatestData(Long pkMember, List<HealthExamDataType> types) {
        List<HealthExamData> result = new ArrayList<HealthExamData>();
        // One query runs per type, so the number of database round trips equals the number of
        // types.
        for (HealthExamDataType t : types) {
            // The fetch join loads each record's type in the same query, so the type stays
            // readable after the session closes. Sorting by createDate descending puts the newest
            // record first. Records with equal dates come back in whatever order the database
            // chooses.
            String hql = " from HealthExamData data left join fetch data.type t where data.member.pkMember = :pkMember "
                + " and data.type = :type  order by data.createDate desc";
            // Binds the member key and the type entity itself. Hibernate compares an entity
            // parameter by its identifier, so t needs an id.
            Query query = sessionFactory.getCurrentSession().createQuery(hql)
                        .setParameter("pkMember", pkMember).setParameter("type", t);
            // No row limit is set, so every record of this member and type is loaded even though
            // only the first is kept.
            List<Object> oList = query.list();
            if (oList.size() > 0) {
                // With a fetch join and no select clause, each element is the root HealthExamData,
                // which makes this cast valid.
                result.add((HealthExamData) oList.get(0));
            }
        }
        return result;
    }
}
