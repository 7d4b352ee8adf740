/*
 * Maps a member's health inspection scheme to a row of health_healthinspectionscheme. Each scheme
 * holds four free-text advice sections, the date it was set and the user who set it. Hibernate
 * Search indexes it: the four text sections and the set date are indexed fields, and the indexed
 * fields of the member and the user are embedded in the same document. A search can therefore
 * match a scheme by its text or by who it belongs to. The member link is mandatory, while the user
 * link may be empty.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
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
 * 健康检查方案
 */
@Indexed
@Entity
@Table(name = "health_healthinspectionscheme")
@CriteriaEnhancers(criteriaEnhancers={@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class)})
public class HealthInspectionScheme extends BaseModel {

	private static final long serialVersionUID = 8468410254601172981L;
	// 主键ID
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkHealthInspectionScheme;
	// 会员
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;
	// 目标记录
	@Column(length = 2047)
	@Field
	private String targetRecord;
	// 运动建议
	@Column(length = 2047)
	@Field
	private String sportSuggestion;
	// 生活提醒
	@Column(length = 2047)
	@Field
	private String lifeRemind;
	// 推荐的服务
	@Column(length = 2047)
	@Field
	private String regularService;
	// 设定日期
	@Column
	@Between
	@Field
	private Date setDate;
	
	// 设置人员
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User user;
	
	// Hibernate increments it on each update and rejects a write that carries a stale value.
	@Version
	private Integer version;
	
	public Long getPkHealthInspectionScheme() {
		return pkHealthInspectionScheme;
	}
	public void setPkHealthInspectionScheme(Long pkHealthInspectionScheme) {
		this.pkHealthInspectionScheme = pkHealthInspectionScheme;
	}
	public Member getMember() {
		return member;
	}
	// The member association is declared non-optional, so flushing a scheme whose member is null
	// fails.
	public void setMember(Member member) {
		this.member = member;
	}
	public String getTargetRecord() {
		return targetRecord;
	}
	// Each text section fits at most 2047 characters in its column; the setters do no length
	// check.
	public void setTargetRecord(String targetRecord) {
		this.targetRecord = targetRecord;
	}
	public String getSportSuggestion() {
		return sportSuggestion;
	}
	public void setSportSuggestion(String sportSuggestion) {
		this.sportSuggestion = sportSuggestion;
	}
	public String getLifeRemind() {
		return lifeRemind;
	}
	public void setLifeRemind(String lifeRemind) {
		this.lifeRemind = lifeRemind;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	
	public String getRegularService() {
		return regularService;
	}
	public void setRegularService(String regularService) {
		this.regularService = regularService;
	}
	public Date getSetDate() {
		return setDate;
	}
	// The time part is kept as given; nothing here truncates it to a day.
	public void setSetDate(Date setDate) {
		this.setDate = setDate;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	
}
