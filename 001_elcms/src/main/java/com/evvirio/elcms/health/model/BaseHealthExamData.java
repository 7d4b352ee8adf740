/*
 * Abstract persisted record of one health measurement for a member. Up to six readings are held as
 * text, and each reading has an optional high/normal/low flag. The linked HealthExamDataType
 * supplies the label for each slot. Subclasses get their own tables because of the table-per-class
 * inheritance, and they share the id generator declared here. getDescription reads the type's
 * name1..name6 and this record's value and status slots by property name, so the pairs of fields
 * must keep their numbered names.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.BaseMember;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.TableGenerator;
import javax.persistence.Version;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class BaseHealthExamData extends BaseModel {

  private static final long serialVersionUID = -5147465668219395002L;

  /**
   * Ids come from a table generator, not a per-table identity, so keys stay unique across all
   * subclass tables. An allocation size of 1 means a generator-table round trip for each new row.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.TABLE, generator = "BaseHealthExamDataGen")
  @TableGenerator(allocationSize = 1, name = "BaseHealthExamDataGen")
  @In
  private Long pkHealthExamData;

  /**
   * The type is required (optional = false) and loaded lazily. Its nameN properties decide which
   * value slots count as used.
   */
  @In
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  @JoinColumn(name = "pkHealthExamDataType")
  @IndexedEmbedded(depth = 1)
  private HealthExamDataType type;

  /**
   * Readings are stored as strings whatever their meaning. Slot N pairs with valueStatusN and with
   * the type's nameN.
   */
  @Column
  @Between
  @Field
  private String value1;

  /**
   * The status is stored by constant name, so renaming a ValueStatus constant leaves existing rows
   * unreadable.
   */
  @Column
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private ValueStatus valueStatus1;

  @Column
  @Between
  @Field
  private String value2;

  @Column
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private ValueStatus valueStatus2;

  @Column
  @Between
  @Field
  private String value3;

  @Column
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private ValueStatus valueStatus3;

  @Column
  @Between
  @Field
  private String value4;

  @Column
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private ValueStatus valueStatus4;

  @Column
  @Between
  @Field
  private String value5;

  @Column
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private ValueStatus valueStatus5;

  @Column
  @Between
  @Field
  private String value6;

  @Column
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private ValueStatus valueStatus6;

  /**
   * The member is optional at the mapping level (no optional = false), so a record may exist
   * without one.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkMember")
  @IndexedEmbedded(depth = 1)
  private BaseMember member;

  @Column
  @Between
  @Field
  private Date createDate;

  @Column
  @Between
  @Field
  private Date recordDate;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "creator")
  @IndexedEmbedded(depth = 1)
  private User creator;

  /**
   * Source says how the reading was obtained. Each constant carries a display label, and
   * EnumSerializer is used when it is written as JSON.
   */
  @JsonSerialize(using = EnumSerializer.class)
  public static enum Source {

    Device("设备测量"), Manual("手工录入"), HealthExam("体检");

    private String display;

    Source(String display) {
      this.display = display;
    }

    public String getDisplay() {
      return display;
    }
  }

  /**
   * The source is a non-null column, so every record must have its source set before it is
   * flushed.
   */
  @Column(nullable = false)
  @Enumerated(EnumType.STRING)
  @Field
  @FieldBridge(impl = EnumBridge.class)
  private Source source;

  @JsonSerialize(using = EnumSerializer.class)
  public static enum ValueStatus {
    High("高"), Normal("正常"), Low("低");

    private String display;

    ValueStatus(String display) {
      this.display = display;
    }

    public String getDisplay() {
      return display;
    }
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pkHospital")
  @IndexedEmbedded(depth = 1)
  private Hospital hospital;

  /**
   * Optimistic-locking counter: a concurrent update with a stale version fails instead of
   * overwriting.
   */
  @Version
  private Integer version;

  public Long getPkHealthExamData() {
    return pkHealthExamData;
  }

  public void setPkHealthExamData(Long pkHealthExamData) {
    this.pkHealthExamData = pkHealthExamData;
  }

  public HealthExamDataType getType() {
    return type;
  }

  public void setType(HealthExamDataType type) {
    this.type = type;
  }

  public String getValue1() {
    return value1;
  }

  public void setValue1(String value1) {
    this.value1 = value1;
  }

  public String getValue2() {
    return value2;
  }

  public void setValue2(String value2) {
    this.value2 = value2;
  }

  public String getValue3() {
    return value3;
  }

  public void setValue3(String value3) {
    this.value3 = value3;
  }

  public String getValue4() {
    return value4;
  }

  public void setValue4(String value4) {
    this.value4 = value4;
  }

  public String getValue5() {
    return value5;
  }

  public void setValue5(String value5) {
    this.value5 = value5;
  }

  public String getValue6() {
    return value6;
  }

  public void setValue6(String value6) {
    this.value6 = value6;
  }

  public BaseMember getMember() {
    return member;
  }

  public void setMember(BaseMember member) {
    this.member = member;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public User getCreator() {
    return creator;
  }

  public void setCreator(User creator) {
    this.creator = creator;
  }

  public Source getSource() {
    return source;
  }

  public void setSource(Source source) {
    this.source = source;
  }

  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  /**
   * Builds a one-line summary "name:value[arrow]" for each slot whose type name is not blank,
   * joined by commas. For example, name1 "A", value1 "150", High, and name2 "B", value2 "90",
   * Normal give "A:150↑,B:90". Slots with a blank name are skipped even if they hold a value.
   */
  public String getDescription() {
    String description = "";
    // Walks slots 1 through 6, matching the six value/status field pairs.
    for (int i = 1; i < 7; i++) {
      // Reads the label from the type by reflective property name, so the type must expose
      // name1..name6.
      String name = (String) PropertyUtils.getProperty(getType(), "name" + i);
      if (StringUtils.isNotBlank(name)) {
        // A missing value becomes an empty string, so the output shows "name:" with nothing after
        // it.
        String value =
            (String) (PropertyUtils.getProperty(this, "value" + i) == null ? "" : PropertyUtils
                .getProperty(this, "value" + i));
        String valueStatus =
            PropertyUtils.getProperty(this, "valueStatus" + i) == null ? "" : ((ValueStatus) PropertyUtils
                .getProperty(this, "valueStatus" + i)).name();
        value = StringUtils.isBlank(value) ? "" : value;
        valueStatus = StringUtils.isBlank(valueStatus) ? "" : valueStatus;
        // Only High and Low produce a mark; Normal and a missing status both add nothing.
        if(valueStatus.equals(ValueStatus.High.name())){
        	valueStatus ="↑";
        }else if (valueStatus.equals(ValueStatus.Low.name())) {
        	valueStatus ="↓";
        }else {
        	valueStatus = "";
        }
        // The separator goes in only once some text exists, so there is no leading comma.
        if (StringUtils.isNotBlank(description)) {
          description += ",";
        }
        description = description + name + ":" + value + valueStatus;
      }
    }
    return description;
  }

  /**
   * 占位
   * 
   * @param description
   */
  public void setDescription(String description) {
  }

  public Hospital getHospital() {
    return hospital;
  }

  public void setHospital(Hospital hospital) {
    this.hospital = hospital;
  }

  public ValueStatus getValueStatus1() {
    return valueStatus1;
  }

  public void setValueStatus1(ValueStatus valueStatus1) {
    this.valueStatus1 = valueStatus1;
  }

  public ValueStatus getValueStatus2() {
    return valueStatus2;
  }

  public void setValueStatus2(ValueStatus valueStatus2) {
    this.valueStatus2 = valueStatus2;
  }

  public ValueStatus getValueStatus3() {
    return valueStatus3;
  }

  public void setValueStatus3(ValueStatus valueStatus3) {
    this.valueStatus3 = valueStatus3;
  }

  public ValueStatus getValueStatus4() {
    return valueStatus4;
  }

  public void setValueStatus4(ValueStatus valueStatus4) {
    this.valueStatus4 = valueStatus4;
  }

  public ValueStatus getValueStatus5() {
    return valueStatus5;
  }

  public void setValueStatus5(ValueStatus valueStatus5) {
    this.valueStatus5 = valueStatus5;
  }

  public ValueStatus getValueStatus6() {
    return valueStatus6;
  }

  public void setValueStatus6(ValueStatus valueStatus6) {
    this.valueStatus6 = valueStatus6;
  }

  public Date getRecordDate() {
    return recordDate;
  }

  public void setRecordDate(Date recordDate) {
    this.recordDate = recordDate;
  }

}
