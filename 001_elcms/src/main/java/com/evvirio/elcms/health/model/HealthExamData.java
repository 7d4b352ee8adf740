/*
 * Narrows the inherited member association from BaseMember to Member. The setter refuses any other
 * non-null subtype, and the getter unwraps a lazy proxy so that the cast to Member is applied to
 * the real loaded object.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.member.model.BaseMember;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.Validate;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.search.annotations.Indexed;

/**
 * <pre>健康检查数据</pre>
 */
@Entity
@Table(name = "health_examdata")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "member.memberSigning.room.number,createDate:desc") })
public class HealthExamData extends BaseHealthExamData {

	private static final long serialVersionUID = -5147465668219395002L;

	@Override
	public Member getMember() {
		BaseMember bm= super.getMember();
		// 懒加载代理需先初始化，再取出真实对象
		if(bm instanceof HibernateProxy){
			HibernateProxy lazyload=(HibernateProxy) bm;
			// Initialising needs an open session; the cast below uses the object returned by
			// getImplementation rather than the proxy itself.
			lazyload.getHibernateLazyInitializer().initialize();
			bm=  (BaseMember) lazyload.getHibernateLazyInitializer().getImplementation();
		}
		return (Member) bm;
	}

	@Override
	public void setMember(BaseMember member) {
		if(member != null){
			// A null member is passed straight to the superclass without a check; any other
			// subtype throws IllegalArgumentException naming its actual class.
			Validate.isTrue(member instanceof Member,"设置的必须是Member,实际传入的是："+member.getClass().getName());
		}
		super.setMember(member);
	}
	
	

}
