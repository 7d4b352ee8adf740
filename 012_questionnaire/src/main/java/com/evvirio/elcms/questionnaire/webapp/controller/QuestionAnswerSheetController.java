/*
 * HTTP endpoints for answer sheets: save, delete by key, and query by example, each returning its
 * result as the response body. Save rebuilds the sheet's answers from a view that is bound from
 * the same request.
 */
package com.evvirio.elcms.questionnaire.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;
import com.evvirio.elcms.questionnaire.model.view.QuestionAnswerSheetView;
import com.evvirio.elcms.questionnaire.service.IQuestionAnswerSheetService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class QuestionAnswerSheetController extends BaseFormController {

	@Autowired
	private IQuestionAnswerSheetService service;

	@RequestMapping(value = "/api/questionanswersheet/save")
	public @ResponseBody
	QuestionAnswerSheet save(@ModelAttribute QuestionAnswerSheet questionAnswerSheet,@ModelAttribute QuestionAnswerSheetView questionAnswerSheetView) {
		// Both parameters bind from one request, and the view's list becomes the answer set.
		// Answers that are equal under equals collapse into one, and a missing list makes the
		// HashSet constructor throw NullPointerException.
		questionAnswerSheet.setQuestionAnswers(new HashSet<>(questionAnswerSheetView.getList()));
		// Each answer gets the sheet as its parent before the single save, so the answers are
		// stored against it.
		questionAnswerSheetView.getList().forEach(answer -> answer.setQuestionAnswerSheet(questionAnswerSheet));
		return service.save(questionAnswerSheet);
	}

	@RequestMapping(value = "/api/questionanswersheet/{pkQuestionAnswerSheet}/delete")
	public @ResponseBody
	Msg delete(@PathVariable Long pkQuestionAnswerSheet) {
		// The success message is built only after remove returns; if remove throws, no message is
		// sent.
		service.remove(pkQuestionAnswerSheet);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/questionanswersheet/query")
	public @ResponseBody
	List<QuestionAnswerSheet> query(@ModelAttribute QuestionAnswerSheet cond) {
		return service.query(cond);
	}
}
