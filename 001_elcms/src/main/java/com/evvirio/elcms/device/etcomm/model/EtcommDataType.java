package com.evvirio.elcms.device.etcomm.model;

/**
 * @description : 数据类型
 */

public enum EtcommDataType {

	// 血压
	BloodPressureV1("血压"),
	// 血糖
	BGDataV1("血糖"),
	// 心电图
	EcgStructV1("心电图"),
	// 脂肪
	FatDataV1("脂肪"),
	// 心率
	PulseData("心率"),
	// 血氧
	Spo2DataV1("血氧"),
	// 体温
	TemperatureData("体温"),
	// 运动量
	StepDataV1("运动量"),
	// ct扫描
	CTscanData("CT扫描"),
	// B超
	BUltrasonicData("B超"),
	// 核磁共振
	NuclearData("核磁共振"),
	/**
	 * The display text is shown to users. It repeats the names that the entity classes return.
	 */
	;	
	private String display;
	
	private EtcommDataType(String display) {
		this.display = display;
	}
	
	public String getDisplay() {
		return this.display;
	}
}
