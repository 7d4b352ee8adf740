/*
 * Hibernate DAO for measure records, built on the generic DAO for Measures keyed by Long. It
 * changes the inherited criteria so a condition whose last flag is true returns only the newest
 * row by date. Other conditions come back sorted by date. A native SQL query joins activity rooms
 * to each module's highest-keyed measure row and maps each row into a MeasuresCond.
 */
package com.evvirio.elcms.device.netatmo.dao.hibernate;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.netatmo.dao.IMeasuresDao;
import com.evvirio.elcms.device.netatmo.model.Measures;
import com.evvirio.elcms.device.netatmo.model.view.MeasuresCond;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MeasuresDaoHibernate extends
		GenericDaoHibernate<Measures, Long> implements IMeasuresDao {
	
	@Autowired
	private IActivityRoomManager activityroommanager;
	

	public MeasuresDaoHibernate() {
		super(Measures.class);
	}

	/**
	 * A readable last that equals true sorts by date descending and keeps one row. A readable last
	 * that is false or null adds no order. A condition without a last property is sorted by date
	 * ascending.
	 */
	protected Criteria prepareQueryCriteria(Measures cond) {

		Criteria criteria = super.prepareQueryCriteria(cond);
		if (PropertyUtils.isReadable(cond, "last")) {
			if (Boolean.TRUE.equals(PropertyUtils.getProperty(cond, "last"))) {
				criteria.addOrder(Order.desc("date"));
				criteria.setMaxResults(1);
			}
		} else {
			criteria.addOrder(Order.asc("date"));
		}
		return criteria;
	}

	@Override
	public List<MeasuresCond> queryActivityRoom() {
		
			// The derived table picks the largest pkMeasures per moduleId. Rooms whose
			// innerEquipmentId matches no module are dropped by the join.
			String sql = "select a.pkActivityRoom,a.name,a.circs,m2.pkMeasures,m2.co2,m2.humidity,m2.noise,m2.pressure,m2.temperature from cm_activityroom a,(select max(pkMeasures) maxpkMeasures, moduleId from dvc_netatmo_measures group by moduleId)as m,dvc_netatmo_measures m2 where a.innerEquipmentId=m.moduleId and m.maxpkMeasures = m2.pkMeasures";
			List<Object[]> object = this.getSession().createSQLQuery(sql).list();
			List<MeasuresCond> list = new ArrayList<MeasuresCond>();
			for (int i = 0; i < object.size(); i++) {
				MeasuresCond cond = new MeasuresCond();
				ActivityRoom room = new ActivityRoom();
				Object obj[] = object.get(i);
				// Room id, name and circs must be non-null, and circs must name an
				// ActivityRoom.Circs constant, or the mapping throws.
				room.setPkActivityRoom(Long.valueOf(obj[0].toString()));
				room.setName(obj[1].toString());
				room.setCircs(ActivityRoom.Circs.valueOf(obj[2].toString()));
				cond.setActivityRoom(room);
				// Sensor columns may be null and then stay null on the result.
				cond.setHumidity(obj[5] == null ? null : Integer.parseInt(obj[5].toString()));
				cond.setCo2(obj[4] == null ? null : Integer.parseInt(obj[4].toString()));
				cond.setTemperature(obj[8] == null ? null : Float.parseFloat(obj[8].toString()));
				cond.setPressure(obj[7] == null ? null : Float.parseFloat(obj[7].toString()));
				cond.setNoise(obj[6] == null ? null : Integer.parseInt(obj[6].toString()));
				list.add(cond);
			}
			return list;
	
	}
}
