/*
 * Serves try-live sale registrations. Save, delete, listing and search pass through to the
 * registration manager. queryOfCardDist reduces the registrations it gets back to their membership
 * cards, and query can narrow its filter to one card key supplied as a separate parameter.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.community.service.ITryLiveSaleRegManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.dao.IMemberShipCardDao;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.service.ICustomerManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TryLiveSaleRegController extends BaseFormController {
    @Autowired
    ITryLiveSaleRegManager tryLiveSaleRegManager;
    @Autowired
    ICustomerManager customerManager;
    @Autowired
    IMemberShipCardDao memberShipCardDao;


    /**
     * 增加试生活配送销售
     */
    @RequestMapping(value = "/api/trylivesalereg/save")
    @ResponseBody
    public TryLiveSaleReg save(@ModelAttribute TryLiveSaleReg tryLiveSaleReg) {
        // The registration the manager returns from save becomes the response body.
        return tryLiveSaleRegManager.save(tryLiveSaleReg);
    }

    /**
     * 查询参与试生活销售的会员卡
     */
    @RequestMapping(value = "/api/trylivesalereg/queryOfCardDist")
    @ResponseBody
    public List<MemberShipCard> queryOfCardDist(@ModelAttribute TryLiveSaleReg saleRegCond) {
        List<MemberShipCard> shipCards = new ArrayList<>();
        // The bound registration acts as the filter for queryOfCardDistinct.
        List<TryLiveSaleReg> salRegs = tryLiveSaleRegManager.queryOfCardDistinct(saleRegCond);
        for (TryLiveSaleReg tryLiveSaleReg : salRegs) {
            // Each returned registration contributes its card, in the same order, so the response
            // is a list of cards rather than registrations.
            shipCards.add(tryLiveSaleReg.getPkMembershipCard());
        }

        return shipCards;
    }


    /**
     * 查询所有试生活配送销售
     */
    @RequestMapping(value = "/api/trylivesalereg/queryall")
    @ResponseBody
    public List<TryLiveSaleReg> queryAll() {
        // Returns every registration with no filter applied.
        return tryLiveSaleRegManager.getAll();
    }


    /**
     * 查询试生活配送销售
     */
    @RequestMapping(value = "/api/trylivesalereg/query")
    @ResponseBody
    public List<TryLiveSaleReg> query(@ModelAttribute TryLiveSaleReg saleRegCond, @RequestParam(value = "pk", required = false) Long pkMembershipCard) {
        // Only when the pk parameter is present is a card stub with that key set as the card
        // filter. Without it, whatever card form binding produced stays in place, and both
        // branches then run the same query.
        if (pkMembershipCard != null) {
            MemberShipCard card = new MemberShipCard();
            card.setPkMemberShipCard(pkMembershipCard);
            saleRegCond.setPkMembershipCard(card);

            return tryLiveSaleRegManager.query(saleRegCond);
        } else {
            return tryLiveSaleRegManager.query(saleRegCond);
        }


    }

    /**
     * 删除试生活配送销售
     */
    @RequestMapping(value = "/api/trylivesalereg/{pkSaleReg}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkSaleReg) {
        // The confirmation is returned only after remove completes; an exception from the manager
        // propagates instead.
        tryLiveSaleRegManager.remove(pkSaleReg);
        return new Msg("删除成功");
    }

    /**
     * 试生活销售列表查询
     */
    @RequestMapping(value = "/api/trylivesalereg/querylist")
    @ResponseBody
    public List<TryLiveSaleReg> queryList(@ModelAttribute TryLiveSaleReg cond) {
        // Binds onto the entity in the same way as query, but calls the manager's queryList and
        // takes no separate card-key parameter.
        return tryLiveSaleRegManager.queryList(cond);
    }

    /**
     * 搜索
     */
    @RequestMapping(value = "/api/trylivesalereg/search*")
    @ResponseBody
    public List<TryLiveSaleReg> search(@ModelAttribute SearchCondition sc) {
        // The wildcard mapping sends any path starting with /api/trylivesalereg/search here, with
        // its parameters bound onto SearchCondition.
        return tryLiveSaleRegManager.search(sc);
    }


}
