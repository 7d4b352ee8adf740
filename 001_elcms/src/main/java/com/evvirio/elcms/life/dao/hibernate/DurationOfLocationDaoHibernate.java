/*
 * Reads averaged dwell statistics: the generic criteria built from a condition object becomes a
 * grouped projection, and each grouped row is copied into a fresh DurationOfLocation.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IDurationOfLocationDao;
import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.member.model.Member;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository
public class DurationOfLocationDaoHibernate extends GenericDaoHibernate<DurationOfLocation,Long> implements
		IDurationOfLocationDao {
	
	public DurationOfLocationDaoHibernate(){
		super(DurationOfLocation.class);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<DurationOfLocation> queryAvg(DurationOfLocation cond) {
		List<DurationOfLocation> result=new ArrayList<DurationOfLocation>();
		// Projection order fixes the row layout: indexes 0 and 1 hold the averages and 2 to 4 the
		// group keys, so reordering these adds breaks the casts below.
		List<Object[]> list=this.prepareQueryCriteria(cond)
						.setProjection(
								Projections.projectionList()
										.add(Projections.avg("duration"))
										.add(Projections.avg("times"))
										.add(Projections.groupProperty("location"))
										.add(Projections.groupProperty("locationIndex"))
										.add(Projections.groupProperty("member"))
										).list();
		for(Object[] row:list){
			DurationOfLocation dol=new DurationOfLocation();
			// A null average, from a group with no non-null values, becomes 0; otherwise the
			// fraction is dropped, so 12.7 becomes 12.
			long duration=null==row[0]?0:((Double)row[0]).longValue();
			dol.setDuration(duration);
			int times=null==row[1]?0:((Double)row[1]).intValue();//mysql计数平均后居然返回的是Double，而且默认的get属性是int
			dol.setTimes(times);
			dol.setLocation((Location)row[2]);
			dol.setLocationIndex((Integer)row[3]);
			dol.setMember((Member)row[4]);
			
			// Results are new objects built in memory, not entities loaded by the session.
			result.add(dol);
		}
		return result;
	}

}
