/*
 * Holds three int arrays (steps, sport states and exercise intensities) plus the base EtcommData
 * fields. They are built from JSON by the nested deserializer, not by Jackson's default binding.
 * Each array setter also stores a text form through ModelUtils.arrayToString, and only the text
 * forms are columns. The arrays are transient, so they stay null on a record loaded from the
 * database.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.evvirio.elcms.core.exception.AppException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.ArrayUtils;

/**
 * @description :计步器分钟数据
 */
@Entity
@Table(name = "dvc_etc_smddata")
@JsonDeserialize(using=SmdData.StepDataDeserializer.class)
public class SmdData extends EtcommData {

	private static final long serialVersionUID = 6557373555479491961L;

	@Transient
	private int[] sportStateArray;

	@Transient
	private int[] exerciseIntensityArray;

	@Transient
	private int[] stepArray;

	@Column(length = 511)
	private String sportStates;

	@Column(length = 511)
	private String exerciseIntensitys;

	@Column(length = 511)
	private String steps;
	
	public int[] getSportStateArray() {
		return sportStateArray;
	}

	public void setSportStateArray(int[] sportOfState) {
		this.sportStateArray = sportOfState;
		setSportStates(ModelUtils.arrayToString(sportOfState));
	}

	public int[] getExerciseIntensityArray() {
		return exerciseIntensityArray;
	}

	/**
	 * Converts the field that was just assigned, the same way the other two array setters do.
	 */
	public void setExerciseIntensityArray(int[] exerciseIntensity) {
		this.exerciseIntensityArray = exerciseIntensity;
		setExerciseIntensitys(ModelUtils.arrayToString(exerciseIntensityArray));
	}

	public int[] getStepArray() {
		return stepArray;
	}

	public void setStepArray(int[] steps) {
		this.stepArray = steps;
		setSteps(ModelUtils.arrayToString(steps));
	}
	
	public String getSportStates() {
		return sportStates;
	}

	public void setSportStates(String sportStates) {
		this.sportStates = sportStates;
	}

	public String getExerciseIntensitys() {
		return exerciseIntensitys;
	}

	public void setExerciseIntensitys(String exerciseIntensitys) {
		this.exerciseIntensitys = exerciseIntensitys;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	/**
	 * Builds an SmdData by reading fixed keys from a JSON tree. For a missing key get returns
	 * null, so the asText or get(0) call that follows throws NullPointerException.
	 */
	public static class StepDataDeserializer extends JsonDeserializer<SmdData>{

		/**
		 * SimpleDateFormat is not thread-safe, and this static instance is shared by all
		 * deserializer calls, so each use holds its lock.
		 */
		private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		@Override
		public SmdData deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
			SmdData data = new SmdData();
			JsonNode jn = jp.readValueAsTree();
			data.setApptype(jn.get("apptype").asText());
			// When not blank, datakey must be at least 34 characters long, because setDatakey
			// splits it at fixed offsets.
			data.setDatakey(jn.get("datakey").asText());
			data.setEntAccount(jn.get("EntAccount").asText());
			data.setDataId(jn.get("DataId").asText());
			
			// The JSON keys sportofstate and exerciseintensity differ from the Java names, and
			// each setter here also fills the matching text column.
			data.setStepArray(readIntArray(jn.get("steps")));
			data.setSportStateArray(readIntArray(jn.get("sportofstate")));
			data.setExerciseIntensityArray(readIntArray(jn.get("exerciseintensity")));

			try {
				synchronized (dateFormat) {
					data.setAdddate(dateFormat.parse(jn.get("adddate").asText()));
					// collectdate arrives as an array and only its first element is parsed. Both
					// dates must match yyyy-MM-dd HH:mm:ss, or the ParseException is rethrown as
					// AppException.
					data.setCollectdate(dateFormat.parse(jn.get("collectdate").get(0).asText()));
				}
			} catch (ParseException e) {
				throw new AppException(e);
			}
			return data;
		}

		/**
		 * Reads each element with asInt, so [5, 0, 12] gives {5, 0, 12} and a non-numeric element
		 * becomes 0. A scalar node yields an empty array, and a null node throws.
		 */
		private int[] readIntArray(JsonNode jn) {
			ArrayList<Integer> ints = new ArrayList<>();
			for(JsonNode sub : jn){
				ints.add(sub.asInt());
			}
			return ArrayUtils.toPrimitive(ints.toArray(new Integer[ints.size()]));
		}

	}

	@Override
	public String getName() {
		return "计步器分钟数据";
	}

	/**
	 * Returns null, so these arrays get no summary text.
	 */
	@Override
	public String getResultDesc() {
		return null;
	}

}
