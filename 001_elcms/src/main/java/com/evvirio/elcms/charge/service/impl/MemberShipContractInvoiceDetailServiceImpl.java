/*
 * Saves or deletes a membership contract invoice detail and, each time, recomputes the invoice
 * status of the contract fees the detail belongs to. Both saveInFees and delete reload the fees
 * through the fees service and add up every detail not marked UnInvoiced, using addFees. They
 * compare that sum with the contract's membership fees and set UnInvoiced, Invoicing or Invoiced,
 * throwing a BusinessException when the sum is larger. The fees are saved before the detail is
 * saved or removed. When a save leaves the fees Invoiced, the schedule action manager sets the
 * finish date of the contract's invoice task.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.charge.dao.IMemberShipContractInvoiceDetailDao;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.charge.service.IMemberShipContractInvoiceDetailService;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业主会籍合同服务费发票详情的服务
 *
 */
@Service
public class MemberShipContractInvoiceDetailServiceImpl extends
        GenericManagerImpl<MemberShipContractInvoiceDetail, Long> implements
        IMemberShipContractInvoiceDetailService {

    /**
     * Injected setter that points the inherited generic dao at the invoice detail DAO, so the
     * inherited get, save and remove used below go through it; it also keeps the typed reference.
     */
    @Autowired
    public void setMemberShipContractFeesDetailDao(
            IMemberShipContractInvoiceDetailDao memberShipContractInvoiceDetailDao) {

        this.dao = memberShipContractInvoiceDetailDao;
        this.memberShipContractInvoiceDetailDao = memberShipContractInvoiceDetailDao;

    }

    @Autowired
    private IMemberShipContractInvoiceDetailDao memberShipContractInvoiceDetailDao;

    @Autowired
    private IMemberShipContractFeesService memberShipContractFeesService;

    @Autowired
    private IActionManager actionManager;

    @Override
    public MemberShipContractInvoiceDetail saveInFees(
            MemberShipContractInvoiceDetail memberShipContractInvoiceDetail) {
        if(memberShipContractInvoiceDetail.getMemberShipContractFees()!=null){
        // The fees are reloaded by key rather than taken from the incoming detail, so the sum is
        // built from the stored set of invoice details.
        MemberShipContractFees newmscf =  memberShipContractFeesService.get(memberShipContractInvoiceDetail.getMemberShipContractFees().getPkMembershipContractFees());
        double count = 0.00;
        double all = newmscf.getMemberShipContract().getMemberShipFees();
        Set<MemberShipContractInvoiceDetail> mset = new HashSet<MemberShipContractInvoiceDetail>();
        mset = newmscf.getInvoicedetails();
        if(!mset.isEmpty()){
            for(MemberShipContractInvoiceDetail mscf:mset){
                if(!mscf.getPkMemberShipContractInvoiceDetail().equals(memberShipContractInvoiceDetail.getPkMemberShipContractInvoiceDetail())
                        && mscf.getInvoiceStatus() != MemberShipContractInvoiceDetail.InvoiceStatus.UnInvoiced){
                    count = addFees(count, mscf.getInvoiceFees());
                }
            }
        }
        // The incoming detail is added on top of the stored set, whose stored copy of this
        // detail is skipped above.
        if(memberShipContractInvoiceDetail.getInvoiceStatus() != MemberShipContractInvoiceDetail.InvoiceStatus.UnInvoiced){
            count = addFees(count, memberShipContractInvoiceDetail.getInvoiceFees());
        }
        // Example with contract fees of 1000: another detail invoiced at 400 plus 600 here gives
        // 1000, so Invoiced; 300 here gives 700, so Invoicing; 700 here gives 1100 and the save is
        // rejected. A total of 0, including when every detail is UnInvoiced, sets UnInvoiced.
        if(count == 0){
            newmscf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.UnInvoiced);
        } else if ( count < all){
            newmscf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.Invoicing);
        } else if ( count == all ){
            newmscf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.Invoiced);
        } else {
            throw new BusinessException("输入金额有误！");
        }
        // The saved fees replace the reference on the detail, so the status check after the detail
        // is saved reads the recomputed status.
        memberShipContractInvoiceDetail.setMemberShipContractFees(memberShipContractFeesService.save(newmscf));
        }
        // The detail is saved whether or not it has fees; without fees no status is computed and
        // no task is finished.
        MemberShipContractInvoiceDetail mscid = save(memberShipContractInvoiceDetail);
        if(memberShipContractInvoiceDetail.getMemberShipContractFees()!=null
                && memberShipContractInvoiceDetail.getMemberShipContractFees().getInvoiceStatus().equals(MemberShipContractFees.InvoiceStatus.Invoiced)){
            // Finishes the MembershipContractFeesInvoice task, keyed by the contract's key and the
            // father type MemberShipContract.
            actionManager.setFinishDateByFather(memberShipContractInvoiceDetail.getMemberShipContractFees().getMemberShipContract().getPkMembershipContract(),"MemberShipContract",
        			TaskType.MembershipContractFeesInvoice);
        }
        return  mscid;
    }

    @Override
    public void delete(Long pkMemberShipContractInvoiceDetail) {
        MemberShipContractInvoiceDetail dmscif = get(pkMemberShipContractInvoiceDetail);
        MemberShipContractFees newmscf =  memberShipContractFeesService.get(dmscif.getMemberShipContractFees().getPkMembershipContractFees());
        double count = 0.00;
        double all = newmscf.getMemberShipContract().getMemberShipFees();
        Set<MemberShipContractInvoiceDetail> mset = new HashSet<MemberShipContractInvoiceDetail>();
        mset = newmscf.getInvoicedetails();
        if(!mset.isEmpty()){
            // The detail being deleted is taken out of the set first, so the new status reflects
            // only the remaining details; a remaining total above the contract fees still throws.
            mset.remove(dmscif);
            for(MemberShipContractInvoiceDetail mscf:mset){
                if(mscf.getInvoiceStatus() != MemberShipContractInvoiceDetail.InvoiceStatus.UnInvoiced){
                    count = addFees(count, mscf.getInvoiceFees());
                }
            }
        }
        if(count == 0){
            newmscf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.UnInvoiced);
        } else if ( count < all){
            newmscf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.Invoicing);
        } else if ( count == all ){
            newmscf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.Invoiced);
        } else {
            throw new BusinessException("输入金额有误！");
        }
        memberShipContractFeesService.save(newmscf);
        dmscif.setMemberShipContractFees(null);
        remove(dmscif);
    }

    private static double addFees(double total, double fees) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 plus 0.2 gives
        // exactly 0.3 rather than 0.30000000000000004 before converting back.
        return BigDecimal.valueOf(total).add(BigDecimal.valueOf(fees)).doubleValue();
    }

}
