package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.charge.model.view.GeneralServiceChargeMemberView;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.service.model.GeneralServiceItem;
import com.evvirio.elcms.service.model.GeneralServicePrice;

import java.util.List;

/**
 * 多经服务价格服务接口
 */
public interface IGeneralServiceChargeManager extends
		IGenericManager<GeneralServiceCharge, Long> {
    /**
     * 查询服务和服务价格信息
     * */
    List<GeneralServicePrice> queryItem(GeneralServiceItem generalServiceItem);
    /**
     * 查询业主服务包使用和到期信息
     * */
    List<MemberServicePackage> queryPackage(
            MemberServicePackage memberServicePackage);
    /**
     * 按业主查询服务收费记录
     * */
    List<GeneralServiceChargeMemberView> queryChargeMember(
            GeneralServiceCharge generalServiceCharge);
}
