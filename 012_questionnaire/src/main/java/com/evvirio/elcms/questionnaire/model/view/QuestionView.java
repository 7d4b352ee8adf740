/*
 * A Question subclass that adds two lists for binding submitted form data, one of option cells and
 * one of question quotes. QuestionController reads the option list, and QuestionQuoteController
 * reads the quote list.
 */
package com.evvirio.elcms.questionnaire.model.view;

import com.evvirio.elcms.questionnaire.model.OptionCell;
import com.evvirio.elcms.questionnaire.model.Question;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;

import java.util.List;

public class QuestionView extends Question{

	private static final long serialVersionUID = 833459035669819321L;
	private List<OptionCell> list;
	private List<QuestionQuote> qilist;
	
	public List<QuestionQuote> getQilist() {
		return qilist;
	}
	public void setQilist(List<QuestionQuote> qilist) {
		this.qilist = qilist;
	}
	public List<OptionCell> getList() {
		return list;
	}
	public void setList(List<OptionCell> list) {
		this.list = list;
	}

}
