/*
 * Data access for Member records, adding a lookup by date, a lookup by a flag and member key, a
 * lookup of foreigners by member key, and two per-enterprise queries: a member count and the
 * members with devices.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public interface IMemberDao extends IGenericDao<Member,Long>{

	List<Member>getQueryBirthday(Date nowdate);
    	
    public List<Member> getByIdCardNo(Boolean bol,Long pkMember);
    
	public List<Member> queryForeigner(Long pkMember);
	
	//供应商查询名下会员数
	public int memberCount(Long pkEnterprise);
	
	//供应商查询装有智能设备的会员
	public List<Member> queryMemberHasDevice(Long pkEnterprise);
}
