/*
 * Bundles check-in figures as a building string, a CheckInMember of resident head counts and a
 * CheckInRoom of room counts by status, including today's and last month's check-out counts by
 * approval state. Both nested classes are plain int holders: every counter starts at 0, with or
 * without an initializer, and each setter replaces the stored value rather than adding to it. No
 * figure is derived from another, so totals and their parts are filled separately and can
 * disagree. The member and room parts start null and must be set before anything is read through
 * them.
 */
package com.evvirio.elcms.report.vo;

/**
 * 入住人口，入住房态VO
 */
public class CheckInStatus
{

    /**
     * Null until setMember is called; the object is held by reference, so changes made through
     * getMember() show up here.
     */
    private CheckInMember member;

    /**
     * Null until setRoom is called; like member, it is held by reference and not copied.
     */
    private CheckInRoom room;

    /**
     * Free-form label with no format check; null when never set.
     */
    private String building;

    /**
     * Returns the stored CheckInRoom itself, so a caller that sets counts on the result updates
     * this status directly.
     */
    public CheckInRoom getRoom()
    {
        return room;
    }

    /**
     * Replaces the whole room object; passing null clears it, after which getRoom().getX() throws
     * NullPointerException.
     */
    public void setRoom(CheckInRoom room)
    {
        this.room = room;
    }

    public CheckInMember getMember()
    {
        return member;
    }

    /**
     * Replaces the whole member object; null is accepted and stored.
     */
    public void setMember(CheckInMember member)
    {
        this.member = member;
    }

    public String getBuilding()
    {
        return building;
    }

    /**
     * Stores the value as given, without trimming or validation.
     */
    public void setBuilding(String building)
    {
        this.building = building;
    }

    /**
     * Static nested class, so it can be created with new CheckInStatus.CheckInRoom() without an
     * outer instance; it holds only int counters and no logic.
     */
    public static class CheckInRoom
    {

        /** 客房总数 */
        private int totalNumber = 0;

        /** 空房 */
        private int empty = 0;

        /** 入住 */
        private int checkIn = 0;

        /** 预留-》对应客房状态中的“待入住” */
        private int Appoint = 0;

        /** 未住，代租数 */
        private int NotLive = 0;

        /** 保留-》对应客房状态中的“保留” */
        private int Waitting = 0;

        /** 占用-》对应客房状态中的“占用” */
        private int Occupy = 0;

        /** 维修 */
        private int repair = 0;

        /** 重修 */
        private int significantRepair = 0;

        /** 逾期维修 */
        private int overdueRepair = 0;

        /** 市场 */
        private int market = 0;

        /** 租工作室数 */
        private int office = 0;

        /** 租活动室数 */
        private int activityRoom = 0;

        /** 租宾馆房数 */
        private int hotel = 0;

        /** 租交谊厅数 */
        private int lounge = 0;

        /** 租仓库数 */
        private int storehouse = 0;

        /** 试住房数 */
        private int tryToLive = 0;

        /** 样板房数 */
        private int rrototypeRoom = 0;

        /** 出租公寓数 */
        private int apartment = 0;

        /** 今日退房 */
        private int toDayCheckOutRoomAll = 0;

        /** 今日退房-待审批 */
        private int toDayCheckOutRoomSubmit = 0;

        /** 今日退房-已签收 */
        private int toDayCheckOutRoomApproval = 0;

        /** 今日退房-已驳回 */
        private int toDayCheckOutRoomReject = 0;

        /** 上月今日退房 */
        private int monthCheckOutRoomAll = 0;

        /** 上月今日退房-待审批 */
        private int monthCheckOutRoomSubmit = 0;

        /** 上月今日退房-已签收 */
        private int monthCheckOutRoomApproval = 0;

        /** 上月今日退房-已驳回 */
        private int monthCheckOutRoomReject = 0;

        /** 维修重修 */
        private int outRoomMaintenance = 0;

        /**
         * Reads the capitalized field Appoint; the bean property is still named appoint, because
         * property names come from the accessor names.
         */
        public int getAppoint()
        {
            return Appoint;
        }

        /**
         * Assigns Appoint without this, which works because the field name differs from the
         * parameter only in the case of its first letter; NotLive, Waitting and Occupy follow the
         * same pattern below.
         */
        public void setAppoint(int appoint)
        {
            Appoint = appoint;
        }

