/*
 * Turns a Base64 string into bytes: setPicturedata keeps the text in a transient field and stores
 * the decoded bytes in the content blob. Only the blob is persisted, so a loaded record has
 * content but no picturedata.
 */
package com.evvirio.elcms.device.etcomm.model;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.codec.binary.Base64;

/**
 * @description :心电图片数据
 */
@Entity
@Table(name = "dvc_etc_ecgpicture")
public class EcgPicture extends EtcommData {

	private static final long serialVersionUID = -7745424547613855224L;

	@Lob
	private byte[] content;
	@Transient
	private String picturedata;

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getPicturedata() {
		return picturedata;
	}

	/**
	 * Decoding runs on every call, so content follows the last string given.
	 */
	public void setPicturedata(String picturedata) {
		this.picturedata = picturedata;
		this.setContent(Base64.decodeBase64(picturedata));
	}

	@Override
	public String getName() {
		return "心电图片数据";
	}

	/**
	 * Image bytes have no text summary, so this returns null.
	 */
	@Override
	public String getResultDesc() {
		return null;
	}
}
