/*
 * Maps one implementation step of a complaint to operation_complainimplement and to its own search
 * index: who followed up, when, and what was done. It has no field pointing back to Complain; the
 * owning Complain's one-to-many mapping writes the pkComplain link column. Its enhancer passes
 * just "implementDate", with no direction suffix, to OrderCriteriaEnhancer.
 */
package com.evvirio.elcms.operation.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 投诉实施单
 * 
 */
@Entity
@Table(name = "operation_complainimplement")
@Indexed
@CriteriaEnhancers(
	criteriaEnhancers = @CriteriaEnhancer(
		impl = OrderCriteriaEnhancer.class,
		parameter = "implementDate"
	)
)
public class ComplainImplement extends BaseModel {

	private static final long serialVersionUID = 8193693263610933345L;
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkComplainImplement;
	/**
	 * Loaded lazily; depth = 1 indexes only the user's own fields inside this document.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "followUser")
	@IndexedEmbedded(depth = 1)
	private User followUser; // 跟进人
	@Column
	@Field
	@Between
	private Date implementDate; // 实施日期
	/**
	 * No length is given, so the JPA default of 255 applies, unlike the 2047 declared for
	 * Complain.context.
	 */
	@Column
	@Field
	private String context; // 内容
	
	/**
	 * JPA version for optimistic locking; a concurrent update made from an older value fails.
	 */
	@Version
	private Integer version;
	
	public Long getPkComplainImplement() {
		return this.pkComplainImplement;
	}
	public void setPkComplainImplement(Long pkComplainImplement) {
		this.pkComplainImplement = pkComplainImplement;
	}
	public User getFollowUser() {
		return this.followUser;
	}
	public void setFollowUser(User followUser) {
		this.followUser = followUser;
	}
	public Date getImplementDate() {
		return this.implementDate;
	}
	public void setImplementDate(Date implementDate) {
		this.implementDate = implementDate;
	}
	public String getContext() {
		return this.context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public Integer getVersion() {
		return this.version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	
}
