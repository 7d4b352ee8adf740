package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPhysicalExamDao;
import com.evvirio.elcms.health.model.PhysicalExamination;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 体检数据
 */
@Repository
public class PhysicalExamDaoHibernate extends GenericDaoHibernate<PhysicalExamination, Long> implements IPhysicalExamDao {

	public PhysicalExamDaoHibernate() {
		super(PhysicalExamination.class);
	}

	/**
	 * A member may have one exam per day; the newest one (latest update time, then the highest
	 * key) is the member's physical examination. Null when the member has none or pkMember is
	 * null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PhysicalExamination queryByPKMember(Long pkMember) {
		// Returns before querying, so a null key never reaches the parameter binding.
		if (null == pkMember) {
			return null;
		}
		// Only the top row of the ordering is fetched. The key as tiebreak keeps the pick stable
		// when two exams share an update time.
		List<PhysicalExamination> list = getSession()
				.createQuery("from PhysicalExamination pe where pe.member.pkMember = :pkMember"
						+ " order by pe.updateTime desc, pe.pkPhysicalExam desc")
				.setParameter("pkMember", pkMember).setMaxResults(1).list();
		return list.isEmpty() ? null : list.get(0);
	}
}
