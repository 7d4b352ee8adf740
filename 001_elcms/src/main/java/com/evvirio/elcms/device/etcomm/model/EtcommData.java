/*
 * Base entity for the device readings. With JOINED inheritance, each subclass table holds only its
 * own columns and shares the generated key of a row here. It carries the member link, the
 * timestamps, the source identifiers and a datakey that packs four of them into one string.
 * getName and getResultDesc return null here, and each subclass shown overrides them with a label
 * and a short result text.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.annotations.Field;

/**
 * @description : 电子健康数据
 */

@Entity
@Table(name = "dvc_etc_etcommdata")
@Inheritance(strategy = InheritanceType.JOINED)
public class EtcommData extends BaseModel {

	private static final long serialVersionUID = -2780023465598465904L;

	/**
	 * One generated key serves both the base row and the matching subclass row.
	 */
	@Id
	@GeneratedValue
	private Long pkEtcommData;

	@Column
	private Long pkOriginal;

	/**
	 * Fetched lazily, so getMember may return a proxy whose data loads on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	private Member member;

	@Column
	private String apptype;

	@Column
	@Between
	@Field
	private Date collectdate;

	@Column
	private Date adddate;

	/**
	 * JSON uses the capitalised keys EntAccount and DataId for these two fields.
	 */
	@Column
	@JsonProperty("EntAccount")
	private String entAccount;

	@Column
	@JsonProperty("DataId")
	private String dataId;

	@Column
	private String dataSrcType;

	@Column
	private String gateId;

	@Column
	private String deviceId;

	@Column
	private String cardId;

	public String getName() {
		return null;
	}

	public String getResultDesc() {
		return null;
	}

	public Long getPkEtcommData() {
		return pkEtcommData;
	}

	public void setPkEtcommData(Long pkEtcommData) {
		this.pkEtcommData = pkEtcommData;
	}

	public Long getPkOriginal() {
		return pkOriginal;
	}

	public void setPkOriginal(Long pkOriginal) {
		this.pkOriginal = pkOriginal;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	/**
	 * Derived, not stored: it concatenates the four parts, and any unset part appears as "null" in
	 * the text.
	 */
	@Transient
	public String getDatakey() {
		return getDataSrcType() + getGateId() + getDeviceId() + getCardId();
	}

	/**
	 * Splits at fixed offsets: 2 characters of source type, 16 of gate id, 16 of device id, and
	 * the rest as card id. A 40-character key therefore leaves a 6-character card id. A non-blank
	 * key shorter than 34 characters throws StringIndexOutOfBoundsException, and a blank or null
	 * one changes nothing.
	 */
	public void setDatakey(String datakey) {
		if (StringUtils.isNotBlank(datakey)) {
			setDataSrcType(datakey.substring(0, 2));
			setGateId(datakey.substring(2, 18));
			setDeviceId(datakey.substring(18, 34));
			setCardId(datakey.substring(34));
		}
	}

	public Date getCollectdate() {
		return collectdate;
	}

	public void setCollectdate(Date collectdate) {
		this.collectdate = collectdate;
	}

	public Date getAdddate() {
		return adddate;
	}

	public void setAdddate(Date adddate) {
		this.adddate = adddate;
	}

	public String getEntAccount() {
		return entAccount;
	}

	public void setEntAccount(String entAccount) {
		this.entAccount = entAccount;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataSrcType() {
		return dataSrcType;
	}

	public void setDataSrcType(String dataSrcType) {
		this.dataSrcType = dataSrcType;
	}

	public String getGateId() {
		return gateId;
	}

	public void setGateId(String gateId) {
		this.gateId = gateId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

}
