/*
 * JPA entity for an interest group, stored in hpy_interestgroup and indexed by Hibernate Search.
 * Users are linked through the hpy_interestgroup_user join table. Member rows are
 * MemberInterestGroup entities that hold this group's key in their own pkInterestGroup column, and
 * they are saved and deleted together with the group. The version field guards against concurrent
 * edits.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 描述：兴趣小组
 */
@Entity
@Indexed
@Table(name = "hpy_interestgroup")
public class InterestGroup extends BaseModel {

	private static final long serialVersionUID = 5350893682987934984L;
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkInterestGroup;

	/**
	 * At most 30 characters and unique, so saving a second group with the same name fails at the
	 * database.
	 */
	@Column(length = 30, unique = true)
	@Field
	private String name;

	/**
	 * Stored as the constant's name, so renaming a Type constant breaks the loading of rows that
	 * hold the old name. The index value comes from EnumBridge.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Type type;
	
	//组长 副组长指向user
	@ManyToMany
	@JoinTable(name = "hpy_interestgroup_user", joinColumns = { @JoinColumn(name = "pkInterestGroup") }, inverseJoinColumns = { @JoinColumn(name = "pkUser") })
	@IndexedEmbedded
	private Set<User> users;

	//成员 指向memberInterestGroup
	@OneToMany(cascade = CascadeType.ALL,orphanRemoval = true)
	@JoinColumn(name = "pkInterestGroup", nullable = true)
	@OrderBy("status")
	@IndexedEmbedded
	private Set<MemberInterestGroup> memberInterestGroups;
	
	@Column(length = 1024)
	private String description;

	@Column(length = 1024)
	@Field
	private String remarks;
	/**
	 * 乐观锁
	 */
	@Version
	private Integer version;
	
	/**
	 * 枚举类型:兴趣小组类型
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Type {
		/**
		 * Names are persisted, not positions, so constants may be added or reordered but existing
		 * names such as Eancing must keep their spelling.
		 */
		Instrument("乐器"), Regimen("养生"), Sing("唱歌"), Handwork("手工"), Photograph("摄影"), Game(
				"游戏"), Flower("花卉"), Environmental("环保"), Ball("球类"), 
				Eancing("舞蹈"),English("英语"), Read("读书"), Angling("钓鱼"),
				Other("其他");

		private String display;

		Type(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Integer getVersion() {
		return version;
	}

	/**
	 * Hibernate compares and increments this value on each update, so an entity rebuilt from a
	 * form needs the value it was loaded with, or the update fails.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkInterestGroup() {
		return pkInterestGroup;
	}

	public void setPkInterestGroup(Long pkInterestGroup) {
		this.pkInterestGroup = pkInterestGroup;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Set<User> getUsers() {
		return users;
	}

	public void setUsers(Set<User> users) {
		this.users = users;
	}

	/**
	 * The query sorts these rows by the status column's text, so Close members come before Normal
	 * ones.
	 */
	public Set<MemberInterestGroup> getMemberInterestGroups() {
		return memberInterestGroups;
	}

	/**
	 * With orphan removal on, an element removed from the set is deleted. Change the contents of
	 * the existing set rather than assigning a new set to a managed entity, which Hibernate can
	 * reject at flush.
	 */
	public void setMemberInterestGroups(
			Set<MemberInterestGroup> memberInterestGroups) {
		this.memberInterestGroups = memberInterestGroups;
	}

}
