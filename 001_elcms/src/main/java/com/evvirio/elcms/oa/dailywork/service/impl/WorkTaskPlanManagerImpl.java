/*
 * Selects the weekly work task plans shown for a date window, takes weekly snapshots of them, and
 * keeps live plans and snapshots in step when they are edited or reassigned. Records come in two
 * kinds: live plans, with originalPk and snapshotTime both null, and snapshots, which are copies
 * that point back to their live plan through originalPk and carry the time they were taken.
 * snapShot creates the snapshots. queryLastWeek later merges them with live plans that were
 * finished in that week. The remaining methods build lists of users from report relations and
 * department managers, and save reminder actions when a plan changes owner.
 */
package com.evvirio.elcms.oa.dailywork.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.community.service.IDepartmentManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.oa.dailywork.dao.IWorkTaskPlanDao;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.service.IReportRelationManager;
import com.evvirio.elcms.oa.dailywork.service.IWorkTaskPlanManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;
import com.evvirio.elcms.system.service.ISysParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component(value = "com.evvirio.elcms.oa.dailywork.service.impl.WorkTaskPlanManagerImpl")
public class WorkTaskPlanManagerImpl extends GenericManagerImpl<WorkTaskPlan, Long> implements IWorkTaskPlanManager{

	 /**
	  * All of this class's own queries and saves go through this DAO. The DAO is filled with a
	  * WorkTaskPlan whose set properties act as criteria.
	  */
	 @Autowired
	 private IWorkTaskPlanDao worktaskplandao;
	 
	 @Autowired
	 private IReportRelationManager reportRelationManagerImp;
	 
	 @Autowired
	 private IElcmsUserManager elcmsUserManager;
	 
	 @Autowired
	 private IDepartmentManager departmentManager;
	 
	 @Autowired
	 private IActionManager actionManager;
	 
	 /**
	  * Supplies the "worktaskplan_weekstart" parameter. snapShot casts it to Integer and uses it
	  * as a Calendar DAY_OF_WEEK value.
	  */
	 @Autowired
	 private ISysParameter sysParameter;
		     
	    /**
	     * Fills the dao field inherited from the generic base class. sendMsg and sendLastMsg reach
	     * stored plans through super.get rather than through worktaskplandao.
	     */
	    @Autowired
	    public void setDao(IWorkTaskPlanDao dao) { 
	     this.dao = dao; 
	    } 
	    
	    /**
	     * ceiling(start, DATE) rounds up to the next midnight, and subtracting one day gives the
	     * start of start's own day. For example, 15:20 on some day becomes 00:00:00 of that day.
	     */
	    @Override
	    public List<WorkTaskPlan> querytype(WorkTaskPlan WorkTaskPlan,Date start , Date end,String flg)
	    {	  
	    	//周一至周日开始时间结束时间处理
	    	Date Monday = new Date(DateUtils.ceiling(start, Calendar.DATE).getTime()-86400000);
	    	// The next midnight after end, minus one second, gives 23:59:59 of end's day, so the
	    	// window covers whole days.
	    	Date Sunday = new Date(DateUtils.ceiling(end, Calendar.DATE).getTime()-1000);
	    	List<WorkTaskPlan> worklist = new ArrayList<WorkTaskPlan>();
	    	// 根据flg及当前时间所在周调用查询特定类型任务方法
	    	if(!"".equals(flg) && flg!=null)
	    	{
	    		// A non-null, non-empty flg always selects overdue tasks, whatever the week. A
	    		// null flg falls through to the week checks, because "".equals(null) is false but
	    		// flg!=null fails.
	    		worklist = queryOverTime(WorkTaskPlan,Monday,Sunday);
	    	}
	    	else if(new java.util.Date().getTime()>=Monday.getTime() && new java.util.Date().getTime()<=Sunday.getTime())
	    	{	// 本周任务
	    		worklist= queryThisWeek(WorkTaskPlan,Monday,Sunday);    		
	    	}
	    	else if(new java.util.Date().getTime()>Sunday.getTime())
	    	{	// 上周任务
	    		// When the current time is past the window's end, the window is treated as last
	    		// week and is answered from snapshots.
	    		worklist = queryLastWeek(WorkTaskPlan,Monday,Sunday);
	    	}
	    	else if(new java.util.Date().getTime()<Monday.getTime())
	    	{   // 下周任务
	    		worklist=queryNextWeek(WorkTaskPlan,Monday,Sunday);
	    	}
	    	
	    	//对查询结果按开始时间排序
			Collections.sort(worklist, new BeanComparator("startDate"));
	    	return worklist;	
	    }
	    
