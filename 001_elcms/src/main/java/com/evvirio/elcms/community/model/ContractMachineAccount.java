/*
 * Maps one row of table cm_contractmachineaccount with JPA and indexes it with Hibernate Search.
 * The row holds a name, a relative text, agreement start and end dates, a record date, an
 * advance-time number and a description. It links to one ContractCategorySet, one Department and
 * one ElcmsUser through foreign-key columns, and to a set of User rows through a join table.
 * Accessors only read and write fields, so non-null values or date order are left to callers.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 合同到期台账
 */

@Entity
@Table(name = "cm_contractmachineaccount")
@Indexed
public class ContractMachineAccount extends BaseModel {

    private static final long serialVersionUID = -8843751717142099802L;

    @Id
    @GeneratedValue
    @In
    private Long pkContractMachineAccount;

    /**
     * Schema generation gives name and relative 30 characters each, and both are indexed as
     * searchable text.
     */
    @Column(length = 30)
    @Field
    private String name;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkContractCategorySet")
    @IndexedEmbedded
    private ContractCategorySet contractcategoryset;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkDepartment")
    @IndexedEmbedded
    private Department department;

    /**
     * Join table cm_contract_elcmsuser pairs this row's key with User keys; many-to-many
     * associations load lazily by default.
     */
    @ManyToMany
    @JoinTable(joinColumns = @JoinColumn(name = "pkContractMachineAccount"), inverseJoinColumns = @JoinColumn(name = "pkUser"), name = "cm_contract_elcmsuser")
    private Set<User> reminduser;

    /**
     * Single user link in column pkUser; unlike the category and department, it is not embedded in
     * the search index.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private ElcmsUser user;

    @Column(length = 30)
    @Field
    private String relative;

    @Column
    @Field
    @Between
    private Date agreementStartTime;

    @Column
    private Date agreementendTime;

    @Column
    private Date recordTime;

    @Column
    @Field
    private Integer advanceTime;

    @Column(length = 1023)
    private String description;

    /**
     * The provider bumps this on each update, and an update carrying a stale value fails with an
     * optimistic-lock error, so edited copies must keep the loaded value.
     */
    @Version
    private Integer version;

    public Long getPkContractMachineAccount() {
        return pkContractMachineAccount;
    }

    public void setPkContractMachineAccount(Long pkContractMachineAccount) {
        this.pkContractMachineAccount = pkContractMachineAccount;
    }

    public Integer getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(Integer advanceTime) {
        this.advanceTime = advanceTime;
    }

    public ContractCategorySet getContractcategoryset() {
        return contractcategoryset;
    }

    public void setContractcategoryset(ContractCategorySet contractcategoryset) {
        this.contractcategoryset = contractcategoryset;
    }

    /**
     * Returns the stored Set itself, not a copy, so adding or removing users through it changes
     * join-table rows on flush.
     */
    public Set<User> getReminduser() {
        return reminduser;
    }

    public void setReminduser(Set<User> reminduser) {
        this.reminduser = reminduser;
    }

    public ElcmsUser getUser() {
        return user;
    }

    public void setUser(ElcmsUser user) {
        this.user = user;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelative() {
        return relative;
    }

    public void setRelative(String relative) {
        this.relative = relative;
    }

    public Date getAgreementStartTime() {
        return agreementStartTime;
    }

    public void setAgreementStartTime(Date agreementStartTime) {
        this.agreementStartTime = agreementStartTime;
    }

    /**
     * The accessors keep the lower-case "end" of the field, so bean-property lookups must use
     * agreementendTime.
     */
    public Date getAgreementendTime() {
        return agreementendTime;
    }

    public void setAgreementendTime(Date agreementendTime) {
        this.agreementendTime = agreementendTime;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
