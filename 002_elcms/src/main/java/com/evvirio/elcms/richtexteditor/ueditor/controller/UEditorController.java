/*
 * Serves the back-end actions of the UEditor rich-text editor. Each GET or POST goes to the
 * library's ActionEnter along with a storage root and the editor's config.json. Its JSON text is
 * written back with that root's path removed. The root is read once from
 * /WEB-INF/config/file.properties and kept in rootPath for later requests. Any failure is only
 * logged, and then nothing is written to the response.
 */
package com.evvirio.elcms.richtexteditor.ueditor.controller;

import com.baidu.ueditor.ActionEnter;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ueditor富文本编辑器控制层
 */
@SuppressWarnings("deprecation")
@WebServlet(name = "UEditorController", urlPatterns = "/richeditor/richtexteditor/ueditorcontroller")
public class UEditorController extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final String configStr = "/WEB-INF/config";
    private static final String fileProperties = File.separator + "file.properties";

    private static final Logger log = LoggerFactory.getLogger(UEditorController.class);

    /**
     * Concatenation of webdav.basedir, file.basedir and ueditor.basedir, in that order; it must
     * parse as a URL for the stripping step below.
     */
    private String rootPath;

    protected void doGet(HttpServletRequest request, HttpServletResponse response) {

        try {
            request.setCharacterEncoding("utf-8");
            response.setHeader("Content-Type", "text/html");

            // Loaded only on first use; later requests reuse the cached value.
            if (rootPath == null) {

                Properties properties = new Properties();

                properties.load(this.getServletContext().getResourceAsStream(configStr + fileProperties));
                rootPath =
                                (String) properties.get("webdav.basedir") + (String) properties.get("file.basedir")
                                                + (String) properties.get("ueditor.basedir");
            }

            // the served ActionEnter takes the settings file itself, not its folder
            String configPath = request.getSession().getServletContext().getRealPath(configStr + "/config.json");

            String responseStr = new ActionEnter(request, rootPath, configPath).exec();

            //ueditor不支持把绝对路径从返回的json中去除。这里手动处理掉。
            URL tUrl = new URL(rootPath);
            // Example: with a root whose URL path is /files/ueditor, a returned
            // /files/ueditor/image/a.png becomes /image/a.png; every occurrence is replaced, not
            // just the first.
            responseStr = responseStr.replace(tUrl.getPath(), "");

            response.getWriter().append(responseStr);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // POST is handled exactly like GET.
        doGet(request, response);
    }
}
