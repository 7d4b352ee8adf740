/*
 * Check-in application control record carrying a card number, room number, check-in date,
 * application date and the list of people involved. It extends BaseModel but declares no
 * persistence mapping of its own, and it only holds values set by callers.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 入住申请控制
 */
public class MarketingControl extends BaseModel {
    private static final long serialVersionUID = -1665562446026694285L;
    /** 卡号 */
    private String cardNO;
    /** 房号 */
    private String roomNO;
    /**入住时间**/
    private Date checkInDate;
    /**申请时间**/
    private Date memberShipContractDate;
    /** 集合 */
  private List<MarketingControlPerson> list = new ArrayList<MarketingControlPerson>();

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getRoomNO() {
        return roomNO;
    }

    public void setRoomNO(String roomNO) {
        this.roomNO = roomNO;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Date getMemberShipContractDate() {
        return memberShipContractDate;
    }

    public void setMemberShipContractDate(Date memberShipContractDate) {
        this.memberShipContractDate = memberShipContractDate;
    }

    /**
     * Returns the live list, which starts as an empty ArrayList so callers can add to it without a
     * null check. setList can replace it, including with null.
     */
    public List<MarketingControlPerson> getList() {
        return list;
    }

    public void setList(List<MarketingControlPerson> list) {
        this.list = list;
    }
}
