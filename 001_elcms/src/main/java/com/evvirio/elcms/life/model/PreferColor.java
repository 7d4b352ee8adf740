/*
 * Maps one colour preference of one member to a row of life_memprefercolor. A member may own any
 * number of such rows, because the link is many-to-one from this side. The colour is stored by
 * constant name and is also marked for search indexing through EnumBridge.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.Color;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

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
@Table(name = "life_memprefercolor")
public class PreferColor extends BaseModel {

    private static final long serialVersionUID = 668369680087921639L;

    @Id
    @GeneratedValue
    private Long pkPreferColor;

    /**
     * The pkMember column holds the owning member; the mapping lets two rows name the same member
     * and the same colour.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    private Member member;


    /**
     * Stored as the Color constant name, so renaming a constant in Color leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private Color memPreferColor;

    public Long getPkPreferColor() {
        return pkPreferColor;
    }

    public void setPkPreferColor(Long pkPreferColor) {
        this.pkPreferColor = pkPreferColor;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }


    public Color getMemPreferColor() {
        return memPreferColor;
    }

    public void setMemPreferColor(Color memPreferColor) {
        this.memPreferColor = memPreferColor;
    }

}
