/*
 * Builds the list of membership cards that still have open check-in or check-out work in one
 * building and date range. Five tracking lists are fetched, then merged into one map keyed by card
 * number, so each card appears once with a Process flag for each track that is not yet done. The
 * check-in list is merged first because its loop always puts fresh entries; the four check-out
 * loops reuse an entry that already exists or add a new one. The map is finally copied into a list
 * sorted by card number.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.property.service.ICheckOutRepairManager;
import com.evvirio.elcms.report.service.ICheckInStatusQueryService;
import com.evvirio.elcms.report.service.ICheckInTrackManager;
import com.evvirio.elcms.report.vo.BowOutMembershipContractTrack;
import com.evvirio.elcms.report.vo.CheckInStatusQuery;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutLivingTrack;
import com.evvirio.elcms.report.vo.CheckOutRepairTrack;
import com.evvirio.elcms.report.vo.CheckOutRoomTrack;
import com.evvirio.elcms.sale.service.IBowOutMembershipContractManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入住手续查询
 */
@Service
public class CheckInStatusQueryServiceImpl implements ICheckInStatusQueryService{
	
	/**
	 * Source of the check-in rows; its query also takes a card number filter, passed as null here
	 * so that rows for every card are returned.
	 */
	@Autowired
	private ICheckInTrackManager ciTrackM;		//现有入住手续
	
	@Autowired
	private ICheckOutRoomApplyManager checkOutRoomApplyManager;
	
	@Autowired
	private ICheckOutLivingManager checkOutLivingManager;
	
	@Autowired
	private ICheckOutRepairManager checkOutRepairManager;
	@Autowired
	private IBowOutMembershipContractManager bowOutMembershipContractManager;
	
	//查询入住手续
	@Override
	public List<CheckInStatusQuery> queryCheckInStatus(String buildingCode, Date start,Date end) throws ParseException {
		
		//入住手续跟踪
		List<CheckInTrack> list_CheckInTrack = ciTrackM.query(buildingCode, CheckInTrack.ProcessStatus.Process, start, end, null);

		//退租手续证件押金生活条件退费跟踪表		
		List<CheckOutLivingTrack> list_checkOutLivingTrack = checkOutLivingManager.checkOutLivingTrack(buildingCode, CheckInTrack.ProcessStatus.Process, start, end, null);
		
		//退租手续房产交割跟踪
		List<CheckOutRoomTrack> list_CheckOutRoomTrack = checkOutRoomApplyManager.CheckOutRoomTrack(buildingCode, CheckInTrack.ProcessStatus.Process, start, end, null);
		
		//退租手续房产维修跟踪
		List<CheckOutRepairTrack> list_CheckOutRepairTrack = checkOutRepairManager.checkOutRepairTrack(buildingCode, CheckInTrack.ProcessStatus.Process, start, end, null);
		
		//退租手续卡证据类取回跟踪表
		List<BowOutMembershipContractTrack> list_bowOutMembershipContractTrack = bowOutMembershipContractManager.bowOutMembershipContractTrack(buildingCode, CheckInTrack.ProcessStatus.Process, start, end, null);	
		
		
		
		// Every list is fetched with status Process and the same building and range; the merge
		// below then decides, card by card, which tracks still count as open.
		return CheckInStatusQueryDataProcess(list_CheckInTrack, list_checkOutLivingTrack, list_CheckOutRoomTrack, list_CheckOutRepairTrack,list_bowOutMembershipContractTrack);
	}
	//数据的处理

