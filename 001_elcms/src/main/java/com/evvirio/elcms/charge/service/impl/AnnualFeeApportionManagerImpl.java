/*
 * Saves an annual fee apportion together with its detail lines, and queries apportions, optionally
 * adding those linked to confirmed refunds. saveApportion links every submitted detail back to its
 * parent, reloads the referenced annual fee and drops an empty refund reference before the
 * inherited save. queryApportion merges the plain query result with refund-linked rows, keeps one
 * row per apportion key and sorts by fee end date, latest first. Both methods rely on the DAO set
 * through setDao and on the two injected services.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IAnnualFeeApportionDao;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.charge.model.view.AnnualFeeApportionCond;
import com.evvirio.elcms.charge.service.IAnnualFeeApportionManager;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeeApportionManagerImpl extends
        GenericManagerImpl<AnnualfeeApportion, Long> implements
        IAnnualFeeApportionManager {


    @Autowired
    private IAnnualFeesService annualFeesService;
    
    @Autowired
    private IAnnualFeesRefundService annualFeesRefundService;
    @Autowired
    public void setDao(IAnnualFeeApportionDao dao) {
        this.dao = dao;
    }

    @Override
    public AnnualfeeApportion saveApportion(AnnualfeeApportion afa,
            AnnualFeeApportionCond annualfeeApportion) {
        
        // getItemsList must not be null; an empty list leaves the apportion with an empty detail
        // set.
        List<AnnualfeeApportionDetail> list = annualfeeApportion.getItemsList();
        // Sets the parent reference on each detail first, so both sides of the parent-detail link
        // are filled before saving.
        for (int i = 0 ; i < list.size() ; i++) {
            list.get(i).setAnnualfeeApportion(afa);
        }
        
        // The HashSet keeps one entry for details that are equal under their equals/hashCode, so
        // duplicates in the submitted list collapse to one.
        Set<AnnualfeeApportionDetail> annualfeeApportionDetail = new  HashSet<AnnualfeeApportionDetail>();
        annualfeeApportionDetail.addAll(list);
        
        afa.setAnnualfeeApportionDetail(annualfeeApportionDetail);
        AnnualFees annualFees = (AnnualFees) annualFeesService.get(afa
                .getAnnualFees().getPkAnnualFees());

        afa.setAnnualFees(annualFees);
        
        // afa.getAnnualFeesRefund() must not be null here, or this throws NullPointerException. A
        // refund object without a key is replaced by null, so the apportion is saved with no
        // refund link.
        if (afa.getAnnualFeesRefund().getPkAnnualFeesRefund() == null) {
            afa.setAnnualFeesRefund(null);
        }
        return super.save(afa);
    }

    @Override
    public List<AnnualfeeApportion> queryApportion(AnnualfeeApportion annualfeeApportion,
            AnnualFeesRefund refundcond) {
        List<AnnualfeeApportion> resultList = new ArrayList<AnnualfeeApportion>();
        List<AnnualfeeApportion> list = new ArrayList<AnnualfeeApportion>();
        list.addAll(super.query(annualfeeApportion));
        
        //年费退款
        if (refundcond.getAnnualFees()!= null) {
            AnnualFeesRefund refund = new AnnualFeesRefund();
            refund.setRefundConfrim(true);

            PropertyUtils.setProperty(refund, "createDate", refundcond.getCreateDate());
            PropertyUtils.setProperty(refund, "createDateEnd", 
                    PropertyUtils.getProperty(refundcond, "createDateEnd"));
            PropertyUtils.setProperty(refund, 
                    "annualFees.payer.memberSigning.room.building", 
                    PropertyUtils.getProperty(refundcond, 
                            "annualFees.payer.memberSigning.room.building"));
            PropertyUtils.setProperty(refund, "annualFees.pkAnnualFees", refundcond.getAnnualFees().getPkAnnualFees());
            
            List<AnnualFeesRefund> refundList = annualFeesRefundService.query(refund);
            AnnualfeeApportion refundApp = new AnnualfeeApportion();
            PropertyUtils.setProperty(refundApp, "annualFeesRefundIn", refundList);
            
            list.addAll(dao.query(refundApp));
        }
        
        // Groups rows by apportion key, because the same apportion can come back from both
        // queries; only the first row per key is kept below. Example: the plain query returns keys
        // 5 and 7 and the refund query returns 7 again, giving 5:[a5] and 7:[a7, a7'], so the
        // result has two rows.
        Map<Long, List<AnnualfeeApportion>> map = new HashMap<Long, List<AnnualfeeApportion>>();
        Iterator<AnnualfeeApportion> it = list.iterator();

        while (it.hasNext()){
            AnnualfeeApportion syn = it.next();
            if (map.containsKey(syn.getPkAnnualFeesApportion())) {
                List<AnnualfeeApportion> aavList = map.get(syn.getPkAnnualFeesApportion());
                aavList.add(syn);
            } else {
                List<AnnualfeeApportion> syns =  new ArrayList<AnnualfeeApportion>();
                syns.add(syn);
                map.put(syn.getPkAnnualFeesApportion(), syns);
            }
        }
        // HashMap iteration order is unspecified, so only the sort below fixes the final order.
        Iterator <List<AnnualfeeApportion>> v= map.values().iterator();
        while (v.hasNext()) {
            resultList.add(v.next().get(0));
        }
        
        // Putting o2 before o1 gives descending order, so an apportion whose fee ends later comes
        // first. Every row needs a fee with a non-null end date.
        Collections.sort(resultList, new Comparator<AnnualfeeApportion>(){
            public int compare(AnnualfeeApportion o1,
                    AnnualfeeApportion o2) {
                CompareToBuilder ctb = new CompareToBuilder().append(o2.getAnnualFees().getEndDate().getTime(),
                        o1.getAnnualFees().getEndDate().getTime());
                return ctb.build();
            }
        });
        return resultList;
    }

}
