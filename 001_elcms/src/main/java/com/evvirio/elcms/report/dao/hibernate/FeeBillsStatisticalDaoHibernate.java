/*
 * Lists fee bills for one calendar month, optionally narrowed to a bill type and a building, and
 * splits every grouped bill row into four report entries. The four share the bill's building,
 * code, type display, room number and member label but carry different amounts. The SQL is
 * assembled first, and the same conditions then decide which named parameters are bound, so the
 * clause appends and the setParameter calls must stay in step.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.charge.model.FeeBills.FeeBillsType;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IFeeBillsStatisticalDao;
import com.evvirio.elcms.report.vo.FeeBillsStatistical;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class FeeBillsStatisticalDaoHibernate extends ReportDaoHibernate  implements
		IFeeBillsStatisticalDao {

	/**
	 * today is compared with MONTH(c.date), so it is a month number from 1 to 12; for example 3
	 * selects bills dated in March of any year. A blank type or a null pkBuilding leaves that
	 * filter out.
	 */
	@Override
	 public List<FeeBillsStatistical> query(int today,Long pkBuilding,String type) {
	       List<FeeBillsStatistical> list  = new ArrayList<FeeBillsStatistical>();
	         
	         // Column 3 joins the room number and the member's name with a space, so room 301
	         // yields "301 " followed by the name.
	         String sql="select code,b.name as building,r.number,CONCAT(r.number,' ',p.name),c.lastMonthBills,c.measure,c.mitigate,c.monthBills,c.feeBillsType "+
                             "\t  from charge_feebills c,"+ 
                             "\t\t   mem_member m,"+
                             "\t\t   sale_membersigning s,"+
                             "\t\t   cm_room r,"+
                             "\t\t   cm_building b,"+
                             "\t\t   bd_personalinfo p "+
                             "\t where m.pkMember=c.pkMember "+
                             "\t   and m.pkMemberSigning=s.pkMemberSigning "+
                             "    and r.pkRoom=s.pkRoom "+
                             "    and b.pkBuilding=r.pkBuilding "+
                             "    and p.pkPersonalInfo=m.pkPersonalInfo "+
                             "    and MONTH(c.date)=:today "; 
             
                    if(StringUtils.isNotBlank(type)) 
                        sql+="and c.type=:type ";
                         
                    if(pkBuilding != null) 
                        sql+="and b.pkBuilding=:building ";
                    // Rows are grouped by bill code and fee-bill type and ordered by room number,
                    // so each code appears once per type.
                    sql+=     "      group by c.code,c.feebillstype "+ 
                             "  order by r.number";
             Query query = getSession().createSQLQuery(sql)
                     .setParameter("today", today);
             
             if(StringUtils.isNotBlank(type))
                 query.setParameter("type", type);
                     
             if(pkBuilding != null)
                 query.setParameter("building", pkBuilding);
             
             List<Object[]> obj = query.list();
             
             // Each bill row produces four entries in fixed order: column 7 labelled 本月, column 4
             // labelled 上月, column 6 labelled 减免 and column 5 labelled 用量.
             for (int i=0;i<obj.size();i++) {
                 Object o[]=obj.get(i);
                 
                 FeeBillsStatistical fbs=new FeeBillsStatistical();
             
                 fbs.setBuilding((String)o[1]);
                 // The code column must come back as an Integer and the type column as a String
                 // naming a FeeBillsType constant, or the cast or valueOf throws.
                 fbs.setCode((Integer)o[0]);        
                 fbs.setType(FeeBillsType.valueOf((String)o[8]).getDisplay());
                 fbs.setNumber((String)o[2]);
                 fbs.setMember((String)o[3]);   
                 fbs.setClassify("本月");
                 fbs.setFee(fee(o[7]));
                 list.add(fbs);
                 
                 fbs=new FeeBillsStatistical();
                 
                 fbs.setBuilding((String)o[1]);
                 fbs.setCode((Integer)o[0]);
                 fbs.setType(FeeBillsType.valueOf((String)o[8]).getDisplay());
                 fbs.setNumber((String)o[2]);
                 fbs.setMember((String)o[3]);    
                 fbs.setClassify("上月");
                 fbs.setFee(fee(o[4]));           
                 list.add(fbs);
                 
                 fbs=new FeeBillsStatistical();
                 
                 fbs.setBuilding((String)o[1]);        
                 fbs.setCode((Integer)o[0]);
                 fbs.setType(FeeBillsType.valueOf((String)o[8]).getDisplay());
                 fbs.setNumber((String)o[2]);
                 fbs.setMember((String)o[3]);   
                 fbs.setClassify("减免");
                 fbs.setFee(fee(o[6]));
                 list.add(fbs);
                 
                 fbs=new FeeBillsStatistical();
                 
                 fbs.setBuilding((String)o[1]);      
                 fbs.setCode((Integer)o[0]);
                 fbs.setType(FeeBillsType.valueOf((String)o[8]).getDisplay());
                 fbs.setNumber((String)o[2]);
                 fbs.setMember((String)o[3]);   
                 fbs.setClassify("用量");
                 fbs.setFee(fee(o[5]));
                 list.add(fbs);
                 

             }
             
	             return list;
	        }

	/** The bill's figures are double columns; the report keeps them as Float. */
	private static Float fee(Object o) {
		// A null figure stays null rather than becoming 0; any other value must be a Number or the
		// cast throws ClassCastException.
		return o == null ? null : ((Number) o).floatValue();
	}
}
