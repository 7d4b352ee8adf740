/*
 * Lists the ethnic groups a person record can name, each constant paired with the Chinese label
 * that getDisplay returns.
 */
package com.evvirio.elcms.basedoc.model;

public enum Nationality {

	/**
	 * PersonalInfo stores this enum by constant name, so renaming a constant strands existing rows
	 * while reordering the constants is harmless.
	 */
	Han("汉族"), Mongol("蒙古族"), Hui("回族"), Tibetan("藏族"), Uyghur("维吾尔族"), Miao("苗族"), Yi("彝族"), Zhuang("壮族"), Buyei("布依族"), Chosen(
			"朝鲜族"), Man("满族"), Dong("侗族"), Yao("瑶族"), Bai("白族"), Tujia("土家族"), Hani("哈尼族"), Kazak("哈萨克族"), Dai("傣族"), Li("黎族"), Lisu(
					"傈僳族"), Va("佤族"), She("畲族"), Gaoshan("高山族"), Lahu("拉祜族"), Sui("水族"), Dongxiang("东乡族"), Naxi("纳西族"), Jingpo("景颇族"), Kirgiz(
							"柯尔克孜族"), Tu("土族"), Daur("达斡尔族"), Mulao("仫佬族"), Qiang("羌族"), Blang("布朗族"), Salar("撒拉族"), Maonan("毛南族"), Gelao(
									"仡佬族"), Xibe("锡伯族"), Achang("阿昌族"), Pumi("普米族"), Tajik("塔吉克族"), Nu("怒族"), Uzbek("乌兹别克族"), Russ(
											"俄罗斯族"), Ewenki("鄂温克族"), Deang("德昂族"), Bonan("保安族"), Yugur("裕固族"), Gin("京族"), Tatar("塔塔尔族"), Derung(
													"独龙族"), Oroqen("鄂伦春族"), Hezhen("赫哲族"), Monba("门巴族"), Lhoba("珞巴族"), Jino("基诺族");

	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private String display;

	Nationality(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
