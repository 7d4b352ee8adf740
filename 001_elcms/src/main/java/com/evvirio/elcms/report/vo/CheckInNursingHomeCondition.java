/*
 * Carries four string criteria, buildingName, checkOut, buyIngdirect and roomReservaTion, as a
 * mutable bean. It is filled either field by field through the setters or all at once through the
 * four-argument constructor.
 */
package com.evvirio.elcms.report.vo;

public class CheckInNursingHomeCondition {
    private String buildingName;

    private String checkOut;

    private String buyIngdirect;

    private String roomReservaTion;

    /**
     * Leaves all four fields null until a setter runs.
     */
    public CheckInNursingHomeCondition() {
    }

    /**
     * Stores the arguments unchecked in declaration order; because all four are Strings, swapped
     * arguments still compile and land in the wrong fields.
     */
    public CheckInNursingHomeCondition(String buildingName, String checkOut,
            String buyIngdirect, String roomReservaTion) {
        this.buildingName = buildingName;
        this.checkOut = checkOut;
        this.buyIngdirect = buyIngdirect;
        this.roomReservaTion = roomReservaTion;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getBuyIngdirect() {
        return buyIngdirect;
    }

    public void setBuyIngdirect(String buyIngdirect) {
        this.buyIngdirect = buyIngdirect;
    }

    public String getRoomReservaTion() {
        return roomReservaTion;
    }

    public void setRoomReservaTion(String roomReservaTion) {
        this.roomReservaTion = roomReservaTion;
    }

}