	    /**
	     * Calendar counts days of the week from 1 for Sunday to 7 for Saturday. The snapshot only
	     * proceeds on the day that equals the parameter, which is the last day of a week beginning
	     * on parameter+1. A parameter of 0 is also accepted when today is Saturday (7).
	     */
	    @Override
	    public void snapShot()
	    {
	    	// 取系统配置的一周第一天
	    	Integer sysWeekDay = (Integer) sysParameter.getParameter("worktaskplan_weekstart");
	    	// 取本周第一天及最后一天
	    	Calendar c =Calendar.getInstance();
	    	// Read today's day before c is moved to first and last. Both of those stay in the
	    	// current calendar week, so last can fall before first.
	    	int thisWeekDay = c.get(Calendar.DAY_OF_WEEK);	    	
	    	c.set(Calendar.DAY_OF_WEEK, (sysWeekDay+1));
	    	Date first = c.getTime();
	    	c.set(Calendar.DAY_OF_WEEK, sysWeekDay);
	    	Date last = c.getTime();
	    	
	    	// 判断是否为触发日
	    	if( (sysWeekDay!=thisWeekDay) && !(sysWeekDay==0 && thisWeekDay==7)) {return; }
	    	
	    	// 23:59:59 of the week's last day becomes the upper bound on start dates. Plans
	    	// starting later in the future are not snapshotted.
	    	Date Sunday = new Date(DateUtils.ceiling(last, Calendar.DATE).getTime()-1000);
	    	//between，选取本周内的数据来快照
	    	if (last.before(first)){ 
	    		c.setTime(first) ;
	    		c.add(Calendar.DATE,-7);
	    	}

	    	// 快照条件: snapshotTime未维护 && originalId未维护 && 计划开始时间<=本周最后一天
	    	List<WorkTaskPlan> copyworkl = new ArrayList<WorkTaskPlan>();
	    	WorkTaskPlan worknotfinish = new WorkTaskPlan();
	    	PropertyUtils.setProperty(worknotfinish, "startDateEnd", Sunday);
	    	// The DAO receives only startDateEnd as a criterion, so any existing snapshots come
	    	// back as well and are dropped by the check below.
	    	List<WorkTaskPlan> notfinishlist = worktaskplandao.query(worknotfinish);
	    	for(int i=0;i<notfinishlist.size();i++)
	    	{
	    		// Only live plans are copied. Taking copies of snapshots would chain them.
	    		if(notfinishlist.get(i).getOriginalPk() == null && notfinishlist.get(i).getSnapshotTime() == null)
	    		{
	    			copyworkl.add(notfinishlist.get(i));
	    		}	    		
	    	}
	    	List<WorkTaskPlan> pastworkl = new ArrayList<WorkTaskPlan>();
	    	for(int i=0;i<copyworkl.size();i++)
	    	{
	    		// Each copy gets a null key and version 0 so the save inserts a new row.
	    		// originalPk links it to its source, and snapshotTime set to now lets
	    		// queryLastWeek find it by that week's range.
	    		WorkTaskPlan work = new WorkTaskPlan();
	    		PropertyUtils.copyProperties(work, copyworkl.get(i));
	    		work.setPkWorkTaskPlan(null);
	    		work.setVersion(0);
	    		work.setOriginalPk(copyworkl.get(i).getPkWorkTaskPlan());
	    		work.setSnapshotTime(new Date());
	    		pastworkl.add(work);
	    	}	    		    				
	    	// All copies are saved in one call. Running again on the same trigger day adds another
	    	// copy per plan, and queryLastWeek then keeps only the newest copy in each group.
	    	worktaskplandao.save(pastworkl);
	    }
	    
