/*
 * Turns a Base64 string into bytes: setEcgdata keeps the text in a transient field and stores the
 * decoded bytes in the content blob. Only the blob is persisted, so a loaded record has content
 * but no ecgdata.
 */
package com.evvirio.elcms.device.etcomm.model;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.codec.binary.Base64;

/**
 * @description :心电图文件Base64数据
 */
@Entity
@Table(name = "dvc_etc_ecgfile")
public class EcgFile extends EtcommData {

	private static final long serialVersionUID = -5172206633412622919L;

	@Lob
	private byte[] content;

	@Transient
	private String ecgdata;

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getEcgdata() {
		return ecgdata;
	}

	/**
	 * Decoding runs on every call, so content follows the last string given, while setContent
	 * alone leaves ecgdata unchanged.
	 */
	public void setEcgdata(String ecgdata) {
		this.ecgdata = ecgdata;
		this.setContent(Base64.decodeBase64(ecgdata));
	}

	@Override
	public String getName() {
		return "心电文件数据";
	}

	/**
	 * Binary data has no text summary, so this returns null.
	 */
	@Override
	public String getResultDesc() {
		return null;
	}
}
