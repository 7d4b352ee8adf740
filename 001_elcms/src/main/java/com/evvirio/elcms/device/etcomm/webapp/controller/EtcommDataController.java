/*
 * Queries, adds and deletes member health data of several device types through the health data
 * service. The query endpoints filter by member link and optionally by date window ("0" this
 * month, "1" last three months) or by a list of app types. The add endpoint builds the concrete
 * record subtype that matches the app type. It parses the single result string into that type's
 * field and fills the shared fields before saving.
 */
package com.evvirio.elcms.device.etcomm.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.device.etcomm.model.BUltrasonic;
import com.evvirio.elcms.device.etcomm.model.BloodPressure;
import com.evvirio.elcms.device.etcomm.model.BloodSugar;
import com.evvirio.elcms.device.etcomm.model.CTscan;
import com.evvirio.elcms.device.etcomm.model.EcgStruct;
import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.device.etcomm.model.EtcommDataType;
import com.evvirio.elcms.device.etcomm.model.FatData;
import com.evvirio.elcms.device.etcomm.model.NuclearMagnetic;
import com.evvirio.elcms.device.etcomm.model.Pulse;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;
import com.evvirio.elcms.device.etcomm.model.StepData;
import com.evvirio.elcms.device.etcomm.model.Temperature;
import com.evvirio.elcms.device.etcomm.model.view.EtcommDataCond;
import com.evvirio.elcms.device.etcomm.service.IEtcommDataService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class EtcommDataController extends BaseFormController {

	/** 健康数据服务 */
	@Autowired
	private IEtcommDataService etcommDataService;

	/** 会员管理器 */
	@Autowired
	private IMemberManager memberManager;

	/** 查询健康数据，最细颗粒度为月 */
	@RequestMapping("/api/device/etcommdata/query")
	public @ResponseBody List<EtcommData> query(@ModelAttribute EtcommDataCond cond, HttpServletRequest request) {
		String date = request.getParameter("date");
		if (null != cond.getPkMember()) {
			Calendar c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
			if ("0".equals(date)) {
				c.set(Calendar.DATE, 1);
				cond.setCollectdate(c.getTime());
				c.add(Calendar.MONTH, 1);
				cond.setCollectdateEnd(c.getTime());
			} else if ("1".equals(date)) {
				Date now = new Date();
				Date before3Month = DateUtils.addMonths(now, -3);
				cond.setCollectdate(before3Month);
				cond.setCollectdateEnd(now);
			}
			Member member = memberManager.get(cond.getPkMember());
			// This query always filters by member link, even when the member has an ID card
			// number.
			cond.setMember(member);
		}
		return etcommDataService.query(cond);
	}

	@RequestMapping("/api/device/etcommdata/querydata")
	public @ResponseBody List<EtcommData> querydata(@ModelAttribute EtcommDataCond cond, HttpServletRequest request,
			@RequestParam(value = "pkMember", required = false) Long pkMember) {
		// The last flag is forced false whatever the request sent. The pkMember parameter is also
		// bound into the condition by @ModelAttribute, so it filters through cond rather than
		// directly.
		cond.setLast(false);
		return etcommDataService.query(cond);

	}

	@RequestMapping("/api/device/etcommdata/query/latest")
	public @ResponseBody List<EtcommData> queryLatest(@RequestParam("pkMember") Long pkMember,
			@RequestParam("apptypes") String[] apptypes) {
		List<EtcommData> list = new ArrayList<>();
		if (null != pkMember) {
			EtcommDataCond cond = new EtcommDataCond();
			cond.setPkMember(pkMember);
			Member member = memberManager.get(pkMember);
			cond.setMember(member);
			if (apptypes.length > 0) {
				// One condition object is reused, with only the app type replaced each pass.
				// Results are appended in the order the types arrive, and an empty array yields an
				// empty list.
				for (String apptype : apptypes) {
					cond.setApptype(apptype);
					list.addAll(etcommDataService.query(cond));
				}
			}
		}
		return list;
	}

	@RequestMapping("/api/device/healthdata/add")
	public @ResponseBody EtcommData saveHealthData(@ModelAttribute EtcommDataCond data,
			@RequestParam("resultDesc") String result) {
		Member member = memberManager.get(data.getPkMember());
		String idCardNo = member.getIdCardNo();
		EtcommData etcommData = null;

		// 根据不同的类型保存不同的信息
		if (data.getApptype().equals(EtcommDataType.BloodPressureV1.toString())) {
			BloodPressure bp = new BloodPressure();
			// "120/80" splits into systolic 120 and diastolic 80. A value without exactly one
			// slash leaves both pressures unset, while a non-numeric part throws
			// NumberFormatException.
			String pre[] = result.split("/");
			if (pre.length == 2) {
				bp.setSystolicpressure(Integer.parseInt(pre[0]));
				bp.setDiastolicpressure(Integer.parseInt(pre[1]));
			}
			etcommData = bp;
		} else if (data.getApptype().equals(EtcommDataType.BGDataV1.toString())) {
			BloodSugar sugar = new BloodSugar();
			// The numeric types parse the result directly. Text such as "high" throws
			// NumberFormatException before anything is saved.
			sugar.setBloodSugar(Float.parseFloat(result));
			etcommData = sugar;
		} else if (data.getApptype().equals(EtcommDataType.EcgStructV1.toString())) {
			EcgStruct struct = new EcgStruct();
			// Heart rate, CT scan, nuclear magnetic and B-ultrasonic results are stored as the raw
			// text without parsing.
			struct.setHeartrate(result);
			etcommData = struct;
		} else if (data.getApptype().equals(EtcommDataType.FatDataV1.toString())) {
			FatData fat = new FatData();
			fat.setFatcontent(Float.parseFloat(result));
			etcommData = fat;
		} else if (data.getApptype().equals(EtcommDataType.PulseData.toString())) {
			Pulse pulse = new Pulse();
			pulse.setPulse(Integer.parseInt(result));
			etcommData = pulse;
		} else if (data.getApptype().equals(EtcommDataType.Spo2DataV1.toString())) {
			Spo2Data sp = new Spo2Data();
			sp.setOxygen(Integer.valueOf(result));
			etcommData = sp;
		} else if (data.getApptype().equals(EtcommDataType.StepDataV1.toString())) {
			StepData step = new StepData();
			step.setExercise(Integer.valueOf(result));
			etcommData = step;
		} else if (data.getApptype().equals(EtcommDataType.TemperatureData.toString())) {
			Temperature temp = new Temperature();
			temp.setTemperature(Float.valueOf(result));
			etcommData = temp;
		} else if (data.getApptype().equals(EtcommDataType.CTscanData.toString())) {
			CTscan temp = new CTscan();
			temp.setCtscan(result);
			etcommData = temp;
		} else if (data.getApptype().equals(EtcommDataType.NuclearData.toString())) {
			NuclearMagnetic temp = new NuclearMagnetic();
			temp.setNuclearMagnetic(result);
			etcommData = temp;
		} else if (data.getApptype().equals(EtcommDataType.BUltrasonicData.toString())) {
			BUltrasonic temp = new BUltrasonic();
			temp.setBUltrasonic(result);
			etcommData = temp;
		}

		// 设置数据基本信息
		etcommData.setApptype(data.getApptype());
		// The collect date comes from the request, while the add date is stamped with the server
		// time when the request arrives.
		etcommData.setCollectdate(data.getCollectdate());
		// The primary key is copied from the request, so the record handed to save carries
		// whatever key the client supplied, or none.
		etcommData.setPkEtcommData(data.getPkEtcommData());
		// The card number is copied even when blank, and the member link is set as well, so both
		// identities travel with the record.
		etcommData.setCardId(idCardNo);
		etcommData.setAdddate(new Date());
		etcommData.setEntAccount("sample-corp");// 公司信息,此处默认
		etcommData.setMember(member);
		return etcommDataService.save(etcommData);
	}

	/**
	 * 删除健康数据
	 * 
	 * @param pkEtcommData
	 *            健康数据主键
	 * @return Msg对象
	 */
	@RequestMapping("/api/device/healthdata/{pkEtcommData}/delete")
	public @ResponseBody Msg deleteHealthData(@PathVariable Long pkEtcommData) {
		// Removal is by primary key alone, and the success message is returned only if remove does
		// not throw.
		etcommDataService.remove(pkEtcommData);
		return new Msg("删除成功");
	}
}
