/*
 * A persisted, search-indexed count of uses taken from one item of a member's package. Each row
 * links lazily to the package's charge record (column pkGeneralcharges) and to the service item
 * (column pkGeneralServiceItem), and holds the number deducted and an optimistic-lock version.
 * Several rows can exist for the same charge and item, and they are summed: an item of quantity 10
 * with deductions of 3 and 2 leaves 5.
 */
package com.evvirio.elcms.service.model;

import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.core.model.BaseModel;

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
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 通用服务套餐扣减：会员套餐（按其收费记录）中某一服务项目已用掉的次数；剩余次数为套餐项数量减去扣减次数之和
 */
@Entity
@Table(name = "svm_packagededuction")
@Indexed
public class GeneralServicePackageDeduction extends BaseModel {

    private static final long serialVersionUID = 4470956123378265041L;

    /**
     * A generated key. Unlike the item, it is not marked as a search field.
     */
    @Id
    @GeneratedValue
    private Long pkGeneralServicePackageDeduction;

    /**
     * The charge of the member's package the deduction counts against.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralcharges")
    private GeneralServiceCharge generalServiceCharge;

    /**
     * IndexedEmbedded with depth 1 copies the item's own indexed fields into this row's search
     * document, so a text search on the item can find its deductions. Depth 1 stops there and does
     * not follow the item's own links.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralServiceItem")
    @IndexedEmbedded(depth = 1)
    private GeneralServiceItem generalServiceItem;

    /**
     * 扣减次数
     */
    @Column
    @Field
    private Integer number;

    /**
     * An optimistic-lock counter raised by JPA; concurrent deductions on the same row cannot
     * silently overwrite each other.
     */
    @Version
    private Integer version;

    public Long getPkGeneralServicePackageDeduction() {
        return pkGeneralServicePackageDeduction;
    }

    public void setPkGeneralServicePackageDeduction(Long pkGeneralServicePackageDeduction) {
        this.pkGeneralServicePackageDeduction = pkGeneralServicePackageDeduction;
    }

    public GeneralServiceCharge getGeneralServiceCharge() {
        return generalServiceCharge;
    }

    public void setGeneralServiceCharge(GeneralServiceCharge generalServiceCharge) {
        this.generalServiceCharge = generalServiceCharge;
    }

    public GeneralServiceItem getGeneralServiceItem() {
        return generalServiceItem;
    }

    public void setGeneralServiceItem(GeneralServiceItem generalServiceItem) {
        this.generalServiceItem = generalServiceItem;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
