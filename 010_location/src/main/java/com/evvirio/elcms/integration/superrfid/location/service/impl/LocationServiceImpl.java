/*
 * Answers location queries for RFID tags by building SQL over map-reader, entry-record, employee
 * and monthly tag I/O tables, running it through agentService.queryDb against the "location"
 * source, and turning the rows into LocationInfo, UnLocationInfo, tag lists or per-area counts. A
 * position read on a sub-map is shown at that sub-map's configured LocationMapCoordinate, and the
 * reader's own coordinates are nested as a child LocationInfo. The ids of indoor readers are read
 * through the Hibernate session and spliced into queries to tell indoor reads from other reads.
 * Every tag or area id put into SQL passes requireNumeric first, and a RemoteException from the
 * agent is rethrown as AppException.
 */
package com.evvirio.elcms.integration.superrfid.location.service.impl;

import com.evvirio.elcms.agent.IBaseService;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.integration.location.model.UnLocationInfo;
import com.evvirio.elcms.integration.location.service.IAreaTagEvent;
import com.evvirio.elcms.integration.location.service.IAreaTagEventListener;
import com.evvirio.elcms.integration.location.service.ILocationService;
import com.evvirio.elcms.integration.superrfid.location.model.LocationMapCoordinate;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("locationService_superrfid")
public class LocationServiceImpl implements ILocationService {
	/**
	 * Used only by getSession, which reads the indoor reader ids from superrfid_reader_in.
	 */
	@Resource
	private SessionFactory sessionFactory;
	
	@Autowired
	private IBaseService agentService;
	
	@Autowired
	private IGenericModelService gmService;
	
	/**
	 * Holds a single listener; saveAreaTag calls it, so addAreaTagEventListener has to run before
	 * any saveAreaTag call.
	 */
	private IAreaTagEventListener al;
	
	@Value("${location.map.overall.url}")
	private String overallMapUrl;
	
	/**
	 * getLastLocation compares each reader's map id with this value, and every LocationInfo it
	 * returns carries this map id.
	 */
	@Value("${location.map.overall.id}")
	private int overallMapId;

