/*
 * Declares a list of MemberParty rows and a String-to-Integer map, both parameterless.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberParty;

import java.util.List;
import java.util.Map;

public interface IMemberPartyDao {
    List<MemberParty> query();

    Map<String, Integer> queryPoliticalStatus();
}
