/*
 * Persistent record of the telecom setup done during check-in, mapped to table ci_telecom and
 * indexed for full-text search. For each of three services (fixed phone, IPTV and broadband) it
 * keeps whether the service was opened, the open date, an open confirmation, an acceptance date
 * and an acceptance confirmation. It also records who handled and who accepted the work and when,
 * the phone number, how the service was opened and a completion status. Every member is a plain
 * accessor with no checks, so any consistency between a flag and its dates is left to callers. A
 * version column guards concurrent updates.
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
 * 入住实施-电信
 *
 */

@Entity
@Table(name = "ci_telecom")
@Indexed
public class CheckInTelecom extends BaseModel {

	private static final long serialVersionUID = -8223367379177138840L;

	/**
	 * Assigned by the persistence provider when the entity is first saved, so it is null on a new
	 * instance; it also serves as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCITelecom;
	
	/**开通类型：代理开通/自行开通*/
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private OpenType openType;

	/**
	 * 固定电话是否开通
	 */
	@Column
	private Boolean telePhoneOpened;
	/**
	 * 固定电话开通日期
	 */
	@Column
	private Date telePhoneOpenDate;
	/**
	 * 固定电话开通确认
	 */
	@Column
	private Boolean telePhoneOpenConfirmed;
	
	/**
	 * 固定电话验收日期
	 */
	@Column
	private Date telePhoneAcceptDate;
	
	/**
	 * 固定电话验收确认
	 */
	@Column
	private Boolean telePhoneAcceptConfirmed;

	/**
	 * IPTV是否开通
	 */
	@Column
	private Boolean ipTVOpened;
	/**
	 * IPTV开通日期
	 */
	@Column
	private Date ipTVOpenDate;
	/**
	 * IPTV开通确认
	 */
	@Column
	private Boolean ipTVOpenConfirmed;
	
	/**
	 * IPTV验收日期
	 */
	@Column
	private Date ipTVAcceptDate;
	/**
	 * IPTV验收确认
	 */
	@Column
	private Boolean ipTVAcceptConfirmed;

	/**
	 * 电信宽带是否开通
	 */
	@Column
	private Boolean broadbandOpened;
	/**
	 * 电信宽带开通日期
	 */
	@Column
	private Date broadbandOpenDate;
	
	/**
	 * 宽带验收确认
	 */
	@Column
	private Boolean broadbandAcceptConfirmed;
	
	/**
	 * 宽带验收日期
	 */
	@Column
	private Date broadbandAcceptDate;

	/**
	 * 电信宽带开通确认
	 */
	@Column
	private Boolean broadbandOpenConfirmed;

	/**
	 * *处理人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@In
	@JoinColumn(name = "pkDisposeUser")
	@IndexedEmbedded(depth = 1)
	private User disposeUser;
	/**
	 * *处理日期
	 */
	@Column
	private Date disposeDate;

	/**
	 *验收人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAcceptanceUser")
	@IndexedEmbedded(depth = 1)
	private User acceptanceUser;
	/**
	 * *验收日期
	 */
	@Column
	private Date acceptanceDate;

	/**
	 * 固定电话的中心号码
	 */
	@Column
	private String phoneNumber;
	
	/** 完成状态 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private CheckInImplement.CheckStatus status;
	
	/**
	 * Optimistic-lock counter: the provider increments it on each update and rejects an update
	 * made from a copy whose version no longer matches the row.
	 */
	@Version
	private Integer version;
	
	
	

	public Integer getVersion() {
		return version;
	}

	/**
	 * Putting a stale value here makes the next update of this row fail the version check.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkCITelecom() {
		return pkCITelecom;
	}

	public void setPkCITelecom(Long pkCITelecom) {
		this.pkCITelecom = pkCITelecom;
	}

	/**
	 * Stored as the constant's name, so renaming Agency or Self would leave existing rows
	 * unreadable, while reordering the constants is harmless.
	 */
	public OpenType getOpenType() {
		return openType;
	}

	public void setOpenType(OpenType openType) {
		this.openType = openType;
	}

	/**
	 * Returns the Boolean wrapper, so null means the flag was never set, which differs from false;
	 * unboxing a null into a boolean throws NullPointerException. The same holds for every
	 * confirmation flag below.
	 */
	public Boolean getTelePhoneOpened() {
		return telePhoneOpened;
	}

	public void setTelePhoneOpened(Boolean telePhoneOpened) {
		this.telePhoneOpened = telePhoneOpened;
	}

	/**
	 * Open dates are independent of the opened flags; a date can be set while the flag is false or
	 * null.
	 */
	public Date getTelePhoneOpenDate() {
		return telePhoneOpenDate;
	}

	public void setTelePhoneOpenDate(Date telePhoneOpenDate) {
		this.telePhoneOpenDate = telePhoneOpenDate;
	}

	public Boolean getTelePhoneOpenConfirmed() {
		return telePhoneOpenConfirmed;
	}

	public void setTelePhoneOpenConfirmed(Boolean telePhoneOpenConfirmed) {
		this.telePhoneOpenConfirmed = telePhoneOpenConfirmed;
	}

