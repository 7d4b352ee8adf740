/*
 * Records one hospital accompaniment submitted by a member: when it was submitted, the
 * accompaniment period, the hospital and department, the linked medical record, the disease
 * details, an allowance and four enumerated choices. The member, hospital and medical record are
 * lazy joins, while disease details sit in a join table and are embedded into the search index.
 * getAccompanyTime works out a readable duration from the two accompaniment dates each time it is
 * called, without reading any stored duration. Each nested enum is stored by constant name and
 * carries a display label.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "health_proprietaryaccompanyhospitalize")
public class ProprietaryAccompanyHospitalize extends BaseModel
{
    private static final long serialVersionUID = 1L;
    /**
     * Generated key; null on a new instance until the record is first persisted.
     */
    @Id
    @GeneratedValue
    private Long pkProprietaryAccompanyHospitalize;
    
    /** 提交者 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    private Member member;
    
    /** 提交日期 */
    @Column
    @Between
    private Date createDate;
    
    /** 陪护开始日期 */
    @Column
    @Between
    private Date accompanyDateStart;
    
    /** 陪护结束日期 */
    @Column
    private Date accompanyDateEnd;
    
    /** 关联病历表 */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMedicalRecords")
    private MedicalRecords medicalRecords;
    
    /** 陪护补助 */
    @Column
    private Double expenses;
    
    /** 陪护医院 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkHospital")
    private Hospital hospital;
    
    /** 住院原因 */
    @Column(length = 1023)
    private String diseaseReason;
    
    /** 疾病详情 */
    @ManyToMany
    @JoinTable(name = "health_diseasedetail_proprietaryaccompanyhospitalize", joinColumns = { @JoinColumn(name = "pkProprietaryAccompanyHospitalize") }, inverseJoinColumns = { @JoinColumn(name = "pkDiseaseDetail") })
    @IndexedEmbedded
    private Set<DiseaseDetail> diseaseDetails;
    
    /** 入住科室 */
    @Column
    private String hospitalDepartment;
    
    /** 出院医嘱、后续处理 */
    @Column(length = 1023)
    private String handle;
    
    /** 备注 */
    @Column(length = 1023)
    private String description;
    
    /** 陪护时长 */
    @Column
    public String getAccompanyTime()
    {
        // An empty string is returned until both start and end dates are set. An end before
        // the start gives a negative span, and each part then comes out negative.
        if (getAccompanyDateEnd() == null || getAccompanyDateStart() == null)
        {
            return "";
        }
        // Span in milliseconds. The time of day on both dates counts, so two dates on the same day
        // can still give hours and minutes.
        Long date = getAccompanyDateEnd().getTime() - getAccompanyDateStart().getTime();
        
        // Whole days by truncating division. 86,400,000 ms per day still fits in an int, and the
        // long dividend keeps the result long.
        long days = date / (1000 * 60 * 60 * 24);
        
        // Hours left after whole days are removed. For a span of 90,061,000 ms this gives 1 day,
        // then (90,061,000 - 86,400,000) / 3,600,000 = 1 hour.
        long hours = (date - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        
        // Minutes left after days and hours. In the same example, 61,000 / 60,000 = 1 minute; the
        // remaining second is dropped, so leftover seconds never appear.
        long minutes = (date - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        String accompanyTime = "";
        // Zero parts are skipped. Exactly two days yields "2天 " with a trailing space, and a span
        // under one minute yields an empty string, the same as when a date is missing.
        if (days != 0)
        {
            accompanyTime = accompanyTime + days + "天 ";
        }
        
        if (hours != 0)
        {
            accompanyTime = accompanyTime + hours + "小时 ";
        }
        
        if (minutes != 0)
        {
            // The minute part has no trailing space, so the example above reads "1天 1小时 1分钟".
            accompanyTime = accompanyTime + minutes + "分钟";
        }
        
        return accompanyTime;
        
    }
    
    /**
     * Optimistic-lock counter: each update increments it, and an update carrying an outdated value
     * is rejected.
     */
    @Version
    private Integer version;
    
    /** 陪护后是否持续关注 */
    @Column
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    private ContinueAttention continueAttention;
    
    /** 疾病类型 */
    @Column
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    private DiseaseType diseaseType;
    
    /** 服务类型 */
    @Column
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    private Service service;
    
    /**
     * Stored as the constant name (EmergencyCar or Other). Loading a row that still holds a
     * renamed or removed name fails, so constants must not be renamed once data exists.
     */
    @Column
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    private Transportation transportation;
    
    public Long getPkProprietaryAccompanyHospitalize()
    {
        return pkProprietaryAccompanyHospitalize;
    }
    
    public void setPkProprietaryAccompanyHospitalize(Long pkProprietaryAccompanyHospitalize)
    {
        this.pkProprietaryAccompanyHospitalize = pkProprietaryAccompanyHospitalize;
    }
    
    public Member getMember()
    {
        return member;
    }
    
    public void setMember(Member member)
    {
        this.member = member;
    }
    
    public Date getCreateDate()
    {
        return createDate;
    }
    
    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }
    
    public Date getAccompanyDateStart()
    {
        return accompanyDateStart;
    }
    
    public void setAccompanyDateStart(Date accompanyDateStart)
    {
        this.accompanyDateStart = accompanyDateStart;
    }
    
    public Date getAccompanyDateEnd()
    {
        return accompanyDateEnd;
    }
    
    public void setAccompanyDateEnd(Date accompanyDateEnd)
    {
        this.accompanyDateEnd = accompanyDateEnd;
    }
    
    public Double getExpenses()
    {
        return expenses;
    }
    
    public void setExpenses(Double expenses)
    {
        this.expenses = expenses;
    }
    
    public Hospital getHospital()
    {
        return hospital;
    }
    
    public void setHospital(Hospital hospital)
    {
        this.hospital = hospital;
    }
    
    public String getHospitalDepartment()
    {
        return hospitalDepartment;
    }
    
    public void setHospitalDepartment(String hospitalDepartment)
    {
        this.hospitalDepartment = hospitalDepartment;
    }
    
    public String getDiseaseReason()
    {
        return diseaseReason;
    }
    
    public void setDiseaseReason(String diseaseReason)
    {
        this.diseaseReason = diseaseReason;
    }
    
    /**
     * Returns the set itself. The field starts null on a new instance, so a set must be assigned
     * before details can be added.
     */
    public Set<DiseaseDetail> getDiseaseDetails()
    {
        return diseaseDetails;
    }
    
    public void setDiseaseDetails(Set<DiseaseDetail> diseaseDetails)
    {
        this.diseaseDetails = diseaseDetails;
    }
    
    public String getHandle()
    {
        return handle;
    }
    
    public void setHandle(String handle)
    {
        this.handle = handle;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public Integer getVersion()
    {
        return version;
    }
    
    public void setVersion(Integer version)
    {
        this.version = version;
    }
    
    public ContinueAttention getContinueAttention()
    {
        return continueAttention;
    }
    
    public void setContinueAttention(ContinueAttention continueAttention)
    {
        this.continueAttention = continueAttention;
    }
    
    /**
     * The disease type is stored by constant name, Emergent or General, like the other enum fields
     * here.
     */
    public DiseaseType getDiseaseType()
    {
        return diseaseType;
    }
    
    public void setDiseaseType(DiseaseType diseaseType)
    {
        this.diseaseType = diseaseType;
    }
    
    public Service getService()
    {
        return service;
    }
    
    public void setService(Service service)
    {
        this.service = service;
    }
    
    public Transportation getTransportation()
    {
        return transportation;
    }
    
    public void setTransportation(Transportation transportation)
    {
        this.transportation = transportation;
    }
    
    /**
     * Yes/No flag for whether follow-up continues after the accompaniment. The database stores the
     * constant name, getDisplay returns the label, and Jackson writes the value through
     * EnumSerializer.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum ContinueAttention
    {
        /**
         * Each constant passes its label to the private constructor. display has no setter, so
         * labels stay fixed after class loading.
         */
        Yes("是"), No("否");
        private String display;
        
        private ContinueAttention(String display)
        {
            this.display = display;
        }
        
        public String getDisplay()
        {
            return display;
        }
    }
    
    /**
     * Distinguishes emergency from ordinary outpatient cases. It follows the same name-stored,
     * labelled pattern as the other enums.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum DiseaseType
    {
        Emergent("急诊"), General("普通门诊");
        private String display;
        
        private DiseaseType(String display)
        {
            this.display = display;
        }
        
        public String getDisplay()
        {
            return display;
        }
    }
    
    /**
     * Paid or free service, stored by constant name with a display label.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum Service
    {
        Paid("有偿"), Free("无偿");
        private String display;
        
        private Service(String display)
        {
            this.display = display;
        }
        
        public String getDisplay()
        {
            return display;
        }
    }
    
    /**
     * How the member was transported. The display label, not the constant name, is what getDisplay
     * returns.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum Transportation
    {
        EmergencyCar("120"), Other("其他");
        private String display;
        
        private Transportation(String display)
        {
            this.display = display;
        }
        
        public String getDisplay()
        {
            return display;
        }
    }
    
    /**
     * One-to-one link held by this table's pkMedicalRecords column. It is loaded lazily, so the
     * medical record is fetched only on first access.
     */
    public MedicalRecords getMedicalRecords()
    {
        return medicalRecords;
    }
    
    public void setMedicalRecords(MedicalRecords medicalRecords)
    {
        this.medicalRecords = medicalRecords;
    }
    
}
