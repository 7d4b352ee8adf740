/*
 * Builds a yearly report of community, life and health activity counts by month and apartment
 * building, and lists a building's life records. queryCount lays out a 13-entry grid, with one
 * entry per month plus a year total. Each entry has one cell per building and a trailing total
 * cell. queryCount then passes that same grid through three private passes. Each pass fills one
 * counter from the DAO, sums each month's total cell, then sums the year-total entry.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.report.dao.IMemberJournalDao;
import com.evvirio.elcms.report.service.ILifeRecordManager;
import com.evvirio.elcms.report.service.IMemberJournalManager;
import com.evvirio.elcms.report.vo.LifeRecord;
import com.evvirio.elcms.report.vo.MemberJournal;
import com.evvirio.elcms.report.vo.MemberJournal.MemberJournalCount;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberJournalManagerImpl implements IMemberJournalManager{
	
	@Autowired
	IMemberJournalDao dao;
	@Autowired
	IBuildingManager bm;
	@Autowired
	ILifeRecordManager lifeRecordManager;

	@Override
	public MemberJournal[] queryCount(Date start, Date end) {
		// Indexes 0–11 hold months 1–12 and index 12 holds the year total; the three passes rely
		// on the year total being the last entry.
		MemberJournal[] result = new MemberJournal[13];
		
		Building cond = new Building();
		cond.setUseType(Building.UseType.Apartment);
		List<Building> buildings = bm.query(cond);
				
		for(int i = 0; i < 13; i++){
			// One cell per building plus one extra at the end for the month's total, so with 4
			// buildings each month gets 5 cells.
			MemberJournalCount[] counts = new MemberJournal.MemberJournalCount[buildings.size() + 1];
			for(int j = 0; j < buildings.size() + 1; j++){
				counts[j] = new MemberJournalCount();
				counts[j].setiMonth(i+1);
			}
			
			int k = 0;
			for(Building b : buildings){
				counts[k].setBuildingName(b.getName());
				counts[k].setPkBuilding(b.getPkBuilding());
				k++;
			}
			// The last cell carries a fixed label and no building key; the passes treat it as the
			// month total.
			counts[buildings.size()].setBuildingName("总数");
			counts[buildings.size()].setPkBuilding(null);
			
			String monthName = i < 12 ? (String.valueOf(i + 1) + "月") : "本年总计";
			MemberJournal mj = new MemberJournal(monthName, counts);
			result[i] = mj; 
		}
		// Each pass mutates the same grid in place and returns it, so the order only decides which
		// counter is filled first.
		result = getCommunityCount(start, end, result);//社交统计
		result = getLifeCount(start, end, result);//生活统计
		result = getHealthCount(start, end, result);//保健统计
		return result;
	}
	
	//社交统计
	private MemberJournal[] getCommunityCount(Date start, Date end, MemberJournal[] memberJournal) {
		List<Object[]> commObj = dao.getCommunityCount(start, end);//社交统计
		for(Object[] obj : commObj){
			// Each row is read as month number, building name and count; month 3 selects entry
			// index 2. The first cell whose building name matches gets the count, and a row
			// matching no cell is dropped.
			int month =  Integer.valueOf(obj[0].toString());
			for(MemberJournalCount count : memberJournal[month-1].getCounts()){
				if(obj[1].toString().equals(count.getBuildingName())){
					count.setCommunityCount(Integer.valueOf(obj[2].toString()));
					break;
				}
			}
		}
		
		// Covers only months 1–12; for each, the total cell adds every building cell onto whatever
		// it already holds, e.g. A=3 and B=4 in January add 7.
		for(int i=0;i<memberJournal.length-1;i++){
			MemberJournalCount monthTotalCount = memberJournal[i].getCounts()[memberJournal[i].getCounts().length-1];
			for(int j=0;j<memberJournal[i].getCounts().length-1;j++){
				monthTotalCount.setCommunityCount(memberJournal[i].getCounts()[j].getCommunityCount()+monthTotalCount.getCommunityCount());
			}
			memberJournal[i].getCounts()[memberJournal[i].getCounts().length-1].setCommunityCount(monthTotalCount.getCommunityCount());
		}
		
		// Runs after the month totals, so summing every cell of months 1–12, total cell included,
		// into entry 12 gives per-building year sums and a year grand total; January total 7 plus
		// February total 5 adds 12 to the year's total cell.
		for(int i=0;i<memberJournal.length-1;i++){
			for(int j=0;j<memberJournal[i].getCounts().length;j++){
				memberJournal[memberJournal.length-1].getCounts()[j].setCommunityCount(memberJournal[i].getCounts()[j].getCommunityCount()+memberJournal[memberJournal.length-1].getCounts()[j].getCommunityCount());
			}
		}
		return memberJournal;
	}
	
	//生活统计
	private MemberJournal[] getLifeCount(Date start, Date end, MemberJournal[] memberJournal) {
		// Same three-step fill as the community pass, applied to the life counter.
		List<Object[]> lifeObj = dao.getLifeCount(start, end);
		for(Object[] obj : lifeObj){
			int month =  Integer.valueOf(obj[0].toString());
			for(MemberJournalCount count : memberJournal[month-1].getCounts()){
				if(obj[1].toString().equals(count.getBuildingName())){
					count.setLifeCount(Integer.valueOf(obj[2].toString()));
					break;
				}
			}
		}
		
		for(int i=0;i<memberJournal.length-1;i++){
			MemberJournalCount monthTotalCount = memberJournal[i].getCounts()[memberJournal[i].getCounts().length-1];
			for(int j=0;j<memberJournal[i].getCounts().length-1;j++){
				monthTotalCount.setLifeCount(memberJournal[i].getCounts()[j].getLifeCount()+monthTotalCount.getLifeCount());
			}
			memberJournal[i].getCounts()[memberJournal[i].getCounts().length-1].setLifeCount(monthTotalCount.getLifeCount());
		}
		
		for(int i=0;i<memberJournal.length-1;i++){
			for(int j=0;j<memberJournal[i].getCounts().length;j++){
				memberJournal[memberJournal.length-1].getCounts()[j].setLifeCount(memberJournal[i].getCounts()[j].getLifeCount()+memberJournal[memberJournal.length-1].getCounts()[j].getLifeCount());
			}
		}
		return memberJournal;
	}
	
	//保健统计
	private MemberJournal[] getHealthCount(Date start, Date end, MemberJournal[] memberJournal) {
		// Same three-step fill as the community pass, applied to the health counter.
		List<Object[]> healthObj = dao.getHealthCount(start, end);
		for(Object[] obj : healthObj){
			int month =  Integer.valueOf(obj[0].toString());
			for(MemberJournalCount count : memberJournal[month-1].getCounts()){
				if(obj[1].toString().equals(count.getBuildingName())){
					count.setHealthCount(Integer.valueOf(obj[2].toString()));
					break;
				}
			}
		}
		
		for(int i=0;i<memberJournal.length-1;i++){
			MemberJournalCount monthTotalCount = memberJournal[i].getCounts()[memberJournal[i].getCounts().length-1];
			for(int j=0;j<memberJournal[i].getCounts().length-1;j++){
				monthTotalCount.setHealthCount(memberJournal[i].getCounts()[j].getHealthCount()+monthTotalCount.getHealthCount());
			}
			memberJournal[i].getCounts()[memberJournal[i].getCounts().length-1].setHealthCount(monthTotalCount.getHealthCount());
		}
		
		for(int i=0;i<memberJournal.length-1;i++){
			for(int j=0;j<memberJournal[i].getCounts().length;j++){
				memberJournal[memberJournal.length-1].getCounts()[j].setHealthCount(memberJournal[i].getCounts()[j].getHealthCount()+memberJournal[memberJournal.length-1].getCounts()[j].getHealthCount());
			}
		}
		return memberJournal;
	}
	
	@Override
	public List<LifeRecord> queryLifeRecord(Date start, Date end, String pkBuilding) 
															throws ParseException {
		// Passes the range and building key with null for the other filters; the returned list is
		// edited and sorted in place, so it must be modifiable.
		List<LifeRecord> allLifeRecord = lifeRecordManager.query(start, end, pkBuilding, null, null, null, "MemberJournal");//查询会员生活日志
		Iterator<LifeRecord> it = allLifeRecord.iterator();
		// Removal goes through the iterator so the list can shrink while it is walked without a
		// ConcurrentModificationException.
		while(it.hasNext()){
			LifeRecord record = it.next();
			if(record.getType().equals("家属沟通"))
				it.remove();
		}
		// Orders by number ascending, then by date newest first because the date arguments are
		// swapped; two records with the same number dated the 1st and the 3rd come out 3rd first.
		Collections.sort(allLifeRecord,new Comparator<LifeRecord>(){

			@Override
			public int compare(LifeRecord o1, LifeRecord o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getNumber(), o2.getNumber()).
																append(o2.getDate().getTime(), o1.getDate().getTime());
				return ctb.build();
			}
		});
		return allLifeRecord;
	}
}