	private List<CheckInStatusQuery> CheckInStatusQueryDataProcess(List<CheckInTrack> list_CheckInTrack,
			List<CheckOutLivingTrack> list_checkOutLivingTrack,
			List<CheckOutRoomTrack> list_CheckOutRoomTrack,
			List<CheckOutRepairTrack> list_CheckOutRepairTrack,
			List<BowOutMembershipContractTrack> list_bowOutMembershipContractTrack
			) throws ParseException {
		
		// Keyed by membership card number, so each card yields at most one result row however many
		// tracking records mention it; a later put for the same card replaces the earlier entry.
		Map<String, CheckInStatusQuery> map = new HashMap<String, CheckInStatusQuery>();
		//入住手续跟踪
		
		for (CheckInTrack checkInTrack : list_CheckInTrack) {
			// Only the card number and the check-in flag are set here; a row that fails the test
			// below is built and dropped, so a card whose check-in is Finished or signed too early
			// gets no entry from this loop.
			CheckInStatusQuery checkInStatusQuery = new CheckInStatusQuery();
			checkInStatusQuery.setMemberShipCardNo(checkInTrack.getCard());
			// Both sides are parsed as yyyy-MM-dd and compared with after, which is strict: a sign
			// date equal to the fixed cutoff is excluded. An unparsable sign date throws
			// ParseException out of the whole query.
			if((new SimpleDateFormat("yyyy-MM-dd").parse(checkInTrack.getSignDate())).after(
				(new SimpleDateFormat("yyyy-MM-dd").parse("2014-6-1")))
				&&checkInTrack.getCheckInImplenceStatus()!=CheckInTrack.ProcessStatus.Finished)
			{
				checkInStatusQuery.setCheckInTrack(CheckInTrack.ProcessStatus.Process);
				// put replaces any entry for the same card, which is why this loop has to run
				// before the check-out loops; run after them, it would wipe the flags they set.
				map.put(checkInTrack.getCard(), checkInStatusQuery);
			}	
		}
		
		
		//退租手续证件押金生活条件退费跟踪表	
		for (CheckOutLivingTrack checkOutLivingTrack : list_checkOutLivingTrack) {
		
			CheckInStatusQuery checkInStatusQuery = null;
			// Looks for the entry made by an earlier loop so that the living flag is added to that
			// same row instead of creating a second one.
			checkInStatusQuery =map.get(checkOutLivingTrack.getMembershipCardNo());//查询此会员卡号是否存在
			
			if(null==checkInStatusQuery){
				checkInStatusQuery = new CheckInStatusQuery();
				checkInStatusQuery.setMemberShipCardNo(checkOutLivingTrack.getMembershipCardNo());		
				// A new card is kept only if at least one of apply, approve and confirm is not
				// Finished. E.g. Finished, Finished, Process passes and the card is added with the
				// living flag; three Finished skips it and nothing is put.
				if(checkOutLivingTrack.getCheckOutLivingApplyProcessStatus() ==CheckInTrack.ProcessStatus.Finished &&checkOutLivingTrack.getCheckOutLivingApproveStatus() ==CheckInTrack.ProcessStatus.Finished &&checkOutLivingTrack.getCheckOutLivingConfirmProcessStatus() ==CheckInTrack.ProcessStatus.Finished)
					continue;//没有此条信息则不插入
				checkInStatusQuery.setCheckOutLivingTrack(CheckInTrack.ProcessStatus.Process);
				map.put(checkOutLivingTrack.getMembershipCardNo(), checkInStatusQuery);
		
			}else{
				// For a card already in the map, the same all-Finished test leaves the entry
				// untouched, so its existing flags stay as they were.
				if(checkOutLivingTrack.getCheckOutLivingApplyProcessStatus() ==CheckInTrack.ProcessStatus.Finished &&checkOutLivingTrack.getCheckOutLivingApproveStatus() ==CheckInTrack.ProcessStatus.Finished &&checkOutLivingTrack.getCheckOutLivingConfirmProcessStatus() ==CheckInTrack.ProcessStatus.Finished)
					continue;//没有此条信息则不插入
				checkInStatusQuery.setCheckOutLivingTrack(CheckInTrack.ProcessStatus.Process);				
			}
			
		}
		
		//退租手续房产交割跟踪
		for (CheckOutRoomTrack checkOutRoomTrack : list_CheckOutRoomTrack) {
			CheckInStatusQuery checkInStatusQuery = null;
			checkInStatusQuery =map.get(checkOutRoomTrack.getMembershipCardNo());//查询此会员卡号是否存在
			
			if(null==checkInStatusQuery){
				checkInStatusQuery = new CheckInStatusQuery();
				checkInStatusQuery.setMemberShipCardNo(checkOutRoomTrack.getMembershipCardNo());
				// Same rule as the living track: when all three room statuses are Finished, a new
				// card is not added.
				if(checkOutRoomTrack.getCheckOutRoomApplyProcessStatus()==CheckInTrack.ProcessStatus.Finished &&checkOutRoomTrack.getCheckOutRoomApproveStatus()==CheckInTrack.ProcessStatus.Finished &&checkOutRoomTrack.getCheckOutRoomConfirmProcessStatus()==CheckInTrack.ProcessStatus.Finished)
					continue;
				checkInStatusQuery.setCheckOutRoomTrack(CheckInTrack.ProcessStatus.Process);
				map.put(checkOutRoomTrack.getMembershipCardNo(), checkInStatusQuery);	
			}else if(!(checkOutRoomTrack.getCheckOutRoomApplyProcessStatus()==CheckInTrack.ProcessStatus.Finished &&checkOutRoomTrack.getCheckOutRoomApproveStatus()==CheckInTrack.ProcessStatus.Finished &&checkOutRoomTrack.getCheckOutRoomConfirmProcessStatus()==CheckInTrack.ProcessStatus.Finished)){
				// Reached only for an existing card whose room apply, approve or confirm status is
				// not Finished; the negated condition does the same job as the continue in the
				// living loop.
				checkInStatusQuery.setCheckOutRoomTrack(CheckInTrack.ProcessStatus.Process);
				
			}		
		}
	          
	    //退租手续房产维修跟踪
		for (CheckOutRepairTrack checkOutRepairTrack : list_CheckOutRepairTrack) {
			CheckInStatusQuery checkInStatusQuery = null;
			checkInStatusQuery =map.get(checkOutRepairTrack.getMembershipCardNo());//查询此会员卡号是否存在
			
			if(null==checkInStatusQuery){
				checkInStatusQuery= new CheckInStatusQuery();
				checkInStatusQuery.setMemberShipCardNo(checkOutRepairTrack.getMembershipCardNo());
				// Repair counts as done only when all six statuses are Finished; any one still
				// open, e.g. repair finish not yet Finished, puts the card in with the repair
				// flag.
				if(
				
				checkOutRepairTrack.getCheckOutReapirApplyStatus()==CheckInTrack.ProcessStatus.Finished
				&&checkOutRepairTrack.getEstateManagementStatus()==CheckInTrack.ProcessStatus.Finished
				&&checkOutRepairTrack.getCheckOutReapirConfirmStatus()==CheckInTrack.ProcessStatus.Finished
				&&checkOutRepairTrack.getRepairConfirmStatus()==CheckInTrack.ProcessStatus.Finished
				&&checkOutRepairTrack.getRepairFinishStatus()==CheckInTrack.ProcessStatus.Finished
				&&checkOutRepairTrack.getRepairStatus()==CheckInTrack.ProcessStatus.Finished
				)
					continue;
				checkInStatusQuery.setCheckOutRoomRepairTrack(CheckInTrack.ProcessStatus.Process);				
				map.put(checkOutRepairTrack.getMembershipCardNo(), checkInStatusQuery);
				
			}else if(!(checkOutRepairTrack.getCheckOutReapirApplyStatus()==CheckInTrack.ProcessStatus.Finished
					&&checkOutRepairTrack.getEstateManagementStatus()==CheckInTrack.ProcessStatus.Finished
					&&checkOutRepairTrack.getCheckOutReapirConfirmStatus()==CheckInTrack.ProcessStatus.Finished
					&&checkOutRepairTrack.getRepairConfirmStatus()==CheckInTrack.ProcessStatus.Finished
					&&checkOutRepairTrack.getRepairFinishStatus()==CheckInTrack.ProcessStatus.Finished
					&&checkOutRepairTrack.getRepairStatus()==CheckInTrack.ProcessStatus.Finished)){
				// For an existing card the flag is set only when the six-way Finished test fails,
				// so a finished repair never clears a flag set by another track.
				checkInStatusQuery.setCheckOutRoomRepairTrack(CheckInTrack.ProcessStatus.Process);
			}			
		}
			
		//退租手续卡证据类取回跟踪表	
		for (BowOutMembershipContractTrack bowOutMembershipContractTrack : list_bowOutMembershipContractTrack) {
				CheckInStatusQuery checkInStatusQuery = null;
				checkInStatusQuery =map.get(bowOutMembershipContractTrack.getMembershipCardNo());// 查询此会员卡号是否存在
				if(null==checkInStatusQuery){
				checkInStatusQuery = new CheckInStatusQuery();
				checkInStatusQuery.setMemberShipCardNo(bowOutMembershipContractTrack.getMembershipCardNo());			
					
				// Card retrieval counts as done when approve, process and confirm are all
				// Finished; a new card in that state is skipped.
				if(
					bowOutMembershipContractTrack.getBowOutMembershipContractApproveStatus() == CheckInTrack.ProcessStatus.Finished
					&& bowOutMembershipContractTrack.getBowOutMembershipContractProcessStatus() == CheckInTrack.ProcessStatus.Finished
					&&  bowOutMembershipContractTrack.getBowOutMembershipContractConfirmProcessStatus() ==CheckInTrack.ProcessStatus.Finished
						)
						continue;
						checkInStatusQuery.setCheckOutCardTrack(CheckInTrack.ProcessStatus.Process);
						map.put(bowOutMembershipContractTrack.getMembershipCardNo(), checkInStatusQuery);
				}else{
					
					// For an existing card a finished retrieval leaves the entry as it is; an open
					// one adds the card flag.
					if(
						bowOutMembershipContractTrack.getBowOutMembershipContractApproveStatus() == CheckInTrack.ProcessStatus.Finished
						&& bowOutMembershipContractTrack.getBowOutMembershipContractProcessStatus() == CheckInTrack.ProcessStatus.Finished
						&&  bowOutMembershipContractTrack.getBowOutMembershipContractConfirmProcessStatus() ==CheckInTrack.ProcessStatus.Finished
							)
						continue;	
						checkInStatusQuery.setCheckOutCardTrack(CheckInTrack.ProcessStatus.Process);				
					}
					
				}	
		
		// Every entry that reaches the map carries at least one Process flag, so the returned list
		// holds no card whose tracks are all finished.
		return mapTransformationToList( map); 
	}
	
	/**
	 * 将Map转化为List
	 * @param 
	 * 		Map<String, CheckInStatusQuery>
	 * @return
	 * 		List<CheckInStatusQuery>
	 */
	private List<CheckInStatusQuery> mapTransformationToList(Map<String, CheckInStatusQuery> map){
		
		// Copies the map values into a new list, so the sort below does not touch the map.
		List<CheckInStatusQuery> list = new ArrayList<CheckInStatusQuery>();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            list.add(map.get(key));      
        }
        // HashMap iteration gives no stable order, so rows are sorted ascending by card number;
        // CompareToBuilder puts a null card number before any non-null one.
        Collections.sort(list,new Comparator<CheckInStatusQuery>(){
	    	@Override
	    	public int compare(CheckInStatusQuery o1, CheckInStatusQuery o2) {
		    	CompareToBuilder ctb=new CompareToBuilder();
		    	ctb.append(o1.getMemberShipCardNo(), o2.getMemberShipCardNo());
		    	return ctb.build();
		    }
		  });
		return list;
	}

}
