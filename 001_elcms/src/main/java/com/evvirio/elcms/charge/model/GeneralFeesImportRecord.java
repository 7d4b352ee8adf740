/*
 * Records one fee import run: who ran it, when, and whether it modified, added or deleted rows. It
 * is stored in charge_generalfees_importrecord and indexed by Hibernate Search. GeneralFeesHistory
 * rows reference it through the pkGeneralFeesImportRecord join column, so many history rows can
 * share one import record.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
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
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 通用费用导入记录类
 */
@Entity
@Indexed
@Table(name = "charge_generalfees_importrecord")
public class GeneralFeesImportRecord extends BaseModel {
    private static final long serialVersionUID = -3066582400022074930L;

    /**
     * Generated key, also the search document id; history rows store it as their foreign key.
     */
    @Id
    @DocumentId
    @GeneratedValue
    private Long pkGeneralFeesImportRecord;

    /**
     * Optional user who ran the import, joined via pkUser and loaded lazily; nothing cascades, so
     * the User must already be persistent when this row is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User operator;

    /**
     * Time of the import, indexed and marked with the project's Between annotation.
     */
    @Column
    @Field
    @Between
    private Date importTime;

    // 导入操作类型
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private Operate operate;

    /**
     * Stored by constant name (EnumType.STRING), so renaming a constant breaks existing rows while
     * reordering them does not. Each constant carries a display label, and JSON output of the enum
     * goes through EnumSerializer.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum Operate {
        Modify("修改"), Add("新增"), Delete("删除");

        private String display;

        Operate(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPkGeneralFeesImportRecord() {
        return pkGeneralFeesImportRecord;
    }

    public void setPkGeneralFeesImportRecord(Long pkGeneralFeesImportRecord) {
        this.pkGeneralFeesImportRecord = pkGeneralFeesImportRecord;
    }

    public Date getImportTime() {
        return importTime;
    }

    public void setImportTime(Date importTime) {
        this.importTime = importTime;
    }

    /**
     * Static accessor for the serialization id; it has nothing to do with entity state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public User getOperator() {
        return operator;
    }

    public void setOperator(User operator) {
        this.operator = operator;
    }

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }
}
