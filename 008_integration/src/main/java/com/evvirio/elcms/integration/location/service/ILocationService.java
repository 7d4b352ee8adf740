package com.evvirio.elcms.integration.location.service;

import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.integration.location.model.UnLocationInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 位置服务接口
 */
public interface ILocationService {

    /**
     * 获取指定标签当前位置信息，在当前地图坐标系下
     *
     * @param tagId 标签ID
     * @param mapId 地图ID
     * @return 位置信息
     */
    LocationInfo getTagCurrentLocation(String tagId, String mapId);

    /**
     * 获取标签指定时间段的位置轨迹信息，在当前地图坐标系下
     *
     * @param tagId     标签Id
     * @param mapId     地图Id
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return 位置轨迹信息
     */
    List<LocationInfo> getTagLocationHistory(String tagId, String mapId, Date startTime, Date endTime);

    /**
     * 获取指定标签的当前位置，在当前地图坐标系下
     *
     * @param tagIds 标签ID集合
     * @return 标签位置信息集合
     */
    List<LocationInfo> getLastLocation(List<String> tagIds);

    /**
     * 获取无法定位标签的原因
     *
     * @param tagIds 标签ID集合
     * @return 未定位原因信息集合
     */
    List<UnLocationInfo> getTagListUnLocation(List<String> tagIds);

    /**
     * 获取地图数据
     *
     * @param mapId 地图Id
     * @return 地图数据
     */
    byte[] getMap(String mapId);

    /**
     * 获取指定区域、指定时间范围内的人员集合
     *
     * @param areaId    区域ID
     * @param startTime 起始时间
     * @param endTime   终止时间
     * @return 标签ID集合
     */
    List<String> getAreaTags(String areaId, Date startTime, Date endTime);

    /**
     * 查询各区域内的人数
     *
     * @param areaIds   区域ID集合
     * @param startTime 起始时间
     * @param endTime   终止时间
     * @return 区域ID和人数一一对应集合
     */
    Map<String, Long> getAreaTagCount(List<String> areaIds, Date startTime, Date endTime);

    /**
     * Registers a listener for tag entry and exit events; these are delivered through
     * IAreaTagEventListener.handleAreaTagEvent.
     */
    void addAreaTagEventListener(IAreaTagEventListener listener);
}
