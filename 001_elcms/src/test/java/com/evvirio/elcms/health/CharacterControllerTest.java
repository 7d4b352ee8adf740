/*
 * Covers the character type list and a member's characters with an admin session. Three types are
 * saved and one is deleted. A member is then given two types, these are replaced by one, and
 * deleting a type the member still holds is refused. Each state is read through queryByPKMember.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Character types are kept as a list; a member's characters are replaced as a whole.
 */
public class CharacterControllerTest extends HealthTestBase {

	@Test
	public void typesAreListedAndTheMembersCharactersReplaced() throws Exception {
		MockHttpSession admin = admin();
		// Each name is built fresh, so the list checks below can find this test's types among
		// whatever types already exist.
		String cheerful = unique("开朗"), quiet = unique("安静"), spare = unique("多余");
		long pkCheerful = pk(post("/api/charactertype/save").param("name", cheerful), admin, "$.pkCharacterType");
		long pkQuiet = pk(post("/api/charactertype/save").param("name", quiet), admin, "$.pkCharacterType");
		long pkSpare = pk(post("/api/charactertype/save").param("name", spare), admin, "$.pkCharacterType");
		mvc.perform(get("/api/charactertype/query").session(admin)).andExpect(jsonPath("$[*].name", hasItems(cheerful, quiet, spare)));
		// The spare type is referenced by no member, so its delete succeeds.
		mvc.perform(post("/api/charactertype/" + pkSpare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// not(hasItem) checks only that the spare name is gone; other types may remain.
		mvc.perform(get("/api/charactertype/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(spare))));

		long pkMember = member(unique("性格"), null);
		String m = String.valueOf(pkMember);
		// memCharacter carries two pks as repeated values. The save's reply is not checked, only
		// the query after it.
		mvc.perform(post("/api/character/saveByPKMember").session(admin).param("member", m)
				.param("memCharacter", String.valueOf(pkCheerful), String.valueOf(pkQuiet)));
		// fetchProperties asks for all fields plus memCharacter.name, so each nested type name
		// appears in the JSON.
		mvc.perform(get("/api/character/queryByPKMember/" + m).session(admin).param("fetchProperties", "*,memCharacter.name"))
				.andExpect(jsonPath("$[*].memCharacter.name", containsInAnyOrder(cheerful, quiet)));
		// Saving again with only the quiet type replaces the whole set rather than adding to it,
		// so the next query lists just that type.
		mvc.perform(post("/api/character/saveByPKMember").session(admin).param("member", m).param("memCharacter", String.valueOf(pkQuiet)));
		mvc.perform(get("/api/character/queryByPKMember/" + m).session(admin).param("fetchProperties", "*,memCharacter.name"))
				.andExpect(jsonPath("$[*].memCharacter.name", containsInAnyOrder(quiet)));

		// a type still held by a member stays
		mvc.perform(post("/api/charactertype/" + pkQuiet + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));
	}
}
