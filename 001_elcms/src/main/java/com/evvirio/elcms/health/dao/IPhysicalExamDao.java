package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.PhysicalExamination;

/**
 * 
 * <B>类描述：体检数据</B><br>
 *
 */
public interface IPhysicalExamDao extends IGenericDao<PhysicalExamination, Long>{

  /**
   * 
   * 描述：根据会员查询体检信息
   * 
   * @param pkMember
   */
  PhysicalExamination queryByPKMember(Long pkMember);

}
