/*
 * Maps a named service category to life_servicecategory, together with the paper types linked to
 * it through the join table life_servicecategory_paper. The @Version counter guards against
 * concurrent edits. The accessors hand out and store the set reference itself.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "life_servicecategory")
public class ServiceCategory extends BaseModel {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long pkServiceCategory;

    @Column
    private String name;

    @ManyToMany
    @JoinTable(name = "life_servicecategory_paper", joinColumns = {@JoinColumn(name = "pkServiceCategory")}, inverseJoinColumns = {@JoinColumn(name = "pkPaperType")})
    @IndexedEmbedded(depth = 1)
    private Set<PaperType> paperType;

    @Column
    private String description;

    /**
     * The provider raises this counter on each update; a save from a copy with an older value
     * fails with an optimistic lock error.
     */
    @Version
    private Integer version;

    public Long getPkServiceCategory() {
        return pkServiceCategory;
    }

    public void setPkServiceCategory(Long pkServiceCategory) {
        this.pkServiceCategory = pkServiceCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Set<PaperType> getPaperType() {
        return paperType;
    }

    public void setPaperType(Set<PaperType> paperType) {
        this.paperType = paperType;
    }

}
