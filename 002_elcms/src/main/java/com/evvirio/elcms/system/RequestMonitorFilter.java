/*
 * Records every HTTP request in the table named by RequestModel's @Table annotation. A row is
 * inserted before the rest of the filter chain runs and updated afterwards with finished set to
 * true and the elapsed milliseconds. The insert and the update are tied together by the row id
 * held in the RequestModel built for that request. Database work goes through a JdbcTemplate
 * created lazily from the dataSource bean of the web application context, and a failure in
 * recording is only logged.
 */
package com.evvirio.elcms.system;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.spring.SpringUtils;
import com.evvirio.elcms.system.model.RequestModel;

import java.io.IOException;
import java.util.Date;

import javax.persistence.Table;
import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * <pre>
 * 功能描述：请求监控filter，过滤所有请求，记录request的信息。
 * </pre>
 */
public class RequestMonitorFilter extends OncePerRequestFilter {
    private static final Logger log = LoggerFactory.getLogger(RequestMonitorFilter.class);

    private JdbcTemplate jdbcTemplate; //用jdbc的方式直接读写请求记录
    private final String tableName = AnnotationUtils.findAnnotation(RequestModel.class, Table.class).name();
    /**
     * The column order here must match the args array built in createModel.
     */
    private final String insertSql =
                    "insert into " + tableName + " (id,userCode,url,param,accessTime,finished,remoteAddr,sessionID) values (?,?,?,?,?,?,?,?)";
    private final String updateSql = "update " + tableName + " set finished = ? , responseDuration = ? where id= ? ";

    @Override
    protected void doFilterInternal(HttpServletRequest req, HttpServletResponse resp, FilterChain fc)
                    throws ServletException, IOException {

        // If recording fails, model stays null; the chain still runs, and the follow-up update
        // then fails and is only logged.
        RequestModel model = null;
        try {
            model = createModel(req);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // If the chain throws, the update below is skipped and the row keeps finished set to
        // false.
        fc.doFilter(req, resp);
        try {
            finishModel(model, req);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

    }

    private RequestModel createModel(HttpServletRequest req) {
        RequestModel m = new RequestModel();
        // nanoTime serves as the row key that finishModel uses to find this row again.
        m.setId(System.nanoTime());
        m.setUserCode(AppContext.curUser().getCode());
        m.setRemoteAddr(SpringUtils.getClientIp());
        m.setAccessTime(new Date());
        m.setUrl(req.getRequestURL().toString());
        m.setParam(req.getQueryString());
        m.setFinished(false);
        // getSession() creates a session when none exists, so every monitored request ends up with
        // one.
        m.setSessionID(req.getSession().getId());
        Object[] args = new Object[] { m.getId(), m.getUserCode(), m.getUrl(), m.getParam(), m.getAccessTime(), m.getFinished(), m.getRemoteAddr(),
                        m.getSessionID() };
        getJdbcTemplate(req).update(insertSql, args);
        return m;
    }

    private void finishModel(RequestModel model, HttpServletRequest req) {
        // Measured from the stored access time: a request that starts at t and finishes 250 ms
        // later records 250.
        long duration = System.currentTimeMillis() - model.getAccessTime().getTime();
        Object[] args = new Object[] { true, duration, model.getId() };
        getJdbcTemplate(req).update(updateSql, args);
    }

    private JdbcTemplate getJdbcTemplate(HttpServletRequest req) {
        // Built once on first use and reused for every later request.
        if (null == jdbcTemplate) {
            ServletContext application = req.getSession().getServletContext();
            ApplicationContext ac = WebApplicationContextUtils.getWebApplicationContext(application);
            DataSource ds = (DataSource) ac.getBean("dataSource");
            jdbcTemplate = new JdbcTemplate(ds);
        }

        return jdbcTemplate;
    }
}