	    /**
	     * Selects from the caller's filter the live (non-snapshot) tasks that belong to the
	     * current week.
	     */
	    @Override
	    public List<WorkTaskPlan> queryThisWeek(WorkTaskPlan worktaskplan , Date thisMonday , Date thisSunday)
	    {
	    	//周一之前的任务，在完成时间不为空时，完成时间为本周以及本周之后的做拼接,快照时间为空
			//周一之前的任务，在完成时间为空时，做拼接,快照时间为空
			List<WorkTaskPlan> list = worktaskplandao.query(worktaskplan);

			List<WorkTaskPlan> worklist=new ArrayList<WorkTaskPlan>();
	    	for(int i=0;i<list.size();i++)
	    	{
	    		WorkTaskPlan work = list.get(i);
	    		// Tasks starting inside the window are kept whether finished or not.
	    		if(work.getStartDate().getTime()>=thisMonday.getTime() && work.getStartDate().getTime()<=thisSunday.getTime() && work.getSnapshotTime()==null){
	    			worklist.add(work);
	    		}
	    		// Tasks started before Monday are kept when they are unfinished or finished on or
	    		// after Monday, since the two finish branches together mean finish >= Monday.
	    		// Tasks finished before Monday are dropped.
	    		if(work.getStartDate().getTime()<thisMonday.getTime() && work.getSnapshotTime()==null)
	    		{
	    			if(work.getFinishDate() ==null)
	    			{
	    				worklist.add(work);
	    			}	
	    			else if(work.getFinishDate().getTime()<=thisSunday.getTime() && work.getFinishDate().getTime()>=thisMonday.getTime()){
	    				worklist.add(work);	        		        		        		        		
	    			}
	    			else if(work.getFinishDate().getTime()>thisSunday.getTime()){
	    				worklist.add(work);	
	    			}
	    		}       	
	    	}
	    	return worklist;
	    }
	    
		@Override
		public List<WorkTaskPlan> queryNextWeek(WorkTaskPlan worktaskplan , Date thisMonday , Date thisSunday){
			//以周一为结束时间条件查询任务，只保留快照时间为空的
			PropertyUtils.setProperty(worktaskplan, "endDate", thisMonday);
			// endDate is set to the window's Monday on the caller's own object, so the caller sees
			// that change. Snapshots are then filtered out.
			List<WorkTaskPlan> list = worktaskplandao.query(worktaskplan);
			List<WorkTaskPlan> worklist= new ArrayList<WorkTaskPlan>();
			for(int i=0;i<list.size();i++)
	    	{
	    		WorkTaskPlan work = list.get(i);
	    		if(work.getSnapshotTime()==null){
	    			worklist.add(work);
	    		}	          
	    	}			
			return worklist;
		}
		
