/*
 * Produces owner-service statistics from a single DAO query filtered by building, date range,
 * charge status and sc. The export path returns the flat rows sorted by number. The query path
 * groups rows sharing both number and name into one OwnerServiceStatistics per group, each holding
 * its own rows, and then sorts the groups by number. Both paths issue the same DAO call, so they
 * differ only in shape and ordering.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IOwnerServiceStatisticsDao;
import com.evvirio.elcms.report.service.IOwnerServiceStatisticsManager;
import com.evvirio.elcms.report.vo.OwnerServiceStatistics;
import com.evvirio.elcms.report.vo.OwnerServiceStatisticsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务基础统计
 * 
 *
 */
@Service
public class OwnerServiceStatisticsManagerImpl implements
        IOwnerServiceStatisticsManager {

    @Autowired
    IOwnerServiceStatisticsDao dao;

    /**
     * Sorts the DAO's list in place and returns that same list. Collections.sort is stable, so
     * rows with equal numbers keep the DAO's order.
     */
    @Override
    public List<OwnerServiceStatisticsView> export(Long pkBuilding,
            Date start, Date end, String chargeStatus, String sc) {
        List<OwnerServiceStatisticsView> list = dao.query(pkBuilding, start, end, chargeStatus, sc);
        //排序
        Collections.sort(list, new Comparator<OwnerServiceStatisticsView>() {
			@Override
			public int compare(OwnerServiceStatisticsView o1,
					OwnerServiceStatisticsView o2) {
		        // CompareToBuilder places a null number before any non-null number, and two nulls
		        // compare equal.
		        CompareToBuilder ctb = new CompareToBuilder().append(o1.getNumber(), o2.getNumber());
				return ctb.build();
			}
        });
        
        return list;
    }

    @Override
    public List<OwnerServiceStatistics> query(Long pkBuilding,
            Date start, Date end, String chargeStatus, String sc) {
        List<OwnerServiceStatisticsView> list = dao.query(pkBuilding, start, end, chargeStatus, sc);
        List<OwnerServiceStatistics> result = new ArrayList<OwnerServiceStatistics>();
        
        // The key joins number and name with an underscore, so number 101 with name X gives
        // "101_X". Rows with the same number but different names therefore form separate groups.
        Map<String, OwnerServiceStatistics> viewMap = new HashMap<String, OwnerServiceStatistics>();
        
        for (OwnerServiceStatisticsView item : list) {
        	String key = item.getNumber() + "_" + item.getName();
        	OwnerServiceStatistics view = viewMap.get(key);
        	if (null == view) {
        		view = new OwnerServiceStatistics();
        		view.setNumber(item.getNumber());
        		view.setName(item.getName());
        		// The first row of a group seeds its row list, and later rows with the same key
        		// are appended in DAO order.
        		List<OwnerServiceStatisticsView> itemList = new ArrayList<OwnerServiceStatisticsView>();
        		itemList.add(item);
				view.setOwnerServiceStatisticsView(itemList);
        		
        		// 添加到Map
        		viewMap.put(key, view);
        	} else {
        		view.getOwnerServiceStatisticsView().add(item);
        	}
		}

        // HashMap iteration order is unspecified, so groups that share a number may end up in any
        // relative order after the stable sort.
        result = new ArrayList<OwnerServiceStatistics>(viewMap.values());
        //排序
        Collections.sort(result, new Comparator<OwnerServiceStatistics>() {
			@Override
			public int compare(OwnerServiceStatistics o1,
					OwnerServiceStatistics o2) {
		        CompareToBuilder ctb = new CompareToBuilder().append(o1.getNumber(), o2.getNumber());
				return ctb.build();
			}
        });

        return result;
    }

}
