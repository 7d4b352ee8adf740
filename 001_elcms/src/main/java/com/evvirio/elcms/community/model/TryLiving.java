/*
 * JPA entity for one trial stay, stored in table cm_tryliving and indexed by Hibernate Search. It
 * links a sale registration, a batch, an appointed room, an actual room, a room type and a
 * secretary user. All of these are fetched lazily, and each is embedded into this entity's search
 * document. Reserved values (the appoint dates, appointPeopleQuantity, appointRoom) sit beside the
 * actual ones (checkinDate, checkoutDate, peopleQuantity, factRoom), and livingstatus records the
 * Status stage. The class only holds state: setters accept any value, including null, and nothing
 * here checks dates, counts or status changes.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "cm_tryliving")
@Indexed
public class TryLiving extends BaseModel {
  /**
   * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 2180839197373826984L;

  /**
   * The persistence provider assigns this on insert with its default generation strategy, so it is
   * null on a new, unsaved instance.
   */
  @Id
  @GeneratedValue
  @DocumentId
  private Long              pkTryLiving;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkTryLiveSaleReg")
  @IndexedEmbedded
  private TryLiveSaleReg    tryLiveSaleReg;

  // TODO 为什么要关联活动？
  // 活动
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkTryLiveBatch")
  @IndexedEmbedded
  private TryLiveBatch      tryLiveBatch;

  @Column
  @Field
  @Between
  private Date              appointCheckinDate;

  @Column
  @Field
  @Between
  private Date              appointCheckoutDate;

  // 老人打算入住房间
  // TODO 为什么要关联预约房间？
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkRoom")
  @IndexedEmbedded
  private Room              appointRoom;

  /**
   * Mapped many-to-one, unlike the two room links mapped one-to-one, so any number of stays may
   * point at the same room type.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkRoomType")
  @IndexedEmbedded
  private RoomType          roomType;

  // 航班信息（飞机号，几点降落）
  @Column
  @Field
  private String            airplaneInformation;

  // 专属秘书
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkUser")
  @IndexedEmbedded
  private User              exclusiveSecretary;

  // 打算多少人入住
  // TODO 为什么要有打算入住的人
  @Column
  @Field
  private Integer           appointPeopleQuantity;

  // 实际入住人数
  @Column
  @Field
  private Integer           peopleQuantity;

  @Column
  @Field
  private Date              checkinDate;

  @Column
  @Field
  private Date              checkoutDate;

  // 实际入住房间
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "factRoom")
  @IndexedEmbedded
  private Room              factRoom;

  @Column
  @Field
  private String            idCardno;                        // 押入证件

  /**
   * Boxed Double like nnmy, so an amount never set stays null and is stored as SQL NULL rather
   * than 0.
   */
  @Column
  @Field
  private Double            deposit;                         // 押金

  @Column
  @Field
  private Double            nnmy;                            // 押入现金

  @Column
  @Field
  private String            note;

  /**
   * Persisted as the constant's name (EnumType.STRING), so reordering Status is harmless, but
   * renaming a constant makes existing rows fail to load. The project's EnumBridge converts the
   * value for the index.
   */
  @Enumerated(EnumType.STRING)
  @FieldBridge(impl = EnumBridge.class)
  @Field
  @In
  private Status            livingstatus;

  public Long getPkTryLiving() {
    return this.pkTryLiving;
  }

  public void setPkTryLiving(Long pkTryLiving) {
    this.pkTryLiving = pkTryLiving;
  }

  public TryLiveBatch getTryLiveBatch() {
    return this.tryLiveBatch;
  }

  public void setTryLiveBatch(TryLiveBatch tryLiveBatch) {
    this.tryLiveBatch = tryLiveBatch;
  }

  public TryLiveSaleReg getTryLiveSaleReg() {
    return this.tryLiveSaleReg;
  }

  public void setTryLiveSaleReg(TryLiveSaleReg tryLiveSaleReg) {
    this.tryLiveSaleReg = tryLiveSaleReg;
  }

  public Date getAppointCheckinDate() {
    return this.appointCheckinDate;
  }

  public void setAppointCheckinDate(Date appointCheckinDate) {
    this.appointCheckinDate = appointCheckinDate;
  }

  public Date getAppointCheckoutDate() {
    return this.appointCheckoutDate;
  }

  public void setAppointCheckoutDate(Date appointCheckoutDate) {
    this.appointCheckoutDate = appointCheckoutDate;
  }

  /**
   * Returns the lazy association as held; reading its fields after the Hibernate session has
   * closed raises a lazy-initialization error.
   */
  public Room getAppointRoom() {
    return this.appointRoom;
  }

  public void setAppointRoom(Room appointRoom) {
    this.appointRoom = appointRoom;
  }

  public Integer getAppointPeopleQuantity() {
    return this.appointPeopleQuantity;
  }

  public void setAppointPeopleQuantity(Integer appointPeopleQuantity) {
    this.appointPeopleQuantity = appointPeopleQuantity;
  }

  public Date getCheckinDate() {
    return this.checkinDate;
  }

  public void setCheckinDate(Date checkinDate) {
    this.checkinDate = checkinDate;
  }

  /**
   * Serialized to JSON through the project's EnumSerializer; each constant keeps a Chinese label
   * that getDisplay returns.
   */
  @JsonSerialize(using = EnumSerializer.class)
  public static enum Status {
    /**
     * The constants are declared as reserve, cancel, check-in and check-out, but nothing in this
     * class enforces moving between them; setLivingstatus takes any constant or null.
     */
    Appoint("预约"), Cancel("取消预约"), Checkin("入住"), Checkout("退房");

    private String display;

    Status(String display) {
      this.display = display;
    }

    public String getDisplay() {
      return this.display;
    }
  }

  public Room getFactRoom() {
    return this.factRoom;
  }

  public void setFactRoom(Room factRoom) {
    this.factRoom = factRoom;
  }

  public Integer getPeopleQuantity() {
    return this.peopleQuantity;
  }

  public void setPeopleQuantity(Integer peopleQuantity) {
    this.peopleQuantity = peopleQuantity;
  }

  public String getIdCardno() {
    return this.idCardno;
  }

  public void setIdCardno(String idCardno) {
    this.idCardno = idCardno;
  }

  public Double getDeposit() {
    return this.deposit;
  }

  public void setDeposit(Double deposit) {
    this.deposit = deposit;
  }

  public Date getCheckoutDate() {
    return this.checkoutDate;
  }

  public void setCheckoutDate(Date checkoutDate) {
    this.checkoutDate = checkoutDate;
  }

  public Double getNnmy() {
    return this.nnmy;
  }

  public void setNnmy(Double nnmy) {
    this.nnmy = nnmy;
  }

  public String getNote() {
    return this.note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public Status getLivingstatus() {
    return this.livingstatus;
  }

  public void setLivingstatus(Status livingstatus) {
    this.livingstatus = livingstatus;
  }

  public String getAirplaneInformation() {
    return this.airplaneInformation;
  }

  public void setAirplaneInformation(String airplaneInformation) {
    this.airplaneInformation = airplaneInformation;
  }

  public User getExclusiveSecretary() {
    return this.exclusiveSecretary;
  }

  public void setExclusiveSecretary(User exclusiveSecretary) {
    this.exclusiveSecretary = exclusiveSecretary;
  }

  public RoomType getRoomType() {
    return this.roomType;
  }

  public void setRoomType(RoomType roomType) {
    this.roomType = roomType;
  }
}
