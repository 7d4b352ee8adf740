/*
 * JPA entity for the bd_com_org_relation table that links one Organization to one CommunityData
 * record, each through a many-to-one foreign key. It is indexed for Hibernate Search with both
 * linked objects embedded, so a relation can be found by fields of its organization or its
 * community. A @Version counter gives optimistic locking: Hibernate increments it on each update
 * and rejects an update that carries a stale value.
 */
package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name="bd_com_org_relation")
public class ComOrgRelation extends BaseModel{
    private static final long serialVersionUID = -4059574260346260865L;
    
    /**
     * Primary key, generated by the persistence provider on first save.
     */
    @Id @GeneratedValue
    private Long pkComOrgRelation;

    /**
     * Many relations can share one organization through the pkOrganization column; depth=1 embeds
     * only the organization's own fields in the index, not those of its further associations.
     */
    @ManyToOne @JoinColumn(name="pkOrganization")
    @IndexedEmbedded(depth=1)
    private Organization organization;
    
    /**服务小区*/
    @ManyToOne @JoinColumn(name="pkCommunityData")
    @IndexedEmbedded
    private CommunityData communityData;
    
    /**版本号*/
    @Version
    private Integer version;

    public Long getPkComOrgRelation() {
        return pkComOrgRelation;
    }

    public void setPkComOrgRelation(Long pkComOrgRelation) {
        this.pkComOrgRelation = pkComOrgRelation;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public CommunityData getCommunityData() {
        return communityData;
    }

    public void setCommunityData(CommunityData communityData) {
        this.communityData = communityData;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
    
}