        /**
         * NotLive is a room count kept apart from CheckInMember.shack; setting one does not change
         * the other.
         */
        public int getNotLive()
        {
            return NotLive;
        }

        public void setNotLive(int notLive)
        {
            NotLive = notLive;
        }

        public int getWaitting()
        {
            return Waitting;
        }

        public void setWaitting(int waitting)
        {
            Waitting = waitting;
        }

        /**
         * Occupy, like Waitting, has its own field; empty is not reduced when either is set.
         */
        public int getOccupy()
        {
            return Occupy;
        }

        public void setOccupy(int occupy)
        {
            Occupy = occupy;
        }

        /**
         * totalNumber is stored on its own and is not recomputed from empty, checkIn or the other
         * status counts, so callers must keep it consistent.
         */
        public int getTotalNumber()
        {
            return totalNumber;
        }

        /**
         * Accepts any int, including negatives; no range is enforced here.
         */
        public void setTotalNumber(int totalNumber)
        {
            this.totalNumber = totalNumber;
        }

        public int getEmpty()
        {
            return empty;
        }

        public void setEmpty(int empty)
        {
            this.empty = empty;
        }

        /**
         * repair, significantRepair, overdueRepair and outRoomMaintenance are four independent
         * counters; none is summed from the others.
         */
        public int getRepair()
        {
            return repair;
        }

        public void setRepair(int repair)
        {
            this.repair = repair;
        }

        /**
         * checkIn is separate from CheckInMember.checkintotal; setting one does not change the
         * other.
         */
        public int getCheckIn()
        {
            return checkIn;
        }

        public void setCheckIn(int checkIn)
        {
            this.checkIn = checkIn;
        }

        /**
         * market and the rental counts that follow, office through apartment, each start at 0 and
         * change only through their own setter.
         */
        public int getMarket()
        {
            return market;
        }

        public void setMarket(int market)
        {
            this.market = market;
        }

        public int getOffice()
        {
            return office;
        }

        public void setOffice(int office)
        {
            this.office = office;
        }

        public int getActivityRoom()
        {
            return activityRoom;
        }

        public void setActivityRoom(int activityRoom)
        {
            this.activityRoom = activityRoom;
        }

        public int getHotel()
        {
            return hotel;
        }

        public void setHotel(int hotel)
        {
            this.hotel = hotel;
        }

        public int getLounge()
        {
            return lounge;
        }

        public void setLounge(int lounge)
        {
            this.lounge = lounge;
        }

        public int getStorehouse()
        {
            return storehouse;
        }

        public void setStorehouse(int storehouse)
        {
            this.storehouse = storehouse;
        }

        public int getTryToLive()
        {
            return tryToLive;
        }

        public void setTryToLive(int tryToLive)
        {
            this.tryToLive = tryToLive;
        }

        /**
         * The property name is rrototypeRoom, matching the field as spelled.
         */
        public int getRrototypeRoom()
        {
            return rrototypeRoom;
        }

        public void setRrototypeRoom(int rrototypeRoom)
        {
            this.rrototypeRoom = rrototypeRoom;
        }

        public int getApartment()
        {
            return apartment;
        }

        public void setApartment(int apartment)
        {
            this.apartment = apartment;
        }

        /**
         * The All count is kept apart from its Submit, Approval and Reject counts. For example,
         * setting Submit 2, Approval 3 and Reject 1 leaves All at 0 until it is set, for instance
         * to 6.
         */
        public int getToDayCheckOutRoomAll()
        {
            return toDayCheckOutRoomAll;
        }

        /**
         * Overwrites rather than increments: calling it twice with 1 leaves 1, not 2.
         */
        public void setToDayCheckOutRoomAll(int toDayCheckOutRoomAll)
        {
            this.toDayCheckOutRoomAll = toDayCheckOutRoomAll;
        }

        public int getToDayCheckOutRoomSubmit()
        {
            return toDayCheckOutRoomSubmit;
        }

        public void setToDayCheckOutRoomSubmit(int toDayCheckOutRoomSubmit)
        {
            this.toDayCheckOutRoomSubmit = toDayCheckOutRoomSubmit;
        }

        public int getToDayCheckOutRoomApproval()
        {
            return toDayCheckOutRoomApproval;
        }

        public void setToDayCheckOutRoomApproval(int toDayCheckOutRoomApproval)
        {
            this.toDayCheckOutRoomApproval = toDayCheckOutRoomApproval;
        }

