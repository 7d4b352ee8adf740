/*
 * Lists individual interests spanning arts, ball games, fitness, crafts, collecting and travel.
 * Each constant carries a Chinese label returned by getDisplay, and some labels, such as DRAMA,
 * TAICHI and APPRECIATE, join two names with a slash. Any code that splits or matches on display
 * text has to allow for that slash.
 */
package com.evvirio.elcms.basedoc.model;

public enum Interest {
	VOCALITY("声乐"), INSTRUMENTAL("器乐"), DANCE("舞蹈"), DRAMA("戏曲/戏剧"), MOVIE("影视"), LITERATURE("文学"), PAINTING(
			"书画"), PERFORM("表演"), PHOTO("摄影"), ARRANGEFLOWER("插花"), WRITE("写作"), FOOTABLE("足球"), BASKETBALL(
			"篮球"), VOLLEYBALL("排球"), TABLETENNIS("乒乓球"), BADMINTON("羽毛球"), GOLF("高尔夫球"), TENNIS("网球"), BILLIARDS(
			"台球"), GATE("门球"), SHUFFLE("沙壶球"), YOGA("瑜珈"), QIGONG("气功"), TAICHI("太极拳/剑"), MULANQUAN(
			"木兰拳"), AEROBICS("健美操"), RUN("跑步"), CHESS("棋牌"), TEA("茶道"), COOKING("烹饪"), PLANT("园艺"), CLOTHES(
			"时装"), KNIT("编织"), EMBROID("刺绣"), COLLECT("收藏"), APPRECIATE("鉴定/鉴赏"), TRAVEL("旅游");
	private String display;

	private Interest(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
