/*
 * Serves try-live member accounts over HTTP, covering plain CRUD and lookups as well as views
 * grouped by membership card. queryOfCard and search each collect the cards involved, fetch the
 * matching sale registrations or members, and pass both lists to getTryLiveMember. That method
 * returns one synthetic member per card, holding the personal infos of that card's members and
 * sorted by card name. queryByTime fills a creation-date window on the condition before querying,
 * and uses the current month when no start is given.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.community.model.view.TryLiveMemberCond;
import com.evvirio.elcms.community.service.ITryLiveMemberManager;
import com.evvirio.elcms.community.service.ITryLiveSaleRegManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.service.ICustomerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TryLiveMemberController extends BaseFormController {
    @Autowired
    private ICustomerManager customerManager;

    @Autowired
    ITryLiveMemberManager tryLiveMemberManager;

    @Autowired
    ITryLiveSaleRegManager tryLiveSaleRegManager;

    /**
     * 查询所有试生活,根据参数不同进行不同条件查询
     */
    @RequestMapping("/api/trylivemember/query")
    @ResponseBody
    public List<TryLiveMember> query(@ModelAttribute TryLiveMemberCond cond) {

        return tryLiveMemberManager.query(cond);
    }


    /**
     * 根据会员卡查询试生活
     */
    @RequestMapping("/api/trylivemember/querybycard")
    @ResponseBody
    public List<TryLiveMember> queryByCard(@ModelAttribute TryLiveMemberCond cond, @RequestParam(value = "pkMemberShipCard", required = false) Long pkMemberShipCard) {
        MemberShipCard card = new MemberShipCard();
        // When pkMemberShipCard is absent, the stub still replaces the bound card, now with a null
        // key.
        card.setPkMemberShipCard(pkMemberShipCard);
        cond.setCard(card);
        return tryLiveMemberManager.query(cond);

    }

    /**
     * 根据批次查询会员卡,再根据会员卡查询试生活账户
     *
     * @param cond             查询条件
     * @param pkTryLiveBatch   试生活批次
     * @param pkTryLiveProduct 试生活商品
     */
    @RequestMapping("/api/trylivemember/queryOfCard")
    @ResponseBody
    public List<TryLiveMember> queryOfCard(@ModelAttribute TryLiveMemberCond cond, @RequestParam(value = "tryLiveBatch", required = false) Long pkTryLiveBatch, @RequestParam(value = "tryLiveProduct", required = false) Long pkTryLiveProduct) {
        // Builds the sale-registration filter from the member condition: the member creation-date
        // range becomes the registration date range. The batch key and product key go in through
        // nested property paths written as strings, so a renamed property is not caught at compile
        // time.
        TryLiveSaleReg liveSaleReg = new TryLiveSaleReg();
        liveSaleReg.setSaleRegDate(cond.getCreateDate());
        PropertyUtils.setProperty(liveSaleReg, "saleRegDateEnd", cond.getCreateDateEnd());
        PropertyUtils.setProperty(liveSaleReg, "tryLiveBatch.pkTryLiveBatch", pkTryLiveBatch);
        PropertyUtils.setProperty(liveSaleReg, "tryLiveBatch.tryLiveProduct.pkTryLiveProduct", pkTryLiveProduct);
        List<TryLiveSaleReg> saleRegs = tryLiveSaleRegManager.queryOfCardDistinct(liveSaleReg);
        List<MemberShipCard> shipCards = new ArrayList<>();
        for (TryLiveSaleReg tryLiveSaleReg : saleRegs) {
            shipCards.add(tryLiveSaleReg.getPkMembershipCard());
        }
        // The member query is limited to the cards of the matching registrations.
        cond.setCardIn(shipCards);
        List<TryLiveMember> members = tryLiveMemberManager.query(cond);
        // The merge keeps cards that have registrations but no members; these come back with an
        // empty set of personal infos.
        List<TryLiveMember> tryLiveMembers = getTryLiveMember(saleRegs, members);
        return tryLiveMembers;
    }

    /**
     * 对列表进行排序，同一个会员卡下的成员放入一个集合中
     */
    private List<TryLiveMember> getTryLiveMember(List<TryLiveSaleReg> saleRegs, List<TryLiveMember> members) {
        // Maps each card to the personal infos of its members. As HashMap keys, cards are grouped
        // only as far as MemberShipCard equality and hashing treat them as the same.
        Map<MemberShipCard, Set<PersonalInfo>> relation = new HashMap<>();
        // A nested scan over registrations and members. A member is visited once per registration
        // of its card, and the HashSet keeps each personal info only once.
        for (TryLiveSaleReg reg : saleRegs) {
            boolean isNotExist = true;
            for (TryLiveMember tryLiveMember : members) {
                if (reg.getPkMembershipCard().getPkMemberShipCard().equals(tryLiveMember.getCard().getPkMemberShipCard())) {
                    isNotExist = false;
                    Set<PersonalInfo> infos = null;
                    if (relation.containsKey(tryLiveMember.getCard())) {
                        infos = relation.get(tryLiveMember.getCard());
                    } else {
                        infos = new HashSet<>();
                    }
                    infos.add(tryLiveMember.getPersonalInfo());
                    relation.put(tryLiveMember.getCard(), infos);
                }
            }
            // A registration with no matching member still gets an entry, keyed by the
            // registration's own card object and holding an empty set.
            if (isNotExist) {
                relation.put(reg.getPkMembershipCard(), new HashSet<PersonalInfo>());
            }
        }
        // Example: registrations for cards A and B, with members on A carrying personal infos p1
        // and p2, give two results: A with {p1, p2} and B with an empty set. One result is
        // produced per card key, not per member.
        List<TryLiveMember> relationMembers = new ArrayList<>();
        for (MemberShipCard card : relation.keySet()) {
            TryLiveMember member = new TryLiveMember();
            member.setCard(card);
            member.setPersonalInfos(relation.get(card));
            relationMembers.add(member);
        }

        // HashMap key order is arbitrary, so this case-insensitive sort by card name is what fixes
        // the order of the result. It requires every card to have a non-null name.
        Collections.sort(relationMembers, new Comparator<TryLiveMember>() {

            @Override
            public int compare(TryLiveMember a, TryLiveMember b) {
                return a.getCard().getName().compareToIgnoreCase(b.getCard().getName());
            }
        });
        return relationMembers;
    }

    /**
     * 新增或修改试生活账户
     */
    @RequestMapping(value = "/api/trylivemember/save")
    @ResponseBody
    public TryLiveMember save(@ModelAttribute @ModelFilling("personalInfo") TryLiveMember tryLiveMember) {
        return tryLiveMemberManager.save(tryLiveMember);

    }

    /**
     * 根据账号添加身份证
     */
    @RequestMapping(value = "/api/trylivemember/saveIdCardNo")
    @ResponseBody
    public TryLiveMember saveIdCardNo(@RequestParam("pkMember") Long pkMember, @RequestParam("idCardNo") String idCardNo) {
        return tryLiveMemberManager.saveIdCardNo(pkMember, idCardNo);

    }

    /**
     * 删除试生活账户
     */
    @RequestMapping(value = "/api/trylivemember/{pkTryLiveMember}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkTryLiveMember) {
        tryLiveMemberManager.remove(pkTryLiveMember);
        return new Msg("删除成功");
    }

    /**
     * 试生活账户搜索(含有试生活账号的会员卡信息)
     */
    @RequestMapping(value = "/api/trylivemember/search*")
    @ResponseBody
    public List<TryLiveMember> search(@ModelAttribute SearchCondition sc) {
        // Searches members first and then loads the sale registrations for exactly those members'
        // cards.
        List<TryLiveMember> members = tryLiveMemberManager.search(sc);
        List<MemberShipCard> cards = new ArrayList<>();
        for (TryLiveMember m : members) {
            cards.add(m.getCard());
        }
        TryLiveSaleReg cond = new TryLiveSaleReg();
        PropertyUtils.setProperty(cond, "pkMembershipCardIn", cards);
        List<TryLiveSaleReg> saleRegs = tryLiveSaleRegManager.query(cond);
        // Grouping is driven by registrations, so a member whose card has no registration is left
        // out of this result.
        return getTryLiveMember(saleRegs, members);
    }

    /**
     * 试生活账户搜索
     */
    @RequestMapping(value = "/api/trylivemember/searchMember*")
    @ResponseBody
    public List<TryLiveMember> searchMember(@ModelAttribute SearchCondition sc) {
        // Returns one row per member with no grouping by card. Spring resolves searchMember paths
        // here because this longer pattern is more specific than search*.
        List<TryLiveMember> members = tryLiveMemberManager.search(sc);
        return members;
    }

    /**
     * 根据时间查询试生活
     */
    @RequestMapping("/api/trylivemember/querybytime")
    @ResponseBody
    public List<TryLiveMember> queryByTime(@ModelAttribute TryLiveMemberCond cond, HttpServletRequest request) {
        //获取起始时间
        String starTime = request.getParameter("start");
        //获取截止时间
        String endTime = request.getParameter("end");
        //判空
        if (!StringUtils.isNotBlank(starTime)) {
            //如果没有,则查询本月的数据
            Calendar c = Calendar.getInstance();
            //将时间置为当天0点
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            // Moving to day 1 after zeroing the time of day gives midnight on the first of the
            // current month.
            c.set(Calendar.DAY_OF_MONTH, 1);
            cond.setCreateDate(c.getTime());
            // Example: a call on 15 March gives a window from 1 March 00:00:00 to 1 April
            // 00:00:00.
            c.add(Calendar.MONTH, 1);
            cond.setCreateDateEnd(c.getTime());
        } else {
            //将起始时间截止时间转化为日期
            Calendar cstart = Calendar.getInstance();
            // start and end are parsed as epoch milliseconds; a non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            cstart.setTimeInMillis(Long.valueOf(starTime));
            Calendar cend = Calendar.getInstance();
            // One day (86,400,000 ms) is added to the end so that the whole end day is covered; an
            // end at midnight on 10 March becomes midnight on 11 March.
            cend.setTimeInMillis(Long.valueOf(endTime) + 24 * 60 * 60 * 1000);
            cond.setCreateDate(cstart.getTime());
            cond.setCreateDateEnd(cend.getTime());
        }
        List<TryLiveMember> members = tryLiveMemberManager.query(cond);

        return members;
    }

    /**
     * Literal mappings such as /api/trylivemember/query take precedence over this template, so
     * only other single segments reach it as member keys.
     */
    @RequestMapping(value = "/api/trylivemember/{pkMember}")
    @ResponseBody
    public TryLiveMember get(@PathVariable("pkMember") Long pkMember) {
        return tryLiveMemberManager.get(pkMember);
    }
}
