/*
 * Manages trial-living members and the walk-in visitor flow. saveTryVisitMember finds a member by
 * name and mobile phone. If none exists, it creates a membership card, a customer with a visit
 * record, the member itself and a sale registration, in that order. It can then schedule a
 * physical examination for the day. The defaults for that flow come from system parameters whose
 * keys start with tryvisit_: country, card type, visit way, operator user, batch, exam scheme and
 * whether to examine at all. Removal deletes a member's exam data and exam reports before the
 * member row.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.basedoc.model.Nationality;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.Qualifications;
import com.evvirio.elcms.basedoc.service.ICountryService;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.community.dao.ITryLiveMemberDao;
import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.community.service.ITryLiveBatchManager;
import com.evvirio.elcms.community.service.ITryLiveMemberManager;
import com.evvirio.elcms.community.service.ITryLiveSaleRegManager;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.model.PhysicalExamination;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;
import com.evvirio.elcms.health.service.IPhysicalExamManager;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeManager;
import com.evvirio.elcms.health.service.ITryLiveHealthExamDataManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.model.VisitWay;
import com.evvirio.elcms.sale.service.IContactRecordManager;
import com.evvirio.elcms.sale.service.ICustomerManager;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;
import com.evvirio.elcms.sale.service.IMemberShipCardTypeManager;
import com.evvirio.elcms.sale.service.IVisitWayManager;
import com.evvirio.elcms.system.service.IElcmsUserManager;
import com.evvirio.elcms.system.service.ISysParameter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLiveMemberManagerImpl extends GenericManagerImpl<TryLiveMember, Long> implements ITryLiveMemberManager {

    @Autowired
    private ICustomerManager customerM;
    @Autowired
    private IContactRecordManager contactM;
    @Autowired
    private IMemberShipCardManager cardM;
    @Autowired
    private ITryLiveSaleRegManager saleM;
    @Autowired
    private IPhysicalExamManager examM;
    @Autowired
    private IMemberShipCardTypeManager cardTypeM;
    @Autowired
    private IVisitWayManager visitWayM;
    @Autowired
    private IElcmsUserManager userM;
    @Autowired
    private ITryLiveBatchManager batchM;
    @Autowired
    private ISysParameter paraM;
    @Autowired
    private ICountryService countryM;
    @Autowired
    private IPhysicalExaminationSchemeManager schemeM;
    @Autowired
    private ITryLiveHealthExamDataManager examDataM;
    @Autowired
    private IPhysicalExamManager phyExamM;
    @Autowired
    private IPersonalInfoService personService;

    @Autowired
    public void setTryLiveProductsDao(ITryLiveMemberDao dao) {
        this.dao = dao;
    }

    @Override
    public TryLiveMember save(TryLiveMember tryLiveMember) {

        // A create date already set by the caller is kept, so re-saving an existing member does
        // not reset it.
        if (tryLiveMember.getCreateDate() == null) {
            tryLiveMember.setCreateDate(new Date());
        }
        return super.save(tryLiveMember);
    }

    @Override
    public void remove(Long pkTryLiveMember) {
        // 删除体验会员
        TryLiveMember mem = new TryLiveMember();
        // This member object only carries the key and serves as the delete condition for both
        // dependent removals. It is never saved.
        mem.setPkMember(pkTryLiveMember);

        // 删除体验体检数据
        TryLiveHealthExamData tryLiveExamData = new TryLiveHealthExamData();
        tryLiveExamData.setMember(mem);
        examDataM.removeByCond(tryLiveExamData);

        // 删除体检报告
        PhysicalExamination phyExam = new PhysicalExamination();
        phyExam.setMember(mem);
        phyExamM.removeByCond(phyExam);

        super.remove(pkTryLiveMember);

    }

    @Override
    public TryLiveMember saveIdCardNo(Long pkMember, String idCardNo) {

        // 去掉重复
        if (StringUtils.isNotBlank(idCardNo)) {
            idCardNo = "000000000000" + idCardNo;
            TryLiveMember cond = new TryLiveMember();
            cond.setIdCardNo(idCardNo);
            List<TryLiveMember> list = query(cond);
            for (TryLiveMember mem : list) {
                mem.setIdCardNo("");
            }
            super.save(list);
        }

        // This runs after the bulk clear, so the member being updated ends up as the only holder
        // of the number.
        TryLiveMember member = (TryLiveMember) get(pkMember);
        member.setIdCardNo(idCardNo);
        return (TryLiveMember) super.save(member);

    }

    @Override
    public TryLiveMember saveTryVisitMember(String name, String mobilePhone) {
        TryLiveMember member = null;
        Customer customer = null;
        // 体验会员卡
        MemberShipCard card = null;
        TryLiveMember cond = new TryLiveMember();
        PersonalInfo pInfo = new PersonalInfo();
        pInfo.setName(name);
        pInfo.setMobilePhone(mobilePhone);
        cond.setPersonalInfo(pInfo);

        List<TryLiveMember> list = query(cond);

        if (list.isEmpty()) {

            // The order matters. The card and the customer must exist before the member and the
            // sale registration that refer to them are built.
            card = pushMemberShipCard();
            // 客户记录
            customer = pushCustomer(name, mobilePhone);
            // 储存体验参观会员
            member = pushTryVisitMember(customer, card, pInfo);
            // 销售登记
            pushSaleReg(customer, card);
        } else {
            member = list.get(0);
        }

        // The parameter must hold a Boolean. A null value fails on unboxing. The daily check stops
        // a second exam from being created when the same visitor returns on the same day.
        if (((Boolean) paraM.getParameter("tryvisit_isphyexam")) && !existTodayPhysicalExamination(member)) {
            // 加体检方案
            pushPhysicalExamination(member);
        }

        return member;
    }

    /**
     * Fills the given personal info with fixed defaults: identity-card ID type, the configured
     * country, regular college qualification and Han nationality. It then saves a member with
     * source type TryVisit that links the new card and the customer.
     */
    private TryLiveMember pushTryVisitMember(Customer customer, MemberShipCard card, PersonalInfo pInfo) {
        TryLiveMember member = new TryLiveMember();
        pInfo.setIdType(PersonalInfo.IdType.IdentityCard);
        Country country = (Country) ((IGenericManager) countryM).get((Serializable) paraM.getParameter("tryvisit_country"));
        pInfo.setCitizenship(country);
        pInfo.setQualifications(Qualifications.RegularCollegeCourse);
        pInfo.setNationality(Nationality.Han);
        member.setPersonalInfo(pInfo);
        member.setCard(card);
        member.setCustomer(customer);
        member.setSourceType(TryLiveMember.SourceType.TryVisit);
        member.setCreateDate(new Date());
        member = super.save(member);
        return member;
    }

    private MemberShipCard pushMemberShipCard() {
        // Card type comes from the tryvisit_card parameter and must exist. Otherwise getName
        // throws.
        MemberShipCardType cardType = (MemberShipCardType) ((IGenericManager) cardTypeM).get((Serializable) paraM.getParameter("tryvisit_card"));
        MemberShipCard card = new MemberShipCard();
        // The name is the first character of the card type name followed by the 14-digit current
        // timestamp down to the second.
        card.setName(cardType.getName().charAt(0) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        card.setCardType(cardType);
        // The new card is marked Contracted immediately, because the sale registration created
        // next takes it.
        card.setCardStatus(MemberShipCard.CardStatus.Contracted);
        card.setToBeStatus(MemberShipCard.ToBeStatus.Normal);
        card = (MemberShipCard) cardM.save(card);
        return card;
    }

    private Customer pushCustomer(String name, String mobilePhone) {
        Customer customer = null;

        customer = new Customer();
        customer.setName(name);
        customer.setMobilePhone(mobilePhone);

        // An existing customer with the same name and mobile phone is reused as is. Its visit
        // count and last visit date are left unchanged.
        List<Customer> cusList = customerM.query(customer);
        if (cusList.isEmpty()) {
            // A new customer records the mobile number as its phone number too and starts with one
            // visit dated now.
            customer.setPhoneNumber(mobilePhone);
            customer.setOrigin("体验参观");
            customer.setCardType((MemberShipCardType) cardTypeM.get(paraM.getParameter("tryvisit_card")));
            customer.setIntention(Customer.Intention.Hopebuy);
            customer.setStatus(Customer.Status.Purpose);
            customer.setVisitCount(1);
            customer.setLastVisitDate(new Date());

            ContactRecord visitRecord = new ContactRecord();
            visitRecord.setCustomer(customer);
            visitRecord.setVisitDate(new Date());
            visitRecord.setVisitWay((VisitWay) visitWayM.get(paraM.getParameter("tryvisit_way")));
            visitRecord.setCreator((User) userM.get(paraM.getParameter("tryvisit_user")));
            visitRecord.setIntention(Customer.Intention.Hopebuy);
            visitRecord.setType(ContactRecord.ContactType.Visit);

            // The new customer is not saved directly here. It travels inside the visit record, and
            // the customer is read back from the record that contactM.save returns.
            visitRecord = (ContactRecord) contactM.save(visitRecord);
            customer = visitRecord.getCustomer();
        } else {
            customer = cusList.get(0);
        }
        return customer;
    }

    /**
     * Registers the sale of the new card to the customer under the configured batch and operator.
     * It goes through the sale-registration manager, whose save also marks the card Contracted.
     */
    private TryLiveSaleReg pushSaleReg(Customer customer, MemberShipCard card) {
        TryLiveSaleReg saleReg = new TryLiveSaleReg();
        saleReg.setCustomer(customer);
        saleReg.setTryLiveBatch((TryLiveBatch) batchM.get(paraM.getParameter("tryvisit_batch")));
        saleReg.setPkMembershipCard(card);
        saleReg.setSaleRegDate(new Date());
        saleReg.setOperator((User) userM.get(paraM.getParameter("tryvisit_user")));
        saleReg = (TryLiveSaleReg) saleM.save(saleReg);
        return saleReg;
    }

    private boolean existTodayPhysicalExamination(TryLiveMember member) {
        PhysicalExamination cond = new PhysicalExamination();
        cond.setMember(member);
        // The window runs from midnight today, via truncate, to midnight of the next day, via
        // ceiling. A call at 14:30 checks exams whose update time falls within the current
        // calendar day.
        cond.setUpdateTime(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH));
        // The end bound is set by property name, through PropertyUtils, on the condition object.
        PropertyUtils.setProperty(cond, "updateTimeEnd", DateUtils.ceiling(new Date(), Calendar.DAY_OF_MONTH));
        return !examM.query(cond).isEmpty();
    }

    private void pushPhysicalExamination(TryLiveMember member) {
        // Creates an ongoing exam for a trial-living member with the scheme configured as
        // tryvisit_examscheme. The update time set to now is what the same-day check matches on
        // later.
        PhysicalExamination phyExam = new PhysicalExamination();
        phyExam.setMember(member);
        phyExam.setMemberType(PhysicalExamination.MemberType.TryLiveMember);// 体验参观会员
        phyExam.setUpdateTime(new Date());
        phyExam.setStatus(PhysicalExamination.Status.Ongoing);
        phyExam.setPhysicalExaminationScheme((PhysicalExaminationScheme) ((IGenericManager) schemeM).get((Serializable) paraM.getParameter("tryvisit_examscheme")));
        examM.save(phyExam);
    }

}
