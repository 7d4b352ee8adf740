/*
 * Builds Lucene full-text queries for Hibernate Search and rebuilds its indexes. generateQuery
 * runs the free text of a SearchCondition against every searched field and combines it with a
 * structured filter taken from the condition model, and both parts must match. To gather the
 * filter, the code walks the model's indexed fields by reflection. It descends into nested models
 * under dotted field paths and expands collections, arrays and @In companion lists into value
 * lists. The reindex methods run a MassIndexer for one class or for all indexed classes, and
 * always flush the session to the indexes afterwards.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.persistence.Id;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.util.ReaderUtil;
import org.apache.lucene.util.Version;
import org.hibernate.CacheMode;
import org.hibernate.search.FullTextSession;
import org.hibernate.search.MassIndexer;
import org.hibernate.search.Search;
import org.hibernate.search.SearchFactory;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.IndexedEmbedded;
import org.hibernate.search.indexes.IndexReaderAccessor;

/* package */class HibernateSearchTools {
	/**
	 * Used to report interrupted mass indexing; the interruption is logged, not rethrown.
	 */
	protected static final Log log = LogFactory.getLog(HibernateSearchTools.class);

	/**
	 * When the condition names no search properties, falls back to every field name present in the
	 * entity's index. Example: fields {name, city} and text shanghai give +(name:shanghai
	 * city:shanghai), plus +(filter) when a filter exists.
	 */
	public static Query generateQuery(SearchCondition sc, Class<?> searchedEntity,
			org.hibernate.Session sess) throws ParseException {
		FullTextSession txtSession = Search.getFullTextSession(sess);
		Analyzer analyzer = txtSession.getSearchFactory().getAnalyzer(searchedEntity);
		String[] fnames = null;
		if (ArrayUtils.isNotEmpty(sc.getSearchProperties())) {
			fnames = sc.getSearchProperties();
		} else {
			fnames = getAllField(searchedEntity, sess);
		}
		// Pairs the same user text with each field, because parseSearchConditon parses queries[i]
		// against fields[i] and requires equal lengths.
		String[] queries = new String[fnames.length];
		for (int i = 0; i < queries.length; i++) {
			queries[i] = sc.getS();
		}
		BooleanQuery bQuery = new BooleanQuery();
		bQuery.add(parseSearchConditon(queries, fnames, analyzer), Occur.MUST);

		// A null result means there is no filter, so only the text clause is required.
		Query queryCondition = parseQueryCondition(sc.getQueryCondition(), analyzer);
		if (null != queryCondition) {
			bQuery.add(queryCondition, Occur.MUST);
		}
		return bQuery;
	}

	/**
	 * Reads field names from the index itself rather than from annotations; the reader is closed
	 * in finally even when reading fails.
	 */
	private static String[] getAllField(Class<?> searchedEntity, org.hibernate.Session sess) {
		FullTextSession txtSession = Search.getFullTextSession(sess);
		IndexReaderAccessor readerAccessor = null;
		IndexReader reader = null;
		try {
			SearchFactory searchFactory = txtSession.getSearchFactory();
			readerAccessor = searchFactory.getIndexReaderAccessor();
			reader = readerAccessor.open(searchedEntity);
			Collection<String> fieldNames = ReaderUtil.getIndexedFields(reader);
			return fieldNames.toArray(new String[fieldNames.size()]);
		} finally {
			if (readerAccessor != null && reader != null) {
				readerAccessor.close(reader);
			}
		}
	}

	/**
	 * Synchronous reindex of one entity class.
	 */
	public static void reindex(Class<?> clazz, org.hibernate.Session sess) {
		reindex(clazz, false, sess);
	}

	/**
	 * 在必要时调用，比如在批量更新后，获取删除等
	 */
	public static void reindex(Class<?> clazz, boolean async, org.hibernate.Session sess) {
		FullTextSession txtSession = Search.getFullTextSession(sess);
		MassIndexer massIndexer = txtSession.createIndexer(clazz);
		// With async, start returns at once and indexing continues in the background, while
		// startAndWait blocks until it is done.
		try {
			if (async) {
				massIndexer.start();
			} else {
				massIndexer.startAndWait();
			}
		} catch (InterruptedException e) {
			log.error("mass reindexing interrupted: " + e.getMessage());
		} finally {
			// 如果不使用 autocommit ,一定要执行flushTOIndexs, 否则内容不能被提交
			txtSession.flushToIndexes();
		}
	}

	/**
	 * Reindexes every indexed entity type and purges existing index entries first; cache mode
	 * NORMAL lets loading read and fill the second-level cache.
	 */
	public static void reindexAll(boolean async, org.hibernate.Session sess) {
		FullTextSession txtSession = Search.getFullTextSession(sess);
		MassIndexer massIndexer = txtSession.createIndexer();
		massIndexer.purgeAllOnStart(true);
		massIndexer.cacheMode(CacheMode.NORMAL);
		try {
			if (!async) {
				massIndexer.startAndWait();
			} else {
				massIndexer.start();
			}
		} catch (InterruptedException e) {
			log.error("mass reindexing interrupted: " + e.getMessage());
		} finally {
			// 如果不使用 autocommit ,一定要执行flushTOIndexs, 否则内容不能被提交
			txtSession.flushToIndexes();
		}
	}

	/**
	 * 用户输入的文本查询条件
	 */
	private static Query parseSearchConditon(String[] queries, String[] fields, Analyzer analyzer)
			throws ParseException {
		if (queries.length != fields.length) {
			throw new IllegalArgumentException("queries.length != fields.length");
		}

		BooleanQuery bQuery = new BooleanQuery();
		for (int i = 0; i < fields.length; i++) {
			// A fresh parser per field makes that field the default. Leading wildcards are
			// allowed, so text such as *shan is accepted instead of raising a ParseException.
			QueryParser qp = new QueryParser(Version.LUCENE_35, fields[i], analyzer);
			qp.setAllowLeadingWildcard(true);
			Query q = qp.parse(queries[i]);
			// Skips parses that yield an empty BooleanQuery, such as text the analyzer removes
			// entirely. Each kept field query is optional, so a match in any one field is enough.
			if (q != null && (!(q instanceof BooleanQuery) || ((BooleanQuery) q).getClauses().length > 0)) {
				bQuery.add(q, Occur.SHOULD);
			}
		}
		return bQuery;
	}

	/**
	 * SearchCondition 中描述的查询条件，如 qc.city = "shanghai" and qc.age = 10
	 */
	private static Query parseQueryCondition(BaseModel cond, Analyzer analyzer)
			throws ParseException {
		if (null == cond)
			return null;
		// Maps each dotted field path to its candidate values.
		Map<String, List<String>> query = new HashMap<String, List<String>>();
		collectionQueryConditonString(cond, "", query);
		if (query.isEmpty())
			return null;
		// Values of one field are OR-ed and distinct fields are AND-ed. Example: city [shanghai]
		// and status [A, B] give +(city:"shanghai") +(status:"A" status:"B").
		BooleanQuery bQuery = new BooleanQuery();
		for (Entry<String, List<String>> entry : query.entrySet()) {
			BooleanQuery valueQuery = new BooleanQuery();
			QueryParser qp = new QueryParser(Version.LUCENE_35, entry.getKey(), analyzer);
			for (String v : entry.getValue()) {
				// Each value is quoted, so its analyzed tokens must appear together as a phrase.
				valueQuery.add(qp.parse('"' + v + '"'), Occur.SHOULD);
			}
			bQuery.add(valueQuery, Occur.MUST);
		}
		return bQuery;
	}

	/**
	 * Starts the walk with an identity-based set, so models are tracked by reference and not by
	 * equals.
	 */
	private static void collectionQueryConditonString(BaseModel cond, String prefix, Map<String, List<String>> query) {
		collectionQueryConditonString(cond, prefix, query, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
	}

	/**
	 * A model already entered is not entered again: embedded relations go round (member -> signing
	 * -> members -> the same member), which recursed without end.
	 */
	private static void collectionQueryConditonString(BaseModel cond, String prefix, Map<String, List<String>> query,
			Set<Object> entered) {
		if (!entered.add(cond))
			return;
		// Only fields carrying an index annotation contribute; see isIndexed.
		for (Field f : PropertyUtils.getAllDeclaredFields(cond.getClass())) {
			if (!isIndexed(f))
				continue;
			List<String> stringValues = new ArrayList<String>();
			for (Object value : getPropertyValues(cond, f)) {
				if (value instanceof BaseModel) {
					// Nested models add no key of their own; their fields are added under the
					// extended prefix, e.g. member.signing.name.
					collectionQueryConditonString((BaseModel) value, prefix + f.getName() + ".", query, entered);
				} else if (value instanceof Enum && PropertyUtils.isReadable(value, "display")) {
					// 如果 是枚举值，在查询时使用display中文值，而不是 real value
					stringValues.add((String) PropertyUtils.getProperty(value, "display"));
				} else {
					// Any other value is matched by its toString text.
					stringValues.add(value.toString());
				}
			}
			// Fields that end with no values are left out, so null properties add no restriction.
			if (!stringValues.isEmpty()) {
				query.put(prefix + f.getName(), stringValues);
			}
		}
	}

	private static List<Object> getPropertyValues(BaseModel cond, Field f) {
		List<Object> values = new ArrayList<Object>();

		Object value = PropertyUtils.getProperty(cond, f.getName());
		if (null != value) {
			values.addAll(toList(value));
		}
		In in = f.getAnnotation(In.class);
		if (null != in) {
			String suf = StringUtils.isBlank(in.value()) ? "In" : in.value();
			@SuppressWarnings("unchecked")
			List<Object> inValues = (List<Object>)PropertyUtils.getProperty(cond, f.getName() + suf);
			if (null != inValues) {
				// Companion entries are added as they are, without flattening.
				values.addAll(inValues);
			}
		}
		return values;
	}

	/**
	 * 该属性是否具有 hibernate search的索引注解
	 */
	private static boolean isIndexed(Field f) {
		// @Id and @DocumentId count too, so identifiers of nested models can be matched.
		return null != f.getAnnotation(Id.class) || null != f.getAnnotation(DocumentId.class)
				|| null != f.getAnnotation(org.hibernate.search.annotations.Field.class)
				|| null != f.getAnnotation(IndexedEmbedded.class);
	}

	/**
	 * object如果是数组或者集合将其展开，变成包含元素的列表
	 */
	private static List<Object> toList(Object obj) {
		List<Object> list = new ArrayList<Object>();
		// Null, whether top-level or an element, contributes nothing, so null entries of a
		// collection are dropped.
		if (null == obj)
			return list;
		if (obj instanceof Collection) {
			for (Object subObj : (Collection<?>) obj) {
				// The recursion flattens nested collections and arrays into a single level.
				list.addAll(toList(subObj));
			}
		} else if (obj.getClass().isArray()) {
			for (Object subObj : (Object[]) obj) {
				list.addAll(toList(subObj));
			}
		} else {
			list.add(obj);
		}
		return list;
	}

}
