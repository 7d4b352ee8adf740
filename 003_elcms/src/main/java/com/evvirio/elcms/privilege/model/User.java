/*
 * JPA entity for sm_user and Spring Security principal in one. Roles are fetched eagerly and
 * become authorities, and the account code is the username; of the four account checks only the
 * lock check can fail, driven by the seal flag, while expiry, credential expiry and enabled always
 * pass. equals and hashCode work by id, or by code before an id exists.
 */
package com.evvirio.elcms.privilege.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 系统用户，也是Spring Security的认证主体（UserDetails）。
 * <p>
 * 子类（如社区用户 ElcmsUser）与本类共用表 sm_user（单表继承，区分列 DTYPE：本类为 "User"，子类为其类名）。
 */
@Entity
@Table(name = "sm_user")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "DTYPE", length = 31)
@DiscriminatorValue("User")
@Indexed
public class User extends BaseModel implements UserDetails {
	private static final long	serialVersionUID	= -3916482637164125573L;

	/**
	 * 用户ID
	 */
	@Id
	@GeneratedValue
	private Long				pkUser;
	/**
	 * 登录账号
	 */
	@Column(length = 50, nullable = false, unique = true)
	@Field
	private String				code;
	/**
	 * 姓名
	 */
	@Column(length = 50)
	@Field
	private String				name;
	/**
	 * 密码（经PasswordEncoder编码后保存）
	 */
	@Column(length = 100)
	private String				password;
	/**
	 * 邮箱
	 */
	@Column(length = 100)
	@Field
	private String				email;
	/**
	 * 手机号
	 */
	@Column(length = 30)
	@Field
	private String				phone1;
	/**
	 * 是否冻结（封存）
	 */
	@Column
	private Boolean				seal;
	/**
	 * 角色
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "sm_user_role", joinColumns = { @JoinColumn(name = "pkUser") }, inverseJoinColumns = {
			@JoinColumn(name = "pkRole") })
	private Set<Role>			roles;
	/**
	 * 乐观锁
	 */
	@Version
	private Integer				version;

	public Long getPkUser() {
		return this.pkUser;
	}

	public void setPkUser(Long pkUser) {
		this.pkUser = pkUser;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Not written to JSON responses, so the encoded password stays on the server side.
	 */
	@JsonIgnore
	@Override
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone1() {
		return this.phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	/**
	 * 冻结标志原值（查询条件中为空表示不限）
	 */
	public Boolean getSeal() {
		return this.seal;
	}

	/**
	 * 是否已冻结，未设置视为未冻结；从不返回null
	 */
	public Boolean isSeal() {
		// Null seal counts as not sealed: null gives false, TRUE gives true, FALSE gives false.
		return Boolean.valueOf(Boolean.TRUE.equals(this.seal));
	}

	public void setSeal(Boolean seal) {
		this.seal = seal;
	}

	public Set<Role> getRoles() {
		return this.roles;
	}

	public void setRoles(Set<Role> roles) {
		this.roles = roles;
	}

	public Integer getVersion() {
		return this.version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/* ---------------------------- UserDetails ---------------------------- */

	@JsonIgnore
	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// For roles with ids 3 and 7 the result is ROLE_USER, ROLE_3, ROLE_7, the role order
		// following the set's iteration; null roles or roles without an id add nothing.
		List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		// 每个登录用户都具有的权限; each role adds ROLE_ + its key (literals, not constants: @ModelFilling
		// copies every field but the id, the version and serialVersionUID, and a constant has no setter)
		authorities.add(new SimpleGrantedAuthority("ROLE_USER"));
		if (null != this.roles) {
			for (Role role : this.roles) {
				if (null != role && null != role.getPkRole()) {
					authorities.add(new SimpleGrantedAuthority("ROLE_" + role.getPkRole()));
				}
			}
		}
		return authorities;
	}

	@JsonIgnore
	@Override
	public String getUsername() {
		// The login name is the account code, the same value loadUserByUsername matches after
		// trimming.
		return this.code;
	}

	@JsonIgnore
	@Override
	public boolean isAccountNonExpired() {
		return true;
	}

	@JsonIgnore
	@Override
	public boolean isAccountNonLocked() {
		// An account is locked exactly when seal is TRUE; an unset seal leaves it usable.
		return !isSeal().booleanValue();
	}

	@JsonIgnore
	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@JsonIgnore
	@Override
	public boolean isEnabled() {
		// Always enabled, so sealing, reported through isAccountNonLocked, is the only per-account
		// block here.
		return true;
	}

	/* ------------------------------ identity ----------------------------- */

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof admits subclasses and Hibernate proxies, so a subclass instance and a User
		// with the same id compare equal.
		if (!(o instanceof User)) {
			return false;
		}
		User other = (User) o;
		// Read through the getter because a Hibernate proxy's own fields stay unset; only its
		// methods reach the loaded data.
		Long otherPk = other.getPkUser();
		if (null != this.pkUser || null != otherPk) {
			return null != this.pkUser && this.pkUser.equals(otherPk);
		}
		return null != this.code && this.code.equals(other.getCode());
	}

	@Override
	public int hashCode() {
		// As in equals, the id wins; the value changes when save assigns the id, so keep unsaved
		// users out of hashed collections that outlive the save.
		if (null != this.pkUser) {
			return this.pkUser.hashCode();
		}
		return null == this.code ? 0 : this.code.hashCode();
	}

	@Override
	public String toString() {
		// The account code, which is null on a user not yet given one.
		return this.code;
	}
}
