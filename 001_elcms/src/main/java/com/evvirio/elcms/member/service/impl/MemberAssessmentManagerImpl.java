/*
 * Manages room-based member assessments: saving an assessment with its detail rows, filtering by
 * grading state, and submitting it for leader review. saveAll first runs queryPersonalInfo against
 * unfinished assessments of the same room. It then creates personal records for detail rows that
 * lack one and saves the whole graph. submit copies the stored version, calls judge to assign the
 * leader from the push setting and save, marks the assessment Commited, and replaces the leader
 * task through taskPush. It then reads the version again and saves. The callback methods set the
 * flow status by property name and build notification titles from the room number.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.member.dao.IMemberAssessmentDao;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.model.view.MemberAssessmentCond;
import com.evvirio.elcms.member.service.IMemberAssessmentManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Serves both as the assessment manager and as the flow callback that supplies status updates and
 * message titles.
 */
@Service
public class MemberAssessmentManagerImpl extends GenericManagerImpl<MemberAssessment, Long> implements IMemberAssessmentManager, ICallbackService {

    @Autowired
    private IActionManager actM;

    @Autowired
    private IPersonalInfoService service;

    @Autowired
    private IInfoPushSettingManager infoPushM;

    @Autowired
    private IMemberAssessmentDao memberAssessmentDao;

    @Autowired
    public void setDao(IMemberAssessmentDao dao) {
        this.dao = dao;
        // Keeps the same DAO in a typed field, which queryPersonalInfo and querynotcontract call
        // directly.
        this.memberAssessmentDao = dao;
    }

    @Override
    public void taskPush(MemberAssessment memberAssessment) {
        String title = null;

        // Removes earlier leader actions for this assessment before the new one is saved.
        this.actM.removeActionsByFather(memberAssessment.getPkMemberAssessment(), "AssessmentLeader");

        title = "请对" + memberAssessment.getRoom().getNumber() + "房间的会员评估进行评分";
        List<Action> action = new ArrayList<>();
        action.add(addActions(memberAssessment, TaskType.AssessmentLeader, title));
        this.actM.saveActions(action);
    }

    /**
     * Builds an unsaved Action tied to the assessment by its key and the father type "assessment";
     * taskPush saves it.
     */
    public Action addActions(MemberAssessment memberAssessment, TaskType taskType, String title) {
        Action action = new Action(title, taskType, new Date(), null, Action.CreateType.Handwork, null);
        action.setPkFather(memberAssessment.getPkMemberAssessment());
        action.setFatherType("assessment");
        return action;
    }

    @Override
    public void judge(MemberAssessment memberAssessment) {
        List<InfoPushSetting> list = new ArrayList<>();
        InfoPushSetting cond = new InfoPushSetting();
        cond.setTaskType(TaskType.AssessmentLeader);
        cond.setServiceType(InfoPushSetting.ServiceType.MemberAssessment);
        list = this.infoPushM.query(cond);
        // Only the first matching setting is used; an empty result or a null recipient throws, so
        // submit stops before the status is changed.
        if (list.size() > 0 && list.get(0).getToUser() != null) {
            memberAssessment.setLeading(list.get(0).getToUser());
            // judge saves the assessment itself; submit saves it again afterwards.
            super.save(memberAssessment);
            return;
        } else {
            throw new BusinessException("没有评估申请提交相应的负责人设置，无法提交");
        }
    }

