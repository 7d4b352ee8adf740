/*
 * Generates and reads duty rosters. It writes one DutyScheduling record per user per day, and
 * reads records back grouped per duty user or per building, with a remark and per-type counts
 * attached. saveDutySchedule is the write entry point: it splits the range at today, back-fills
 * past days through saveRestDuty and rewrites today onward through saveNormalDuty. It then deletes
 * or retypes the records of the users returned by the removal query. queryDutyOfBuilding groups
 * records per duty user, queryBuildingByTime regroups that result per building, and
 * queryManagerByTime does the per-user grouping for duty-manager rows without a building. Written
 * records are stamped with the current time and the AppContext user.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.community.dao.IBuildingDao;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.schedule.dao.IDutySchedulingDao;
import com.evvirio.elcms.schedule.dao.IDutySchedulingRemarkDao;
import com.evvirio.elcms.schedule.dao.IDutyTypeDao;
import com.evvirio.elcms.schedule.dao.IDutyUserDao;
import com.evvirio.elcms.schedule.model.DutyScheduling;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;
import com.evvirio.elcms.schedule.model.DutyType;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.model.view.BuildingOfRoleView;
import com.evvirio.elcms.schedule.model.view.DutySchedulingGroupbyBuilding;
import com.evvirio.elcms.schedule.model.view.DutySchedulingGroupbyUser;
import com.evvirio.elcms.schedule.model.view.DutySummary;
import com.evvirio.elcms.schedule.service.IDutySchedulingManager;
import com.evvirio.elcms.system.model.ElcmsUser;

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

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DutySchedulingManagerImpl extends GenericManagerImpl<DutyScheduling, Long> implements IDutySchedulingManager {
	/**
	 * The duty user and building DAOs turn the id columns of the raw Object[] rows from the
	 * scheduling DAO into entities.
	 */
	@Autowired
	private IDutyUserDao dutyuserdao;
	@Autowired
	private IBuildingDao builddao;
	@Autowired
	private IDutySchedulingDao dutySchedulingDao;
	/**
	 * Duty types are fetched by id 1 and 2 when records are generated, and by the ifSummary flag
	 * when records are counted.
	 */
	@Autowired
	private IDutyTypeDao dutyTypeDao;
	
	/**
	 * Both query methods read remarks for each user group and match them by year, month, user and
	 * schedule type.
	 */
	@Autowired
	private IDutySchedulingRemarkDao dutySchedulingRemarkDao;

	/**
	 * Points the inherited CRUD methods of GenericManagerImpl at the scheduling DAO; Spring calls
	 * this setter during injection.
	 */
	@Autowired
	public void setDao(IDutySchedulingDao dao) {
		super.dao = dao;
	}

	@Override
	public List<BuildingOfRoleView> queryBuildingRoleUser(String roles) {
		return dutySchedulingDao.queryroleuser(roles);
	}

	/**
	 * Regroups the per-user result of queryDutyOfBuilding by building primary key, one
	 * DutySchedulingGroupbyUser per building. Within a building, active users are sorted by iorder
	 * and users with ifEffect false follow them. The building list is sorted by orderCode.
	 */
	@Override
	public List<DutySchedulingGroupbyUser> queryBuildingByTime(DutyScheduling cond) {
		List<DutySchedulingGroupbyUser> buildingList = new ArrayList<DutySchedulingGroupbyUser>();
		List<DutySchedulingGroupbyBuilding> userList =queryDutyOfBuilding(cond);
	
		Map<Long ,List<DutySchedulingGroupbyBuilding>> mapBuildList = new HashMap<Long ,List<DutySchedulingGroupbyBuilding>>();
		Iterator<DutySchedulingGroupbyBuilding> it = userList.iterator();
		while(it.hasNext()) {
			DutySchedulingGroupbyBuilding dutyofuser = it.next();
			// The TreeSet only ever gets one element here, so it just seeds the mutable ArrayList
			// that later users of the same building are appended to.
			if(mapBuildList.containsKey(dutyofuser.getBuild().getPkBuilding())) {
				List<DutySchedulingGroupbyBuilding> syn = mapBuildList.get(dutyofuser.getBuild().getPkBuilding());
				syn.add(dutyofuser);
			} else {
				TreeSet<DutySchedulingGroupbyBuilding> syns = new TreeSet<DutySchedulingGroupbyBuilding>(
						new Comparator<DutySchedulingGroupbyBuilding>(){
							@Override
							public int compare(DutySchedulingGroupbyBuilding o1,
									DutySchedulingGroupbyBuilding o2) {
								return o1.getBuild().getPkBuilding().compareTo(o2.getBuild().getPkBuilding());
							}
						
				});
				syns.add(dutyofuser);
				mapBuildList.put(dutyofuser.getBuild().getPkBuilding(), new ArrayList<DutySchedulingGroupbyBuilding>(syns));
			}
		}
		
		// HashMap values come out in no set order, which is why the building list is sorted at the
		// end.
		for(List<DutySchedulingGroupbyBuilding> v : mapBuildList.values()) {
			DutySchedulingGroupbyUser build = new DutySchedulingGroupbyUser();
			List<DutySchedulingGroupbyBuilding> deleteList = new ArrayList<DutySchedulingGroupbyBuilding>();
			Iterator<DutySchedulingGroupbyBuilding> it1 = v.iterator();
			while(it1.hasNext()) {
				DutySchedulingGroupbyBuilding effect = it1.next();
				// Inactive users are pulled out before sorting and appended after it, so they stay
				// at the tail in their original relative order.
				if(effect.getUser().getIfEffect()==false) {
					deleteList.add(effect);
					it1.remove();
				}
			}
			Collections.sort(v,new Comparator<DutySchedulingGroupbyBuilding>() {

				@Override
				public int compare(DutySchedulingGroupbyBuilding o1,
						DutySchedulingGroupbyBuilding o2) {
	                CompareToBuilder ctb = new CompareToBuilder().append(o1.getUser().getIorder(), o2.getUser().getIorder());  
	                return ctb.build(); 
				}

			});		
			v.addAll(deleteList);
			// Every group list was created with one entry, so the group's building is taken from
			// its first row.
			build.setBuild(v.size()>0?v.get(0).getBuild():null);
		    // Entries after the first have their building cleared, so only the first row of each
		    // building carries it. These are the same objects that queryDutyOfBuilding returned.
		    for(int m=1;m<v.size();m++) {
		    	v.get(m).setBuild(null);
		    }
		    build.setUserdutylist(v);
		    buildingList.add(build);
		}
		// getBuild() is non-null here because each group's first entry keeps its building.
		Collections.sort(buildingList,new Comparator<DutySchedulingGroupbyUser>() {
			@Override
			public int compare(DutySchedulingGroupbyUser o1,
					DutySchedulingGroupbyUser o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getBuild().getOrderCode(), o2.getBuild().getOrderCode());  
                return ctb.build(); 
			}			
		});
		return buildingList;
	}
	/**
	 * Groups the matching duty records by duty user primary key and returns one
	 * DutySchedulingGroupbyBuilding per user. Each group holds the user's records, the building
	 * and user of its first record, a matching secretary remark and one count per summary duty
	 * type. Output order follows HashMap iteration.
	 */
	@Override
	public List<DutySchedulingGroupbyBuilding> queryDutyOfBuilding(DutyScheduling cond) {
		List<DutySchedulingGroupbyBuilding> userList =new ArrayList<DutySchedulingGroupbyBuilding>();
		List<DutyScheduling> dutys = dutySchedulingDao.query(cond);
		DutyType dutytype =  new DutyType();
		dutytype.setIfSummary(true);
		// Only duty types with ifSummary set get a count in each group's summary, in the order the
		// DAO returns them.
		List<DutyType> summaryList= dutyTypeDao.query(dutytype);
		Map<Long,List<DutyScheduling>> mapList = new HashMap<Long,List<DutyScheduling>>();
		Iterator<DutyScheduling> it =  dutys.iterator();
		while(it.hasNext()) {
			DutyScheduling dutyofday = it.next();
			if(mapList.containsKey(dutyofday.getDutyUser().getPkDutyUser())) {
				List<DutyScheduling> syn = mapList.get(dutyofday.getDutyUser().getPkDutyUser());
				syn.add(dutyofday);
			} else {
				TreeSet<DutyScheduling> syns = new TreeSet<DutyScheduling>(
						new Comparator<DutyScheduling>(){
							@Override
							public int compare(DutyScheduling o1,
									DutyScheduling o2) {
								return o1.getDutyUser().getPkDutyUser().compareTo(o2.getDutyUser().getPkDutyUser());
							}
							
				});
				syns.add(dutyofday);
				mapList.put(dutyofday.getDutyUser().getPkDutyUser(), new ArrayList<DutyScheduling>(syns));
			}
		}
		for(List<DutyScheduling> z : mapList.values()) {
			DutySchedulingGroupbyBuilding build =new DutySchedulingGroupbyBuilding();
			build.setBuild(z.get(0).getDutyBuilding());
			build.setUser(z.get(0).getDutyUser());
			build.setDutylist(z);
			DutySchedulingRemark remark = new DutySchedulingRemark();
			
			// The same blank remark probe is queried again for each user group.
			List<DutySchedulingRemark> remarkList = dutySchedulingRemarkDao.query(remark);
			List<DutySchedulingRemark> lists =new ArrayList<DutySchedulingRemark>();
			if(!remarkList.isEmpty()) {
				for(int i=0;i<remarkList.size();i++) {
					// Only secretary remarks are kept. Enum constants are singletons, so ==
					// compares them reliably.
					if(remarkList.get(i).getSchedulType()==DutyScheduling.SchedulType.Secretary) {
						lists.add(remarkList.get(i));
					}
				}
			    for(int i=0;i<lists.size();i++){
			    	DutySchedulingRemark r = lists.get(i);
				    // Calendar months are 0-based; the +1 is applied on both sides, so it does not
				    // change the comparison. A remark dated in March matches records in March of
				    // the same year.
				    Calendar cal = Calendar.getInstance();
				    cal.setTime(r.getDutyDate());
				    int year  = cal.get(Calendar.YEAR);
				    int month = cal.get(Calendar.MONTH)+1;
				    
				    cal.setTime(z.get(0).getDutyDate());
				    int y = cal.get(Calendar.YEAR);
				    int m = cal.get(Calendar.MONTH)+1;
				    
				    // setRemark runs for every match, so when several remarks match, the last one
				    // in the list wins.
				    if(year==y&&month==m&&z.get(0).getDutyBuilding().getPkBuilding().equals(r.getDutyBuilding().getPkBuilding())
				    		&&z.get(0).getDutyUser().getPkDutyUser().equals(r.getDutyUser().getPkDutyUser())&&z.get(0).getSchedulType()==r.getSchedulType())
				    {build.setRemark(r);}
			    }
			}
			
			
			List<DutySummary> coutList =new ArrayList<DutySummary>();
			// Each summary type yields a DutySummary even when its count is zero. With two summary
			// types and a user holding three records of the first, the counts are 3 and 0.
			// Matching uses DutyType.equals.
			if(summaryList.size()!=0) {
				for(DutyType type:summaryList) {
					DutySummary dutyCount = new DutySummary();
					Integer cout = 0;
					for(DutyScheduling ds:z) {
						if(ds.getDutyType().equals(type)) {cout++;}
					}
					dutyCount.setCount(cout);
					dutyCount.setDutyType(type);
					coutList.add(dutyCount);
				}
			}
			build.setSummary(coutList);
			userList.add(build);
		}
	
		return userList;
	}
	/**
	 * Stamps the edit time and the current user as scheduler before saving. The cast throws
	 * ClassCastException if AppContext.curUser() is not an ElcmsUser.
	 */
	@Override
	public DutyScheduling update(DutyScheduling duty) {
		duty.setSchedulDate(new Date());
		duty.setSchedulUser((ElcmsUser)AppContext.curUser());
		return dutySchedulingDao.save(duty);
	}
	
	/**
	 * Same per-user grouping as queryDutyOfBuilding, with three differences. Groups get a fixed
	 * duty label instead of a building. Remarks are limited to the duty-manager type and matched
	 * without a building. The result is ordered: active users by iorder, then users with ifEffect
	 * false.
	 */
	@Override
	public List<DutySchedulingGroupbyBuilding> queryManagerByTime(DutyScheduling cond) {
		List<DutySchedulingGroupbyBuilding> userList =new ArrayList<DutySchedulingGroupbyBuilding>();
		List<DutyScheduling> dutylist = dutySchedulingDao.query(cond);
		DutyType dutytype =  new DutyType();
		dutytype.setIfSummary(true);
		List<DutyType> summaryList= dutyTypeDao.query(dutytype);
		Map<Long,List<DutyScheduling>> mapList = new HashMap<Long,List<DutyScheduling>>();
		Iterator<DutyScheduling> it =  dutylist.iterator();
		while(it.hasNext()) {
			DutyScheduling dutyofuser = it.next();
			if(mapList.containsKey(dutyofuser.getDutyUser().getPkDutyUser())) {
				List<DutyScheduling> syn = mapList.get(dutyofuser.getDutyUser().getPkDutyUser());
				syn.add(dutyofuser);
			} else {
				TreeSet<DutyScheduling> syns = new TreeSet<DutyScheduling>(
						new Comparator<DutyScheduling>(){
							@Override
							public int compare(DutyScheduling o1,
									DutyScheduling o2) {
								return o1.getDutyUser().getPkDutyUser().compareTo(o2.getDutyUser().getPkDutyUser());
							}
							
				});
				syns.add(dutyofuser);
				mapList.put(dutyofuser.getDutyUser().getPkDutyUser(), new ArrayList<DutyScheduling>(syns));
			}
		}
		for(List<DutyScheduling> z : mapList.values()) {
			DutySchedulingGroupbyBuilding build =new DutySchedulingGroupbyBuilding();
			build.setDuty("值班经理");
			build.setUser(z.get(0).getDutyUser());
			build.setDutylist(z);
			
			DutySchedulingRemark remark = new DutySchedulingRemark();
			
			List<DutySchedulingRemark> remarkList = dutySchedulingRemarkDao.query(remark);
			List<DutySchedulingRemark> lists =new ArrayList<DutySchedulingRemark>();
			if(!remarkList.isEmpty()) {
				for(int i=0;i<remarkList.size();i++) {
					if( remarkList.get(i).getSchedulType()==DutyScheduling.SchedulType.DutyManager) {
						lists.add(remarkList.get(i));
					}
				}
			    for(int i=0;i<lists.size();i++){
			    	DutySchedulingRemark r = lists.get(i);
				    Calendar cal = Calendar.getInstance();
				    cal.setTime(r.getDutyDate());
				    int year  = cal.get(Calendar.YEAR);
				    int month = cal.get(Calendar.MONTH)+1;
				    
				    cal.setTime(z.get(0).getDutyDate());
				    int y = cal.get(Calendar.YEAR);
				    int m = cal.get(Calendar.MONTH)+1;
				    
				    if(year==y&&month==m&&z.get(0).getDutyUser().getPkDutyUser().equals(r.getDutyUser().getPkDutyUser())
				    		&&z.get(0).getSchedulType()==r.getSchedulType())
				    {build.setRemark(r);}
			    }
			}
			
			
			List<DutySummary> coutList =new ArrayList<DutySummary>();
			if(summaryList.size()!=0) {
				for(DutyType type:summaryList) {
					DutySummary dutyCount = new DutySummary();
					Integer cout = 0;
					for(DutyScheduling ds:z) {
						if(ds.getDutyType().equals(type)) {cout++;}
					}
					dutyCount.setCount(cout);
					dutyCount.setDutyType(type);
					coutList.add(dutyCount);
				}
			}
			build.setSummary(coutList);
			userList.add(build);
		}
		
		// Inactive users are removed, the rest are sorted by iorder, and the removed ones are
		// appended, so inactive users always come last.
		List<DutySchedulingGroupbyBuilding> deleteList = new ArrayList<DutySchedulingGroupbyBuilding>();
		Iterator<DutySchedulingGroupbyBuilding> it1 = userList.iterator();
		while(it1.hasNext()) {
			DutySchedulingGroupbyBuilding effect = it1.next();
			if(effect.getUser().getIfEffect()==false) {
				deleteList.add(effect);
				it1.remove();
			}
		}
		Collections.sort(userList,new Comparator<DutySchedulingGroupbyBuilding>() {
			@Override
			public int compare(DutySchedulingGroupbyBuilding o1,
					DutySchedulingGroupbyBuilding o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getUser().getIorder(), o2.getUser().getIorder());  
                return ctb.build(); 
			}
		});
		userList.addAll(deleteList);
		return userList;
	}
		
	/**
	 * Worked case: start on the 1st, today the 10th, end the 30th. saveRestDuty fills the 1st to
	 * the 9th and saveNormalDuty rewrites the 10th to the 30th, so the ranges meet without
	 * overlap. When today is on or after endDate, nothing is written or removed.
	 */
	@Override
	public Msg  saveDutySchedule(DutyUser cond, DutyScheduling cond2, Date startDate, Date endDate) {
		//查找值班表中值班类型和值班日期相同人已不在相同日期范围的人
		List<Object[]> removeObj = dutySchedulingDao.getRemoveDutyUser(startDate, endDate,cond.getSchedulType(),true);
		// Today is truncated to midnight, so the equals test can hold only when startDate is also
		// at midnight.
		Date now = DateUtils.truncate(new Date(), Calendar.DATE);
		if(now.before(startDate)||now.equals(startDate)) {
			saveNormalDuty(startDate,endDate, cond.getSchedulType());
		} else if(now.after(startDate)&&now.before(endDate)) {
			saveRestDuty(startDate,now,cond.getSchedulType());
			saveNormalDuty(now, endDate, cond.getSchedulType());
		}
		//下个月 kaishi> rili
		if(removeObj.size()!=0) {
			// A start equal to today triggers saveNormalDuty above and the first removal branch
			// here.
			if(now.before(startDate)||now.equals(startDate)) {
				removeNextMonth(startDate, endDate, removeObj);
		//本月 kaishi<rili<jiesu
			} else if(now.after(startDate)&&now.before(endDate)) {
				removeThisMonth(endDate, removeObj, now);
			}
		}		
		return new Msg("保存成功");
	}
	
	/**
	 * For each removal row, deletes that user's records from startDate to endDate, narrowed to the
	 * row's building when it is not null. saveDutySchedule ignores the returned Msg.
	 */
	private Msg removeNextMonth(Date startDate, Date endDate,
			List<Object[]> removeObj) {
		for(Object[] v:removeObj) {
			DutyScheduling duty =new DutyScheduling();
			// Row values are plain Objects, so ids are parsed through toString and Long.valueOf; a
			// non-numeric value throws NumberFormatException.
			DutyUser dutyUser = dutyuserdao.get(Long.valueOf(v[0].toString()));
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyUser", dutyUser);
			if(v[1]!=null){
				com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyBuilding",builddao.get(Long.valueOf(v[1].toString())));
			}
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyDate",startDate);
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyDateEnd",endDate);
			List<DutyScheduling> dutyList = dutySchedulingDao.query(duty);
			dutySchedulingDao.remove(dutyList);
	    }
		return new Msg("保存成功");	
	}

	
	/**
	 * For each removal row, the user's records from today to endDate are kept but set to duty type
	 * id 1 with ifDuty false. Records before today are not touched.
	 */
	private Msg removeThisMonth(Date endDate,
			List<Object[]> removeObj,Date now) {
		for(Object[] v:removeObj) {
			DutyScheduling duty =new DutyScheduling();
			DutyUser dutyUser =dutyuserdao.get(Long.valueOf(v[0].toString()));
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyUser",dutyUser );
			if(v[1]!=null){
				com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyBuilding", builddao.get(Long.valueOf(v[1].toString())));
			}
			
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyDate",now);
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(duty, "dutyDateEnd",endDate);
			List<DutyScheduling> dutyList = dutySchedulingDao.query(duty);
			// Duty type id 1 is loaded once per row and applied to every matched record.
			DutyType dut = dutyTypeDao.get(1L);
			for(DutyScheduling m:dutyList) {
				m.setDutyType(dut);
				m.setIfDuty(false);				
				dutySchedulingDao.save(m);				
			}			
		}
		return new Msg("保存成功");
	}
	
	/**
	 * 新增保存正常非休假时间
	 */
	@Override
	public Msg saveNormalDuty(Date startDate, Date endDate,DutyScheduling.SchedulType type) {
		// getAddDutyUser is queried with startDate as both bounds. For each returned row, the
		// user's existing records of the row's schedule type in the range are deleted, then one
		// record per day is written from startDate through endDate. Weekend days get duty type id
		// 1 and weekdays id 2.
		List<Object[]> users = dutySchedulingDao.getAddDutyUser(startDate, startDate, type, true);
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		// The day span counts whole days from startDate to endDate, so a range may cross a year
		// boundary. For example, days 32 to 59 give 28 iterations.
		int start = cal.get(Calendar.DAY_OF_YEAR);
		cal.setTime(endDate);
		// Math.round absorbs days of 23 or 25 hours around daylight-saving changes, which would
		// otherwise give a fractional day difference.
		int end = start + (int) Math.round((DateUtils.truncate(endDate, Calendar.DATE).getTime()
				- DateUtils.truncate(startDate, Calendar.DATE).getTime()) / (double) DateUtils.MILLIS_PER_DAY);
		for (int i = 0; i < users.size(); i++) {
			Object[] duty = users.get(i);
			DutyScheduling org1 = new DutyScheduling();
			DutyUser dutyUser = dutyuserdao.get(Long.valueOf(duty[0].toString()));
			org1.setDutyUser(dutyUser);
			if(duty[1]!=null){org1.setDutyBuilding(builddao.get(Long.valueOf(duty[1].toString())));}
			// row[2] holds the schedule type name; a value matching neither enum name leaves the
			// probe's schedulType unset.
			if(duty[2].equals(DutyScheduling.SchedulType.Secretary.name())) {
			    org1.setSchedulType(DutyScheduling.SchedulType.Secretary);
			} else if(duty[2].equals(DutyScheduling.SchedulType.DutyManager.name())) {
			    org1.setSchedulType(DutyScheduling.SchedulType.DutyManager);
			}
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(org1, "dutyDate", startDate);
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(org1, "dutyDateEnd", endDate);
			List<DutyScheduling> orgDutyList = dutySchedulingDao.query(org1);
			if(orgDutyList.size() != 0) {
				//存在即删除
			    dutySchedulingDao.remove(orgDutyList);
			}
			//查询值班类型
			for (int j = 0; j <= end - start;j++) {
				// Each pass j writes the record for startDate plus j days, for j from 0 through
				// end minus start.
				DutyScheduling dutyScheduling = new DutyScheduling();
				java.util.Date date = new Date();
			    date = DateUtils.addDays(startDate, j);
			    Calendar datecal = Calendar.getInstance(); 
			    datecal.setTime(date);
			    int week = datecal.get(Calendar.DAY_OF_WEEK);
			    DutyType dutytype = new DutyType();
			    // DAY_OF_WEEK reports SATURDAY or SUNDAY on weekends; those days take duty type id
			    // 1, all other days id 2.
			    if(week == Calendar.SUNDAY || week == Calendar.SATURDAY)
			    {
			    	dutytype = dutyTypeDao.get(1L);
			    } else {
			    	dutytype = dutyTypeDao.get(2L);
			    }
				dutyScheduling.setDutyDate(date);
				dutyScheduling.setDutyType(dutytype);
				dutyScheduling.setDutyUser(dutyUser);
				if(duty[1]!=null){dutyScheduling.setDutyBuilding(builddao.get(Long.valueOf(duty[1].toString())));}
				dutyScheduling.setSchedulDate(new Date());
				dutyScheduling.setSchedulUser((ElcmsUser)AppContext.curUser());
				// The record takes the method's type argument, not the row's type name that was
				// used for the deletion probe.
				dutyScheduling.setSchedulType(type);
				dutyScheduling.setIfDuty(true);
				dutySchedulingDao.save(dutyScheduling);			
			}
		}
		return new Msg("保存成功");
	}
	//保存开始日期到今天之间的值班记录
	@Override
	public Msg saveRestDuty(Date startMonth,Date nowTime,DutyScheduling.SchedulType type) {	
		// Unlike saveNormalDuty, this deletes nothing. A user with any record of that schedule
		// type between startMonth and nowTime is skipped entirely.
		List<Object[]> users = dutySchedulingDao.getAddDutyUser(startMonth, nowTime, type, true);
		Calendar cal = Calendar.getInstance();
		cal.setTime(startMonth);
		int start = cal.get(Calendar.DAY_OF_YEAR);
		cal.setTime(nowTime);
		// now minus start is the day count, so the loop covers startMonth up to the day before
		// nowTime. With startMonth on the 1st and nowTime on the 10th, it writes 9 records, the
		// 1st to the 9th.
		int now = start + (int) Math.round((DateUtils.truncate(nowTime, Calendar.DATE).getTime()
				- DateUtils.truncate(startMonth, Calendar.DATE).getTime()) / (double) DateUtils.MILLIS_PER_DAY);
		for (int m = 0; m < users.size(); m++) {
			Object[] duty = users.get(m);
			DutyScheduling org1 = new DutyScheduling();
			DutyUser dutyUser =dutyuserdao.get(Long.valueOf(duty[0].toString()));
			org1.setDutyUser(dutyUser);
			if(duty[1]!=null){org1.setDutyBuilding(builddao.get(Long.valueOf(duty[1].toString())));}
			if(duty[2].equals(DutyScheduling.SchedulType.Secretary.name())) {
				org1.setSchedulType(DutyScheduling.SchedulType.Secretary);
		    } else if(duty[2].equals(DutyScheduling.SchedulType.DutyManager.name())) {
				org1.setSchedulType(DutyScheduling.SchedulType.DutyManager);
		    }
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(org1, "dutyDate", startMonth);
			com.evvirio.elcms.core.util.PropertyUtils.setProperty(org1, "dutyDateEnd", nowTime);
			List<DutyScheduling> orgDutyList = dutySchedulingDao.query(org1);
			if(orgDutyList.size() == 0) {
				for (int i = 0; i <= now - start-1;i++) {
					DutyScheduling dutyScheduling = new DutyScheduling();
					java.util.Date date = new Date();
				    date = DateUtils.addDays(startMonth, i);
					// Every back-filled day gets duty type id 1, whatever the weekday, and ifDuty
					// true.
					DutyType dut = dutyTypeDao.get(1L);
					dutyScheduling.setDutyDate(date);
					dutyScheduling.setDutyType(dut);
					dutyScheduling.setDutyUser(dutyUser);
					if(duty[1]!=null){dutyScheduling.setDutyBuilding(builddao.get(Long.valueOf(duty[1].toString())));}
					dutyScheduling.setSchedulDate(new Date());
					dutyScheduling.setSchedulUser((ElcmsUser)AppContext.curUser());
					dutyScheduling.setSchedulType(type);
					dutyScheduling.setIfDuty(true);
					dutySchedulingDao.save(dutyScheduling);				
				}
			}			
		}
		return  new Msg("保存成功");
	}
}
