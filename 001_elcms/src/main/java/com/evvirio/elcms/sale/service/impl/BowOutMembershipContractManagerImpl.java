/*
 * Manages membership withdrawal records. It refuses to save a withdrawal while the contract still
 * has a normal member signing, and it creates the pending refund for a contract's fees. It also
 * gives the approval flow its message titles and flow-status updates through the callback
 * interface, and builds a withdrawal tracking report. The report runs through
 * bowOutMembershipContractTrack: withdrawals are queried, approval rows are grouped by card number
 * into tracks, and each withdrawal is matched to its track and given basic attributes and stage
 * statuses. The tracks are then filtered by card number and sorted newest first. A track found in
 * the approval map is the same object that gets the withdrawal's attributes, so its approval steps
 * and stages end up together.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesRefund;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesRefundService;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.report.vo.BowOutMembershipContractTrack;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckInTrack.ProcessStatus;
import com.evvirio.elcms.sale.dao.IBowOutMembershipContractDao;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.service.IBowOutMembershipContractManager;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BowOutMembershipContractManagerImpl extends GenericManagerImpl<BowOutMembershipContract, Long> implements IBowOutMembershipContractManager, ICallbackService {
    @Autowired
    private IMemberShipContractFeesService memberShipContractFeesService;
    @Autowired
    private IMemberShipContractFeesRefundService memberShipContractFeesRefundService;
    @Autowired
    private IBowOutMembershipContractDao bowOutMembershipContractDao;
    @Autowired
    private IMembershipContractManager membershipContractManager;
    @Autowired
    private IMemberSignManager memberSignManager;

    /**
     * Setter injection stores the withdrawal DAO in the inherited dao field, so the generic get,
     * save and query calls from GenericManagerImpl work on withdrawal records. The same DAO is
     * also held in bowOutMembershipContractDao for the report queries.
     */
    @Autowired
    public void setOrganpeopleDao(IBowOutMembershipContractDao dao) {
        this.dao = dao;
    }

    @Override
    public <T extends BaseModel> T setFlowStatus(T model,
                                                 FlowStatus flowstatus) {
        // Sets the property by name through PropertyUtils, so the approval flow can update any
        // model type. It returns the same instance it was given.
        PropertyUtils.setProperty(model, "flowStatus", flowstatus);
        return model;
    }

    @Override
    public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
        // The cast requires the flow to pass a BowOutMembershipContract. The title is built from
        // the card name and the applyDate formatted as yyyy-MM-dd. The suffix depends on the
        // message type, and any other type gets no suffix.
        BowOutMembershipContract mscf = (BowOutMembershipContract) model;
        String title = "您好，卡号为"
                + mscf.getMembershipContract().getMembershipCard().getName()
                + "的会籍" + DateFormatUtils.format(mscf.getApplyDate(), "yyyy-MM-dd") + "申请退会籍";
        if (pass == SendMsgTpye.Procsss) {
            title += "，请您尽快审批！";
        } else if (pass == SendMsgTpye.Passed) {
            title += "，已通过！";
        } else if (pass == SendMsgTpye.NotPassed) {
            title += "，被驳回！";
        }
        return title;
    }

    @Override
    public void createrefunedApply(MembershipContract membershipContract, Double outFees) {
        // Finds the fees record by example, matching on the contract. A contract with no fees
        // record aborts with a BusinessException, and otherwise the first match is used.
        MemberShipContractFees mscf = new MemberShipContractFees();
        mscf.setMemberShipContract(membershipContract);
        if (memberShipContractFeesService.query(mscf).isEmpty()) {
            throw new BusinessException("数据异常");
        }
        mscf = memberShipContractFeesService.query(mscf).get(0);
        MemberShipContractFeesRefund mscfr = new MemberShipContractFeesRefund();
        // The real amount is copied from the contract's membership fees, while the requested
        // refundAmount is the caller's outFees. The refund starts unpaid (refundment false) in the
        // Initial flow status, stamped with the current user and time.
        mscfr.setRefundRealAmount(mscf.getMemberShipContract().getMemberShipFees());
        mscfr.setMemberShipContractFees(mscf);
        mscfr.setRefund(AppContext.curUser());
        mscfr.setRefundAmount(outFees);
        mscfr.setRefundment(false);
        mscfr.setRefundTime(new Date());
        mscfr.setFlowStatus(FlowStatus.Initial);
        memberShipContractFeesRefundService.save(mscfr);
    }

    @Override
    public List<ReportForm> checkoutcardannualsummary(String year,
                                                      String checkInType, Long pkCardType) {
        return bowOutMembershipContractDao.checkoutcardannualsummary(year, checkInType, pkCardType);
    }

    @Override
    public BowOutMembershipContract save(BowOutMembershipContract bowoutmembershipcontract) {
        // Reloads the contract by its key so its signings are queried against the stored contract.
        // Any signing with Normal status aborts the save before super.save runs.
        MembershipContract membershipContract = membershipContractManager.get(bowoutmembershipcontract.getMembershipContract().getPkMembershipContract());
        MemberSigning memberSigning = new MemberSigning();
        memberSigning.setMembershipContract(membershipContract);
        List<MemberSigning> list = memberSignManager.query(memberSigning);
        for (MemberSigning m : list) {
            // 存在正常的会员签约时不能申请退会籍
            if (MemberSigning.Status.Normal.equals(m.getStatus())) {
                throw new BusinessException("会籍卡号为" + membershipContract.getMembershipCard().getName() + "的会籍签约还有正常的会员签约（可能为换房业务所生成，请查看并确认），不能申请退会籍！");
            }
        }
        return super.save(bowoutmembershipcontract);
    }

    @Override
    public List<BowOutMembershipContractTrack> bowOutMembershipContractTrack(String s,
                                                                             ProcessStatus status, Date start, Date end,String memberShipCardNo) {
        // 查询BowOutMembershipContract
        List<BowOutMembershipContract> list_bomsc = queryBowOutMembershipContract(s, status, start, end);
        // 处理BowOutMembershipContractApprove
        Map<String, BowOutMembershipContractTrack> map_bomsc = handleCheckOutCardApprove(s, start, end);
        // 组装BowOutMembershipContractTrack
        List<BowOutMembershipContractTrack> list_bomsct = assemblingBowOutMembershipContractTrack(list_bomsc, map_bomsc);
        // 根据会籍卡号筛选数据
        List<BowOutMembershipContractTrack> result = checkMemberShipCardNo(list_bomsct,memberShipCardNo);
        // 排序 BowOutMembershipContractTrack
        return sortBowOutMembershipContractTrack(result);
    }

    /**
     * 根据会籍卡号筛选数据
     * @param list_bomsct
     * @param memberShipCardNo
     * @return
     */
    private List<BowOutMembershipContractTrack> checkMemberShipCardNo(
            List<BowOutMembershipContractTrack> list_bomsct,String memberShipCardNo) {
        // A null or blank card number returns the list unfiltered; any other value keeps only
        // exact matches.
        if (StringUtils.isNotBlank(memberShipCardNo)) {
            // Removes entries in place from the caller's list. After a removal the index is not
            // advanced, because the next element has shifted into slot i. Example with "A":
            // ["A","B","A"] keeps index 0, removes "B" at index 1, then checks the new index 1 and
            // keeps it, giving ["A","A"].
            int i = 0;
            while (i < list_bomsct.size()) {
                if (!memberShipCardNo.equals(list_bomsct.get(i).getMembershipCardNo())) {
                    list_bomsct.remove(i);
                    continue;
                }
                i++;
            }
        }
        return list_bomsct;
    }

    /**
     * 查询退会籍
     *
     * @param s      条件
     * @param status 状态
     * @param start  开始时间
     * @param end    结束时间
     * @return 退会籍列表
     */
    private List<BowOutMembershipContract> queryBowOutMembershipContract(String s,
                                                                         ProcessStatus status, Date start, Date end) {
        List<BowOutMembershipContract> list_bomsc = new ArrayList<BowOutMembershipContract>();
        boolean status_bool = true;
        // Only the Process status queries unconfirmed withdrawals; every other status, including
        // Initial, or none, queries confirmed ones (bowOutConfrim true).
        if (status == ProcessStatus.Process) {
            status_bool = false;
        }

        // 如果查询条件为空
        if (StringUtils.isBlank(s)) {
            // 查询退会籍
            BowOutMembershipContract bowOutMembershipContract = new BowOutMembershipContract();
            // The date bounds are set by property name on the example object, and that object is
            // passed to the DAO query as the condition.
            PropertyUtils.setProperty(bowOutMembershipContract, "applyDate",
                    start);
            PropertyUtils.setProperty(bowOutMembershipContract, "applyDateEnd",
                    end);
            bowOutMembershipContract.setBowOutConfrim(status_bool);
            list_bomsc = bowOutMembershipContractDao.query(bowOutMembershipContract);
        } else {
            // 按会籍卡号搜索会籍签约
            MembershipContract membershipContract = new MembershipContract();
            // A non-blank s searches contracts on membershipCard.name only. If no contract
            // matches, the empty list is returned without querying withdrawals, and in this branch
            // status, start and end are not applied.
            SearchCondition sc = new SearchCondition();
            sc.setQueryCondition(membershipContract);
            sc.setS(s);
            String[] sp = {"membershipCard.name"};
            sc.setSearchProperties(sp);
            List<MembershipContract> list_msc = membershipContractManager
                    .search(sc);

            if (!list_msc.isEmpty()) {
                // 获取会籍签约主键
                List<Long> list_pkMembershipContract = new ArrayList<Long>();
                for (MembershipContract m : list_msc) {
                    list_pkMembershipContract.add(m
                            .getPkMembershipContract());
                }
                // 创建BowOutMembershipContract查询条件
                BowOutMembershipContract bowOutMembershipContract = new BowOutMembershipContract();
                // The collected contract keys are passed through the nested pkMembershipContractIn
                // property, so one query fetches the withdrawals of every matched contract.
                PropertyUtils.setProperty(bowOutMembershipContract,
                        "membershipContract.pkMembershipContractIn",
                        list_pkMembershipContract);
                list_bomsc = bowOutMembershipContractDao
                        .query(bowOutMembershipContract);
            }
        }

        return list_bomsc;
    }

    /**
     * 处理退会籍审批
     *
     * @param s     条件
     * @param start 开始时间
     * @param end   结束时间
     * @return 按会籍卡号分组的退会籍审批跟踪
     */
    private Map<String, BowOutMembershipContractTrack> handleCheckOutCardApprove(
            String s, Date start, Date end) {
        Map<String, BowOutMembershipContractTrack> map_bomsc = new HashMap<String, BowOutMembershipContractTrack>();

        // Each row is read as card number at index 0, sequence at 1, approver at 2 and approval
        // status name at 3. Rows with the same card number are added to one track, in the order
        // the DAO returns them.
        List<Object[]> obj_bomsc = bowOutMembershipContractDao
                .queryBowOutMembershipContractApprove(s, start, end);
        String membershipCardNo = "";
        for (int i = 0; i < obj_bomsc.size(); i++) {
            Object[] o = obj_bomsc.get(i);
            membershipCardNo = o[0].toString();
            BowOutMembershipContractTrack track = map_bomsc
                    .get(membershipCardNo);
            if (null == track) {
                track = new BowOutMembershipContractTrack();
                track.setMembershipCardNo(membershipCardNo);
                List<CheckInTrack.ApprovalProcess> approvals = new ArrayList<CheckInTrack.ApprovalProcess>();
                track.setBowOutMembershipContractApprove(approvals);
                map_bomsc.put(membershipCardNo, track);
            }
            // A null sequence becomes 0 and a null approver becomes an empty string.
            Integer sequence = (o[1] != null ? Integer.valueOf(o[1].toString())
                    : 0);
            String approver = (o[2] != null ? o[2].toString() : "");
            // The status name is converted with valueOf, which throws IllegalArgumentException for
            // a name that is not a Status constant.
            com.evvirio.elcms.fp.model.ApprovalProcess.Status status = (o[3] != null ? com.evvirio.elcms.fp.model.ApprovalProcess.Status
                    .valueOf(o[3].toString()) : null);
            // A null status stays SubInitial. Pass, Commit and Agent map to SubFinished, NotPass
            // maps to SubReject, and any other status maps to SubProcess.
            ProcessStatus approveStatus = ProcessStatus.SubInitial;
            if (status != null) {
                if (status == ApprovalProcess.Status.Pass
                        || status == ApprovalProcess.Status.Commit
                        || status == ApprovalProcess.Status.Agent) {
                    approveStatus = ProcessStatus.SubFinished;
                } else if (status == ApprovalProcess.Status.NotPass) {
                    approveStatus = ProcessStatus.SubReject;
                } else {
                    approveStatus = ProcessStatus.SubProcess;
                }
            }
            track.getBowOutMembershipContractApprove().add(
                    new CheckInTrack.ApprovalProcess(sequence, approver, approveStatus));
        }
        return map_bomsc;
    }

    /**
     * 组装BowOutMembershipContractTrack
     *
     * @param list_bomsc 退会籍列表
     * @param map_bomsc  按会籍卡号分组的退会籍跟踪
     * @return 退会籍跟踪
     */
    private List<BowOutMembershipContractTrack> assemblingBowOutMembershipContractTrack(
            List<BowOutMembershipContract> list_bomsc,
            Map<String, BowOutMembershipContractTrack> map_bomsc) {
        // 设置BowOutMembershipContractTrack基础属性
        List<BowOutMembershipContractTrack> list_bomscBasicAttribute = setBowOutMembershipContractTrackBasicAttribute(
                list_bomsc, map_bomsc);
        // 设置BowOutMembershipContractTrack各环节状态
        return setBowOutMembershipContractTrackBackground(list_bomsc,
                list_bomscBasicAttribute);
    }

    /**
     * 设置BowOutMembershipContractTrack基本属性
     *
     * @param list_bomsc 退会籍列表
     * @param map_bomsc  按会籍卡号分组的退会籍跟踪
     * @return 退会籍跟踪
     */
    private List<BowOutMembershipContractTrack> setBowOutMembershipContractTrackBasicAttribute(
            List<BowOutMembershipContract> list_bomsc,
            Map<String, BowOutMembershipContractTrack> map_bomsc) {
        List<BowOutMembershipContractTrack> result = new ArrayList<BowOutMembershipContractTrack>();
        BowOutMembershipContractTrack track = null;
        for (BowOutMembershipContract bomc : list_bomsc) {
            // A track already built from approval rows is reused for the card number. Otherwise a
            // new track is created without an approval list. If two withdrawals share a card
            // number and the map has its track, that same instance is added twice, and the later
            // withdrawal overwrites its attributes.
            track = map_bomsc.get(bomc.getMembershipContract()
                    .getMembershipCard().getName());
            if (null == track) {
                track = new BowOutMembershipContractTrack();
                track.setMembershipCardNo(bomc.getMembershipContract()
                        .getMembershipCard().getName());
            }
            setBowOutMembershipContractTrackPersonalCardowners(bomc, track); // 设置基本属性卡主
            track.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(bomc
                    .getApplyDate())); // 基本属性申请日
            // The applicant and the confirmer are both taken from the withdrawal's operator name.
            track.setBowOutMembershipContractPerson(bomc.getOperator().getName());// 基本属性退会籍申请人
            track.setBowOutMembershipContractConfirmPerson(bomc.getOperator()
                    .getName());// 基本属性退会籍确认人
            result.add(track);
        }
        return result;
    }

    /**
     * 设置BowOutMembershipContractTrack基本属性卡主
     *
     * @param bomc  会籍退会籍
     * @param track 退会籍跟踪
     */
    private void setBowOutMembershipContractTrackPersonalCardowners(
            BowOutMembershipContract bomc, BowOutMembershipContractTrack track) {
        Set<PersonalCardowner> set_personalCardowners = bomc
                .getMembershipContract().getPersonalCardowners();
        // Joins the cardowner names with "、" and adds no separator after the last one. For
        // example, owners X and Y give "X、Y", and an empty set gives "". The order follows the
        // set's iteration order.
        StringBuffer sb = new StringBuffer();
        List<PersonalCardowner> list_personalCardowners = new ArrayList<PersonalCardowner>(
                set_personalCardowners);
        for (int i = 0; i < list_personalCardowners.size(); i++) {
            if (i == list_personalCardowners.size() - 1) {
                sb.append(list_personalCardowners.get(i).getPersonalInfo()
                        .getName());
            } else {
                sb.append(list_personalCardowners.get(i).getPersonalInfo()
                        .getName()).append("、");
            }
        }
        track.setPersonalCardowners(sb.toString());
    }

    /**
     * 设置BowOutMembershipContractTrack各环节状态
     *
     * @param list_bomsc                退会籍列表
     * @param list_bomscBasicAttribute 退会籍跟踪
     * @return 退会籍跟踪
     */
    private List<BowOutMembershipContractTrack> setBowOutMembershipContractTrackBackground(
            List<BowOutMembershipContract> list_bomsc,
            List<BowOutMembershipContractTrack> list_bomscBasicAttribute) {
        // Each withdrawal is matched to every track with the same card number, so when card
        // numbers repeat, the last matching withdrawal sets the stages. Flow statuses not handled
        // below leave the three stages unset.
        ProcessStatus process = ProcessStatus.Process;
        ProcessStatus initial = ProcessStatus.Initial;
        ProcessStatus finished = ProcessStatus.Finished;
        for (BowOutMembershipContract bowOutMembershipContract : list_bomsc) {
            for (BowOutMembershipContractTrack bomct : list_bomscBasicAttribute) {
                if (bowOutMembershipContract
                        .getMembershipContract()
                        .getMembershipCard()
                        .getName()
                        .equals(bomct.getMembershipCardNo())) {

                    // Initial and NotApproved both give apply Process, approve Initial and confirm
                    // Initial. Commited and Approvaling both give apply Finished, approve Process
                    // and confirm Initial.
                    if (bowOutMembershipContract.getFlowStatus() == FlowStatus.Initial) {
                        // 退会籍申请
                        // 审批状态未开始
                        // 是否已退会籍未开始
                        bomct.setBowOutMembershipContractProcessStatus(process);
                        bomct.setBowOutMembershipContractApproveStatus(initial);
                        bomct.setBowOutMembershipContractConfirmProcessStatus(initial);
                    } else if (bowOutMembershipContract.getFlowStatus() == FlowStatus.Commited) {
                        // 退会籍已申请
                        // 审批中（进行中）
                        // 是否已退会籍未开始
                        bomct.setBowOutMembershipContractProcessStatus(finished);
                        bomct.setBowOutMembershipContractApproveStatus(process);
                        bomct.setBowOutMembershipContractConfirmProcessStatus(initial);
                    } else if (bowOutMembershipContract.getFlowStatus() == FlowStatus.Approvaling) {
                        // 审批中（进行中）
                        // 已申请完成
                        // 是否已退会籍未开始
                        bomct.setBowOutMembershipContractProcessStatus(finished);
                        bomct.setBowOutMembershipContractApproveStatus(process);
                        bomct.setBowOutMembershipContractConfirmProcessStatus(initial);
                    } else if (bowOutMembershipContract.getFlowStatus() == FlowStatus.Approved) {
                        // 审批完成
                        // 申请完成
                        if (bowOutMembershipContract.getBowOutConfrim() == false) {
                            bomct.setBowOutMembershipContractProcessStatus(finished);
                            bomct.setBowOutMembershipContractApproveStatus(finished);
                            bomct.setBowOutMembershipContractConfirmProcessStatus(process);
                        } else {
                            bomct.setBowOutMembershipContractProcessStatus(finished);
                            bomct.setBowOutMembershipContractApproveStatus(finished);
                            bomct.setBowOutMembershipContractConfirmProcessStatus(finished);
                        }
                    } else if (bowOutMembershipContract.getFlowStatus() == FlowStatus.NotApproved) {
                        // 审核未通过
                        // 已申请未完成
                        // 是否已退会籍未开始
                        bomct.setBowOutMembershipContractProcessStatus(process);
                        bomct.setBowOutMembershipContractApproveStatus(initial);
                        bomct.setBowOutMembershipContractConfirmProcessStatus(initial);
                    }
                }
            }
        }
        return list_bomscBasicAttribute;
    }

    /**
     * 排序BowOutMembershipContractTrack
     *
     * @param list_bomsct
     * @return 排序后的bomsct
     */
    private List<BowOutMembershipContractTrack> sortBowOutMembershipContractTrack(
            List<BowOutMembershipContractTrack> list_bomsct) {
        // Passing o2 before o1 reverses the order, so tracks are sorted newest applyDate first.
        // Because applyDate is a yyyy-MM-dd string, comparing the strings orders them by date.
        // Collections.sort is stable, so tracks with equal dates keep their prior order.
        Collections.sort(list_bomsct, new Comparator<BowOutMembershipContractTrack>() {
            @Override
            public int compare(BowOutMembershipContractTrack o1, BowOutMembershipContractTrack o2) {
                CompareToBuilder ctb = new CompareToBuilder();
                ctb.append(o2.getApplyDate(), o1.getApplyDate());
                return ctb.build();
            }
        });

        return list_bomsct;
    }
}
