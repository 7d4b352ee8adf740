/*
 * Education levels in rising order from primary school to doctorate, with No for none placed last;
 * each carries a Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum Qualifications {

	SmallSchool("小学"), HighSchool("中学"), PolytechnicSchool("中专"), HigherVocationalEducation("高职"), JuniorCollege("大专"), RegularCollegeCourse(
			"本科"), Master("硕士"), Doctor("博士"), No("无");

	private String display;

	Qualifications(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}

}
