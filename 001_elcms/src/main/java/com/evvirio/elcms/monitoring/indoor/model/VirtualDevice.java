/*
 * JPA entity for a kind of virtual device, which combines several real sensors into one logical
 * device. It stores two fully qualified class names that VirtualDeviceLoader loads with
 * Class.forName. implClassName is created through its no-argument constructor and cast to
 * IVirtualDevice. cfgClassName is the type that Jackson fills from a RoomVirtualDevice's config
 * JSON.
 */
package com.evvirio.elcms.monitoring.indoor.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 虚拟的设备，用于将多个实际设备模拟成一个设备，可用实际定义的传感器来模拟。
 * 
 */
@Entity
@Table(name = "monitor_virtualdevice")
public class VirtualDevice extends BaseModel {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue
  private Long pkVirtualDevice;

  /**
   * 名称
   */
  @Column
  private String name;

  /**
   * 功能描述
   */
  @Column(length = 1023)
  private String description;

  /**
   * 实现类名称
   */
  @Column
  private String implClassName;

  /**
   * 配置类名称
   */
  @Column
  private String cfgClassName;


  public Long getPkVirtualDevice() {
    return pkVirtualDevice;
  }

  public void setPkVirtualDevice(Long pkVirtualDevice) {
    this.pkVirtualDevice = pkVirtualDevice;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Must name a class with a public no-argument constructor that implements IVirtualDevice;
   * otherwise startup loading throws.
   */
  public String getImplClassName() {
    return implClassName;
  }

  public void setImplClassName(String implClassName) {
    this.implClassName = implClassName;
  }

  /**
   * Must name a class that Jackson can build from the config JSON and that the implementation's
   * config method accepts.
   */
  public String getCfgClassName() {
    return cfgClassName;
  }

  public void setCfgClassName(String cfgClassName) {
    this.cfgClassName = cfgClassName;
  }

}
