/*
 * Holds three Integer counts named for the life, happiness and health areas; no code here computes
 * them.
 */
package com.evvirio.elcms.happiness.model.view;

public class ActivityView {
	
	/**
	 * Null until set; callers summing the three must handle null.
	 */
	private Integer lifeNum;
	
	private Integer happinessNum;
	
	private Integer healthNum;

	public Integer getLifeNum() {
		return lifeNum;
	}

	public void setLifeNum(Integer lifeNum) {
		this.lifeNum = lifeNum;
	}

	public Integer getHappinessNum() {
		return happinessNum;
	}

	public void setHappinessNum(Integer happinessNum) {
		this.happinessNum = happinessNum;
	}

	public Integer getHealthNum() {
		return healthNum;
	}

	public void setHealthNum(Integer healthNum) {
		this.healthNum = healthNum;
	}
	
	
	

}
