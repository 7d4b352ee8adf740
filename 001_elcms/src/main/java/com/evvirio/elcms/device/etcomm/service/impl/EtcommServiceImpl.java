/*
 * Stores raw device payloads and turns them into typed measurement records. addOriginalData saves
 * the JSON text unchanged as an OriginalData row, stamped with the current time. convert takes a
 * JSON array together with the key of such a row and maps each element's apptype through getType
 * to one or more EtcommData subclasses. It binds the element once per class, links each record to
 * the raw row and to a member found by id card, and saves it through the generic model DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.dao.IGenericModelDao;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.device.etcomm.dao.IOriginalDataDao;
import com.evvirio.elcms.device.etcomm.model.BUltrasonic;
import com.evvirio.elcms.device.etcomm.model.BloodPressure;
import com.evvirio.elcms.device.etcomm.model.BloodSugar;
import com.evvirio.elcms.device.etcomm.model.CTscan;
import com.evvirio.elcms.device.etcomm.model.EcgDotArray;
import com.evvirio.elcms.device.etcomm.model.EcgFile;
import com.evvirio.elcms.device.etcomm.model.EcgPicture;
import com.evvirio.elcms.device.etcomm.model.EcgStruct;
import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.device.etcomm.model.FatData;
import com.evvirio.elcms.device.etcomm.model.NuclearMagnetic;
import com.evvirio.elcms.device.etcomm.model.OriginalData;
import com.evvirio.elcms.device.etcomm.model.Pulse;
import com.evvirio.elcms.device.etcomm.model.SmdData;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;
import com.evvirio.elcms.device.etcomm.model.StepData;
import com.evvirio.elcms.device.etcomm.model.Temperature;
import com.evvirio.elcms.device.etcomm.service.IEtcommService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtcommServiceImpl implements IEtcommService {
	private static final Logger log = LoggerFactory.getLogger(EtcommServiceImpl.class);

	@Autowired
	IOriginalDataDao originalDataDao;

	@Autowired
	IGenericModelDao modelDao;

	@Autowired
	IMemberManager mm;

	/**
	 * A single mapper, configured in the constructor, is shared by every call to convert for both
	 * parsing and binding.
	 */
	private ObjectMapper om = new ObjectMapper();

	public EtcommServiceImpl() {
		// Date fields in the incoming JSON are parsed with this 24-hour pattern, and a different
		// layout makes binding fail with an IOException.
		om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	@Override
	public OriginalData addOriginalData(String data) {
		OriginalData orgData = new OriginalData();
		orgData.setContent(data);
		orgData.setDate(new Date());

		return originalDataDao.save(orgData);
	}

	@Override
	public int convert(String data, Long pkOriginal) {
		try {
			JsonNode root = om.readTree(data);
			// Only an array root is accepted and anything else throws IllegalStateException; an
			// empty array saves nothing.
			Validate.validState(root.isArray(), "非法的数据格式，不是数组格式");
			for (JsonNode node : root) {
				// Example: an element whose apptype is BloodPressureV1 runs this loop twice and
				// yields a BloodPressure and a Pulse from the same JSON fields. findValue also
				// searches nested nodes for the apptype field.
				for (Class<? extends EtcommData> type : getType(node.findValue("apptype").asText())) {
					EtcommData ed = om.treeToValue(node, type);
					ed.setPkOriginal(pkOriginal);

					Member cond = new Member();
					cond.setIdCardNo(ed.getCardId());
					// Query by example on the id card number. The first match is used, and when
					// there is no match the record is still saved without a member.
					List<Member> members = mm.query(cond);
					if (CollectionUtils.isNotEmpty(members)) {
						ed.setMember(members.get(0));
					} else {
						log.warn("身份卡未找到对应的会员：" + ed.getCardId());
					}

					modelDao.save(ed);
				}
			}
		} catch (IOException e) {
			// Only I/O and JSON errors are wrapped here; the exceptions from validation and from
			// getType propagate unchanged.
			throw new AppException(e);
		}
		// The result is always 0, and failure is reported only through exceptions.
		return 0;
	}

	/**
	 * Matches the apptype text exactly and case-sensitively. Some types fan out into two entity
	 * classes, and each one is saved as its own record.
	 */
	private Class<? extends EtcommData>[] getType(String typename) {
		switch (typename) {
		case "BloodPressureV1":
			return new Class[] { BloodPressure.class, Pulse.class };
		case "Spo2DataV1":
			return new Class[] { Spo2Data.class, Pulse.class };
		case "BGDataV1":
			return new Class[] { BloodSugar.class };
		case "FatDataV1":
			return new Class[] { FatData.class, Temperature.class };
		case "EcgFileV1":
			return new Class[] { EcgFile.class };
		case "EcgStructV1":
			return new Class[] { EcgStruct.class };
		case "EcgDotarrayV1":
			return new Class[] { EcgDotArray.class };
		case "EcgPictureV1":
			return new Class[] { EcgPicture.class };
		case "StepDataV1":
			return new Class[] { StepData.class };
		case "SMDDataV1":
			return new Class[] { SmdData.class };
		case "CTscanData":
			return new Class[] { CTscan.class };
		case "BUltrasonicData":
			return new Class[] { BUltrasonic.class };
		case "NuclearData":
			return new Class[] { NuclearMagnetic.class };
		default:
			throw new IllegalArgumentException("不支持的数据类型：" + typename);
		}
	}

}
