/*
 * HTTP endpoints for questionnaire types: save, delete by key, and query by example. Each
 * delegates directly to the type service with no extra wiring, unlike the question and
 * questionnaire controllers.
 */
package com.evvirio.elcms.questionnaire.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.questionnaire.model.QuestionnaireType;
import com.evvirio.elcms.questionnaire.service.IQuestionnaireTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class QuestionnaireTypeController extends BaseFormController {

	@Autowired
	private IQuestionnaireTypeService service;

	@RequestMapping(value = "/api/questionnairetype/save")
	public @ResponseBody
	QuestionnaireType save(@ModelAttribute QuestionnaireType questionnaireType) {
		// The bound object is saved as is, and the response carries whatever the service's save
		// returns.
		return service.save(questionnaireType);
	}

	@RequestMapping(value = "/api/questionnairetype/{pkQuestionnaireType}/delete")
	public @ResponseBody
	Msg delete(@PathVariable Long pkQuestionnaireType) {
		// Deletion goes straight through by key, and the fixed success message follows only if
		// remove does not throw.
		service.remove(pkQuestionnaireType);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/questionnairetype/query")
	public @ResponseBody
	List<QuestionnaireType> query(@ModelAttribute QuestionnaireType cond) {
		return service.query(cond);
	}
}
