/*
 * Converts a device reading into a health exam record. The device type string selects an exam data
 * type key, and the reading's values are copied into value1 and value2 as strings. Unsupported
 * types return null, and a recognised type makes the reading be cast to its matching device class.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.device.etcomm.model.BloodPressure;
import com.evvirio.elcms.device.etcomm.model.BloodSugar;
import com.evvirio.elcms.device.etcomm.model.EcgStruct;
import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.device.etcomm.model.FatData;
import com.evvirio.elcms.device.etcomm.model.Pulse;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;
import com.evvirio.elcms.device.etcomm.model.StepData;
import com.evvirio.elcms.device.etcomm.model.Temperature;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamDataType;
import com.evvirio.elcms.health.service.IConvertHealthExamDataService;
import com.evvirio.elcms.health.service.IHealthExamDataTypeManager;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConvertHealthExamDataService implements
		IConvertHealthExamDataService {

	private static final Logger log = LoggerFactory.getLogger(ConvertHealthExamDataService.class);
	@Autowired
	IPhysicalExamDataManager phyExamDataM;
	@Autowired
	IHealthExamDataTypeManager hedTypeM;

	/**
	 * hed is filled in place and returned. When the device type has no mapped key, it is returned
	 * unchanged as null.
	 */
	@Override
	public BaseHealthExamData convertHealthExamData(EtcommData ed,
			BaseHealthExamData hed) {
		// 根据类型ed的类型找到对应hed_type表的id
		Long pkType = getPkHealthExamDataType(ed.getApptype());
		// Both switches list the same eight type strings, so an unknown type already ends here.
		// The throw in the default branch below is reached only if the lists differ.
		if (null == pkType) {
			return null;
		}
		// 进行数据复制
		hed.setCreateDate(ed.getAdddate());
		hed.setMember(ed.getMember());
		hed.setSource(BaseHealthExamData.Source.Device);
		hed.setVersion(0);
		// The mapped key is loaded as a full type entity. For example, "BGDataV1" maps to key 2.
		hed.setType((HealthExamDataType) hedTypeM.get(pkType));
		// 参数1和参数2
		switch (ed.getApptype()) {
		case "BloodPressureV1":
			// The type string must match the runtime class of ed, or the cast throws
			// ClassCastException. The same holds in every case below.
			BloodPressure bp = (BloodPressure) ed;
			hed.setValue1(bp.getSystolicpressure().toString());
			hed.setValue2(bp.getDiastolicpressure().toString());
			break;
		case "BGDataV1":
			BloodSugar bs = (BloodSugar) ed;
			hed.setValue1(bs.getBloodSugar().toString());
			break;
		case "Spo2DataV1":
			Spo2Data sd = (Spo2Data) ed;
			hed.setValue1(sd.getOxygen().toString());
			break;
		case "FatDataV1":
			FatData fd = (FatData) ed;
			hed.setValue1(fd.getFatcontent().toString());
			break;
		case "PulseData":
			Pulse pulse = (Pulse) ed;
			hed.setValue1(pulse.getPulse().toString());
			break;
		// ECG values are already strings. Value1 holds the arrhythmia flag and value2 the heart
		// rate.
		case "EcgStructV1":
			EcgStruct ecg = (EcgStruct) ed;
			hed.setValue1(ecg.getIsarrhythmia());
			hed.setValue2(ecg.getHeartrate());
			break;
		case "TemperatureData":
			Temperature temp = (Temperature) ed;
			hed.setValue1(temp.getTemperature().toString());
			break;
		case "StepDataV1":
			StepData step = (StepData) ed;
			hed.setValue1(step.getSteps().toString());
			break;
		default:
			throw new IllegalArgumentException("不支持的设备推送数据类型："+ed.getApptype());
		}
		return hed;
	}

	/**
	 * 根据设备数据类型找到对应的体检数据类型id
	 */
	private Long getPkHealthExamDataType(String appType) {
		// Each supported type string maps to a fixed key, which convertHealthExamData loads as the
		// exam data type.
		switch (appType) {
		case "BloodPressureV1":
			return 1L; 
		case "BGDataV1":
			return 2L;
		case "Spo2DataV1":
			return 3L;
		case "FatDataV1":
			return 4L;
		case "PulseData":
			return 5L;
		case "EcgStructV1":
			return 6L;
		case "TemperatureData":
			return 7L;
		case "StepDataV1":
			return 8L;
		default:
			// Unknown types are only logged, and null tells the caller to skip conversion.
			log.info("不支持的设备推送数据类型：{}", appType);
			return null;
		}
	}

}
