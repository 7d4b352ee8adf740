/*
 * Maps one module's reading of temperature, humidity, CO2, pressure and noise at one time to
 * dvc_netatmo_measures. NetatmoClient builds these objects from the service reply. The project's
 * @In and @Between annotations let query conditions take a list of module ids or a date range. The
 * table has no @Version field, so rows are not version-checked.
 */
package com.evvirio.elcms.device.netatmo.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Netatmo 环境监测数据：某个模块（活动室内、外设备）一次测得的温度、湿度等
 */
@Entity
@Table(name = "dvc_netatmo_measures")
public class Measures extends BaseModel {

	private static final long serialVersionUID = -3279436613154962218L;

	/**
	 * Generated on first save; the Measures objects that NetatmoClient builds have no key until
	 * they are persisted.
	 */
	@Id
	@GeneratedValue
	private Long pkMeasures;

	/**
	 * Id of the measuring module; activity rooms name theirs in innerEquipmentId and
	 * outerEquipmentId. Conditions may give moduleIdIn.
	 */
	@Column
	@In
	private String moduleId;

	/**
	 * 测量时间；条件可带 dateEnd 取区间
	 */
	@Column
	@Between
	private Date date;

	/**
	 * Taken from the Temperature value of dashboard_data, and null when the module did not report
	 * one.
	 */
	@Column
	private Float temperature;

	/**
	 * Whole-number humidity; NetatmoClient drops any fraction from the reply.
	 */
	@Column
	private Integer humidity;

	/**
	 * Null for modules whose dashboard_data lacks CO2, such as the attached module in the sample
	 * reply, which reports only temperature and humidity.
	 */
	@Column
	private Integer co2;

	/**
	 * Kept as a float, and null when the module sends no pressure.
	 */
	@Column
	private Float pressure;

	/**
	 * Whole-number noise level, and null when the module does not report one.
	 */
	@Column
	private Integer noise;

	public Long getPkMeasures() {
		return pkMeasures;
	}

	public void setPkMeasures(Long pkMeasures) {
		this.pkMeasures = pkMeasures;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Float getTemperature() {
		return temperature;
	}

	public void setTemperature(Float temperature) {
		this.temperature = temperature;
	}

	public Integer getHumidity() {
		return humidity;
	}

	public void setHumidity(Integer humidity) {
		this.humidity = humidity;
	}

	public Integer getCo2() {
		return co2;
	}

	public void setCo2(Integer co2) {
		this.co2 = co2;
	}

	public Float getPressure() {
		return pressure;
	}

	public void setPressure(Float pressure) {
		this.pressure = pressure;
	}

	public Integer getNoise() {
		return noise;
	}

	public void setNoise(Integer noise) {
		this.noise = noise;
	}
}