	/**
	 * Returns the raw bytes the agent fetches from the configured overall map URL.
	 */
	public byte[] getMap(String mapId) {
		try {
			return agentService.getUrl(overallMapUrl);
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}

	public LocationInfo getTagCurrentLocation(String tagId, String mapId) {
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setTagId(tagId);
		locationInfo.setMapId(mapId);
		//无定位数据时返回 {tagId,null,(-1,-1),mapId}
		
		if(mapId == null || mapId.isEmpty()) {
			locationInfo.setX(-1f);
			locationInfo.setY(-1f);
			return locationInfo;
		}
		
		// Joins the tag's entry records to the placement of their readers; only the first row
		// returned is used below.
		String sql = "select mr.mapId, mr.readerX, mr.readerY " +
					" 	from rel_map_reader mr, tbl_entry_record r " +
					" where mr.readerId = r.readerId " + 
					" 	and r.tagId = " + requireNumeric(tagId);
		
		try {
			List<Object> obj = agentService.queryDb(sql, "location");
			if(obj.isEmpty()) {
				locationInfo.setX(-1f);
				locationInfo.setY(-1f);
				return locationInfo;
			}
			
			Object[] o = (Object[])obj.get(0);
			// Map id is parsed from text as in getLastLocation; the driver must return Strings for
			// the coordinates.
			int currMapId = Integer.valueOf(o[0].toString());
			
			// Integer.valueOf throws NumberFormatException for a non-numeric mapId. With a row on
			// map 3, mapId "3" returns the reader coordinates directly, while mapId "1" takes the
			// sub-map branch.
			if(currMapId == Integer.valueOf(mapId)) {
				//如果是当前楼层的定位数据就直接返回，{tagId,null,(x,y),mapId}
				locationInfo.setX(Float.valueOf((String) o[1]));
				locationInfo.setY(Float.valueOf((String) o[2]));
				return locationInfo;
			}
			
			//{tagId,null,(x,y),mapId,{tagId,null,(x,y),otherMapId}}
			//otherMapId != mapId
			
			//因为地图id不一致，需要先读取小地图（id = otherMapId）在大地图上配置的（x,y)坐标
			LocationMapCoordinate cond = new LocationMapCoordinate();
			cond.setMapId(currMapId);
			
			List<LocationMapCoordinate> list = gmService.query(cond, LocationMapCoordinate.class);
			
			// A sub-map without a configured position aborts the whole call instead of falling
			// back to (-1, -1).
			if(list.isEmpty()) {
				throw new AppException("小地图在大地图中的坐标未配置，mapId = " + currMapId);
			}
			
			// The outer point is the sub-map's configured position, and the child keeps the
			// reader's coordinates on the sub-map.
			LocationMapCoordinate lmc = list.get(0);
			locationInfo.setX(lmc.getX());
			locationInfo.setY(lmc.getY());
			
			//读取子LocationInfo
			LocationInfo subInfo = new LocationInfo();
			subInfo.setTagId(tagId);
			subInfo.setMapId(String.valueOf(currMapId));
			subInfo.setX(Float.valueOf((String) o[1]));
			subInfo.setY(Float.valueOf((String) o[2]));
			
			locationInfo.setLocationInfo(subInfo);
			
			return locationInfo;
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}
	
	public List<LocationInfo> getLastLocation(List<String> tagIdList) {
		List<LocationInfo> locationList = new ArrayList<LocationInfo>();
		
		String readerSql = "select id from superrfid_reader_in;";
		// Reader ids are joined with commas, so ids 5 and 7 become "5,7" for the IN and NOT IN
		// lists below.
		String readerListStr = StringUtils.join(getSession().createSQLQuery(readerSql).list(), ",");
		
		// The first half tags rows from indoor readers with 'true' and the second half tags rows
		// from all other readers with 'false'. That last column becomes inroom. UNION also drops
		// exact duplicate rows.
		String sql = "select r.tagId, r.readtime, mr.mapId, mr.readerX, mr.readerY, 'true' " +
			" 	from rel_map_reader mr, tbl_entry_record r " + 
			" where mr.readerId = r.readerId " + 
			" 	and r.readerId in ("+readerListStr+")";
		
		// The same tag filter is applied to both halves; a null or empty list returns rows for all
		// tags.
		if(tagIdList != null && !tagIdList.isEmpty()) {
			String strTagList = joinNumeric(tagIdList);
			sql += " and r.tagid in (" + strTagList + ")";
		}
		
		sql += " UNION ";
		sql += "select r.tagId, r.readtime, mr.mapId, mr.readerX, mr.readerY, 'false' " +
			" 	from rel_map_reader mr, tbl_entry_record r " + 
			" where mr.readerId = r.readerId " + 
			" 	and r.readerId not in ("+readerListStr+")";
		
		if(tagIdList != null && !tagIdList.isEmpty()) {
			String strTagList = joinNumeric(tagIdList);
			sql += " and r.tagid in (" + strTagList + ")";
		}
		
		try {
			List<Object> objList = agentService.queryDb(sql, "location");
			if(objList.isEmpty()) return Collections.emptyList();
			
			for(Object obj : objList) {
				LocationInfo locationInfo = new LocationInfo();
				
				Object[] o = (Object[])obj;
				String tagId = o[0].toString();
				int currMapId = Integer.valueOf(o[2].toString());
				
				locationInfo.setTagId(tagId);
				// The JDBC Timestamp is copied into a plain Date, and a null read time stays null.
				locationInfo.setPositionUpdateTime(o[1] != null ? new Date(((Timestamp) o[1]).getTime()) : null);
				// Every result is reported on the overall map, whichever map the reader belongs
				// to.
				locationInfo.setMapId(String.valueOf(overallMapId));
				locationInfo.setInroom(Boolean.valueOf(o[5].toString()));
				//定位信息先设置到大地图上
				
				if(currMapId == overallMapId) {
					//如果读到的数据是大地图的数据，可以直接设置
					locationInfo.setX(Float.valueOf(o[3].toString()));
					locationInfo.setY(Float.valueOf(o[4].toString()));
				}
				else {
					//{tagId,null,(x,y),mapId,{tagId,null,(x,y),otherMapId}}
					//otherMapId != mapId
					
					//因为地图id不一致，需要先读取小地图（id = otherMapId）在大地图上配置的（x,y)坐标
					LocationMapCoordinate cond = new LocationMapCoordinate();
					cond.setMapId(currMapId);
					
					// One gmService query runs for each row that comes from a sub-map.
					List<LocationMapCoordinate> list = gmService.query(cond, LocationMapCoordinate.class);
					
					if(list.isEmpty()) {
						throw new AppException("小地图在大地图中的坐标未配置，mapId = " + currMapId);
					}
					
					LocationMapCoordinate lmc = list.get(0);
					locationInfo.setX(lmc.getX());
					locationInfo.setY(lmc.getY());
					
					//读取子LocationInfo
					LocationInfo subInfo = new LocationInfo();
					subInfo.setTagId(tagId);
					subInfo.setPositionUpdateTime(o[1] != null ? new Date(((Timestamp) o[1]).getTime()) : null);
					subInfo.setMapId(String.valueOf(currMapId));
					subInfo.setX(Float.valueOf(o[3].toString()));
					subInfo.setY(Float.valueOf(o[4].toString()));
					subInfo.setInroom(Boolean.valueOf(o[5].toString()));
					
					locationInfo.setLocationInfo(subInfo);
				}
				
				locationList.add(locationInfo);
			}
			
			return locationList;
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}

	/**
	 * 返回不能显示的员工信息
	 */
	public List<UnLocationInfo> getTagListUnLocation(List<String> tagIdList) {
		List<UnLocationInfo> result = new ArrayList<UnLocationInfo>();
		// A null or empty list returns an empty immutable list without touching the database.
		if(tagIdList == null || tagIdList.isEmpty()) {
			return Collections.emptyList();
		}
		
		String readerSql = "select id from superrfid_reader_in;";
		String readerListStr = StringUtils.join(getSession().createSQLQuery(readerSql).list(), ",");
		// Each reason checks only the tag's latest read. A last read 30 hours ago at an indoor
		// reader gives the 24-hour indoor reason, a last read 5 hours ago at another reader gives
		// the suspected-outing reason, and a last read 10 hours ago indoors gives no row. Both
		// cutoffs come from the JVM clock and are compared as yyyy-MM-dd HH:mm:ss text.
		String tagListStr = joinNumeric(tagIdList);
		
		//获取标签列表中24小时之前有室内定位记录的员工
		//获取标签列表中4小时之前有非室内定位记录(readerId不属于室内RFID列表)的员工，疑似外出
		//获取标签列表中没有定位数据的员工
		String dangerSql = new StringBuilder()
		.append("select e.tagid, '室内超24小时' ")
		.append(" from tbl_employee e ")
		.append(" where e.tagid in (").append(tagListStr).append(") ")
		//在24小时之前的室内定位
		.append("	  and e.tagid in ( ")
		.append("		select r.tagId ")
		.append(" 	  from tbl_entry_record r ")
		.append(" 	  where r.readTime < '").append(DateFormatUtils.format(DateUtils.addHours(new Date(), -24), "yyyy-MM-dd HH:mm:ss")).append("' ")
		.append("		  		and r.readerid in (").append(readerListStr).append(") ")
		.append("		  		and r.readTime = (select max(r2.readTime) from tbl_entry_record r2 where r2.tagId = r.tagId)) ")
		
		.append("	UNION ")
		.append(" select e.tagid, '疑似外出' ")
		.append(" from tbl_employee e ")
		.append(" where e.tagid in (").append(tagListStr).append(") ")
		//在4小时之前的非室内定位
		.append("	  and e.tagid in ( ")
		.append("		select r.tagId ")
		.append(" 	  from tbl_entry_record r ")
		.append(" 	  where r.readTime < '").append(DateFormatUtils.format(DateUtils.addHours(new Date(), -4), "yyyy-MM-dd HH:mm:ss")).append("' ")
		.append("		  		and r.readerid not in (").append(readerListStr).append(") ")
		.append("		  		and r.readTime = (select max(r2.readTime) from tbl_entry_record r2 where r2.tagId = r.tagId)) ")
		
		.append("	UNION ")
		.append(" select e.tagid, '无定位数据' ")
		.append(" from tbl_employee e ")
		.append(" where e.tagid in (").append(tagListStr).append(") ")
		//没有定位数据的tag
		.append("	  and e.tagid not in ( ")
		.append("		select r.tagId ")
		.append(" 	  from tbl_entry_record r) ")
		.toString();
		
		try {
			List<Object> outObjsList = agentService.queryDb(dangerSql, "location");
			if(outObjsList.isEmpty()) return Collections.emptyList();
			
			for(Object objs : outObjsList) {
				Object[] os = (Object[])objs;
				
				UnLocationInfo unL = new UnLocationInfo();
				// Objects.toString with a null default keeps a null column as null instead of the
				// text "null".
				unL.setTagId(Objects.toString(os[0], null));
				unL.setReason(Objects.toString(os[1], null));
				
				result.add(unL);
			}
			
			return result;
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}

	public List<LocationInfo> getTagLocationHistory(String tagId, String mapId,
			Date startDateTime, Date endDateTime) {
		List<LocationInfo> result = new ArrayList<LocationInfo>();
		
		//由于tagIo保存的是读取的readerId，所以需要连接reader表之后读取读卡点名称
		StringBuilder tables = new StringBuilder();
		// Tag I/O is split into one table per month, named TBL_TAGIO_yyyyMM. Starting from the
		// first instant of the start month, a table is added for each month until the month start
		// passes endDateTime. A start and an end two months apart give three tables joined by
		// union all. The do-while always adds at least the start month.
		Date month = DateUtils.truncate(startDateTime, Calendar.MONTH);
		do {
			if (tables.length() > 0) tables.append(" union all ");
			tables.append("select * from TBL_TAGIO_").append(new SimpleDateFormat("yyyyMM").format(month));
			month = DateUtils.addMonths(month, 1);
		} while (!month.after(endDateTime));
		String tableName = "(" + tables + ")";
		String sql = new StringBuilder()
		.append("select r.rmk, t.inTime, t.outTime ")
		.append(" from TBL_READER r, " + tableName + " t")
		.append(" where r.id = t.readerId")
		.append(" and t.tagId = " + requireNumeric(tagId))
		.append(" and t.inTime >= '")
		.append(DateFormatUtils.format(startDateTime, "yyyy-MM-dd HH:mm:ss"))
		.append("' ")
		.append(" and t.inTime <= '")
		.append(DateFormatUtils.format(endDateTime, "yyyy-MM-dd HH:mm:ss"))
		.append("' ")
		.append(" order by t.inTime desc; ")
		.toString();
		
		try {
			// Rows arrive newest first because of the order by t.inTime desc clause.
			List<Object> objsList = agentService.queryDb(sql, "location");
			if(objsList.isEmpty()) return Collections.emptyList();
			
			Object[] before = null;
			
			for(Object objs : objsList) {
				Object[] os = (Object[])objs;
				
				// Consecutive rows for the same reader remark merge into the first, newest one.
				// Remarks A, A, B, A give A, B, A, so a later visit to the same place is still
				// kept.
				if(before != null && os[0].equals(before[0])) {
					continue;
				}
				
				LocationInfo path = new LocationInfo();
				//将读卡点名称设置到locationInfo中的coordinatesName变量中
				path.setCoordinatesName((String)os[0]);
				//将进入区域时间设置到locationInfo中的positionUpdateTime变量中
				path.setPositionUpdateTime(os[1] != null ? new Date(((Timestamp) os[1]).getTime()) : null);
				
				result.add(path);
				
				before = os;
			}
			
			return result;
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}

	public List<String> getAreaTags(String areaId, Date startDateTime,
			Date endDateTime) {
		// Sorting by tagId puts equal ids next to each other, which the loop below needs to drop
		// duplicates.
		String sql = " select r.tagId from TBL_ENTRY_RECORD r where r.areaId = " + requireNumeric(areaId) + " order by r.tagId; ";
		try {
			List<Object> objsList = agentService.queryDb(sql, "location");
			// No rows gives null, not an empty list, so callers must check for null.
			if(objsList.isEmpty()) return null;
			
			Object before = null;
			
			List<String> tagIdList = new ArrayList<String>();
			
			for(Object objs : objsList) {
				// Only the previous value is compared, so the rows 4, 4, 9 become "4" and "9".
				if(before != null && objs.equals(before)) {
					continue;
				}
				
				tagIdList.add(objs.toString());
				
				before = objs;
			}
			
			return tagIdList;
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}

	public Map<String, Long> getAreaTagCount(List<String> areaIdList,
			Date startDateTime, Date endDateTime) {
		String areaStr = "";
		// Ids are checked and joined with ", ", so "3" and "8" become "3, 8".
		for(int i=0; i<areaIdList.size(); i++) {
			areaStr += requireNumeric(areaIdList.get(i));
			if(i != areaIdList.size()-1) areaStr += ", ";
		}
		
		// The distinct subquery counts each tag once per area, however many entry records it has
		// there.
		String sql = new StringBuilder()
		.append("select areaid, count(1) from ")
		.append(" 	( select distinct areaId, tagId ")
		.append("			from TBL_ENTRY_RECORD ")
		.append("			where areaId in (" + areaStr + ") ")
		.append("		) v ")
		.append("   group by areaId; ")
		.toString();
		
		try {
			Map<String, Long> result = new HashMap<String, Long>();
			
			List<Object> objsList = agentService.queryDb(sql, "location");
			// No rows gives null, and areas with no records are left out of the map instead of
			// mapping to zero.
			if(objsList.isEmpty()) return null;
			
			for(Object objs : objsList) {
				Object[] os = (Object[])objs;
				// The count column is parsed through its text form, so any numeric type the driver
				// returns works.
				result.put(os[0].toString(), Long.valueOf(os[1].toString()));
			}
			
			return result;
		} catch (RemoteException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Accepts only strings of digits, so "12" passes while "1a", "-3" and the empty string throw.
	 * Null is returned unchanged without a check.
	 */
	private static String requireNumeric(String value) {
		if (value != null && !StringUtils.isNumeric(value)) {
			throw new AppException("编号格式不正确");
		}
		return value;
	}
	
	/**
	 * All values are checked before any joining, so one bad id aborts the call. The values "4" and
	 * "9" become "4,9".
	 */
	private static String joinNumeric(List<String> values) {
		for (String value : values) {
			requireNumeric(value);
		}
		return StringUtils.join(values, ",");
	}
	
	public SessionFactory getSessionFactory() {
		return this.sessionFactory;
	}

	/**
	 * Uses the factory's current session and opens a new one only when that returns null.
	 */
	public Session getSession() throws HibernateException {
		Session sess = getSessionFactory().getCurrentSession();
		
		if (sess == null)
			sess = getSessionFactory().openSession();
        return sess;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void addAreaTagEventListener(IAreaTagEventListener al) {
		// Replaces any listener that was added before.
		this.al = al;
	}

	public void saveAreaTag(IAreaTagEvent areaTagEvent) {
		// Hands the event straight to the registered listener, with no filtering or storage here.
		al.handleAreaTagEvent(areaTagEvent);
	}
}
