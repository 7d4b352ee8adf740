/*
 * Loads each class named in MODELS by reflection and fills its non-nullable String and Boolean
 * columns. It gives the model a key when none is generated, then saves it in a session and
 * transaction of its own. The row is read back in a second session, deleted there, and its key
 * compared with the saved one. Any exception or failed assertion for a model is recorded, and the
 * loop goes on, so one run reports every failing model in the final assertion.
 */
package com.evvirio.elcms.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.junit.Assert;
import org.junit.Test;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.test.WebTestBase;

/**
 * The models 001_elcms lacked map to tables: one row of each is saved, read back and deleted through the
 * program's own session factory (a plain session, so no listener of the program acts on the blank rows).
 */
public class ModelMappingTest extends WebTestBase {
	/**
	 * The names are resolved with Class.forName when the test runs, so one that does not resolve
	 * shows up as an entry in the failure report.
	 */
	private static final String[] MODELS = {
		"com.evvirio.elcms.basedoc.model.Country",
		"com.evvirio.elcms.basedoc.model.PaperType",
		"com.evvirio.elcms.basedoc.model.RoleType",
		"com.evvirio.elcms.charge.model.Deposit",
		"com.evvirio.elcms.checkin.model.CheckInAgent",
		"com.evvirio.elcms.checkin.model.CheckInOrderFlowers",
		"com.evvirio.elcms.community.model.Asset",
		"com.evvirio.elcms.community.model.AssetCard",
		"com.evvirio.elcms.community.model.AssetClass",
		"com.evvirio.elcms.community.model.AssetListItem",
		"com.evvirio.elcms.community.model.ContractCategorySet",
		"com.evvirio.elcms.community.model.DisplayScreen",
		"com.evvirio.elcms.community.model.DocumentManagement",
		"com.evvirio.elcms.community.model.DocumentType",
		"com.evvirio.elcms.community.model.Expendables",
		"com.evvirio.elcms.community.model.LowConsumeListItem",
		"com.evvirio.elcms.community.model.Place",
		"com.evvirio.elcms.community.model.RoomType",
		"com.evvirio.elcms.community.model.Service",
		"com.evvirio.elcms.community.model.ServiceIndicator",
		"com.evvirio.elcms.community.model.ServiceType",
		"com.evvirio.elcms.community.model.TryLiveCaution",
		"com.evvirio.elcms.community.model.TryLiveProduct",
		"com.evvirio.elcms.consume.model.WaresClass",
		"com.evvirio.elcms.device.etcomm.model.FatData",
		"com.evvirio.elcms.device.etcomm.model.OriginalData",
		"com.evvirio.elcms.device.netatmo.model.Measures",
		"com.evvirio.elcms.device.smartthings.model.ThingEvent",
		"com.evvirio.elcms.happiness.model.ActivityReport",
		"com.evvirio.elcms.happiness.model.AmusementType",
		"com.evvirio.elcms.happiness.model.Holiday",
		"com.evvirio.elcms.happiness.model.RelationalType",
		"com.evvirio.elcms.happiness.model.Reservation",
		"com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine",
		"com.evvirio.elcms.health.model.BuyMedicineFlowDefine",
		"com.evvirio.elcms.health.model.BuyMedicineItem",
		"com.evvirio.elcms.health.model.CharacterType",
		"com.evvirio.elcms.health.model.DiseaseDetail",
		"com.evvirio.elcms.health.model.GreenChannelRecord",
		"com.evvirio.elcms.health.model.HealthExamDataType",
		"com.evvirio.elcms.health.model.MedicalInsurance",
		"com.evvirio.elcms.health.model.MedicalRecords",
		"com.evvirio.elcms.health.model.Medicine",
		"com.evvirio.elcms.health.model.PhysicalExaminationItemType",
		"com.evvirio.elcms.health.model.PhysicalExaminationScheme",
		"com.evvirio.elcms.health.model.QuestionnaireAnswer",
		"com.evvirio.elcms.health.model.SelfCareStatusType",
		"com.evvirio.elcms.life.model.DishClassify",
		"com.evvirio.elcms.life.model.DurationOfLocation",
		"com.evvirio.elcms.life.model.GenerationShoppingList",
		"com.evvirio.elcms.life.model.LocationLog",
		"com.evvirio.elcms.life.model.MemberConcern",
		"com.evvirio.elcms.life.model.MemberConcernReason",
		"com.evvirio.elcms.life.model.Milk",
		"com.evvirio.elcms.life.model.Newspaper",
		"com.evvirio.elcms.life.model.NightInspectionDefine",
		"com.evvirio.elcms.life.model.OtherService",
		"com.evvirio.elcms.life.model.RoutineWorkDefine",
		"com.evvirio.elcms.life.model.Visa",
		"com.evvirio.elcms.location.model.LocationAreaCoordinate",
		"com.evvirio.elcms.location.model.LocationMemberAreaInOut",
		"com.evvirio.elcms.member.model.Director",
		"com.evvirio.elcms.member.model.Education",
		"com.evvirio.elcms.member.model.HonoraryTitle",
		"com.evvirio.elcms.member.model.MemberServicePackage",
		"com.evvirio.elcms.member.model.WorkExperience",
		"com.evvirio.elcms.oa.businesscontacts.model.BusinessContacts",
		"com.evvirio.elcms.property.model.HousekeepingType",
		"com.evvirio.elcms.property.model.Housekeepinger",
		"com.evvirio.elcms.property.model.Maintainer",
		"com.evvirio.elcms.property.model.RepairClassify",
		"com.evvirio.elcms.property.model.Supplier",
		"com.evvirio.elcms.sale.model.OrgCardowner",
		"com.evvirio.elcms.sale.model.RecommendPeople",
		"com.evvirio.elcms.sale.model.VisitWay",
		"com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan",
		"com.evvirio.elcms.schedule.model.DutyType",
		"com.evvirio.elcms.schedule.model.IncompleteTaskCause",
		"com.evvirio.elcms.service.model.GeneralServicePackage",
		"com.evvirio.elcms.service.model.GeneralServicePackageDeduction",
		"com.evvirio.elcms.service.model.SupplyServiceRecord",
		"com.evvirio.elcms.system.model.WeChatChildMenuItem"
	};

