/*
 * Thin endpoints over the character-type manager: save a type bound from the request, delete one
 * by its path key, or list all types with no filtering.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.CharacterType;
import com.evvirio.elcms.health.service.ICharacterTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CharacterTypeController extends BaseFormController {
	
	@Autowired
	private ICharacterTypeManager characterTypeManager;

	@RequestMapping("/api/charactertype/save")
	@ResponseBody
	public CharacterType add(@ModelAttribute CharacterType charactertype) {
		// Returns the entity the manager's save produces rather than the bound request object.
		return characterTypeManager.save(charactertype);
	}

	@RequestMapping("/api/charactertype/{pkCharacterType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCharacterType) {
		characterTypeManager.remove(pkCharacterType);
		// The success text is returned whenever remove does not throw.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/charactertype/query")
	@ResponseBody
	public List<CharacterType> query() {
		return characterTypeManager.getAll();
	}
}
