/*
 * Builds visa data from native SQL joins across member, signing, room, building, personal info and
 * country tables, turning raw rows into objects by column position. queryvisaview lists members
 * whose citizenship is not country key 48, with a name-and-country label and room number.
 * visaByBuilding loads each current member's latest visa and copies room and personal details into
 * a new Visa graph through property paths. Both can narrow to one building, and each SELECT's
 * column order must match the index reads that follow it.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.basedoc.model.Sex;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.life.dao.IVisaDao;
import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.life.model.view.VisaView;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public  class VisaDaoHibernate extends GenericDaoHibernate<Visa, Long> implements IVisaDao {

	public VisaDaoHibernate(){
		super(Visa.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<VisaView> queryvisaview(String pkBuilding) {
		List<VisaView> list = new ArrayList<VisaView>();
		List<Object[]> objVisa = new ArrayList<Object[]>();
		// Joins room, signing, member, personal info and country and leaves out citizenship key
		// 48; GROUP BY pkMember yields one row per member.
		String aql = "\tselect  "+ 
				" m.pkMember,p.name name1,c.name name2,r.number FROM bd_country c ,mem_member m, " +
				"\t \t   cm_room r,sale_membersigning ms ,bd_personalinfo p"+
				"\t\t\tWHERE r.pkRoom = ms.pkRoom"+ 
				"\t \t\t  and p.citizenship=c.pkCountry"+
				"\t\t\t  and m.pkPersonalInfo = p.pkPersonalInfo "+
				"\t\t  and ms.pkMemberSigning = m.pkMemberSigning "+
				"\t\t  and p.citizenship<> '48' ";
		// An empty pkBuilding skips the building filter; in both branches the WHERE text ends
		// before GROUP BY is appended, because SQL requires that order.
		if(!"".equals(pkBuilding)){
			aql += "\t\t  and r.pkBuilding = ?"+
					"\t\tGROUP BY m.pkMember ";
			objVisa = this.getSession().createSQLQuery(aql).setParameter(0, pkBuilding).list();
		}else{
			aql +="\tGROUP BY m.pkMember ";
			objVisa = this.getSession().createSQLQuery(aql).list();
		}
		for(int i =0;i<objVisa.size();i++){
			Object[] name = (Object[]) objVisa.get(i);
			// Label takes the form name(country), e.g. a person named Ana from a country named
			// Peru gives Ana(Peru).
			String nameAndCountry = name[1]+"("+name[2]+")";
			// Column 0 is parsed through its string form into an Integer, and column 3, the room
			// number, is cast to String.
			VisaView visa = new VisaView(Integer.valueOf(name[0].toString()),nameAndCountry,(String) name[3]);
			list.add(visa);
		}
		return list;
	}



	@SuppressWarnings("unchecked")
	@Override
	public List<Visa> visaByBuilding(Long pkBuilding) {
		List<Visa> list = new ArrayList<Visa>();
		List<Object[]> objVisa = new ArrayList<Object[]>();
		// NOT EXISTS keeps a visa only when no other visa of the same member ends later, so each
		// member contributes the visa with the latest endTime, with tied rows all kept. Dead
		// people, signings marked not housed and signings not in Normal status are left out.
		String aql = "SELECT " +
				" r.number room, " +
				" p.name  pname, " +
				" p.nameEn pnameen, " +
				" p.sex psex, " +
				" pc.name pcname, " +
				" p.idNumber pidnumber, " +
				" a.visaNumber avisanumber, " +
				" p.birthday pbirthday, " +
				" a.endTime aendTime, " +
				" a.description adescription, " +
				" mem.pkMember pkMember, " +
				" a.pkVisa pkVisa, " +
				" a.startTime startTime, " +
				" a.registerTime registerTime, " +
				" a.remindTime remindTime, " +
				" a.version version " +

				" FROM " +
				" life_visa a , " +
				" mem_member mem, " +
				" sale_membersigning ms , " +
				" cm_room r, " +
				" cm_building b, " +
				" bd_personalinfo p, " +
				" bd_country pc " +

				" WHERE " +
				" NOT EXISTS  " +
				" ( " +
				"     SELECT " +
				"   1 " +
				"   FROM " +
				"   life_visa b " +
				"   WHERE " +
				"   a.pkMember = b.pkMember " +
				"   AND a.endTime < b.endTime " +
				"   ) " +
				" and a.pkMember= mem.pkMember " +
				" and mem.pkMemberSigning = ms.pkMemberSigning " +
				" and ms.pkRoom= r.pkRoom " +
				" and r.pkBuilding=b.pkBuilding " +
				" and p.died =false " +
				" and ms.houseingNotIn = false " +
				" and ms.status='"+MemberSigning.Status.Normal.name()+"'    "+
				
				" and mem.pkPersonalInfo=p.pkPersonalInfo " +
				" and p.citizenship=pc.pkCountry ";

		// In practice only a non-null key adds the building filter; ORDER BY r.number is appended
		// last in both branches.
		if((!"".equals(pkBuilding))&& null != pkBuilding){
			aql += "\t\t  and r.pkBuilding = ?" +
					"\t ORDER BY r.number ";
			objVisa = this.getSession().createSQLQuery(aql).setParameter(0, pkBuilding).list();
		}else{
			aql +="  ORDER BY r.number ";
			objVisa = this.getSession().createSQLQuery(aql).list();
		}
		
		for(int i =0;i<objVisa.size();i++){
			
			Object[] tmp = (Object[]) objVisa.get(i);
			
			Visa visa = new Visa();

			// Values go onto nested paths of the new Visa by column index, so reordering the
			// SELECT changes which value lands where.
			PropertyUtils.setProperty(visa, "member.memberSigning.room.number", tmp[0]);
			PropertyUtils.setProperty(visa, "member.personalInfo.name", tmp[1]);
			PropertyUtils.setProperty(visa, "member.personalInfo.nameEn", tmp[2]);
			
		     // A sex column equal to the string "1" maps to Female; any other value maps to Male.
		     if (tmp[3].equals("1")) {
		    	 PropertyUtils.setProperty(visa, "member.personalInfo.sex", Sex.Female);
		     } else {
		    	 PropertyUtils.setProperty(visa, "member.personalInfo.sex", Sex.Male);
		     }
		     
			PropertyUtils.setProperty(visa, "member.personalInfo.citizenship.name", tmp[4]);
			PropertyUtils.setProperty(visa, "member.personalInfo.idNumber", tmp[5]);
			// Null visa number and description become empty strings, whereas the date columns stay
			// null.
			visa.setVisaNumber(tmp[6]==null ? "" : tmp[6].toString());
			PropertyUtils.setProperty(visa, "member.personalInfo.birthday", tmp[7]);
			
			visa.setEndTime((Date) tmp[8]);
			visa.setDescription(tmp[9]==null ? "" : tmp[9].toString());
			
			// Keys pass through their string form, so whatever numeric type the driver returns
			// converts to Long.
			PropertyUtils.setProperty(visa, "member.pkMember", Long.valueOf(tmp[10].toString()));
			visa.setPkVisa(Long.valueOf(tmp[11].toString()));
			visa.setStartTime((Date) tmp[12]);
			visa.setRegisterTime((Date) tmp[13]);
			visa.setRemindTime((Date) tmp[14]);
			visa.setVersion((Integer) tmp[15]);
			
			list.add(visa);
		}
		return list;
	}

}
