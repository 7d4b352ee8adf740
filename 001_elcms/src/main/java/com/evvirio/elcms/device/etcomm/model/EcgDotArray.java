/*
 * Keeps waveform points in two forms: a transient Integer array and the comma-joined content text,
 * which is the only persisted form. Setting the array rebuilds content, but nothing rebuilds the
 * array, so a loaded record has only content.
 */
package com.evvirio.elcms.device.etcomm.model;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * @description :心电波形点数组
 */
@Entity
@Table(name = "dvc_etc_ecgdotarray")
public class EcgDotArray extends EtcommData {

	private static final long serialVersionUID = 104016908350388858L;

	@Lob
	private String content;

	@Transient
	private Integer[] dotarray;

	public Integer[] getDotarray() {
		return dotarray;
	}

	/**
	 * [3, -1, 7] becomes "3,-1,7"; an empty array gives "", a null element is written as "null",
	 * and a null array throws NullPointerException in the loop.
	 */
	public void setDotarray(Integer[] dotarray) {
		this.dotarray = dotarray;
		StringBuffer sb = new StringBuffer();

		for (Integer i : dotarray) {
			sb.append(i).append(",");
		}
		// 去掉多余的最后一个逗号
		this.setContent(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getName() {
		return "心电图";
	}

	/**
	 * Appending "" turns a null content into the text "null".
	 */
	@Override
	public String getResultDesc() {
		return this.content + "";
	}
}
