/*
 * Holds one person listed in the check-in application control, under one of six identities, with
 * name, sex, telephone and birthday. It extends BaseModel but carries no persistence annotations,
 * so it is not mapped to a table itself.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * 入住申请控制中列出的一个人：持卡人、缴费人、会员、亲属、担保人或紧急联系人。Not an entity.
 */
public class MarketingControlPerson extends BaseModel {

	private static final long serialVersionUID = 2231693540712817796L;

	/**
	 * 身份
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Identity {
		/**
		 * display is the Chinese label of each identity; JSON output of the enum goes through
		 * EnumSerializer.
		 */
		CardOwner("持卡人"), Payer("缴费人"), Member("会员"), Relative("亲属"), Guarantor("担保人"), Emergency("紧急联系人");

		private String display;

		private Identity(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/** 主键：随身份而定，为持卡人、服务费、会员、亲属、担保人或紧急联系人的主键 */
	private Long pkPersonal;

	/** 身份 */
	private Identity identity;

	/** 姓名 */
	private String name;

	/** 性别 */
	private String sex;

	/** 电话 */
	private String tel;

	/** 出生日期 */
	private Date birthday;

	/**
	 * pkPersonal means something only together with identity: the same number can be a card holder
	 * key under CardOwner and a relative key under Relative.
	 */
	public Long getPkPersonal() {
		return pkPersonal;
	}

	public void setPkPersonal(Long pkPersonal) {
		this.pkPersonal = pkPersonal;
	}

	public Identity getIdentity() {
		return identity;
	}

	public void setIdentity(Identity identity) {
		this.identity = identity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
}
