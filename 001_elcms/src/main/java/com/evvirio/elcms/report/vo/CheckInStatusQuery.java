/*
 * Describes one record's progress as a membership card number plus six CheckInTrack.ProcessStatus
 * values, one each for check-in, room change, moving out, room check-out, room fault on check-out
 * and card return. All seven fields start null and are set and read independently through plain
 * accessors. No field is derived from another, and nothing is validated.
 */
package com.evvirio.elcms.report.vo;

/**
 * 具体一条记录的入住信息
 * 
 * @className: CheckInStatusQuery
 * @packageName: com.evvirio.elcms.report.vo
 */
public class CheckInStatusQuery
{

    /** 会员卡号 */
    private String memberShipCardNo;

    /** 进住-》确认费用 */
    private CheckInTrack.ProcessStatus checkInTrack;

    /** 调房-》确认费用 */
    private CheckInTrack.ProcessStatus changeRoomTrack;

    /** 退住-》未交清费用 */
    private CheckInTrack.ProcessStatus checkOutLivingTrack;

    /** 退房-》未交清费用 */
    private CheckInTrack.ProcessStatus checkOutRoomTrack;

    /** 退房-》房间故障 */
    private CheckInTrack.ProcessStatus checkOutRoomRepairTrack;

    /** 退卡-》没有退卡 */
    private CheckInTrack.ProcessStatus checkOutCardTrack;

    /**
     * The card number is held as a String, so leading zeros or letters are kept as given.
     */
    public String getMemberShipCardNo()
    {
        return memberShipCardNo;
    }

    public void setMemberShipCardNo(String memberShipCardNo)
    {
        this.memberShipCardNo = memberShipCardNo;
    }

    /**
     * Returns null until setCheckInTrack has been called; callers should check for null before
     * using the status.
     */
    public CheckInTrack.ProcessStatus getCheckInTrack()
    {
        return checkInTrack;
    }

    public void setCheckInTrack(CheckInTrack.ProcessStatus checkInTrack)
    {
        this.checkInTrack = checkInTrack;
    }

    public CheckInTrack.ProcessStatus getChangeRoomTrack()
    {
        return changeRoomTrack;
    }

    public void setChangeRoomTrack(CheckInTrack.ProcessStatus changeRoomTrack)
    {
        this.changeRoomTrack = changeRoomTrack;
    }

    public CheckInTrack.ProcessStatus getCheckOutLivingTrack()
    {
        return checkOutLivingTrack;
    }

    public void setCheckOutLivingTrack(CheckInTrack.ProcessStatus checkOutLivingTrack)
    {
        this.checkOutLivingTrack = checkOutLivingTrack;
    }

    /**
     * checkOutRoomTrack and checkOutRoomRepairTrack are separate slots; setting one leaves the
     * other unchanged.
     */
    public CheckInTrack.ProcessStatus getCheckOutRoomTrack()
    {
        return checkOutRoomTrack;
    }

    public void setCheckOutRoomTrack(CheckInTrack.ProcessStatus checkOutRoomTrack)
    {
        this.checkOutRoomTrack = checkOutRoomTrack;
    }

    public CheckInTrack.ProcessStatus getCheckOutRoomRepairTrack()
    {
        return checkOutRoomRepairTrack;
    }

    public void setCheckOutRoomRepairTrack(CheckInTrack.ProcessStatus checkOutRoomRepairTrack)
    {
        this.checkOutRoomRepairTrack = checkOutRoomRepairTrack;
    }

    public CheckInTrack.ProcessStatus getCheckOutCardTrack()
    {
        return checkOutCardTrack;
    }

    /**
     * Stores the reference as given; null is accepted and clears the card-return status.
     */
    public void setCheckOutCardTrack(CheckInTrack.ProcessStatus checkOutCardTrack)
    {
        this.checkOutCardTrack = checkOutCardTrack;
    }

}
