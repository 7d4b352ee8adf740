/*
 * Keeps emergency-help records in step with scheduled tasks: creating a record pushes an
 * emergency-rescue Action on the related building, and removing one deletes its Actions. Actions
 * are linked back through their father key and the father type "Sos", and every lookup and removal
 * of a record's Actions goes through that pair. Updates reload the stored dispose records and
 * compare the old and new record, to enforce the rule on finishing and to re-push the task when
 * the member or place changes. The summary methods turn date bounds into text for the DAO.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.report.vo.SosSummary;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.ward.dao.ISosDao;
import com.evvirio.elcms.ward.dao.ISosDisposeDao;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;
import com.evvirio.elcms.ward.model.view.SosCond;
import com.evvirio.elcms.ward.service.ISosDisposeManager;
import com.evvirio.elcms.ward.service.ISosManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SosManagerImpl extends GenericManagerImpl<Sos, Long> implements
		ISosManager {
	@Autowired
	private ISosDao sosDao;
	@Autowired
	private ISosDisposeDao sosDisposeDao;
	@Autowired
	private IActionManager actManager;
	@Autowired
	private ISosDisposeManager sosDisposeManager;

	/**
	 * Hands the Sos DAO to the generic base class, so the inherited get, save and remove methods
	 * work on Sos records.
	 */
	@Autowired
	public void setDao(ISosDao dao) {
		this.dao = dao;
	}

	/**
	 * Both bounds become "yyyy-MM-dd HH:mm:ss" strings on a 24-hour clock before they reach the
	 * DAO; summary2 does the same for the second grouping.
	 */
	@Override
	public List<SosSummary> summary(Date start, Date end) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startDate = dateFormat.format(start);
		String endDate = dateFormat.format(end);
		return sosDao.summary(startDate, endDate);
	}
	
	@Override
	public List<SosSummary> summary2(Date start, Date end){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startDate = dateFormat.format(start);
		String endDate = dateFormat.format(end);
		return sosDao.summary2(startDate, endDate);
	}
	

	/**
	 * A new record (no key) is saved and then gets a task, because the task needs the generated
	 * key as its father key. An existing record is checked against its stored state before the
	 * save.
	 */
	@Override
	public Sos save(Sos sos) {
		Sos sosModel = null;
		if (sos.getPkSos() == null) {
			sosModel = sosDao.save(sos);
			taskPush(sosModel);
		} else {
			// 查库中数据
			Set<SosDispose> sosDisposes = sosDao.get(sos.getPkSos()).getSosDisposes();
			// The stored dispose set replaces whatever came in with the form, so an update never
			// drops or rewrites dispose history.
			sos.setSosDisposes(sosDisposes);
			Sos oldSos = sosDao.get(sos.getPkSos());
			// 处置完成时需要记录确认人、确认时间及完结Action
			if (oldSos.getFlowStatus() == Sos.Status.Processing && sos.getFlowStatus() == Sos.Status.Finish) {
				// Only the Processing to Finish change is guarded; for example, moving Finish back
				// to Processing skips this block.
				User loginUser = AppContext.curUser();
				// 刷新任务为“完成”
				if (!sos.getPersonLiable().getPkUser().equals(loginUser.getPkUser())){
					throw new BusinessException("只有责任秘书才可以修改紧急求助单状态为“已处理”");
				}
				// The confirmor and confirm time come from the server and the current user, not
				// from the request.
				sos.setConfirmor(loginUser);
				sos.setConfirmTime(new Date());
				// Closes the first linked Action by giving it a finish date; a record with no
				// Action is still saved.
				Action sosAction = this.getSosAction(sos);
				if (sosAction != null) {
					sosAction.setFinishDate(new Date());
					actManager.save(sosAction);
				}
			}
			sosModel = sosDao.save(sos);
			// 地点或会员变更时重新推送任务
			if (!Objects.equals(oldSos.getPlace(), sos.getPlace()) || !Objects.equals(oldSos.getMember(), sos.getMember())) {
				// The old Actions are removed before the new push, so the record keeps one live
				// task that matches the new member or place.
				this.actManager.removeActionsByFather(sos.getPkSos(), "Sos");
				taskPush(sosModel);
			}
		}

		return sosModel;
	}
	
	/**
	 * Queries Actions by father key and the "Sos" type, and returns the first match or null when
	 * there is none.
	 */
	private Action getSosAction(Sos sos){
		// 重新获取新建Action
		Action action = new Action();
		action.setPkFather(sos.getPkSos());
		action.setFatherType("Sos");
		List<Action> sosActions = actManager.query(action);
		Action sosAction = null;
		if (sosActions != null && !sosActions.isEmpty()) {
			sosAction = sosActions.get(0);
		}
		
		return sosAction;
	}

	/**
	 * A false alarm is finished at once and gets a "closed" dispose record by the current user. A
	 * new record also gets an informant "filed" record. For an existing record, the close record
	 * is added to the stored set. Everything then goes through save, so an existing Processing
	 * alarm marked false must pass the responsible-user check there.
	 */
	@Override
	public Sos specialHandling(Sos so) {
		List<SosDispose> list = new ArrayList<SosDispose>();
		SosDispose sd = new SosDispose();
		if(so.getAlarmType().equals(Sos.AlarmType.FalseAlarm)){
			so.setFlowStatus(Sos.Status.Finish);
			sd.setDisposor(AppContext.curUser());
			sd.setDisposorType(SosDispose.DisposorType.Informant);
			sd.setDoTime(new Date());
			sd.setResult("关闭成功");
			sd.setName(AppContext.curUser().getName());
			sd.setLocale(false);
			list.add(sd);
		}
		if (so.getPkSos() == null) {
			sd = new SosDispose();
			// an alarm that came in unsigned has no disposor (the anonymous user is no stored user)
			sd.setDisposor(AppContext.curUser() == AppContext.anonymous ? null : AppContext.curUser());
			sd.setDisposorType(SosDispose.DisposorType.Informant);
			sd.setDoTime(new Date());
			sd.setResult("填报信息成功");
			sd.setName(AppContext.curUser().getName());
			sd.setLocale(false);
			list.add(sd);
			so.setSosDisposes(new HashSet<SosDispose>(list));
		} else if(so.getAlarmType().equals(Sos.AlarmType.FalseAlarm)){
			Set<SosDispose> lis = super.get(so.getPkSos()).getSosDisposes();
			lis.add(sd);
            so.setSosDisposes(lis);
		}
		// Using this.save instead of super.save keeps task pushing and the finish check in this
		// path.
		return this.save(so);
	}

	/**
	 * Replaces the whole dispose set with the submitted list, or clears it when the list is null.
	 * super.save skips the task and status logic in save.
	 */
	@Override
	public Sos saveDispose(SosCond sos, Sos so) {
		List<SosDispose> list = sos.getListsParams();
		if(list == null){
			so.setSosDisposes(null);
		}else{
			so.setSosDisposes(new HashSet<SosDispose>(list));
		}
		return super.save(so);
	}

	/**
	 * Adds to the record's current dispose set in place, so the record passed in must already
	 * carry its loaded set.
	 */
	@Override
	public Sos appendDispose(SosDispose sd, Sos sos) {
		Set<SosDispose> sosDisposes = sos.getSosDisposes();
		sosDisposes.add(sd);
		return super.save(sos);
	}

	/**
	 * Only the flow status is taken from the request. The record is reloaded by key, a "closed"
	 * informant record is added, and the requested status is set on the loaded entity.
	 */
	@Override
	public Sos saveClose(Sos sos) {
		Sos.Status status = sos.getFlowStatus();
		sos = super.get(sos.getPkSos());
		Set<SosDispose> list = sos.getSosDisposes();
		SosDispose sd = new SosDispose();
		sd.setDisposor(AppContext.curUser());
		sd.setDisposorType(SosDispose.DisposorType.Informant);
		sd.setDoTime(new Date());
		sd.setResult("关闭成功");
		sd.setName(AppContext.curUser().getName());
		sd.setLocale(false);
		list.add(sd);
		sos.setFlowStatus(status);
		sos.setSosDisposes(list);
		return sos;
	}

	/**
	 * A member alarm's title uses the member's room number and name, and its building comes from
	 * that room. A place alarm uses the place name and the place's building.
	 */
	private void taskPush(Sos sos) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		String title = "";
		Building building = null;
		Long pkBuilding = null;
		if(sos.getMember() != null){
			title = "单号:" + sos.getSosNo() + ", " + sos.getMember().getMemberSigning().getRoom().getNumber() + "-"
					+ sos.getMember().getPersonalInfo().getName() + " 在" + sdf.format(sos.getSosTime()) + "时间通过"
					+ sos.getSosType().getDisplay() + " 进行了紧急求助，请反馈处置结果。";
			Member member = sos.getMember();
			building = member.getMemberSigning().getRoom().getBuilding();
			pkBuilding = building.getPkBuilding();
		}else if(sos.getPlace() != null){
			title = "单号:"+ sos.getSosNo() + ", " +sos.getPlace().getName() + " 在" + sdf.format(sos.getSosTime()) + "时间通过"
					+ sos.getSosType().getDisplay() + " 进行了紧急求助，请反馈处置结果。";
			building = sos.getPlace().getBuilding();
			pkBuilding = building.getPkBuilding();
		}
		// If neither a member nor a place is set, the Action is still built, with an empty title
		// and no building or target key.
		Date date = new Date();
		Action act = new Action(title, TaskType.EmergencyRescue, date, null, Action.CreateType.Automatic, building);
		act.setTargetType(TargetType.Building);
		act.setPkTarget(pkBuilding);
		act.setPkFather(sos.getPkSos());
		// With the maximum date as deadline, the task never falls overdue.
		act.setDeadline(ElcmsDateUtils.MAX_DATE);
		act.setFatherType("Sos");
		act.setPageLink("evvirio/elcms/ward/emergencyrescue/emergencyrescue");
		actManager.save(act);
	}

	/**
	 * The linked Actions are removed first, so no task is left pointing at a deleted record.
	 */
	@Override
	public void remove(Long PkSos) {
		this.actManager.removeActionsByFather(PkSos, "Sos");
		super.remove(PkSos);
	}

	@Override
	public Sos queryLastSosByPkPlace(long pkPlace) {
		return sosDao.queryLastSosByPkPlace(pkPlace);
	}
}