	@Test
	public void eachNewModelIsSavedAndReadBack() throws Exception {
		SessionFactory sessionFactory = wac.getBean(SessionFactory.class);
		// Gets one line per failing model, holding the model name and the exception.
		List<String> failed = new ArrayList<>();
		for (String name : MODELS) {
			try {
				// Needs a public no-argument constructor on each model.
				Object model = Class.forName(name).newInstance();
				Field id = null;
				for (Field f : PropertyUtils.getAllDeclaredFields(model.getClass())) {
					// The first field carrying @Id is kept as the key. Later ones are ignored, but
					// their columns are still filled like any other.
					if (null != f.getAnnotation(Id.class) && null == id) {
						id = f;
					}
					Column col = f.getAnnotation(Column.class);
					// Only non-nullable String and Boolean columns get values, and the strings are
					// unique so that no unique column repeats. All other fields stay unset.
					if (null != col && !col.nullable() && f.getType() == String.class) {
						PropertyUtils.setProperty(model, f.getName(), unique("x"));
					} else if (null != col && !col.nullable() && f.getType() == Boolean.class) {
						PropertyUtils.setProperty(model, f.getName(), Boolean.FALSE);
					}
				}
				// A model with no @Id field leaves id null, so this line throws, and the exception
				// is recorded like any other failure.
				if (null == id.getAnnotation(GeneratedValue.class)) {
					// A key under one billion, taken from nanoTime: for example, 123456789012345 %
					// 1000000000 gives 789012345.
					PropertyUtils.setProperty(model, id.getName(), System.nanoTime() % 1000000000L);
				}
				// The save is committed and its session closed before the read, so the second
				// session has to load the row from the database.
				Session session = sessionFactory.openSession();
				try {
					Transaction tx = session.beginTransaction();
					session.save(model);
					tx.commit();
				} finally {
					session.close();
				}
				// The key is read after the save so that a generated key is included too.
				Long pk = ((Number) PropertyUtils.getProperty(model, id.getName())).longValue();
				session = sessionFactory.openSession();
				Object read;
				try {
					// If no row comes back, read is null, and the delete below throws; that
					// exception is recorded for the model.
					read = session.get(model.getClass(), pk);
					// the blank row goes again, so that no code of the program meets it later
					Transaction tx = session.beginTransaction();
					session.delete(read);
					tx.commit();
				} finally {
					session.close();
				}
				// The message is the model name, so a mismatch in the failure report shows which
				// model it came from.
				Assert.assertEquals(name, pk.longValue(), ((Number) PropertyUtils.getProperty(read, id.getName())).longValue());
			} catch (Exception | AssertionError e) {
				failed.add(name + ": " + e);
			}
		}
		// All failures are joined one per line into the message, so a single run names every model
		// that failed.
		Assert.assertTrue(String.join("\n", failed), failed.isEmpty());
	}
}
