/*
 * JPA entity for the table that attaches one virtual device type to one room, with that instance's
 * settings. At startup, VirtualDeviceLoader reads every row. It parses config as JSON into the
 * class named by the linked VirtualDevice's cfgClassName, then passes the result to a new instance
 * of its implClassName. The config and description columns each hold at most 1023 characters, so
 * the JSON must fit in that space.
 */
package com.evvirio.elcms.monitoring.indoor.model;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 房子内虚拟设备
 * 
 */
@Entity
@Table(name = "monitor_roomvd")
public class RoomVirtualDevice extends BaseModel {

  private static final long serialVersionUID = 6795675520323313133L;


  @Id
  @GeneratedValue
  private Long pkRoomVirtualDevice;

  /**
   * Fetched lazily through the pkRoom join column.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkRoom")
  private Room room;

  /**
   * Fetched lazily through the pkVirtualDevice join column. It supplies the class names that
   * VirtualDeviceLoader uses to build and configure the running device.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkVirtualDevice")
  private VirtualDevice device;

  /**
   * 虚拟设备的配置
   */
  @Column(length = 1023)
  private String config;

  /**
   * 描述
   */
  @Column(length = 1023)
  private String description;


  public Long getPkRoomVirtualDevice() {
    return pkRoomVirtualDevice;
  }

  public void setPkRoomVirtualDevice(Long pkRoomVirtualDevice) {
    this.pkRoomVirtualDevice = pkRoomVirtualDevice;
  }

  public Room getRoom() {
    return room;
  }

  public void setRoom(Room room) {
    this.room = room;
  }

  public VirtualDevice getDevice() {
    return device;
  }

  public void setDevice(VirtualDevice device) {
    this.device = device;
  }

  /**
   * The JSON text that VirtualDeviceLoader parses into the configuration class of the linked
   * device type.
   */
  public String getConfig() {
    return config;
  }

  public void setConfig(String config) {
    this.config = config;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

}
