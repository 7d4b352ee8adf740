/*
 * Holds five Integer counts that are set together through the constructor and can then be read or
 * replaced one at a time. Because a constructor is declared, there is no no-argument constructor,
 * so every instance must be built with all five values.
 */
package com.evvirio.elcms.health.model.view;

public class DeceasedMemberView {
	private Integer man;
	private Integer woman;
	private Integer sixtyToseventy;
	private Integer seventyToeightyfive;
	private Integer eightyfivePlus;

	/**
	 * Arguments are assigned by position: the fourth goes to seventyToeightyfive and the fifth to
	 * eightyfivePlus. For example, new DeceasedMemberView(3, 4, 2, 1, 5) gives
	 * getSeventyToeighty() 1 and getEightyPlus() 5.
	 */
	public DeceasedMemberView(Integer man, Integer woman, Integer sixtyToseventy, Integer seventyToeighty,
			Integer eightyPlus) {
		this.man = man;
		this.woman = woman;
		this.sixtyToseventy = sixtyToseventy;
		this.seventyToeightyfive = seventyToeighty;
		this.eightyfivePlus = eightyPlus;
	}

	public Integer getMan() {
		return man;
	}

	public void setMan(Integer man) {
		this.man = man;
	}

	public Integer getWoman() {
		return woman;
	}

	public void setWoman(Integer woman) {
		this.woman = woman;
	}

	public Integer getSixtyToseventy() {
		return sixtyToseventy;
	}

	public void setSixtyToseventy(Integer sixtyToseventy) {
		this.sixtyToseventy = sixtyToseventy;
	}

	public Integer getSeventyToeighty() {
		return seventyToeightyfive;
	}

	public void setSeventyToeighty(Integer seventyToeighty) {
		this.seventyToeightyfive = seventyToeighty;
	}

	public Integer getEightyPlus() {
		return eightyfivePlus;
	}

	public void setEightyPlus(Integer eightyPlus) {
		this.eightyfivePlus = eightyPlus;
	}

}
