/*
 * Exposes card-balance records as JSON endpoints under /api/cardbalance, and every handler hands
 * its bound input to the card-balance manager and returns the manager's result as the response
 * body. Two handlers do more than pass through: queryAll turns each matching balance into the card
 * held by its contract, and querybillingmembershipcard takes the contract of the first matching
 * balance and asks the binding manager for that contract's card bindings. Save, delete and search
 * go straight to the manager.
 */
package com.evvirio.elcms.consume.webapp.controller;

import com.evvirio.elcms.consume.model.CardBalance;
import com.evvirio.elcms.consume.service.ICardBalanceManager;
import com.evvirio.elcms.consume.service.IMemberCardBindManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.MemberCardBind;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 结算卡余额模型的Controller，留给外部调用
 */
@Controller
public class CardBalanceController extends BaseFormController {
    @Autowired
    private ICardBalanceManager cardBalanceManager;
    @Autowired
    private IMemberCardBindManager memberCardBindManager;

    @RequestMapping("/api/cardbalance/query")
    @ResponseBody
    public List<CardBalance> querytype(@ModelAttribute CardBalance cardBalance) {
        return cardBalanceManager.query(cardBalance);
    }

    //查询出结算卡里面的卡名称列表
    @RequestMapping("/api/cardbalance/queryall")
    @ResponseBody
    public List<MemberShipCard> queryAll(@ModelAttribute CardBalance cardBalance) {
        // The result has one entry per matching balance, in query order, so two balances under the
        // same contract add the same card twice.
        List<MemberShipCard> ms = new ArrayList<MemberShipCard>();
        //根据持卡人 查询会员卡列表
        List<CardBalance> cb = cardBalanceManager.query(cardBalance);
        for (int i = 0; i < cb.size(); i++) {
            // Each card is reached through the chain from balance to contract to card.
            MemberShipCard mc = cb.get(i).getMembershipContract().getMembershipCard();
            ms.add(mc);
        }
        return ms;
    }

    //查询可用会员卡
    @RequestMapping("/api/cardbalance/querybillingmembershipcard")
    @ResponseBody
    public List<MemberCardBind> querybillingmembershipcard(@ModelAttribute CardBalance cardBalance) {
        // A fresh binding and contract are built so that the only value handed to the binding
        // query is the contract key set below.
        MemberCardBind memberCardBind = new MemberCardBind();
        MembershipContract  membershipContract= new MembershipContract();
        List<CardBalance> cardBalance1 = cardBalanceManager.query(cardBalance);
        // With no matching balance, an empty list is returned instead of reaching get(0) below.
        if (cardBalance1.isEmpty()) {
            return new ArrayList<MemberCardBind>();
        }
        // Only the first balance's contract is used, so with three matches the contracts of the
        // second and third are never looked up.
        membershipContract.setPkMembershipContract(cardBalance1.get(0).getMembershipContract().getPkMembershipContract());
        memberCardBind.setMembershipContract(membershipContract);
        return memberCardBindManager.query(memberCardBind);
    }

    @RequestMapping("/api/cardbalance/save")
    @ResponseBody
    public CardBalance save(@ModelAttribute @ModelFilling CardBalance cardBalance) {
        return cardBalanceManager.save(cardBalance);
    }

    @RequestMapping("/api/cardbalance/{pkCardbalance}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkCardbalance) {
        // The success message is returned only when remove returns without throwing.
        cardBalanceManager.remove(pkCardbalance);
        return new Msg("删除成功");
    }

    /**
     * The trailing * lets any path that starts with /api/cardbalance/search reach this handler.
     */
    @RequestMapping("/api/cardbalance/search*")
    @ResponseBody
    public List<CardBalance> search(@ModelAttribute SearchCondition sc) {
        return cardBalanceManager.search(sc);
    }
}