	public Boolean getIpTVOpened() {
		return ipTVOpened;
	}

	public void setIpTVOpened(Boolean ipTVOpened) {
		this.ipTVOpened = ipTVOpened;
	}

	public Date getIpTVOpenDate() {
		return ipTVOpenDate;
	}

	public void setIpTVOpenDate(Date ipTVOpenDate) {
		this.ipTVOpenDate = ipTVOpenDate;
	}

	public Boolean getIpTVOpenConfirmed() {
		return ipTVOpenConfirmed;
	}

	public void setIpTVOpenConfirmed(Boolean ipTVOpenConfirmed) {
		this.ipTVOpenConfirmed = ipTVOpenConfirmed;
	}

	public Boolean getBroadbandOpened() {
		return broadbandOpened;
	}

	public void setBroadbandOpened(Boolean broadbandOpened) {
		this.broadbandOpened = broadbandOpened;
	}

	public Date getBroadbandOpenDate() {
		return broadbandOpenDate;
	}

	public void setBroadbandOpenDate(Date broadbandOpenDate) {
		this.broadbandOpenDate = broadbandOpenDate;
	}

	public Boolean getBroadbandOpenConfirmed() {
		return broadbandOpenConfirmed;
	}

	public void setBroadbandOpenConfirmed(Boolean broadbandOpenConfirmed) {
		this.broadbandOpenConfirmed = broadbandOpenConfirmed;
	}

	/**
	 * The handling user is loaded lazily, so reading its fields outside an open persistence
	 * session can fail. Its indexed fields are copied one level deep into this entity's search
	 * document.
	 */
	public User getDisposeUser() {
		return disposeUser;
	}

	public void setDisposeUser(User disposeUser) {
		this.disposeUser = disposeUser;
	}

	public Date getDisposeDate() {
		return disposeDate;
	}

	public void setDisposeDate(Date disposeDate) {
		this.disposeDate = disposeDate;
	}

	/**
	 * Loaded lazily and embedded one level deep in the search index, like the handling user.
	 */
	public User getAcceptanceUser() {
		return acceptanceUser;
	}

	public void setAcceptanceUser(User acceptanceUser) {
		this.acceptanceUser = acceptanceUser;
	}

	public Date getAcceptanceDate() {
		return acceptanceDate;
	}

	public void setAcceptanceDate(Date acceptanceDate) {
		this.acceptanceDate = acceptanceDate;
	}

	/**
	 * Reuses the CheckStatus enum of CheckInImplement and stores it by name, so renaming a
	 * constant there affects rows of this table too.
	 */
	public CheckInImplement.CheckStatus getStatus() {
		return status;
	}

	public void setStatus(CheckInImplement.CheckStatus status) {
		this.status = status;
	}

	/**
	 * The acceptance fields for each service are separate from the opening fields; setting one
	 * never changes the other.
	 */
	public Date getTelePhoneAcceptDate() {
		return telePhoneAcceptDate;
	}

	public void setTelePhoneAcceptDate(Date telePhoneAcceptDate) {
		this.telePhoneAcceptDate = telePhoneAcceptDate;
	}

	public Boolean getTelePhoneAcceptConfirmed() {
		return telePhoneAcceptConfirmed;
	}

	public void setTelePhoneAcceptConfirmed(Boolean telePhoneAcceptConfirmed) {
		this.telePhoneAcceptConfirmed = telePhoneAcceptConfirmed;
	}

	public Date getIpTVAcceptDate() {
		return ipTVAcceptDate;
	}

	public void setIpTVAcceptDate(Date ipTVAcceptDate) {
		this.ipTVAcceptDate = ipTVAcceptDate;
	}

	public Boolean getIpTVAcceptConfirmed() {
		return ipTVAcceptConfirmed;
	}

	public void setIpTVAcceptConfirmed(Boolean ipTVAcceptConfirmed) {
		this.ipTVAcceptConfirmed = ipTVAcceptConfirmed;
	}

	public Boolean getBroadbandAcceptConfirmed() {
		return broadbandAcceptConfirmed;
	}

	public void setBroadbandAcceptConfirmed(Boolean broadbandAcceptConfirmed) {
		this.broadbandAcceptConfirmed = broadbandAcceptConfirmed;
	}

	public Date getBroadbandAcceptDate() {
		return broadbandAcceptDate;
	}

	public void setBroadbandAcceptDate(Date broadbandAcceptDate) {
		this.broadbandAcceptDate = broadbandAcceptDate;
	}

	/**
	 * Kept as free text; no format or length is checked here.
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Jackson writes this enum through EnumSerializer rather than through its default name output.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum OpenType {
		/**
		 * Each constant carries a display label; storage uses the constant name, never the label.
		 */
		Agency("代理开通"), Self("自行开通");

		private String display;

		OpenType(String display) {
			this.display = display;
		}

		/**
		 * Returns the label fixed at construction.
		 */
		public String getDisplay() {
			return display;
		}
	}
	

}