		   /**
		    * Builds the result from two sources: the newest snapshot of each plan taken in the
		    * window, and live plans of the same user finished in the window. A live plan replaces
		    * its snapshot only when its finish date has changed since.
		    */
		   @Override
		    public List<WorkTaskPlan> queryLastWeek(WorkTaskPlan worktaskplan , Date lastMonday , Date lastSunday){
			   //上周查询分两部分，一部分是仅仅在上周已完成的任务，另一部分是上周快照的任务
			   List<WorkTaskPlan> worklist = new ArrayList<WorkTaskPlan>();
			   List<WorkTaskPlan> finishList = new ArrayList<WorkTaskPlan>();
			   // A fresh filter carries only the user and the finish range, so the caller's other
			   // criteria do not narrow this part.
			   WorkTaskPlan workfinish = new WorkTaskPlan();
			   workfinish.setUser(worktaskplan.getUser());
			   PropertyUtils.setProperty(workfinish, "finishDate", lastMonday);
			   PropertyUtils.setProperty(workfinish, "finishDateEnd", lastSunday);
			   List<WorkTaskPlan> finishlist = worktaskplandao.query(workfinish);
			   for(int i=0;i<finishlist.size();i++)
			   {
				   if(finishlist.get(i).getOriginalPk() == null && finishlist.get(i).getSnapshotTime() == null)
				   {
					   finishList.add(finishlist.get(i));
				   }
			   }
			   
			   List<WorkTaskPlan> snapList = new ArrayList<WorkTaskPlan>();
			   // Snapshot range criteria are added to the caller's object and remain set after
			   // return.
			   PropertyUtils.setProperty(worktaskplan, "snapshotTime", lastMonday);
			   PropertyUtils.setProperty(worktaskplan, "snapshotTimeEnd", lastSunday);
			   List<WorkTaskPlan> list = worktaskplandao.query(worktaskplan);
			   // 快照按originalpk分拣任务
			   Map<Long, List<WorkTaskPlan>> mapList = new HashMap<Long, List<WorkTaskPlan>>();
		       // Groups snapshots by the live plan they came from. Several snapshots of one plan
		       // in a week arise from repeated snapshot runs.
		       for (Iterator<WorkTaskPlan> it = list.iterator(); it.hasNext(); ) {
		    	   WorkTaskPlan WorkTaskPlan = it.next();
		    	   if (mapList.containsKey(WorkTaskPlan.getOriginalPk())) {
		                List<WorkTaskPlan> Syn = mapList.get(WorkTaskPlan.getOriginalPk());
		                Syn.add(WorkTaskPlan);
		            }
		            else {
		                // The set only ever holds the first snapshot of a group. It is turned
		                // straight into the list that later members are appended to.
		                TreeSet<WorkTaskPlan> Syns = new TreeSet<WorkTaskPlan>(new Comparator<WorkTaskPlan>() {

		                    @Override
		                    public int compare(WorkTaskPlan o1, WorkTaskPlan o2) {
		                        return o1.getOriginalPk().compareTo(o2.getOriginalPk());
		                    }
		                });
		                Syns.add(WorkTaskPlan);
		                mapList.put(WorkTaskPlan.getOriginalPk(), new ArrayList<WorkTaskPlan>(Syns));
		            }
		       }
		       // 拣出快照任务
		       for (Iterator<List<WorkTaskPlan>> it = mapList.values().iterator(); it.hasNext(); ) {
		    	   List<WorkTaskPlan> v = it.next();
		    	   // Sorts newest snapshotTime first, since o2 is compared before o1, so get(0) is
		    	   // the latest snapshot of the plan.
		    	   if( v.size() > 1){
		    		   Collections.sort(v, new Comparator<WorkTaskPlan>() {
		    			   @Override
		    			   public int compare(WorkTaskPlan o1, WorkTaskPlan o2) {
		    				   CompareToBuilder ctb = new CompareToBuilder()
		    					.append(o2.getSnapshotTime(), o1.getSnapshotTime());		
		    				   return ctb.build();
		    			   }
		    		   });
		    	   }
		    	   // 已完成且不在上周开始的快照，仅保留完成时间不早于上周一的
		    	   if(v.get(0).getFinishDate() != null
		    			   && (v.get(0).getStartDate().getTime()<lastMonday.getTime() || v.get(0).getStartDate().getTime()>lastSunday.getTime())){
		    		   // A finished snapshot whose start lies outside the week is kept only if it
		    		   // finished on or after last Monday. Unfinished snapshots, and snapshots
		    		   // started within the week, are always kept.
		    		   if(v.get(0).getFinishDate().getTime()>=lastMonday.getTime()){
		    			   snapList.add(v.get(0));
		    		   }
		    	   }
		    	   else{
		    		   snapList.add(v.get(0));
		    	   }    	   
		       } 
		       // 拼接上周快照与仅上周完成的任务
		       for(WorkTaskPlan snap : snapList){
		    	   // With no finished live plans, every chosen snapshot goes through unchanged.
		    	   if(finishList.size()==0){
		    		   worklist.add(snap);
		    	   }
		    	   else{
		    		   for(int i=0;i<finishList.size();i++){
		    			   WorkTaskPlan fin = finishList.get(i);
		    			   // Matches the live plan that the snapshot was taken from. Live plans
		    			   // finished in the week but never snapshotted are not added.
		    			   if(fin.getPkWorkTaskPlan().equals(snap.getOriginalPk())){
		    				// 两种情况：其一完成时间有修改，取finishList中的任务；
		    				//		     其二完成时间无修改，取快照中的任务保持完成时间不变
		    				   if(!fin.getFinishDate().equals(snap.getFinishDate())){
		    					   worklist.add(fin);
		    					   break;
		    				   }
		    				   else{
		    					   worklist.add(snap);
		    					  break; 
		    				   }
		    				   
		    			   }
		    			   else if(i==finishList.size()-1 && !fin.getPkWorkTaskPlan().equals(snap.getOriginalPk())){
		    				   // Reached only on the last finished plan with still no match, so a
		    				   // snapshot without a live counterpart is added once.
		    				   worklist.add(snap);
		    				   
		    			   }
		    		   }
		    	   }
		       }
		       
		    	return worklist;
		   }
		    