        public int getToDayCheckOutRoomReject()
        {
            return toDayCheckOutRoomReject;
        }

        public void setToDayCheckOutRoomReject(int toDayCheckOutRoomReject)
        {
            this.toDayCheckOutRoomReject = toDayCheckOutRoomReject;
        }

        /**
         * Uses the same four-way split as the today counts but holds it in its own fields, so
         * filling one period never touches the other.
         */
        public int getMonthCheckOutRoomAll()
        {
            return monthCheckOutRoomAll;
        }

        public void setMonthCheckOutRoomAll(int monthCheckOutRoomAll)
        {
            this.monthCheckOutRoomAll = monthCheckOutRoomAll;
        }

        public int getMonthCheckOutRoomSubmit()
        {
            return monthCheckOutRoomSubmit;
        }

        public void setMonthCheckOutRoomSubmit(int monthCheckOutRoomSubmit)
        {
            this.monthCheckOutRoomSubmit = monthCheckOutRoomSubmit;
        }

        public int getMonthCheckOutRoomApproval()
        {
            return monthCheckOutRoomApproval;
        }

        public void setMonthCheckOutRoomApproval(int monthCheckOutRoomApproval)
        {
            this.monthCheckOutRoomApproval = monthCheckOutRoomApproval;
        }

        public int getMonthCheckOutRoomReject()
        {
            return monthCheckOutRoomReject;
        }

        public void setMonthCheckOutRoomReject(int monthCheckOutRoomReject)
        {
            this.monthCheckOutRoomReject = monthCheckOutRoomReject;
        }

        public int getSignificantRepair()
        {
            return significantRepair;
        }

        public void setSignificantRepair(int significantRepair)
        {
            this.significantRepair = significantRepair;
        }

        public int getOverdueRepair()
        {
            return overdueRepair;
        }

        public void setOverdueRepair(int overdueRepair)
        {
            this.overdueRepair = overdueRepair;
        }

        /**
         * Returns only the value last stored with setOutRoomMaintenance; repair and
         * significantRepair have no effect on it.
         */
        public int getOutRoomMaintenance()
        {
            return outRoomMaintenance;
        }

        public void setOutRoomMaintenance(int outRoomMaintenance)
        {
            this.outRoomMaintenance = outRoomMaintenance;
        }

    }

    /**
     * Static nested holder of resident counts. The current figures, the Month figures and the
     * checkin and waitting figures are separate int fields with no arithmetic between them.
     */
    public static class CheckInMember
    {

        /** 房数 */
        private int houses = 0;

        /** 总人数 */
        private int total = 0;

        /** 男数 */
        private int man = 0;

        /** 女数 */
        private int women = 0;

        /** 同住数 */
        private int accompany = 0;

        /** 代租人数 */
        private int shack = 0;

        /** 待住房数 */
        private int housesMonth = 0;

        /** 待住总人数 */
        private int totalMonth = 0;

        /** 待住男数 */
        private int manMonth = 0;

        /** 待住女数 */
        private int womenMonth = 0;

        /** 待同住数 */
        private int accompanyMonth = 0;

        /** 待代租人数 */
        private int shackMonth = 0;

        /** 暂离人数 */
        private int goOut = 0;

        /** 住院人数 */
        private int inHospital = 0;

        /** 居家返聘数 */
        private int inNursingHome = 0;

        /** 去世人数 */
        private int passAway = 0;

        /** 待入住-男 */
        private int waittingman;

        /** 待入住-女 */
        private int waittingwomen;

        /** 待入住-总数 */
        private int waittingtotal;

        /** 入住-男 */
        private int checkinman;

        /** 入住-女 */
        private int checkinwomen;

        /** 入住-总数 */
        private int checkintotal;

        /** 高龄数 */
        private int advancedAge;

        /** 独居数 */
        private int livingAlone;

        /**
         * houses is stored apart from the head count in total; one room with two residents reads
         * as houses 1 and total 2 only if the caller sets both.
         */
        public int getHouses()
        {
            return houses;
        }

        public void setHouses(int houses)
        {
            this.houses = houses;
        }

        /**
         * total is not derived from man and women: setting man 3 and women 4 leaves total at 0
         * until setTotal(7) is called.
         */
        public int getTotal()
        {
            return total;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }

        public int getMan()
        {
            return man;
        }

        public void setMan(int man)
        {
            this.man = man;
        }

