/*
 * Lists sixteen food categories, from dairy and bean products to pickled and fried food. Each
 * constant carries a Chinese label returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum FoodType {
	MILK("奶制品"), BEAN("豆制品"), TEA("茶类"), LIQUOR("酒类"), FLOUR("面食类"), COOKIE("糕点类"), ROUGHAGE("粗粮类"), VEGETABLE(
			"蔬菜类"), FRUIT("水果类"), SEAFOOD("海鲜类"), POULTRY("禽肉类"), FISH("鱼肉类"), EGG("蛋类"), NUT("坚果类"), PICKLE(
			"腌制类"), FRY("油炸类");
	private String display;

	private FoodType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
