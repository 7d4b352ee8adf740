package com.evvirio.elcms.life.model.view;

/**
 * A member without family communication in the period, with relatives and relations as text
 * (FamilyCommunicationManagerImpl.queryUncommunicationDetail).
 */
public class UnCommunicationMember {

	/**
	 * Room number and name, e.g. 301-Li
	 */
	private String name;

	private String sex;

	/**
	 * Boxed, so an unknown age can stay null. MemberLocationDetail's primitive int would turn it
	 * into 0.
	 */
	private Integer age;

	/**
	 * 亲属
	 */
	private String relatives;

	/**
	 * 关系
	 */
	private String relation;

	/**
	 * Holds room and name in one string, so sorting on it as text orders by the room number as a
	 * string.
	 */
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

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getRelatives() {
		return relatives;
	}

	public void setRelatives(String relatives) {
		this.relatives = relatives;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}
}
