/*
 * Exposes bindings between a card holder and a membership card as JSON endpoints under
 * /api/cardbinding. Query, delete and search go straight to the binding manager. Save first turns
 * the submitted card id into a contract key through the binding manager, loads that contract
 * through the contract manager, attaches it to the binding and runs the manager's verification,
 * and only then saves.
 */
package com.evvirio.elcms.consume.webapp.controller;

import com.evvirio.elcms.consume.service.IMemberCardBindManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.MemberCardBind;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 持卡人会员卡绑定表的Controller，留给外部调用
 */
@Controller
public class MemberCardBindController extends BaseFormController {
    @Autowired
    private IMembershipContractManager membershipContractManager;
    @Autowired
    private IMemberCardBindManager memberCardBindManager;

    @RequestMapping("/api/cardbinding/query")
    @ResponseBody
    public List<MemberCardBind> query(@ModelAttribute MemberCardBind memberCardBind) {
        // The bound MemberCardBind serves as the filter passed to the manager.
        return memberCardBindManager.query(memberCardBind);
    }

    @RequestMapping("/api/cardbinding/save")
    @ResponseBody
    public MemberCardBind save(@ModelAttribute @ModelFilling MemberCardBind memberCardBind, @RequestParam("memberShipCard") Long memberShipCard) {
        // The memberShipCard parameter is required by @RequestParam's default, so a request
        // without it fails before this line. The card id is mapped to a contract key here and is
        // not stored on the binding directly.
        Long pk = memberCardBindManager.getPkMembershipContract(memberShipCard);
        // The loaded contract replaces whatever contract the request binding may have carried.
        MembershipContract msc = (MembershipContract) membershipContractManager.get(pk);
        memberCardBind.setMembershipContract(msc);
        // Verification runs after the contract is attached, so it sees the resolved contract, and
        // before save, so an exception thrown here means nothing is saved.
        memberCardBindManager.verification(memberCardBind);
        return memberCardBindManager.save(memberCardBind);
    }

    @RequestMapping("/api/cardbinding/{pkMemberCardBind}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkMemberCardBind) {
        // The success message follows remove only when it returns normally.
        memberCardBindManager.remove(pkMemberCardBind);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/cardbinding/search*")
    @ResponseBody
    public List<MemberCardBind> search(@ModelAttribute SearchCondition sc) {
        // Any path that starts with /api/cardbinding/search is served here.
        return memberCardBindManager.search(sc);
    }
}