		    /**
		     * Both overdue cases below exclude snapshots. They cannot both match one task, because
		     * one needs finishDate null and the other needs it set, so no task is added twice.
		     */
		    @Override
		    public List<WorkTaskPlan> queryOverTime(WorkTaskPlan worktaskplan , Date Monday , Date Sunday){
		    	// 检查逾期任务：“未完成+结束时间早于周日”  或  “已完成，结束时间小于实际完成时间”
		    	List<WorkTaskPlan> list = worktaskplandao.query(worktaskplan);
		    	List<WorkTaskPlan> worklist= new ArrayList<WorkTaskPlan>();
		    	for(int i=0;i<list.size();i++)
		    	{
		    		WorkTaskPlan wtp = list.get(i);
		    		// Unfinished, with a planned end before 23:59:59 of the window's last day.
		    		if(wtp.getFinishDate()==null && wtp.getEndDate().getTime()<Sunday.getTime() && wtp.getSnapshotTime()==null){
		    			worklist.add(wtp);
		    		}
		    		// Finished after its planned end date.
		    		if(wtp.getFinishDate()!=null 
		    				&& wtp.getFinishDate().getTime()>wtp.getEndDate().getTime()
		    				&& wtp.getSnapshotTime()==null){
		    			worklist.add(wtp);
		    		}
		    	}
		    	return worklist;
		    }
		    
		    /**
		     * Returns the current user first, then everyone whose report relation names the
		     * current user as userTo, without removing repeats.
		     */
		    @Override
			public List<ElcmsUser> queryNextReport() {
		    	List<ElcmsUser> userList = new ArrayList<ElcmsUser>();
		    	userList.add((ElcmsUser) AppContext.curUser());
				ReportRelation reportrelation = new ReportRelation();
				reportrelation.setUserTo((ElcmsUser) AppContext.curUser());
				List<ReportRelation> reportlist = reportRelationManagerImp.query(reportrelation);
				for(ReportRelation rr : reportlist){
					userList.add(rr.getUserFrom());
				} 
				return userList;
			}
		    
