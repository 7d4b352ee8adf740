package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.life.model.view.VisaView;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

/**
 * 签证管理Manager 接口
 */
public interface IVisaManager extends IGenericManager<Visa, Long>{
	/**
	 * 查找
	 * 
	 * @param visaView 签证管理查询条件
	 * @param pk 指定的pk 
	 * @return 查询的结果的集合
	 */
	public List<Visa> queryvisa(Visa visaView, String pk);
	/**
	 * 查找
	 * 
	 * @param pk 指定的pk 
	 * @return 查询的结果的集合
	 */
	public List<VisaView> queryvisaview(String pk);
	/**
	 * 保存签证管理 ,更新ComBuilding中的visaNum
	 * 
	 * @param visa 签证管理
	 * @return Visa 保存后的签证管理
	 */
	public Visa saveVisa(Visa visa);
	/**
	 * 删除签证管理 ,更新ComBuilding中的visaNum
	 * 
	 * @param id 签证管理的id
	 */
	public void removeVisa(Long id);
	/**
	 * 根据楼栋id查询签证管理
	 * 
	 * @param buildingPk 对应的楼栋id
	 * @return List<Visa> 该楼栋的签证管理
	 */
	public List<Visa> visaByBuilding(Long buildingPk);
	/**
	 * 新增入院的长者时，新建签证管理
	 * 
	 * @param member 新增的长者
	 */
	public void creatNewVisa( Member member);
}
