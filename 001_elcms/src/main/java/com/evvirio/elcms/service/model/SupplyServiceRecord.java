/*
 * A persisted, search-indexed entity that holds only a generated key and an optimistic-lock
 * version, with no other columns of its own.
 */
package com.evvirio.elcms.service.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Indexed;

/**
 * 供需双方服务记录
 */
@Entity
@Table(name = "svm_supplyservicerecord")
@Indexed
public class SupplyServiceRecord extends BaseModel {

    private static final long serialVersionUID = -8157308216725240954L;

    @Id
    @GeneratedValue
    private Long pkSupplyServiceRecord;

    /**
     * An optimistic-lock counter raised by JPA on each update, so a save with an older value
     * fails.
     */
    @Version
    private Integer version;

    public Long getPkSupplyServiceRecord() {
        return pkSupplyServiceRecord;
    }

    public void setPkSupplyServiceRecord(Long pkSupplyServiceRecord) {
        this.pkSupplyServiceRecord = pkSupplyServiceRecord;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
