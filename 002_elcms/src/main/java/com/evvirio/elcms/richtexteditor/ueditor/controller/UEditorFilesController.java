/*
 * Streams files uploaded through the rich-text editor back to the browser. The part of the request
 * URI after /richeditor/richtexteditor/editor/ is taken as a path relative to the editor's storage
 * root. That path is checked for parent-directory segments and then read through IFileStorage into
 * the response. The root comes from the same three keys of /WEB-INF/config/file.properties as the
 * editor servlet, is loaded once, and is kept in rootPath. Failures are logged and not reported to
 * the client.
 */
package com.evvirio.elcms.richtexteditor.ueditor.controller;

import com.evvirio.elcms.fm.service.IFileStorage;
import com.evvirio.elcms.fm.service.impl.FileStorageImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ueditor富文本编辑器配置信息和上传文件访问控制层
 */
@WebServlet(name = "UEditorFilesController", urlPatterns = "/richeditor/richtexteditor/editor/*")
public class UEditorFilesController extends HttpServlet {

    private static final Logger log = LoggerFactory.getLogger(UEditorFilesController.class);
    private static final long serialVersionUID = 1L;
    private static final String uriStr = "/richeditor/richtexteditor/editor/";
    private static final String configStr = "/WEB-INF/config";
    private static final String fileProperties = File.separator + "file.properties";
    private String rootPath;
    /**
     * Created together with the servlet rather than obtained from Spring; read receives the full
     * path, root plus relative part.
     */
    public IFileStorage fileStorage = new FileStorageImpl();

    protected void doGet(HttpServletRequest request, HttpServletResponse response) {
        try {
            request.setCharacterEncoding("utf-8");
            response.setHeader("content-type", "application/octet-stream");

            String requestURI = request.getRequestURI();

            if (rootPath == null) {

                Properties properties = new Properties();

                properties.load(this.getServletContext().getResourceAsStream(configStr + fileProperties));
                rootPath =
                                (String) properties.get("webdav.basedir") + (String) properties.get("file.basedir")
                                                + (String) properties.get("ueditor.basedir");
            }

            // Example: a URI ending in /editor/img/a.png gives img/a.png; any context path in
            // front is skipped because indexOf finds the marker wherever it appears.
            String filePath = requestURI.substring(requestURI.indexOf(uriStr) + uriStr.length());

            // A path with a .. segment gets a 404, and no file is read.
            if (!isWithinRoot(filePath)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }

            // A slash is always inserted between the root and the relative path.
            InputStream is = fileStorage.read(rootPath + "/" + filePath);

            response.reset();

            OutputStream os = response.getOutputStream();

            IOUtils.copy(is, os);
            os.flush();
            os.close();
            is.close();

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }

    /**
     * Percent-decodes first, so %2e%2e is caught as well as a literal .., then splits on both /
     * and \ and rejects any segment that is exactly ..; e.g. a/%2e%2e/b decodes to a/../b and
     * returns false, while a..b/c passes. A malformed escape makes decode throw, which doGet's
     * catch logs.
     */
    private static boolean isWithinRoot(String path) throws UnsupportedEncodingException {
        String decoded = URLDecoder.decode(path, "UTF-8");
        for (String segment : decoded.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }
}
