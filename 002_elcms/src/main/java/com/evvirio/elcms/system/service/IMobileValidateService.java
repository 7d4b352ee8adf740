/*
 * Contract for issuing and checking per-key verification codes, valid two minutes (EFF_TIME), and
 * for sending one SMS.
 */
package com.evvirio.elcms.system.service;

public interface IMobileValidateService {
	
	public String getValidateCode(String openidAndPhone);

	public boolean validateCode(String openidAndPhone,String vcode);
	
	public Long EFF_TIME = 2 * 60 * 1000L;

	public boolean sendOnce(String mobile,String code) throws Exception;
}