			/**
			 * Collects the current user, two levels of reporters below them, and all members of
			 * departments the current user manages. Repeats are then removed, keeping first
			 * occurrences.
			 */
			@Override
			public List<ElcmsUser> queryReport() {
				List<ElcmsUser> userlist = new ArrayList<ElcmsUser>();
				userlist.add((ElcmsUser) AppContext.curUser());
				// 1.下属数据收集
				ReportRelation reportrelation = new ReportRelation();
				reportrelation.setUserTo((ElcmsUser) AppContext.curUser());
				List<ReportRelation> reportlist = reportRelationManagerImp.query(reportrelation);
				for(int i=0;i<reportlist.size();i++){
					ReportRelation report = reportlist.get(i);
					ReportRelation rr = new ReportRelation();
					rr.setUserTo(report.getUserFrom());
					List<ReportRelation> rrlist = reportRelationManagerImp.query(rr);
					if(rrlist.size()>0)
					{
						for(int j=0;j<rrlist.size();j++){
							// Adds the reporters of each direct reporter. Because the current user
							// sits at index 0, the dedup pass below removes any later copy of
							// them.
							if(rrlist.get(j).getUserFrom().getPkUser()!=((ElcmsUser) AppContext.curUser()).getPkUser()){
								userlist.add(rrlist.get(j).getUserFrom());
							}							
						}
					}
					userlist.add(report.getUserFrom());
				}
				// 领导特权，抓取部门人员资料
				ElcmsUser curuser = (ElcmsUser) AppContext.curUser();
				// Loads every department and keeps those whose manager has the current user's key.
				List<Department> alldept = departmentManager.getAll();
				List<Department>  deptlist = new ArrayList<Department>();
				for(int i=0;i<alldept.size();i++){
					if(alldept.get(i).getManager()!=null
						&&alldept.get(i).getManager().getPkUser().equals(curuser.getPkUser()))
					{
						deptlist.add(alldept.get(i));
					}
				}
				for(int i=0;i<deptlist.size();i++){
					ElcmsUser user=new ElcmsUser();
					user.setDepartment(deptlist.get(i));
					List<ElcmsUser> list = elcmsUserManager.query(user);
					for(int j=0;j<list.size();j++){
						// Department members are skipped by matching name, not key.
						if(!list.get(j).getName().equals(curuser.getName()))
						{
							userlist.add(list.get(j));
						}
					}
				}
				//按用户主键去重
				for(int i=0;i<userlist.size()-1;i++){
					// Walks j from the end so removals never shift positions still to be checked.
					// For example, [A,B,A,C,B] becomes [A,B,C,B] when i=0, then [A,B,C] when i=1.
					for(int j=userlist.size()-1;j>i;j--){
						if(userlist.get(j).getPkUser().equals(userlist.get(i).getPkUser())){
							userlist.remove(j);
						}
					}
				}				
				return userlist;
			}

			
			/**
			 * Adds the department manager after the report-relation targets, without checking
			 * whether the manager is already in the list.
			 */
			@Override
			public List<ElcmsUser> queryLeader() {
				ElcmsUser curUser = (ElcmsUser) AppContext.curUser();
				List<ElcmsUser> userlist  = queryReportTo(); 
				if(curUser.getDepartment() !=null) {
					ElcmsUser departLeader = curUser.getDepartment().getManager();
					// Adding the manager is skipped when the current user manages their own
					// department.
					if(departLeader!=null && !departLeader.getPkUser().equals(curUser.getPkUser())) {
						userlist.add(departLeader);
					}
				}				
				return userlist;
			}
			
			/**
			 * Inverse of queryNextReport: relations with the current user as userFrom yield the
			 * userTo side.
			 */
			@Override
			public List<ElcmsUser> queryReportTo()
			{
				ElcmsUser curUser = (ElcmsUser) AppContext.curUser();
				List<ElcmsUser> userlist  = new ArrayList<ElcmsUser>(); 
				ReportRelation reportrelation = new ReportRelation();
				reportrelation.setUserFrom(curUser);				
				List<ReportRelation> leaderlist = reportRelationManagerImp.query(reportrelation);
				for(ReportRelation rr : leaderlist){
					userlist.add(rr.getUserTo());
				}				
				return userlist;
			}
			