    @Override
    public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
        // Works for any model with a "flowStatus" property and returns the same instance.
        PropertyUtils.setProperty(model, "flowStatus", flowstatus);
        return model;
    }

    @Override
    public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
        MemberAssessment mscf = (MemberAssessment) model;
        String title = "您好，您有一条" + mscf.getRoom().getNumber() + "房间的会员评估";
        // Any other SendMsgTpye value leaves the base title with no suffix.
        if (pass == SendMsgTpye.Procsss) {
            title += "需要审批，请您尽快审批！";
        } else if (pass == SendMsgTpye.Passed) {
            title += "，已通过！";
        } else if (pass == SendMsgTpye.NotPassed) {
            title += "，未通过！";
        }
        return title;
    }

    // Rejects persons who already appear in an unfinished assessment of the same room
    public void queryPersonalInfo(MemberAssessment memberAssessment, MemberAssessmentCond cond) {
        // Only assessments of this room in the four listed statuses are gathered; assessments in
        // other statuses are not checked.
        MemberAssessment m = new MemberAssessment();
        m.setRoom(memberAssessment.getRoom());
        PropertyUtils.setProperty(m, "flowStatusIn", "Initial,Commited,Approvaling,NotApproved");
        List<MemberAssessment> list = this.memberAssessmentDao.query(m);
        List<MemberAssessmentDetail> listMsd = new ArrayList<>();
        for (MemberAssessment ma : list) {
            Set<MemberAssessmentDetail> set = ma.getMemberAssessmentDetail();
            List<MemberAssessmentDetail> l = new ArrayList<>(set);
            listMsd.addAll(l);
        }

        for (MemberAssessmentDetail msd : listMsd) {
            PersonalInfo p = msd.getPersonalInfo();
            String pname = p.getName();
            // Splits on whether the incoming assessment already has a key (an edit) or not (a new
            // one).
            if (null != memberAssessment.getPkMemberAssessment()) {
                // The stored assessment is loaded again for every existing detail, so that its
                // room can be compared with the incoming room.
                MemberAssessment assessment = this.get(memberAssessment.getPkMemberAssessment());
                for (MemberAssessmentDetail ma : cond.getList()) {
                    PersonalInfo pi = ma.getPersonalInfo();
                    if (null != pi && pname.equals(pi.getName())) {
                        // A name match throws only when the stored room differs from the incoming
                        // room, so an edit that keeps its room passes this loop.
                        if (!assessment.getRoom().getPkRoom().equals(memberAssessment.getRoom().getPkRoom())) {
                            throw new BusinessException(pi.getName() + "已经提交过会员评估申请，不能重复提交！");
                        }
                    }
                }

                // Only persons without a key, meaning ones not yet saved, are compared by name
                // here.
                if (null != cond.getLists()) {
                    for (PersonalInfo pi : cond.getLists()) {
                        if (null != pi && null == pi.getPkPersonalInfo() && pname.equals(pi.getName())) {
                            throw new BusinessException(pi.getName() + "已经提交过会员评估申请，不能重复提交！");
                        }
                    }
                }
            } else {
                // Here getLists() is iterated without a null check, so it must be non-null
                // whenever the room has an unfinished assessment with details.
                for (PersonalInfo pi : cond.getLists()) {
                    if (null == pi.getPkPersonalInfo() && pname.equals(pi.getName())) {
                        throw new BusinessException(pi.getName() + "已经提交过会员评估申请，不能重复提交！");
                    }
                }
            }
        }
    }

    @Override
    public MemberAssessment saveAll(MemberAssessment memberAssessment, MemberAssessmentCond cond) {
        queryPersonalInfo(memberAssessment, cond);
        Set<MemberAssessmentDetail> memberAssessmentDetail = new HashSet<>();
        // list and lists are paired by index: for example, if row 1 of three has no person,
        // lists.get(1) is saved and attached to it. lists must therefore reach every index that
        // needs a person.
        for (int i = 0; i < cond.getList().size(); i++) {
            MemberAssessmentDetail mad = cond.getList().get(i);
            if (mad.getPersonalInfo() == null) {
                PersonalInfo pi = this.service.save(cond.getLists().get(i));
                mad.setPersonalInfo(pi);
            }
            // Sets the back-reference on each detail before the parent is saved.
            mad.setMemberAssessment(memberAssessment);
            memberAssessmentDetail.add(mad);
        }
        memberAssessment.setMemberAssessmentDetail(memberAssessmentDetail);
        return super.save(memberAssessment);
    }

    @Override
    public List<MemberAssessment> queryByGradeStatus(MemberAssessment memberAssessment,
                                                     MemberAssessmentDetail.GradeStatus gs) {
        // Filtering happens in memory after an unfiltered query.
        List<MemberAssessment> list = super.query(memberAssessment);
        int size = 0;
        if (gs != null) {
            List<MemberAssessment> lis = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                size = 0;
                for (MemberAssessmentDetail mad : list.get(i).getMemberAssessmentDetail()) {
                    if (mad.getGradeStatus().equals(gs)) {
                        size++;
                    }
                }
                // Grade keeps an assessment only when every detail is graded: with 3 details, 3
                // graded keeps it and 2 drops it. An assessment with no details passes, since 0 >=
                // 0. UnGrade keeps one with at least one ungraded detail, and any other gs adds
                // nothing.
                if (gs.equals(MemberAssessmentDetail.GradeStatus.Grade) && size >= list.get(i).getMemberAssessmentDetail().size()) {
                    lis.add(list.get(i));
                } else if (gs.equals(MemberAssessmentDetail.GradeStatus.UnGrade) && size > 0) {
                    lis.add(list.get(i));
                }
            }
            return lis;
        } else {
            // A null gs returns the query result unfiltered.
            return list;
        }
    }

    @Override
    public MemberAssessment submit(MemberAssessment mem, MemberAssessment memberAssessment) {
        // Copies the stored version onto the incoming object before judge saves it.
        memberAssessment.setVersion(super.get(mem.getPkMemberAssessment()).getVersion());
        this.judge(memberAssessment);

        memberAssessment.setFlowStatus(FlowStatus.Commited);
        this.taskPush(memberAssessment);
        // judge has already saved the record, so the version is read again before the final save.
        memberAssessment.setVersion(super.get(mem.getPkMemberAssessment()).getVersion());
        return super.save(memberAssessment);
    }

    @Override
    public List<MemberAssessment> querynotcontract(String fetchProperties) {
        return this.memberAssessmentDao.querynotcontract();
    }

}
