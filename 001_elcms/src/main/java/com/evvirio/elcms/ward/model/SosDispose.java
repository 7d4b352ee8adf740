/*
 * Records one handling step of a Sos as a JPA entity in ward_sos_dispose: who handled it, what
 * kind of handler they were, when it was done, when they arrived and what came of it. It holds no
 * reference back to its Sos. The pkSos column is filled through the Sos's owning collection, so a
 * step is attached by adding it to that set.
 */
package com.evvirio.elcms.ward.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * Criteria queries are set up with OrderCriteriaEnhancer on doTime, the same field Sos orders its
 * steps by.
 */
@Entity
@Table(name = "ward_sos_dispose")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "doTime") })
public class SosDispose extends BaseModel {

	private static final long serialVersionUID = -3053475193439317384L;

	// No-argument constructor that JPA needs when loading rows.
	public SosDispose(){
		
	}
	
	@Id
	@GeneratedValue
	private Long pkSosDispose;
	
	// Lazy link to the handling User through pkUser; it is not indexed.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User disposor;
	
	@Column
	private Date doTime;
	
	@Column
	private String result;
	
	// The only indexed field here. Since Sos embeds its steps, a search on Sos can filter by
	// handler type. Stored by constant name, so renaming a constant breaks saved rows.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl= EnumBridge.class)
	private DisposorType disposorType;

	@Column
	private Date arrivalTime;
	
	@Column
	private String name;
	
	// Boxed Boolean; null means not recorded, which is distinct from false.
	@Column
	private Boolean locale;
	
	public Boolean getLocale() {
		return locale;
	}
	
	public void setLocale(Boolean locale) {
		this.locale = locale;
	}

	public DisposorType getDisposorType() {
		return disposorType;
	}
	
	public void setDisposorType(DisposorType disposorType) {
		this.disposorType = disposorType;
	}
	
	public Date getArrivalTime() {
		return arrivalTime;
	}
	
	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@JsonSerialize(using = EnumSerializer.class)
	public enum DisposorType {
		/**
		 * Two constant names spell out the digits of their numeric display texts, because Java
		 * identifiers cannot start with a digit.
		 */
		Security("保安"), Secretary("秘书"), Doctor("医生"), OneTwoZero("120"), SixZeroZeroOne("6001"), LifeManagement("生活管理"), HealthManagement("健康管理"), CommunityManagement("社区管理"), Informant("填报人"), Annunciator("报警器");

		private String display;

		private DisposorType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}
	
	public Long getPkSosDispose() {
		return pkSosDispose;
	}
	
	public void setPkSosDispose(Long pkSosDispose) {
		this.pkSosDispose = pkSosDispose;
	}
	
	public User getDisposor() {
		return disposor;
	}
	
	public void setDisposor(User disposor) {
		this.disposor = disposor;
	}
	
	public Date getDoTime() {
		return doTime;
	}
	
	public void setDoTime(Date doTime) {
		this.doTime = doTime;
	}
	
	public String getResult() {
		return result;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
}
