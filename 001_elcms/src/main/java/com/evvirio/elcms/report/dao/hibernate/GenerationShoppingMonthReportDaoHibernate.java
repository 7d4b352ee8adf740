/*
 * Summarises proxy shopping applications between two date strings per building and per grouping
 * key cut from the application date. For each result row it emits one entry with the application
 * count and one with the summed money.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IGenerationShoppingMonthReportDao;
import com.evvirio.elcms.report.vo.GenerationShoppingMonthReport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class GenerationShoppingMonthReportDaoHibernate extends
		ReportDaoHibernate implements IGenerationShoppingMonthReportDao {

	@Override
	public List<GenerationShoppingMonthReport> query(String start,String end) {
		
		List<GenerationShoppingMonthReport> list = new ArrayList<GenerationShoppingMonthReport>();
		
		// Both bounds are inclusive and compared against applicationDate as given. SQL substring
		// is 1-based, so the key is the six characters starting at position 6. Rows are ordered by
		// that key, then by building order code.
		String sql = "select substring(lg.applicationDate,6,6) ,lg.applicationDate,sum(lg.money) ,count(lg.pkGenerationShoppingApplication),cb.name " +
				" from  life_generationshoppingapplication lg ,mem_member mm,sale_membersigning sm,cm_room cr ,cm_building cb where lg.pkMember=mm.pkMember " +
				" and mm.pkMemberSigning = sm.pkMemberSigning " + 
				" and sm.pkRoom = cr.pkRoom " + 
				" and cr.pkBuilding = cb.pkBuilding " +
				" and lg.applicationDate >= ? " +
				" and lg.applicationDate <= ? " +
				" group by cb.name ,substring(lg.applicationDate,6,6) " +	
				" order by  substring(lg.applicationDate,6,6), cb.orderCode";
		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter(0, start).setParameter(1, end).list();
		
		
		for (int i = 0; i < obj.size(); i++) {
			Object[] object = obj.get(i);
			
			GenerationShoppingMonthReport generationShoppingMonthReport = new GenerationShoppingMonthReport();
			GenerationShoppingMonthReport generationShoppingMonthReport1 = new GenerationShoppingMonthReport();
			
			String	date = object[0].toString();
			
					
			// The label joins characters 0–1 and 3–4 of the key with 月 and 日, so the key must be
			// at least five characters long.
			generationShoppingMonthReport.setDate(date.substring(0,2)+ "月" + date.substring(3,5) +"日");
			generationShoppingMonthReport1.setDate(date.substring(0,2)+ "月" + date.substring(3,5) +"日");
					
			generationShoppingMonthReport.setBuilding(object[4].toString());
			generationShoppingMonthReport1.setBuilding(object[4].toString());
			
			generationShoppingMonthReport.setClassification("去超市人数");
			generationShoppingMonthReport.setNumber(object[3].toString());
			generationShoppingMonthReport1.setClassification("代购金额");
			
			 // Null, empty or "0.0" money is shown as 0. Otherwise the text is cut one digit after
			 // its decimal point without rounding, so 123.456 becomes 123.4.
			 if(object[2]!=null&&!"".equals(object[2].toString())&&!object[2].toString().equals("0.0")){
				 generationShoppingMonthReport1.setNumber(object[2].toString().substring(0, object[2].toString().indexOf(".")+2));
			 }else{
				 generationShoppingMonthReport1.setNumber("0");
			 }
			
		
			 
			 // The count entry is always added before the money entry.
			 list.add(generationShoppingMonthReport);
			 list.add(generationShoppingMonthReport1);
		}
		
		return list;

	}

}
