/*
 * Lists MemberBehospitalizedSituation view rows; it extends no generic DAO, so query is its only
 * operation.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.health.model.view.MemberBehospitalizedSituation;

import java.util.List;

public interface IMemberBehospitalizedSituationDao {

	List<MemberBehospitalizedSituation> query();
}
