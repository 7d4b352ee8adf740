/*
 * A Questionnaire subclass that carries a list of question areas. QuestionnaireController binds
 * the request into it and copies a non-null list into the questionnaire's area set before saving.
 */
package com.evvirio.elcms.questionnaire.model.view;

import com.evvirio.elcms.questionnaire.model.QuestionArea;
import com.evvirio.elcms.questionnaire.model.Questionnaire;

import java.util.List;

/**
 * 量表领域扩展类
 * 此类继续量表实体，扩展了问卷领域的list属性，用于接收Exjs的提交的问卷领域数据
 *
 */
public class QuestionnaireView extends Questionnaire{

	private static final long serialVersionUID = -8915233785382403392L;

	private List<QuestionArea>  list ;

	public List<QuestionArea> getList() {
		return list;
	}

	public void setList(List<QuestionArea> list) {
		this.list = list;
	}
}
