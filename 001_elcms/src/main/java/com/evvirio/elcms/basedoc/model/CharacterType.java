/*
 * Lists personality types, eighteen in all, and each one has a Chinese display label ending in the
 * character for "type". Code that needs the readable text should call getDisplay rather than
 * name().
 */
package com.evvirio.elcms.basedoc.model;

public enum CharacterType {
	MAKEPROGRESS("进取型"), SUNSHINE("阳光型"), TOLERANT("宽容型"), HELPOTHER("乐于助人型"), HUMOROUS("幽默型"), EASY(
			"安逸型"), IMPULSE("冲动型"), ANGRY("易怒型"), MELANCHOLY("忧郁型"), ANXIOUS("焦虑型"), EGO("自我型"), UNSOCIAL(
			"孤僻型"), AMIABLE("慈祥型"), SUSPICIOUS("猜疑型"), JEALOUS("嫉妒型"), PRUDENT("谨慎型"), CHATTER(
			"喋喋不休型"), EXTRAADVANTAGE("爱贪小便宜型");
	private String display;

	private CharacterType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
