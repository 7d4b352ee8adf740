/*
 * Hibernate repository in the life package for QuestionnaireAnswer entities from the health model;
 * the generic base, bound to that class by the constructor, supplies all operations.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.model.QuestionnaireAnswer;
import com.evvirio.elcms.life.dao.IQuestionnaireAnswerDao;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionnaireAnswerDaoHibernate extends GenericDaoHibernate<QuestionnaireAnswer, Long>
                                             implements IQuestionnaireAnswerDao {
  public QuestionnaireAnswerDaoHibernate() {
    super(QuestionnaireAnswer.class);
  }

}
