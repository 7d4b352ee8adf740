/*
 * Stores one surgery in a member's history: lazy links to the member and to a disease detail used
 * as the surgery type, plus free-text name, hospital, surgeon, phone and notes, a date and a
 * severity degree. The text columns are declared as 30 or 1024 characters long in the schema. The
 * severity is stored by enum constant name and added as a search field through EnumBridge. The
 * member link carries the project's @In query annotation.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.DiseaseDegree;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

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
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/** 动手术史 */
@Entity
@Table(name = "health_surgeryhistory")
public class SurgeryHistory extends BaseModel
{
    private static final long serialVersionUID = -2726663325528163357L;
    
    @Id
    @GeneratedValue
    private Long pkSurgeryHistory;
    
    /** 关联的会员 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    @In
    private Member member;
    
    /** 手术类型 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkDiseaseDetail")
    private DiseaseDetail diseaseDetail;
    
    /** 手术名称 */
    @Column(length = 30)
    private String name;
    
    /** 手术日期 */
    @Column
    private Date surgeryTime;
    
    /** 手术程度 */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private DiseaseDegree surgeryDegree;
    
    /** 手术描述 */
    @Column(length = 1024)
    private String description;
    
    /** 注意事项 */
    @Column(length = 1024)
    private String attentions;
    
    /** 手术医院 */
    @Column(length = 30)
    private String hospital;
    
    /** 主刀医生 */
    @Column(length = 30)
    private String doctor;
    
    /** 主刀医生联系电话 */
    @Column(length = 30)
    private String doctorTel;
    
    /** 手术过程简述 */
    @Column(length = 1024)
    private String summary;
    
    public Long getPkSurgeryHistory()
    {
        return pkSurgeryHistory;
    }
    
    public void setPkSurgeryHistory(Long pkSurgeryHistory)
    {
        this.pkSurgeryHistory = pkSurgeryHistory;
    }
    
    /**
     * Lazily joined owner of this history entry; reading its properties after the session has
     * closed can fail.
     */
    public Member getMember()
    {
        return member;
    }
    
    public void setMember(Member member)
    {
        this.member = member;
    }
    
    /**
     * The surgery type is a DiseaseDetail row, shared with the disease records, not a separate
     * surgery catalogue.
     */
    public DiseaseDetail getDiseaseDetail()
    {
        return diseaseDetail;
    }
    
    public void setDiseaseDetail(DiseaseDetail diseaseDetail)
    {
        this.diseaseDetail = diseaseDetail;
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * The name column is declared with a length of 30 characters.
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * A java.util.Date, so it carries a time of day even though the field holds the surgery date.
     */
    public Date getSurgeryTime()
    {
        return surgeryTime;
    }
    
    public void setSurgeryTime(Date surgeryTime)
    {
        this.surgeryTime = surgeryTime;
    }
    
    /**
     * Stored by DiseaseDegree constant name, so renaming a constant breaks loading of rows saved
     * under the old name.
     */
    public DiseaseDegree getSurgeryDegree()
    {
        return surgeryDegree;
    }
    
    public void setSurgeryDegree(DiseaseDegree surgeryDegree)
    {
        this.surgeryDegree = surgeryDegree;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String getAttentions()
    {
        return attentions;
    }
    
    public void setAttentions(String attentions)
    {
        this.attentions = attentions;
    }
    
    /**
     * The hospital is plain text of up to 30 characters here, not a link to a hospital entity.
     */
    public String getHospital()
    {
        return hospital;
    }
    
    public void setHospital(String hospital)
    {
        this.hospital = hospital;
    }
    
    public String getDoctor()
    {
        return doctor;
    }
    
    public void setDoctor(String doctor)
    {
        this.doctor = doctor;
    }
    
    /**
     * The phone number is kept as text of up to 30 characters, so leading zeros, spaces and dashes
     * survive.
     */
    public String getDoctorTel()
    {
        return doctorTel;
    }
    
    public void setDoctorTel(String doctorTel)
    {
        this.doctorTel = doctorTel;
    }
    
    public String getSummary()
    {
        return summary;
    }
    
    public void setSummary(String summary)
    {
        this.summary = summary;
    }
    
}
