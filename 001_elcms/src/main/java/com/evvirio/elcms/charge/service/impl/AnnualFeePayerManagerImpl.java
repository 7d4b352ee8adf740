/*
 * Manages annual fee payers: reopening and closing a payer, and saving one with its personal
 * details and payer type. open and savePayer both refuse, with BusinessException, when a room's
 * signing already has a Normal payer other than the one being handled. savePayer finds the signing
 * from a membership card key. It then picks a branch by which of member and pkPersonalInfo are
 * given, and sets the personal info and a type of Owner, OwnerMember, Member or Payer before
 * saving.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.charge.dao.IAnnualFeePayerDao;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.model.Payer.Status;
import com.evvirio.elcms.charge.model.Payer.Type;
import com.evvirio.elcms.charge.service.IAnnualFeePayerManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeePayerManagerImpl extends GenericManagerImpl<Payer, Long>
        implements IAnnualFeePayerManager {
    @Autowired
    private IMemberManager memberManager;
    @Autowired
    private IPersonalInfoService service;
    @Autowired
    private IMemberSignManager memberSignManager;

    @Autowired
    IPersonalInfoService personalInfoService;

    @Autowired
    IMemberShipCardManager memberShipCardManager;

    @Autowired
    public void setDao(IAnnualFeePayerDao dao) {
        this.dao = dao;
    }

    /**
     * Loads the payer and looks up Normal payers for the same signing. Only the first match is
     * compared with pkPayer. Example: if payer 3 is Normal for the room, open(4) throws while
     * open(3) passes; the payer is then set to Normal and saved.
     */
    @Override
    public Payer open(Long pkPayer) {
        Payer pa = new Payer();
        pa = (Payer) dao.get(pkPayer);
        // 业务校验：一个房间只能有一个正常状态的年费付款人
        Payer pay = new Payer();
        pay.setMemberSigning(pa.getMemberSigning());
        pay.setStatus(Status.Normal);
        List<Payer> lis = dao.query(pay);

        if (lis.size() > 0 && !pkPayer.equals(lis.get(0).getPkPayer())) {
            throw new BusinessException("该房间已存在一个正常状态的年费付款人");
        }

        pa.setStatus(Status.Normal);
        return (Payer) dao.save(pa);
    }

    /**
     * Sets status Close with no check and saves; it returns what the DAO save returns.
     */
    @Override
    public Payer close(Long pkPayer) {
        Payer pa = new Payer();
        pa = (Payer) dao.get(pkPayer);

        pa.setStatus(Status.Close);

        return (Payer) dao.save(pa);

    }

    @Override
    public Payer savePayer(Payer payer, PersonalInfo per, Long pkMemberShipCard,
            Member member, Long pkPersonalInfo) {
        // 业务校验：一个房间只能有一个正常状态的年费付款人
        MemberSigning mem = new MemberSigning();
        // The signing condition matches on its contract's card key and Normal status; the same
        // condition object is reused below to find the signing itself.
        MemberShipCard card = new MemberShipCard();
        card.setPkMemberShipCard(pkMemberShipCard);

        PropertyUtils.setProperty(mem, "membershipContract.membershipCard",
                card);

        PropertyUtils.setProperty(mem, "status", "Normal");

        Payer p = new Payer();
        p.setMemberSigning(mem);
        p.setStatus(Status.Normal);
        List<Payer> lis = dao.query(p);

        // && binds tighter than ||, so this throws when a Normal payer exists and either this
        // payer is new or its key differs from the first match. Example: saving payer 8 while the
        // room's Normal payer is 8 passes; saving payer 9 throws.
        if (lis.size() > 0 && payer.getPkPayer() == null
                || (lis.size() > 0 && !payer.getPkPayer().equals(lis.get(0)
                        .getPkPayer()))) {
            throw new BusinessException("该房间已存在一个正常状态的年费付款人");
        }
        // Takes the first matching signing, so an empty result throws IndexOutOfBoundsException;
        // the signing is then reloaded by its key.
        List<MemberSigning> memberSignList = memberSignManager.query(mem);
        mem = memberSignList.get(0);
        mem = (MemberSigning) memberSignManager.get(mem.getPkMemberSigning());
        payer.setMemberSigning(mem);
        // j counts the signing's members with the given person key; a counts card holders who are
        // the given member.
        int j = 0;
        int a = 0;
        // Person key without a member: the type is OwnerMember if that person is a member of the
        // signing, otherwise Owner. Both arms load the same personal info.
        if (member == null && pkPersonalInfo != null) {
            Member me = new Member();
            me.setMemberSigning(mem);
            List<Member> m = memberManager.query(me);
            for (int i = 0; i < m.size(); i++) {
                if ((m.get(i).getPersonalInfo().getPkPersonalInfo())
                        .equals(pkPersonalInfo)) {
                    j++;
                }
            }
            if (j < 1) {
                payer.setPersonalInfo((PersonalInfo) service
                        .get(pkPersonalInfo));
                payer.setType(Type.Owner);
            } else {
                payer.setPersonalInfo((PersonalInfo) service
                        .get(pkPersonalInfo));
                payer.setType(Type.OwnerMember);
            }

        }

        // Member without a person key: if per's name differs from the member's, the member's
        // personal info is replaced by the first record matching per. A match among the card's
        // named persons then gives OwnerMember, otherwise Member.
        if (pkPersonalInfo == null && member != null) {
            if (!per.getName().equals(member.getPersonalInfo().getName())) {
                member.setPersonalInfo((PersonalInfo) service.query(per).get(0));
            }
            List<PersonalInfo> list = new ArrayList<PersonalInfo>();
            List<PersonalInfo> list2 = new ArrayList<PersonalInfo>();
            // The lookup uses the signing's card, not pkMemberShipCard itself. A null
            // pkMemberShipCard leaves the list empty, so the type becomes Member.
            if (pkMemberShipCard != null) {
                list = memberShipCardManager.queryName(mem.getCard()
                        .getPkMemberShipCard());
            }

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list2.add(personalInfoService.get(list.get(i)
                            .getPkPersonalInfo()));
                }
            }
            for (int m = 0; m < list2.size(); m++) {
                if (list2
                        .get(m)
                        .getPkPersonalInfo()
                        .equals(member.getPersonalInfo()
                                .getPkPersonalInfo())) {
                    a++;
                }
            }
            if (a < 1) {
                payer.setPersonalInfo((PersonalInfo) service.get(member
                        .getPersonalInfo().getPkPersonalInfo()));
                payer.setType(Type.Member);
            } else {
                payer.setPersonalInfo((PersonalInfo) service.get(member
                        .getPersonalInfo().getPkPersonalInfo()));
                payer.setType(Type.OwnerMember);
            }
        }

        // Neither given: per is saved and the payer gets type Payer. For an existing payer whose
        // stored person has the same name or key, the version is copied from the first record
        // matching per. Otherwise per's key is cleared, so per is saved without its old key.
        if (pkPersonalInfo == null && member == null) {
            per.setDied(false);
            if (payer.getPkPayer() != null) {
                if (payer.getPersonalInfo().getName().equals(per.getName())
                        || payer.getPersonalInfo().getPkPersonalInfo()
                                .equals(per.getPkPersonalInfo())) {
                    Integer version = service.query(per).get(0).getVersion();
                    per.setVersion(version);
                } else {
                    per.setPkPersonalInfo(null);
                }
            }

            per = (PersonalInfo) service.save(per);
            payer.setPersonalInfo(per);
            payer.setType(Type.Payer);
        }
        // When both member and pkPersonalInfo are given, no branch runs and the payer keeps its
        // incoming personal info and type.
        return (Payer) dao.save(payer);
    }
}
