/*
 * Persisted request to buy medicine for a member. It carries its line items, the paper records
 * attached to it, an amount, a workflow status, who received it and when, and an optional link to
 * a purchase summary. Queries go through a building-privilege enhancer that follows
 * member.memberSigning.room.building, so filtering depends on that chain of associations being
 * mapped. Items are owned and cascaded here, while papers and the summary are only referenced.
 * compareTo orders applications newest first by receive time, or by date when there is no receive
 * time.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "health_buymedicine")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"))
public class BuyMedicineApplication extends BaseModel implements
    Comparable<BuyMedicineApplication> {

  private static final long serialVersionUID = -2860855817137548095L;

  @Id
  @GeneratedValue
  @DocumentId
  private Long pkBuyMedicineApplication;

  /**
   * Lazily loaded member. Its signing, room and building form the path the privilege enhancer
   * filters on.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkMember")
  @IndexedEmbedded
  private Member member;

  @Column
  @Field
  @Between
  private Date date;

  /**
   * Items are fully owned: saving or deleting the application cascades to them, and an item
   * removed from the set is deleted. Items load in primary-key order. Change the managed set in
   * place; replacing it with a new set on a loaded entity breaks Hibernate's orphan tracking.
   */
  @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
  @JoinColumn(name = "pkBuyMedicine")
  @OrderBy("pkBuyMedicineItem")
  @IndexedEmbedded
  private Set<BuyMedicineItem> items;

  @Column(length = 1024)
  @Field
  private String description;

  /**
   * No cascade, so papers must be saved on their own. The pkBuyMedicine column in the paper table
   * holds the link, and BuyMedicinePaper has no field for it.
   */
  @OneToMany
  @JoinColumn(name = "pkBuyMedicine")
  @IndexedEmbedded
  private Set<BuyMedicinePaper> buyMedicinePapers;

  @Column
  @Field
  private Double money;

  @Column
  private Date receiveTime;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "receive_pkUser")
  private User receivePerson;

  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  @In
  private FlowStatus flowStatus;

  @Column
  @Field
  private Integer ticket;

  @ManyToOne(fetch = FetchType.LAZY)
  @IndexedEmbedded
  private User ticketPerson;

  /**
   * This side owns the link to the summary; the summary's apps collection is mapped by this field.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkSummary")
  private BuyMedicineApplicationSummary summary;

  public User getTicketPerson() {
    return ticketPerson;
  }

  public void setTicketPerson(User ticketPerson) {
    this.ticketPerson = ticketPerson;
  }

  public Long getPkBuyMedicineApplication() {
    return pkBuyMedicineApplication;
  }

  public void setPkBuyMedicineApplication(Long pkBuyMedicineApplication) {
    this.pkBuyMedicineApplication = pkBuyMedicineApplication;
  }

  public Member getMember() {
    return member;
  }

  public void setMember(Member member) {
    this.member = member;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Set<BuyMedicineItem> getItems() {
    return items;
  }

  public void setItems(Set<BuyMedicineItem> items) {
    this.items = items;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Integer getTicket() {
    return ticket;
  }

  public void setTicket(Integer ticket) {
    this.ticket = ticket;
  }

  public Set<BuyMedicinePaper> getBuyMedicinePapers() {
    return buyMedicinePapers;
  }

  public void setBuyMedicinePapers(Set<BuyMedicinePaper> buyMedicinePapers) {
    this.buyMedicinePapers = buyMedicinePapers;
  }

  public Double getMoney() {
    return money;
  }

  public void setMoney(Double money) {
    this.money = money;
  }

  public FlowStatus getFlowStatus() {
    return flowStatus;
  }

  public void setFlowStatus(FlowStatus flowStatus) {
    this.flowStatus = flowStatus;
  }

  public Date getReceiveTime() {
    return receiveTime;
  }

  public void setReceiveTime(Date receiveTime) {
    this.receiveTime = receiveTime;
  }

  public User getReceivePerson() {
    return receivePerson;
  }

  public void setReceivePerson(User receivePerson) {
    this.receivePerson = receivePerson;
  }

  /**
   * Workflow states, each with a display label used by EnumSerializer. Constants are persisted by
   * name, so renaming one breaks stored rows.
   */
  @JsonSerialize(using = EnumSerializer.class)
  public static enum FlowStatus {

    Temporary("暂存"), Commited("已提交"), Printed("已打印"), Bought("已买回"), Closed("已发放");

    private String display;

    FlowStatus(String display) {
      this.display = display;
    }

    public String getDisplay() {
      return display;
    }
  }

  public BuyMedicineApplicationSummary getSummary() {
    return summary;
  }

  public void setSummary(BuyMedicineApplicationSummary summary) {
    this.summary = summary;
  }

  /**
   * Sorts newest first: by receive time, or by date for an application with no receive time.
   * Returns 0 for equal times. Throws if an application has neither a receive time nor a date.
   */
  @Override
  public int compareTo(BuyMedicineApplication o) {
    // The receive time takes priority. The date is only the fallback for applications that have
    // not been received yet.
    Date mine = null != this.getReceiveTime() ? this.getReceiveTime() : this.getDate();
    Date other = null != o.getReceiveTime() ? o.getReceiveTime() : o.getDate();
    // The arguments are reversed to get descending order: an application received at 10:00
    // compared with one dated 09:00 compares 09:00 to 10:00, gives a negative result, and so sorts
    // first.
    return other.compareTo(mine);
  }

}
