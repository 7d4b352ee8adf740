/*
 * JPA entity on ci_orderflowers, indexed by Hibernate Search with one level of each user embedded,
 * that records a welcome-flowers order during check-in implementation. The flag, times, users and
 * status are independent columns that the entity never cross-checks. Keeping them consistent with
 * one another is up to the code that sets them.
 */
package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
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
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 入住实施-迎宾订花
 */
@Entity
@Table(name = "ci_orderflowers")
@Indexed
public class CheckInOrderFlowers extends BaseModel {

	private static final long serialVersionUID = 7821300569623923654L;

	/**
	 * Generated key, also used as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCIOrderFlowers;

	// Whether flowers are ordered at all.
	@Column
	private Boolean orderFlowers;

	@Column
	private Date orderTime;

	/**
	 * When the flowers were sent; like orderTime, it is nullable and not searchable through the
	 * index.
	 */
	@Column
	private Date sendTime;

	/**
	 * Lazily loaded and embedded one level deep in the index, so a search on this entity can match
	 * the ordering user's indexed fields.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOrderUser")
	@IndexedEmbedded(depth = 1)
	private User orderUser;

	/**
	 * A second user reference, mapped like orderUser but on its own join column, pkConfirmUser.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkConfirmUser")
	@IndexedEmbedded(depth = 1)
	private User confirmUser;

	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private OrderStatus status;

	/**
	 * Optimistic-lock counter that guards concurrent status updates.
	 */
	@Version
	private Integer version;

	@JsonSerialize(using = EnumSerializer.class)
	public enum OrderStatus {
		/**
		 * Stored by name: a new order starts Initial, is Booking once ordered and Served once the
		 * flowers are delivered; NoRequiement (spelled so) means no flowers are wanted.
		 */
		Initial("初始"), Booking("已预订"), Served("已送达"), NoRequiement("无需求");

		/**
		 * Display label only: the status column holds the constant name, so a label can change
		 * freely, but a renamed constant would orphan stored rows.
		 */
		private String display;

		OrderStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkCIOrderFlowers() {
		return pkCIOrderFlowers;
	}

	public void setPkCIOrderFlowers(Long pkCIOrderFlowers) {
		this.pkCIOrderFlowers = pkCIOrderFlowers;
	}

	public Boolean getOrderFlowers() {
		return orderFlowers;
	}

	public void setOrderFlowers(Boolean orderFlowers) {
		this.orderFlowers = orderFlowers;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public User getOrderUser() {
		return orderUser;
	}

	public void setOrderUser(User orderUser) {
		this.orderUser = orderUser;
	}

	public User getConfirmUser() {
		return confirmUser;
	}

	public void setConfirmUser(User confirmUser) {
		this.confirmUser = confirmUser;
	}

	public OrderStatus getStatus() {
		return status;
	}

	public void setStatus(OrderStatus status) {
		this.status = status;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
