/*
 * Maps one food preference of one member to life_mempreferfood, pairing a free-text food name with
 * a PreferDegree level. A member can have several rows, one per food, because the member link is
 * many-to-one and nothing in the mapping keys on the food name.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.PreferDegree;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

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

@Entity
@Table(name = "life_mempreferfood")
public class PreferFood extends BaseModel {

    private static final long serialVersionUID = -1586370285534039L;

    @Id
    @GeneratedValue
    private Long pkPreferFood;

    /**
     * Lazy: reading this member outside an open session throws LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    private Member member;

    /**
     * Free text with the provider's default column length; unlike the degree, it is not marked for
     * indexing.
     */
    @Column
    private String foodName;


    /**
     * Stored in the column as the PreferDegree constant name, and passed through EnumBridge to
     * produce the index value.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private PreferDegree memFoodDegree;

    public Long getPkPreferFood() {
        return pkPreferFood;
    }

    public void setPkPreferFood(Long pkPreferFood) {
        this.pkPreferFood = pkPreferFood;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public PreferDegree getMemFoodDegree() {
        return memFoodDegree;
    }

    public void setMemFoodDegree(PreferDegree memFoodDegree) {
        this.memFoodDegree = memFoodDegree;
    }

}
