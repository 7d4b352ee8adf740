/*
 * Maps a follow-up visit on a complaint to operation_complainvisit and to its own search index,
 * recording the date, the visiting user, the visit method, a satisfaction rating and notes. Like
 * ComplainImplement, it holds no reference to Complain. The parent's mapping fills the pkComplain
 * column and loads visits by ascending visitDate, while this entity's own enhancer passes
 * "visitDate:desc" for criteria queries on it. Both enums are stored by name and serialised
 * through EnumSerializer.
 */
package com.evvirio.elcms.operation.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 投诉回访
 * 
 */
@Entity
@Table(name = "operation_complainvisit")
@Indexed
@CriteriaEnhancers(
	criteriaEnhancers = @CriteriaEnhancer(
		impl = OrderCriteriaEnhancer.class,
		parameter = "visitDate:desc"
	)
)
public class ComplainVisit extends BaseModel {

	private static final long serialVersionUID = 2517632192796667355L;
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkComplainVisit;
	@Column
	@Field
	@Between
	private Date visitDate; // 回访日期
	/**
	 * The field is visitUser but the join column is named followUser, the same column name
	 * ComplainImplement uses for its follower; SQL written against this table must use followUser.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "followUser")
	@IndexedEmbedded(depth = 1)
	private User visitUser; // 回访人
	/**
	 * Stored as the constant name, so renaming Telephone or Meetting changes the stored value;
	 * EnumBridge converts it for the index.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	@In
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private VisitType visitType; // 回访方式
	@Column
	@Enumerated(EnumType.STRING)
	@In
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Satisfaction satisfaction; // 满意度
	@Column
	@Field
	private String context; // 内容
	
	/**
	 * Each constant holds the display label passed to its constructor, which getDisplay returns.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum VisitType {
		Telephone("电话"),
		Meetting("面访");
		
		private String display;
		VisitType(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return this.display;
		}
	}
	
	/**
	 * The first constant shares the enum's name and is therefore written
	 * Satisfaction.Satisfaction; the labels run from satisfied down to not satisfied in
	 * declaration order.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Satisfaction {
		Satisfaction("满意"),
		BasicSatisfaction("基本满意"),
		General("一般"),
		NotSatisfied("不满意");
		
		private String display;
		Satisfaction(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return this.display;
		}
	}
	
	/**
	 * Optimistic-locking version managed by JPA, incremented on each update of a visit.
	 */
	@Version
	private Integer version;
	
	public Long getPkComplainVisit() {
		return this.pkComplainVisit;
	}
	public void setPkComplainVisit(Long pkComplainVisit) {
		this.pkComplainVisit = pkComplainVisit;
	}
	public Date getVisitDate() {
		return this.visitDate;
	}
	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}
	public User getVisitUser() {
		return this.visitUser;
	}
	public void setVisitUser(User visitUser) {
		this.visitUser = visitUser;
	}
	public VisitType getVisitType() {
		return visitType;
	}
	public void setVisitType(VisitType visitType) {
		this.visitType = visitType;
	}
	public Satisfaction getSatisfaction() {
		return satisfaction;
	}
	public void setSatisfaction(Satisfaction satisfaction) {
		this.satisfaction = satisfaction;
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
