/*
 * Scheduled action factory that builds reminder tasks for agent-work applications. It loads
 * applications that are submitted or in progress and have reminders on, and for each one whose
 * reminder day (expected completion minus the advance days) is today, it clears earlier actions
 * tied to that application and builds a new one. The new action is assigned to the application's
 * processing user and links back to the application by key and father type.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.agent.model.AgentWork;
import com.evvirio.elcms.agent.model.AgentWorkApply;
import com.evvirio.elcms.agent.model.AgentWorkProcess;
import com.evvirio.elcms.agent.service.IAgentWorkApplyService;
import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgentWorkToDoList implements IPeriodActionFactory
{
    private final static Log log = LogFactory.getLog(AgentWorkToDoList.class);
    
    @Autowired
    private IAgentWorkApplyService applyM;
    
    @Autowired
    private IActionManager actM;
   
    @Override
    public List<Action> createPeriodActions()
    {
        log.debug("AdvancedAgeLookAfter");
        List<Action> actionList = new ArrayList<Action>();
        List<AgentWorkApply> aws = queryAgentWorkApply();
        
        // Truncated to midnight so it compares equal with the truncated reminder date; an
        // untruncated time would never match.
        Date now = DateUtils.truncate(new Date(), Calendar.DATE);
        for (AgentWorkApply aw : aws) 
        {
            AgentWorkProcess process = aw.getAgentWorkProcess();
            
            //提前日期 （预计处理日期 -提前天数）
            Date remindDate = DateUtils.truncate(DateUtils.addDays(process.getExpectedCompletionDate(), -process.getNumOfAdvanceRemindDays()), Calendar.DATE);
            
            //如果提前日期等于现在
            if (remindDate.equals(now)) 
            {
                //清除以前产生的相同的action
                actM.removeActionsByFather(aw.getPkAgentWorkApply(),"AgentWorkApply");
                // removeActionsByFather uses the same key and father type that createAction sets,
                // so a second run on the reminder day replaces the action instead of adding a
                // duplicate. Example: completion on day D with 3 advance days gives an action only
                // when run on day D minus 3.
                Action action = createAction(aw);
                actionList.add(action);
            }

        }
       
        return actionList;
    }
    
    // 以审批状态为过滤信息，查询数据库，查出状态为已提交和正在办理的agentWorkApply数据
    private List<AgentWorkApply> queryAgentWorkApply()
    {
        // Filters through statusIn with both Commited and Transacting, plus
        // agentWorkProcess.remind true, and passes as fetchProperties the member paths that
        // createAction later reads.
        AgentWorkApply cond = new AgentWorkApply();

        ArrayList<AgentWorkApply.Status> statusList = new ArrayList<AgentWorkApply.Status>();
        statusList.add(AgentWorkApply.Status.Commited);
        statusList.add(AgentWorkApply.Status.Transacting);
        PropertyUtils.setProperty(cond, "statusIn", statusList);
        PropertyUtils.setProperty(cond, "agentWorkProcess.remind", true);
        PropertyUtils.setProperty(cond, "fetchProperties",
                "member.personalInfo.pkPersonalInfo,member.memberSigning.room.pkRoom,member.memberSigning.room.building.pkBuilding");
        List<AgentWorkApply> list = applyM.query(cond);
        return list;
    }
    
    private Action createAction(AgentWorkApply aw)
    {
        // Title is room number, member name, the expected completion date as yyyy-MM-dd, and the
        // remind content, joined with fixed Chinese text.
        String title = aw.getMember().getMemberSigning().getRoom().getNumber() + " "
                + aw.getMember().getPersonalInfo().getName() + "需要在"
                + DateFormatUtils.format(aw.getAgentWorkProcess().getExpectedCompletionDate(), "yyyy-MM-dd")
                + "日前代办：" + aw.getAgentWorkProcess().getRemindContent();
        Date date=new Date();
        // Life maps to LifeOther, Health to HealthOther, and any other work type to HappyOther.
        TaskType type = aw.getAgentWork().getWorkType()==AgentWork.WorkType.Life ? TaskType.LifeOther : (aw.getAgentWork().getWorkType()==AgentWork.WorkType.Health? TaskType.HealthOther : TaskType.HappyOther);
        
        Action action = new Action(title, type, date, null,
                Action.CreateType.Automatic,null);
        // ceiling to DATE rounds up to the start of the following day, so the action is due by the
        // end of the day it is created.
        action.setDeadline(DateUtils.ceiling(date, Calendar.DATE));
        action.setFatherType("AgentWorkApply");
        action.setPkFather(aw.getPkAgentWorkApply());
        action.setMember(aw.getMember());
        action.setTargetType(TargetType.User);
        action.setPkTarget(aw.getAgentWorkProcess().getProcessUser().getPkUser());
        action.setPageLink("evvirio/elcms/agent/agentworkprocess");

        return action;
    }
}
