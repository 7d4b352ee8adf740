/*
 * Counts and lists scheduled actions that match an ActionCond, and reports which task types this
 * support handles. count runs a native SQL count over sm_action, while query runs HQL over Action
 * with fetch joins. Both take the same condition text from setCondSql and then bind its named
 * parameters through setQueryParams. Those two private methods must stay in step: every
 * placeholder setCondSql writes is bound by setQueryParams under the identical test. Both public
 * methods need a Hibernate session bound to the current context.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.service.IActionSupport;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultActionSupport  implements IActionSupport{
	
	@Autowired
	private SessionFactory sessionFactory;
	/**
	 * Fixed list that isSupported checks; any task type not listed here is reported as
	 * unsupported.
	 */
	private static final TaskType[] supported = new TaskType[] {
		  TaskType.ShackApprove,
		  TaskType.DailyRoutine,
		  TaskType.LifeCheckIn,
		  TaskType.GoOutReturn,
		  TaskType.ShackFinished,
		  TaskType.AdvancedAge,
		  TaskType.LivingAlone,
		  TaskType.RemindVisa,  
		  TaskType.RegisterVisa,
		  TaskType.Repair,   
		  TaskType.Daily,
		  TaskType.LifeOther,
		  TaskType.MemberSigning,  
		  TaskType.CheckInTime,
		  TaskType.CheckInConfirm,  
		  TaskType.CheckInSendCar,
		  TaskType.CheckinOrderFlowers,
		  TaskType.CheckinSendFlowers,
		  TaskType.CheckInConfig,
		  TaskType.CheckInTelecom,
		  TaskType.CheckInNaturalGas,
		  TaskType.MembershipCard,
		  TaskType.FixedAssets,
		  TaskType.CheckInNaturalGasInspected,
		  TaskType.MembershipCardInspected, 
		  TaskType.FixedAssetsToInspected,   
		  TaskType.MembershipCardRegister,
		  TaskType.CheckInTelecomInspected,
		  TaskType.CheckInConfigInspected,
		  TaskType.CheckOutTelecom,   
		  TaskType.CheckOutNaturalGas,
		  TaskType.CheckOutNaturalGasInspected,
		  TaskType.CheckOutConfirm,
		  TaskType.CheckOutTime,
		  TaskType.CheckOutSendCar,
		  TaskType.CheckOutConfigInspected,
		  TaskType.CheckOutConfig,
		  TaskType.NextExam,
		  TaskType.LeaveHospital,
		  TaskType.TransferHospital, 
		  TaskType.HealthCheckIn,
		  TaskType.EmergencyRescue,
		  TaskType.HealthOther,   
		  TaskType.Birthday,
		  TaskType.ActivityNotify,
		  TaskType.ActivitySignup, 
		  TaskType.ActivityHealthStatus,
		  TaskType.HappyOther, 
		  TaskType.Callback,
		  TaskType.DepositLockRoom,
		  TaskType.MembershipContractFees,
		  TaskType.MembershipContractFeesAccount,
		  TaskType.MembershipContractFeesInvoice,
		  TaskType.AnnualFeePayment,
		  TaskType.AnnualFeesAccount,
		  TaskType.DepositArrivalConfirm,  
		  TaskType.ServiceFeesChargeRemind, 
		  TaskType.RepairUnfinish,
		  TaskType.RepairUnrepaire,
		  TaskType.RepairUnarrange,
		  TaskType.DiedConfirm,    
		  TaskType.MemberInformationInput,
		  TaskType.MemberConcern,
		  TaskType.CheckInImplement,
		  TaskType.MemberContractFeeSigning,
		  TaskType.CardFeeAccount,
		  TaskType.ContractMaturityRemind,
		  TaskType.CheckInTypeAdjust,
		  TaskType.AssessmentLeader,
		  TaskType.Approval,
		  TaskType.NextRemind
    };

	@Override
	public boolean isSupported(TaskType type) {
		// Linear scan by identity, so a null type matches nothing and yields false.
		return Arrays.stream(supported).anyMatch(a -> a == type);
	}

	@Override
	public int count(ActionCond cond) {
		// With no target type there is nothing to filter on, so zero is returned before any query
		// is built.
		if(cond.getTargetType() == null) {
			return 0;
		}
		String sql = "select count(1) as num from sm_action a  "
			+ " where 1=1 " + setCondSql(cond, true);
		Query query = sessionFactory.getCurrentSession().createSQLQuery(sql);
		// A native count comes back as a driver-dependent number object, so it is parsed from its
		// text rather than cast.
		return Integer.valueOf(setQueryParams(cond, query).uniqueResult().toString());
	}

	@Override
	public List<Action> query(ActionCond cond) {
		if(cond.getTargetType() == null) {
			return Collections.emptyList();
		}
		// The fetch joins load member, personal info, signing, room and building in the same
		// select, so callers get the action rows with those associations filled.
		String hql = "from Action a left join fetch a.member as am left join fetch am.personalInfo "
			+ "left join fetch am.memberSigning ams " 
			+ "left join fetch ams.room amsr left join fetch amsr.building where 1=1 " +
			 setCondSql(cond, false);
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		return setQueryParams(cond, query).list();
	}
	
	/**
	 * An empty typeIn list filters on the single type; otherwise the enum names are quoted and
	 * comma-joined, e.g. [Repair, Daily] gives "in ('Repair','Daily')". Enum names are compared
	 * directly with the stored type column.
	 */
	private String setCondSql(ActionCond cond, Boolean isCount) {
		String typeSql = null;
		if(CollectionUtils.isEmpty(cond.getTypeIn())) {
			typeSql = "and a.type = '" + cond.getType().name() + "' ";
		}else {
			String typeInSql = "";
			for(TaskType type : cond.getTypeIn()) {
				if(StringUtils.isNotEmpty(typeInSql)) typeInSql += ",";
				typeInSql += "'" + type.name() + "'";
			}
			typeSql = "and a.type in (" + typeInSql + ") ";
		}
		
		// getFinishedString truncates both dates with DateUtils, which rejects null, so date and
		// dateEnd must be set whenever this runs.
		String condSql =  typeSql + getFinishedString(cond,isCount);
		condSql += " and a.targetType='" + cond.getTargetType().name() + "' ";
		// A Building target without pkTarget matches all buildings. setQueryParams repeats this
		// exact test so the placeholder and its binding appear together.
		if(cond.getTargetType() != TargetType.Building 
				|| cond.getPkTarget() != null) {
			condSql += " and a.pkTarget=:pkTarget ";
		}
		if(cond.getDate() != null && cond.getDateEnd() != null) {
			// Expire-deal types match when they start before the range end and are either
			// unfinished or finished on or after the range start; maxDate stands in for a missing
			// finishDate so unfinished rows always pass. Other types match when their
			// date-to-deadline window overlaps the range.
			if(cond.getType() != null && cond.getType().isExpireDeal()) {
				condSql += " and (case when a.finishDate is null then :maxDate else a.finishDate end) >=:dateBegin "
						+" and date<:dateEnd ";
			}
			else {
				condSql += " and ( a.date<=:dateEnd and a.deadline>:dateBegin ) ";
			}
		}
		
		return condSql;
	}
	
	private Query setQueryParams(ActionCond cond, Query query) {
		if(cond.getTargetType() != TargetType.Building 
				|| cond.getPkTarget() != null) {
			query.setParameter("pkTarget", cond.getPkTarget());
		}
		if(cond.getDate() != null && cond.getDateEnd() != null) {
			if(cond.getType() != null && cond.getType().isExpireDeal()) {
				query.setParameter("maxDate", ElcmsDateUtils.MAX_DATE);
			}
			// dateEnd is raised to the start of the following day, so an end at 15:00 becomes the
			// next midnight and the whole end day falls inside the "<" and "<=" comparisons.
			query.setParameter("dateBegin", cond.getDate())
			.setParameter("dateEnd",
					DateUtils.ceiling(cond.getDateEnd(), Calendar.DATE));
		}
		return query;
	}

	/**
	 * Counts always filter on finishDate: unfinished true gives "is null", false gives "is not
	 * null". Lists skip the filter only when both date and dateEnd fall on today, so today's list
	 * shows finished and unfinished actions together.
	 */
	private String getFinishedString(ActionCond cond, Boolean isCount) {
		String result = "";
		Date today = DateUtils.truncate(new Date(), Calendar.DATE);
		Date date = DateUtils.truncate(cond.getDate(), Calendar.DATE);
		Date dateEnd = DateUtils.truncate(cond.getDateEnd(), Calendar.DATE);
		Boolean isToday = date.equals(today) && dateEnd.equals(today);
		if (isCount || !isCount && !isToday) // 非计数且只查今天时不做finishDate限制
		{
			result = " and a.finishDate is "
					+ (cond.getUnfinished() ? "" : "not ") + " null ";
		}
		return result;
	}
}
