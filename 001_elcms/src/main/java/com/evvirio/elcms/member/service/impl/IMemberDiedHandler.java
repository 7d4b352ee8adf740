/*
 * Contract for processing a list of deceased member registrations in one call.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.health.model.DeceasedMemberRegistration;

import java.util.List;

public interface IMemberDiedHandler {
    public void  MemberDiedProcess(List<DeceasedMemberRegistration> deceasedMemberRegistrations );
}
