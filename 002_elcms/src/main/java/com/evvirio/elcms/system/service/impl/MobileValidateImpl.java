/*
 * Issues six-digit verification codes, keeps them in memory per openid-plus-phone key, checks
 * them, and sends SMS through OpenApi. getValidateCode sweeps expired entries, replaces any
 * existing code for the key, and stores a new one valid for EFF_TIME. validateCode accepts a
 * matching code only before its end time and removes it on success, so each code works once. Codes
 * live only in this instance's concurrent map.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.system.model.ValidateCode;
import com.evvirio.elcms.system.service.IMobileValidateService;
import com.shcm.send.OpenApi;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MobileValidateImpl implements IMobileValidateService {
	private static final Logger log = LoggerFactory.getLogger(MobileValidateImpl.class);
	/**
	 * An entry leaves the map on successful validation, on replacement, or in the expiry sweep.
	 */
	Map<String, ValidateCode> vcodeMap = new ConcurrentHashMap<String, ValidateCode>();
	
	@Value("${sms.sOpenUrl}")
	private String sOpenUrl;
	
	@Value("${sms.account}")
	private String account;
	
	@Value("${sms.authkey}")
	private String authkey;
	
	@Value("${sms.cgid}")
	private int cgid;
	
	@Value("${sms.csid}")
	private int csid;
	
	/**
	 * @param openidAndPhone 微信openid+手机号
	 */
	@Override
	public String getValidateCode(String openidAndPhone) {
		// Expired codes are swept only here, so unused ones linger until the next code is
		// requested.
		removeOver();
		// 判断创建过验证码就先移除再重新创建
		if (vcodeMap.containsKey(openidAndPhone)) {
			vcodeMap.remove(openidAndPhone);
		}
		ValidateCode vcode = new ValidateCode();
		vcode.setCode(createCode());
		long theMillis = System.currentTimeMillis();
		vcode.setStartTime(theMillis);
		// For example, a start of 1,000,000 ms gives an end of 1,120,000 ms.
		vcode.setEndTime(theMillis + EFF_TIME);
		vcodeMap.put(openidAndPhone, vcode);
		return vcode.getCode();
	}

	@Override
	public boolean validateCode(String openidAndPhone, String code) {
		ValidateCode vc = vcodeMap.get(openidAndPhone);
		if (null == vc) {
			return false;
		} else {
			// The comparison is strict, so a code is rejected at exactly its end time. remove(key,
			// vc) succeeds only if that same entry is still mapped, so two concurrent checks
			// cannot both pass.
			if (System.currentTimeMillis() < vc.getEndTime() && vc.getCode().equals(code)) {
				// 验证码只能使用一次
				return vcodeMap.remove(openidAndPhone, vc);
			} else {
				return false;
			}
		}
	}


	/**
	 * 移除所有已过期未消费的验证码
	 */
	private void removeOver() {
		Iterator<Map.Entry<String, ValidateCode>> it = vcodeMap.entrySet().iterator();
		while (it.hasNext()) {
			long theMillis = System.currentTimeMillis();
			if (theMillis >= it.next().getValue().getEndTime()) {
				it.remove();
			}
		}
	}
	/**
	 * 生成随机数
	 */
	private String createCode() {
		// Digits are drawn with SecureRandom, so leading zeros can occur, as in 004271.
		int length = 6;
		// 只使用数字
		String code = RandomStringUtils.random(length, 0, 0, false, false, "0123456789".toCharArray(), new SecureRandom());
		return code;
	}
	
	/*
	 * 给一个手机号码发一条短信
	 */
	@Override
	public boolean sendOnce(String mobile,String content) throws Exception{
		// Account settings are re-initialised from the sms.* properties on every send.
		OpenApi.initialzeAccount(sOpenUrl, account, authkey, cgid, csid);
		log.info("初始化参数成功");
		// The balance is only logged; it does not block sending.
		double dReamin = OpenApi.getBalance();
		log.info("账户余额：{}",dReamin);
		String sExtno = null;
		// A positive return counts as success, and zero or negative as failure.
		int nRet = OpenApi.sendOnce(mobile, content, cgid, csid, sExtno);
		
		if(nRet>0){
			log.info("发送成功！nret：{}",nRet);
			return true;
		}else{
			log.info("发送失败！nret：{}",nRet);
			return false;
		}
	}
}
