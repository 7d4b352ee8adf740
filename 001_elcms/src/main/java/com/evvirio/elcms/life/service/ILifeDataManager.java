package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.model.PreferFood;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Manager for a member's daily life data; the save methods report errors through a returned map,
 * not exceptions.
 */
public interface ILifeDataManager extends IGenericManager<LifeData, Long>{
	/**
	 * 根据长者pk查询对应的日常数据
	 * 
	 * @param memberPK
	 * @return LifeData 查询到的日常数据
	 */
	public LifeData queryByMemberPK(Long memberPK);
	/**
	 * 保存新增的其他基本信息
	 * 
	 * @param goOutF 外出
	 * @param doorKeyF 钥匙
	 * @param smokeF 吸烟
	 * @param drinkF 饮酒
	 * @param memberPK 长者pk
	 * 
	 * @return 存放错误信息的Map
	 */
	public Map<String, Object> saveOtherInfo(String[] goOutF, String[] doorKeyF, String[] smokeF,
			String[] drinkF, Long memberPK);
	/**
	 * 根据长者pk查询其他基本数据信息
	 * @param memberPK
	 */
	public Map<String, Object>  queryOtherInfoByMemberPK(Long memberPK);
	
	/**
	 * 保存饮食偏好
	 * 
	 * @param lifeData 新增的饮食习惯
	 * @param preferFollowPks 老人特定的意见跟进
	 * @param preferFoodList 饮食偏好
	 * @param memberPK 长者pk
	 * 
	 * @return 存放错误信息的Map
	 */
	public Map<String, Object>  saveDietHabits(LifeData lifeData, String[] preferFollowPks,
			List<PreferFood> preferFoodList,Long memberPK);
	/**
	 * 根据长者pk和日期,查询出对应周的起床时间、外出、上楼、午休、就寝时间、吸烟，所需要的数据项个数
	 * @param memberPK
	 * @param date
	 */
	public Integer[]  getMemberLifeDailyRecordCount(Long memberPK,Date date);
	/**
	 * 查询起床时间们
	 * 
	 * @return Map<String, Integer> key 为起床时间, value为起床时间长者的人数
	 */
	public Map<String, Integer>  queryGetUpTime();
	/**
	 * 查询午休时长们
	 * 
	 * @return Map<String, Integer> key 为午休时长, value为该午休时长长者的人数
	 */
	public Map<String, Integer>  queryLunchBreack();
	/**
	 * 查询就寝时间们
	 * 
	 * @return Map<String, Integer> key 为就寝时间, value为该就寝时间长者的人数
	 */
	public Map<String, Integer>  querySleepClock();
	/**
	 * 查询吸烟数量们
	 * 
	 * @return Map<String, Integer> key 为吸烟数量, value为该吸烟数量长者的人数
	 */
	public Map<String, Integer>  querySmoke();
}
