/*
 * Narrows the shared health exam data entity to try-live members only, in its own table that is
 * indexed for search and given createDate:desc as its ordering parameter.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.member.model.BaseMember;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.Validate;
import org.hibernate.search.annotations.Indexed;

/** 试住会员的健康检查数据 */
@Entity
@Table(name = "health_trylive_examdata")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
    @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "createDate:desc")
})
public class TryLiveHealthExamData extends BaseHealthExamData
{
    private static final long serialVersionUID = 5711654483456545777L;

    @Override
    public TryLiveMember getMember()
    {
        // The cast relies on setMember having accepted only TryLiveMember values.
        return (TryLiveMember)super.getMember();
    }

    @Override
    public void setMember(BaseMember member)
    {
        // Null is let through so the member can be cleared. Any other BaseMember subtype makes
        // Validate.isTrue throw IllegalArgumentException before super is reached.
        if(member != null){
            Validate.isTrue(member instanceof TryLiveMember,
                "设置的必须是TryLiveMember,实际传入的是："+member.getClass().getName());
        }
        super.setMember(member);
    }
    
}
