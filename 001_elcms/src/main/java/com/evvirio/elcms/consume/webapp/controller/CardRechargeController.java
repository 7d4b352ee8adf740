/*
 * Exposes card-recharge records as JSON endpoints under /api/cardrecharge, passing query, delete
 * and search straight to the recharge manager. Saving is the one step that involves two managers:
 * the recharge first goes to the card-balance manager's saveBalance and is then saved as a
 * recharge record.
 */
package com.evvirio.elcms.consume.webapp.controller;

import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.consume.service.ICardBalanceManager;
import com.evvirio.elcms.consume.service.ICardRechargeManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 充值卡的Controller，留给外部调用
 */
@Controller
public class CardRechargeController extends BaseFormController {
    @Autowired
    private ICardRechargeManager cardRechargeManager;
    @Autowired
    private ICardBalanceManager cardBalanceManager;

    @RequestMapping("/api/cardrecharge/query")
    @ResponseBody
    public List<CardRecharge> querytype(@ModelAttribute CardRecharge cardRecharge) {
        return cardRechargeManager.query(cardRecharge);
    }

    @RequestMapping("/api/cardrecharge/save")
    @ResponseBody
    public CardRecharge save(@ModelAttribute @ModelFilling CardRecharge cardRecharge) {
        // The balance step runs before the recharge is stored, so if saveBalance throws, the
        // recharge save is never reached.
        cardBalanceManager.saveBalance(cardRecharge);
        return cardRechargeManager.save(cardRecharge);
    }

    @RequestMapping("/api/cardrecharge/{pkCardRecharge}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkCardRecharge) {
        // The success message is sent only once remove has returned without an exception.
        cardRechargeManager.remove(pkCardRecharge);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/cardrecharge/search*")
    @ResponseBody
    public List<CardRecharge> search(@ModelAttribute SearchCondition sc) {
        // The search condition is bound from request parameters and passed unchanged to the
        // manager.
        return cardRechargeManager.search(sc);
    }
}
