/*
 * Saves commission base records only when no record already has the same card type, check-in type,
 * room type and effective date. The one exception is an edit that leaves all four values
 * unchanged, which is saved directly. The result is reported as a Msg of "保存成功" or "已存在".
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.dao.ICommissionBaseDao;
import com.evvirio.elcms.sale.model.CommissionBase;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.ICommissionBaseManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommissionBaseManagerImpl extends GenericManagerImpl<CommissionBase, Long> implements ICommissionBaseManager {

    /**
     * Setter injection stores the commission base DAO in the inherited dao field used by get, save
     * and query.
     */
    @Autowired
    public void setCommissionBaseDao(ICommissionBaseDao dao) {
        this.dao = dao;
    }

    @Override
    public Msg datecheck(CommissionBase cond) {
        MemberShipCardType cardType = cond.getCardType();// 会籍类型
        MembershipContract.CheckInType checkInType = cond.getCheckInType();// 入住类型
        RoomType type = cond.getType();// 房型
        Date effectivedate = cond.getEffectivedate();// 生效日期
        if (cond.getPkCommissionBase() != null) {
            CommissionBase comBase = get(cond.getPkCommissionBase());// 通过主键得到修改之前的内容
            // 判断修改之前的内容与修改之后的内容是否有不同的地方
            if (comBase.getCardType().getPkMemberShipCardType().equals(cardType.getPkMemberShipCardType()) && comBase.getCheckInType().equals(checkInType) && ((comBase.getType() == null && type == null) || type != null && comBase.getType() != null && comBase.getType().getPkRoomType().equals(type.getPkRoomType())) && comBase.getEffectivedate().getTime() == (effectivedate.getTime())) {
                this.save(cond);
                return new Msg("保存成功");
            } else {
                return avoidReapet(cond, cardType, checkInType, type, effectivedate);
            }
        }
        // A record without a key is always checked for duplicates before saving.
        return avoidReapet(cond, cardType, checkInType, type, effectivedate);
    }


    /**
     * 功能说明：对已经存在的数据进行验证
     *
     * @param person：待保存的数据
     * @param cardType：会籍类型
     * @param checkInType：入住类型
     * @param type：房型
     * @param effectivedate：生效日期
     * @return
     */
    private Msg avoidReapet(CommissionBase person, MemberShipCardType cardType, MembershipContract.CheckInType checkInType, RoomType type, Date effectivedate) {
        CommissionBase commBase = new CommissionBase();
        commBase.setCardType(cardType);
        commBase.setCheckInType(checkInType);
        commBase.setType(type);
        commBase.setEffectivedate(effectivedate);

        // Setting effectivedate and effectivedateEnd to the same date limits the query to that
        // exact date. Any match, including the record being edited, returns "已存在" without saving.
        PropertyUtils.setProperty(commBase, "effectivedateEnd", effectivedate);
        List<CommissionBase> comBase2 = query(commBase);
        if (comBase2.size() != 0) {
            return new Msg("已存在");
        } else {
            this.save(person);
            return new Msg("保存成功");
        }
    }


}