        public int getWomen()
        {
            return women;
        }

        public void setWomen(int women)
        {
            this.women = women;
        }

        /**
         * accompany and shack are stored apart from total; whether total includes them depends
         * only on what the caller passes.
         */
        public int getAccompany()
        {
            return accompany;
        }

        public void setAccompany(int accompany)
        {
            this.accompany = accompany;
        }

        public int getShack()
        {
            return shack;
        }

        public void setShack(int shack)
        {
            this.shack = shack;
        }

        /**
         * The Month fields mirror houses through shack in separate storage, so filling them never
         * changes the current-figure counters.
         */
        public int getHousesMonth()
        {
            return housesMonth;
        }

        public void setHousesMonth(int housesMonth)
        {
            this.housesMonth = housesMonth;
        }

        public int getTotalMonth()
        {
            return totalMonth;
        }

        public void setTotalMonth(int totalMonth)
        {
            this.totalMonth = totalMonth;
        }

        public int getManMonth()
        {
            return manMonth;
        }

        public void setManMonth(int manMonth)
        {
            this.manMonth = manMonth;
        }

        public int getWomenMonth()
        {
            return womenMonth;
        }

        public void setWomenMonth(int womenMonth)
        {
            this.womenMonth = womenMonth;
        }

        public int getAccompanyMonth()
        {
            return accompanyMonth;
        }

        public void setAccompanyMonth(int accompanyMonth)
        {
            this.accompanyMonth = accompanyMonth;
        }

        public int getShackMonth()
        {
            return shackMonth;
        }

        public void setShackMonth(int shackMonth)
        {
            this.shackMonth = shackMonth;
        }

        /**
         * goOut, inHospital, inNursingHome and passAway are standalone counters with no link to
         * total.
         */
        public int getGoOut()
        {
            return goOut;
        }

        public void setGoOut(int goOut)
        {
            this.goOut = goOut;
        }

        public int getInHospital()
        {
            return inHospital;
        }

        public void setInHospital(int inHospital)
        {
            this.inHospital = inHospital;
        }

        public int getInNursingHome()
        {
            return inNursingHome;
        }

        public void setInNursingHome(int inNursingHome)
        {
            this.inNursingHome = inNursingHome;
        }

        public int getPassAway()
        {
            return passAway;
        }

        public void setPassAway(int passAway)
        {
            this.passAway = passAway;
        }

        /**
         * checkinman, checkinwomen and checkintotal have no initializer but still start at 0, the
         * default for an int field.
         */
        public int getCheckinman()
        {
            return checkinman;
        }

        public void setCheckinman(int checkinman)
        {
            this.checkinman = checkinman;
        }

        public int getCheckinwomen()
        {
            return checkinwomen;
        }

        public void setCheckinwomen(int checkinwomen)
        {
            this.checkinwomen = checkinwomen;
        }

        /**
         * checkintotal is not computed: with checkinman 5 and checkinwomen 6 it stays 0 until it
         * is set to 11.
         */
        public int getCheckintotal()
        {
            return checkintotal;
        }

        public void setCheckintotal(int checkintotal)
        {
            this.checkintotal = checkintotal;
        }

        /**
         * Likewise, waittingtotal stays independent of waittingman and waittingwomen and defaults
         * to 0.
         */
        public int getWaittingtotal()
        {
            return waittingtotal;
        }

        public void setWaittingtotal(int waittingtotal)
        {
            this.waittingtotal = waittingtotal;
        }

        public int getWaittingman()
        {
            return waittingman;
        }

        /**
         * The property name follows the field spelling, waittingman.
         */
        public void setWaittingman(int waittingman)
        {
            this.waittingman = waittingman;
        }

        public int getWaittingwomen()
        {
            return waittingwomen;
        }

        public void setWaittingwomen(int waittingwomen)
        {
            this.waittingwomen = waittingwomen;
        }

        /**
         * advancedAge and livingAlone default to 0 and are not tied to any other counter.
         */
        public int getAdvancedAge()
        {
            return advancedAge;
        }

        public void setAdvancedAge(int advancedAge)
        {
            this.advancedAge = advancedAge;
        }

        public int getLivingAlone()
        {
            return livingAlone;
        }

        /**
         * Like every other setter in the class, it overwrites the value and accepts any int.
         */
        public void setLivingAlone(int livingAlone)
        {
            this.livingAlone = livingAlone;
        }

    }
}
