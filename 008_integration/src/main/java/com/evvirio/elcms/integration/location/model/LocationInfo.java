/*
 * Describes one tag's position as a mutable bean: the map and area it is on, x/y/z coordinates,
 * when the position was last updated, and whether it is indoors. There is no constructor with
 * arguments, so fields are set one at a time through setters. A new instance starts with null
 * strings and date, a zero area id and zero coordinates, and inroom set to false.
 */
package com.evvirio.elcms.integration.location.model;

import java.util.Date;

/**
 * 位置信息
 */
public class LocationInfo {
    /**
     * 标签Id
     */
    protected String tagId;

    /**
     * 地图Id
     */
    protected String mapId;

    /**
     * 区域Id
     */
    protected int coordinatesId;

    /**
     * 区域名称
     */
    protected String coordinatesName;

    /**
     * X坐标
     */
    protected float x;

    /**
     * Y坐标
     */
    protected float y;

    /**
     * Z坐标
     */
    protected float z;

    /**
     * 位置更新时间
     */
    protected Date positionUpdateTime;

    /**
     * 是否在室内
     */
    protected boolean inroom;

    /**
     * 位置信息
     */
    protected LocationInfo locationInfo;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public int getCoordinatesId() {
        return coordinatesId;
    }

    public void setCoordinatesId(int coordinatesId) {
        this.coordinatesId = coordinatesId;
    }

    public String getCoordinatesName() {
        return coordinatesName;
    }

    public void setCoordinatesName(String coordinatesName) {
        this.coordinatesName = coordinatesName;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public Date getPositionUpdateTime() {
        return positionUpdateTime;
    }

    /**
     * Keeps the caller's Date object itself, not a copy, so changing that object later also
     * changes this position's time.
     */
    public void setPositionUpdateTime(Date positionUpdateTime) {
        this.positionUpdateTime = positionUpdateTime;
    }

    public boolean isInroom() {
        return inroom;
    }

    public void setInroom(boolean inroom) {
        this.inroom = inroom;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /**
     * Links to another LocationInfo instance. The link stays null unless a caller sets it.
     */
    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
