/*
 * Maps one step-count upload onto the dvc_etc_stepdata entity. A custom Jackson deserializer reads
 * a flat JSON object into the totals, the begin and end times, and two 24-slot arrays of hourly
 * fast and slow steps. Setting either array also refreshes its String form via
 * ModelUtils.arrayToString. Only those Strings are stored, since the arrays are @Transient.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.evvirio.elcms.core.exception.AppException;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "dvc_etc_stepdata")
@JsonDeserialize(using = StepData.StepDataDeserializer.class)
public class StepData extends EtcommData {
	private static final long serialVersionUID = 4723111198227887728L;
	@JsonProperty("uploadtype")
	private Integer uploadType;//数据类型
	private Integer stride;//步幅
	private Integer weight ;//体重
	private Integer calorie;//热量
	private Integer steps;//总步数
	@JsonProperty("faststeps")
	private Integer fastSteps;//快步数
	@JsonProperty("slowsteps")
	private Integer slowSteps;//慢步数
	@JsonProperty("electricquantity")
	private Integer electricQuantity;//设备电量 
	private Integer minutes;
	private Integer exercise;//运动量 
	private Date beginTime;//开始时间
	private Date endTime;//结束时间
	/**
	 * Stored text form of fastStepArray. Setting it directly leaves the array unchanged.
	 */
	private String fastStepsPerHours;
	private String slowStepsPerHours;
	/**
	 * Not stored, so on an instance loaded through JPA it stays null until set.
	 */
	@Transient
	private int[] fastStepArray;
	@Transient
	private int[] slowStepArray;
	
	public Integer getUploadType() {
		return uploadType;
	}
	public void setUploadType(Integer uploadType) {
		this.uploadType = uploadType;
	}
	public Integer getStride() {
		return stride;
	}
	public void setStride(Integer stride) {
		this.stride = stride;
	}
	public Integer getWeight() {
		return weight;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public Integer getCalorie() {
		return calorie;
	}
	public void setCalorie(Integer calorie) {
		this.calorie = calorie;
	}
	public Integer getSteps() {
		return steps;
	}
	public void setSteps(Integer steps) {
		this.steps = steps;
	}
	public Integer getFastSteps() {
		return fastSteps;
	}
	public void setFastSteps(Integer fastSteps) {
		this.fastSteps = fastSteps;
	}
	public Integer getSlowSteps() {
		return slowSteps;
	}
	public void setSlowSteps(Integer slowSteps) {
		this.slowSteps = slowSteps;
	}
	public Integer getElectricQuantity() {
		return electricQuantity;
	}
	public void setElectricQuantity(Integer electricQuantity) {
		this.electricQuantity = electricQuantity;
	}
	public Integer getMinutes() {
		return minutes;
	}
	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}
	public Integer getExercise() {
		return exercise;
	}
	public void setExercise(Integer exercise) {
		this.exercise = exercise;
	}
	public Date getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public String getFastStepsPerHours() {
		return fastStepsPerHours;
	}
	public void setFastStepsPerHours(String fastStepsPerHours) {
		this.fastStepsPerHours = fastStepsPerHours;
	}
	public String getSlowStepsPerHours() {
		return slowStepsPerHours;
	}
	public void setSlowStepsPerHours(String slowStepsPerHours) {
		this.slowStepsPerHours = slowStepsPerHours;
	}
	public int[] getFastStepArray() {
		return fastStepArray;
	}
	/**
	 * Writes both the array and its String form. Use it, not setFastStepsPerHours, to keep the two
	 * in step.
	 */
	public void setFastStepArray(int[] fastStepArray) {
		this.fastStepArray = fastStepArray;
		this.setFastStepsPerHours(ModelUtils.arrayToString(fastStepArray));
	}
	public int[] getSlowStepArray() {
		return slowStepArray;
	}
	public void setSlowStepArray(int[] slowStepArray) {
		this.slowStepArray = slowStepArray;
		this.setSlowStepsPerHours(ModelUtils.arrayToString(slowStepArray));
	}

	public static class StepDataDeserializer extends JsonDeserializer<StepData> {
		/**
		 * One shared SimpleDateFormat holds mutable parse state, hence the synchronized block
		 * around each parse below.
		 */
		private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		@Override
		public StepData deserialize(JsonParser jp, DeserializationContext ctxt)throws IOException, JsonProcessingException {
			StepData data = new StepData();
			JsonNode jn = (JsonNode)jp.readValueAsTree();
			
			// Each key read here must be present: JsonNode.get returns null for an absent key, and
			// the asText or asInt call then throws.
			data.setApptype(jn.get("apptype").asText());
			data.setDatakey(jn.get("datakey").asText());
			data.setEntAccount(jn.get("EntAccount").asText());
			data.setDataId(jn.get("DataId").asText());
			
			// asInt yields 0 for a value it cannot read as a number, so a malformed count arrives
			// as 0.
			data.setUploadType(jn.get("uploadtype").asInt());
			data.setStride(jn.get("stride").asInt());
			data.setWeight(jn.get("weight").asInt());
			data.setCalorie(jn.get("calorie").asInt());
			data.setSteps(jn.get("steps").asInt());
			data.setFastSteps(jn.get("faststeps").asInt());
			data.setSlowSteps(jn.get("slowsteps").asInt());
			data.setElectricQuantity(jn.get("electricquantity").asInt());
			data.setMinutes(jn.get("minutes").asInt());
			data.setExercise(jn.get("exercise").asInt());
			
			try {
				synchronized (dateFormat) {
				data.setAdddate(dateFormat.parse( jn.get("adddate").asText()));
				// The day from collectdate and the clock time from begintime, joined by a space,
				// fit the pattern. collectdate and beginTime get the same instant, and endTime
				// uses the same day with endtime.
				data.setCollectdate(dateFormat.parse( jn.get("collectdate").asText() + " " +  jn.get("begintime").asText()));
				data.setBeginTime(dateFormat.parse( jn.get("collectdate").asText() + " " +  jn.get("begintime").asText()));
				data.setEndTime(dateFormat.parse( jn.get("collectdate").asText() + " " +  jn.get("endtime").asText()));
				}
			} catch (ParseException e) {
				throw new AppException(e);
			}
			
			// One slot per hour, 0 to 23; an hour with no key in the JSON stays 0.
			int[] fastStepArray = new int[24];
			int[] slowStepArray = new int[24];
			
			// hourly fields are named like "fastHHto..." / "slowHHto...", HH being the hour index
			Iterator<String> it = jn.fieldNames();
			while(it.hasNext()){
				int[] stepArray = null;
				String fn = it.next();
				// The contains("to") test keeps the totals "faststeps" and "slowsteps", which also
				// start with fast or slow, out of this loop.
				if(fn.startsWith("fast") && fn.contains("to")){
					stepArray = fastStepArray;
				}else if(fn.startsWith("slow") && fn.contains("to")){
					stepArray = slowStepArray;
				}else{
					continue;
				}
				// Characters 4 and 5 hold the hour: "fast08to09" gives "08", so index 8. Anything
				// other than 00 to 23 makes this line or the next throw.
				int index = Integer.valueOf(fn.substring(4, 6));
				stepArray[index] = jn.get(fn).asInt();
			}
			
			// Calling the setters also fills fastStepsPerHours and slowStepsPerHours.
			data.setFastStepArray(fastStepArray);
			data.setSlowStepArray(slowStepArray);
			
			return data;
		}
		
	}

	@Override
	public String getName() {
		return "运动量";
	}

	@Override
	public String getResultDesc() {
		// A null exercise gives the text "null".
		return String.valueOf(exercise);
	}
	

}
