/*
 * Maps table sm_wcchildmenu_member, where each row links one member to one child menu item; the
 * member menu manager queries these rows per member to learn which items that member chose.
 */
package com.evvirio.elcms.system.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;

@Entity
@Table(name = "sm_wcchildmenu_member")
@Indexed
public class WCChildMenuMember extends BaseModel{

	private static final long serialVersionUID = -3328418662072265839L;
	
	/**
	 * The generated key also serves as the Hibernate Search document id, because the class is
	 * marked as indexed.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkWCChildMenuMember;
	
	/**
	 * Both links are loaded lazily, and queryMemberMenu reads item codes through them, which needs
	 * the Hibernate session to still be open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkWeChatChildMenuItem")
	private WeChatChildMenuItem weChatChildMenuItem;
	
	/**
	 * Hibernate increments this on each update and rejects an update made from a stale copy.
	 */
	@Version
	private Integer version;

	/**
	 * @return the pkWCChildMenuMember
	 */
	public Long getPkWCChildMenuMember() {
		return pkWCChildMenuMember;
	}

	/**
	 * @param pkWCChildMenuMember the pkWCChildMenuMember to set
	 */
	public void setPkWCChildMenuMember(Long pkWCChildMenuMember) {
		this.pkWCChildMenuMember = pkWCChildMenuMember;
	}

	/**
	 * @return the member
	 */
	public Member getMember() {
		return member;
	}

	/**
	 * @param member the member to set
	 */
	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * @return the weChatChildMenuItem
	 */
	public WeChatChildMenuItem getWeChatChildMenuItem() {
		return weChatChildMenuItem;
	}

	/**
	 * @param weChatChildMenuItem the weChatChildMenuItem to set
	 */
	public void setWeChatChildMenuItem(WeChatChildMenuItem weChatChildMenuItem) {
		this.weChatChildMenuItem = weChatChildMenuItem;
	}

	/**
	 * @return the version
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}
	
}
