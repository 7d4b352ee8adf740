/*
 * A persisted, search-indexed service package header: a generated key, a name of up to 30
 * characters indexed for full-text search, the creation date, the user who created it, and an
 * optimistic-lock version. The class only carries these values: nothing in its accessors checks or
 * fills the creation date or the creator, so whoever saves the package must set them.
 */
package com.evvirio.elcms.service.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 通用服务套餐：由若干服务项目（GeneralServicePackageItem）组成，可单独定价
 */
@Entity
@Table(name = "svm_generalservicepackage")
@Indexed
public class GeneralServicePackage extends BaseModel {

    private static final long serialVersionUID = -2516473302286750196L;

    @Id
    @GeneratedValue
    @In
    private Long pkGeneralServicePackage;

    @Column(length = 30)
    @Field
    private String name;

    /**
     * Set only when the package is first saved.
     */
    @Column
    private Date createDate;

    /**
     * The creator, joined through column pkUser and loaded lazily. Reading it outside an open
     * session can fail, so fetch it while the session is still active.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User create;

    /**
     * An optimistic-lock counter raised by JPA on each update; a save with an older value is
     * rejected.
     */
    @Version
    private Integer version;

    public Long getPkGeneralServicePackage() {
        return pkGeneralServicePackage;
    }

    public void setPkGeneralServicePackage(Long pkGeneralServicePackage) {
        this.pkGeneralServicePackage = pkGeneralServicePackage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public User getCreate() {
        return create;
    }

    public void setCreate(User create) {
        this.create = create;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
