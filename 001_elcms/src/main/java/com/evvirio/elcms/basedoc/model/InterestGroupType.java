/*
 * Lists named interest groups, such as knitting, choirs, dance, language salons, chess and
 * fishing. Each constant has a Chinese label returned by getDisplay. The two ballroom dancing
 * entries are told apart only by the parenthesised suffix in their labels, teaching versus salon.
 * Code that shows or compares the labels therefore has to keep the full text, including the
 * full-width parentheses.
 */
package com.evvirio.elcms.basedoc.model;

public enum InterestGroupType {
	KNIT("手工编织"), FLOWER("花友社"), BALLROOMDANCING("交谊舞（教学）"), SUDOKU("数独游戏小组"), ENGLISHSING("英语唱沙龙"), READ(
			"读书会"), CARAOK("卡拉ok"), MEDICALCARE("医疗保健操"), EIGHTEENSTEP("练功十八法"), COMMUNITYGROUPSING("社区大家唱"), CRAFTWORK(
			"工艺社"), HANDWRITING("书法组"), ENGLISHSALON("英语沙龙"), LINEDANCE("排舞"), SQUAREDANCE("广场舞"), TWENTYFOURSTEP(
			"二十四步健康舞"), GATEBALL("门球小组"), HARMONICA("口琴组"), TABLETENNISSALON("乒乓沙龙"), FLUTESALON("笛子沙龙"), ELOCNTE(
			"朗诵组"), BRIDGE("桥牌组"), BALLROOMDANCINGSALON("交谊舞（沙龙）"), TAICHI("太极拳"), FISHING("钓鱼组"), WESTMUSIC(
			"西洋音乐赏析"), PHOTO("摄影组"), ENVIRONMENTALPROTECTION("环保活动"), DRAMA("戏剧欣赏活动"), CHINESECHESS(
			"象棋活动"), RUSSIANSING("俄语唱"), NATIONALMUSICALINSTRUMENT("民族乐器"), DHYANA("禅学会"), QHYCHORUS(
			"晨曦园合唱团");

	private String display;

	private InterestGroupType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