			/**
			 * Reloads the plan by key and addresses a removal notice, naming the current user and
			 * the task content, to the plan's user as stored.
			 */
			private void sendMsg(WorkTaskPlan cond) {
				cond = super.get(cond.getPkWorkTaskPlan());
				String title;
				title = AppContext.curUser().getName() + "  将您的" +  cond.getContent() +" 任务删除,请关注";
				Action action = new Action(title, TaskType.WorkTaskPlanChangeUserRemind, new Date(), null,
						Action.CreateType.Automatic, null);
				// Deadline is midnight of today plus three days.
				action.setDeadline(DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), 3));
				action.setTargetType(TargetType.User);
				action.setPkTarget(cond.getUser().getPkUser());
				action.setPageLink("evvirio/elcms/oa/dailywork/worktaskplan/worktaskplan");
				actionManager.save(action);
			}
			
			/**
			 * Same as sendMsg but the text says the task was added to the recipient. It reloads by
			 * key, so the recipient is the owner after saving.
			 */
			private void sendLastMsg(WorkTaskPlan cond) {
				cond = super.get(cond.getPkWorkTaskPlan());
				String title;
				title = AppContext.curUser().getName() + " 将" +  cond.getContent() +"任务添加给您,请关注";
				Action action = new Action(title, TaskType.WorkTaskPlanChangeUserRemind, new Date(), null,
						Action.CreateType.Automatic, null);
				action.setDeadline(DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), 3));
				action.setTargetType(TargetType.User);
				action.setPkTarget(cond.getUser().getPkUser());
				action.setPageLink("evvirio/elcms/oa/dailywork/worktaskplan/worktaskplan");
				actionManager.save(action);
			}
			
	        /**
	         * Reassigns a plan and notifies both the previous and the new owner.
	         */
	        @Override
	        public WorkTaskPlan changeuser(WorkTaskPlan WorkTaskPlan){
	        	WorkTaskPlan org = worktaskplandao.get(WorkTaskPlan.getPkWorkTaskPlan());
	        	// Runs before the save so the stored plan still names the previous owner.
	        	sendMsg(org);
	        	WorkTaskPlan= worktaskplandao.save(WorkTaskPlan);	        	 
	        	sendLastMsg(WorkTaskPlan);
	        	
	        	return WorkTaskPlan;
	        }
	        
	        /**
	         * Saves an edit made from the last-week view and propagates it. The input may be a
	         * live plan or a snapshot. In either case the live plan ends up with the edited
	         * content and null snapshot markers.
	         */
	        @Override
	        public WorkTaskPlan editLastWeekb(WorkTaskPlan WorkTaskPlan,Date start , Date end) throws Exception{
	        	WorkTaskPlan orgwork = new WorkTaskPlan();
	        	List<WorkTaskPlan> snaplist = new ArrayList<WorkTaskPlan>();
	        	if(WorkTaskPlan.getOriginalPk() == null)
	        	{
	        		// 找对应的工作计划与快照是否存在
	        		orgwork = worktaskplandao.get(WorkTaskPlan.getPkWorkTaskPlan());
					// Looks for snapshots taken in the last half hour of end's day, from 23:30:00
					// up to the following midnight. Snapshots taken at other times are not
					// synchronized.
					Date snapStart = new Date(DateUtils.ceiling(end, Calendar.DATE).getTime()-1800000);
					Date snapEnd = new Date(DateUtils.ceiling(end, Calendar.DATE).getTime());
					WorkTaskPlan snap = new WorkTaskPlan();
					snap.setOriginalPk(WorkTaskPlan.getPkWorkTaskPlan());
					PropertyUtils.setProperty(snap, "snapshotTime", snapStart);
					PropertyUtils.setProperty(snap, "snapshotTimeEnd", snapEnd);
					snaplist = worktaskplandao.query(snap);
					
	        	}
	        	else{
	        		// Editing a snapshot leaves snaplist empty, so only the snapshot itself and
	        		// its original are written.
	        		orgwork = worktaskplandao.get(WorkTaskPlan.getOriginalPk());
	        	}
	        	// 不论快照是否存在都修改工作计划
	        	WorkTaskPlan.setUserCreate((ElcmsUser) AppContext.curUser());
	        	// The edited record is saved as given, with the current user set as creator.
	        	worktaskplandao.save(WorkTaskPlan);
        		if(snaplist.size()>0){
        			// 同步快照计划
		    		for(WorkTaskPlan sn:snaplist){
		    			// Each matched snapshot takes the edited content but keeps its own key,
		    			// originalPk, snapshotTime and version, so it stays a snapshot row.
		    			WorkTaskPlan ed = new WorkTaskPlan();
		    			PropertyUtils.copyProperties(ed, WorkTaskPlan);
		    			ed.setPkWorkTaskPlan(sn.getPkWorkTaskPlan());
		    			ed.setOriginalPk(sn.getOriginalPk());
		    			ed.setSnapshotTime(sn.getSnapshotTime());
		    			ed.setVersion(sn.getVersion());
		    			worktaskplandao.save(ed);
		    		}	    			    			        		
	        	}
        		// 将修改内容回写到原工作计划
        		WorkTaskPlan editorgwork = new WorkTaskPlan();
        		// Copies the edit onto the original's key and version, with the snapshot markers
        		// cleared, so it is stored as a live plan. The result of this save is returned.
        		PropertyUtils.copyProperties(editorgwork, WorkTaskPlan);
        		editorgwork.setPkWorkTaskPlan(orgwork.getPkWorkTaskPlan());
        		editorgwork.setOriginalPk(null);
        		editorgwork.setSnapshotTime(null);
        		editorgwork.setVersion(orgwork.getVersion());
        		WorkTaskPlan = worktaskplandao.save(editorgwork);
				return WorkTaskPlan;  
	        }
}
