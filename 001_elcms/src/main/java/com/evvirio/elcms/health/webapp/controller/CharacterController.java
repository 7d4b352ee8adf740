/*
 * Reads and replaces a member's character traits. Saving builds one Character for each submitted
 * memCharacter id, all tied to the same member. It hands the whole list to the manager together
 * with the member key.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.Character;
import com.evvirio.elcms.health.model.CharacterType;
import com.evvirio.elcms.health.service.ICharacterManager;
import com.evvirio.elcms.health.service.ICharacterTypeManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CharacterController  extends BaseFormController {

	@Autowired
	private ICharacterManager characterManager;
	@Autowired
	private ICharacterTypeManager characterTypeManager;
	@Autowired
	private IMemberManager memberManager;
	
	@RequestMapping("/api/character/queryByPKMember/{pkMember}")
	@ResponseBody
	public List<Character> queryByPKMember(@PathVariable Long pkMember) {
		return characterManager.queryByPKMember(pkMember);
	}
	
	@RequestMapping("/api/character/saveByPKMember")
	@ResponseBody
	public List<Character> saveByPKMember(@RequestParam("member") Long pkMember,HttpServletRequest request) {
		// memCharacter may repeat, so getParameterValues collects every value; the result is null
		// when the parameter is absent.
		String[] values =  request.getParameterValues("memCharacter");
		List<Character> params = new ArrayList<Character>();
		if(values != null && values.length != 0) {
			// Looked up once, outside the loop, so every Character built below shares this one
			// Member instance.
			Member member = (Member) memberManager.get(pkMember);
			for(String s : values) {
				Character c = new Character();
				
				// Each value must parse as a Long, or Long.valueOf throws before anything is
				// saved. For example, memCharacter=3&memCharacter=7 yields two Characters pointing
				// to types 3 and 7.
				c.setMemCharacter((CharacterType)characterTypeManager.get(Long.valueOf(s)));
				c.setMember(member);
				params.add(c);
			}
		}
		// Reached even when no ids were sent, in which case the manager receives the member key
		// with an empty list.
		return characterManager.saveByPKMember(params, pkMember);
	}
	
}
