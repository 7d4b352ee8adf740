/*
 * Stores files on a WebDAV server through the Sardine client, treating every path it receives as a
 * full URL. Each public operation opens its own Sardine client and first replaces spaces with %20.
 * Credentials and the WebDAV base URL come from Spring properties, with a properties file beside
 * the classes directory as a constructor fallback. Saving creates any missing parent directories
 * one level at a time below the base URL before uploading, and listing walks a directory and, on
 * request, its subdirectories.
 */
package com.evvirio.elcms.fm.service.impl;

import com.evvirio.elcms.fm.service.IFileStorage;
import com.github.sardine.DavResource;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FileStorageImpl implements IFileStorage {
    private static final Logger log = LoggerFactory.getLogger(FileServiceImpl.class);

    @Value("${webdav.basedir}")
    private String webdavDir;

    @Value("${webdav.username}")
    private String webDavUsername;

    @Value("${webdav.password}")
    private String webDavPassword;

    private static final String fileProperties = "/config/file.properties";

    public FileStorageImpl() {
        // Runs when any of the three settings is unset; the file is looked up under the directory
        // that contains "classes", plus /config/file.properties, and any failure is only logged.
        if (webdavDir == null || webDavUsername == null || webDavPassword == null) {
            try {
                Properties properties = new Properties();
                //读取classes同级目录下的配置文件
                String tpath = FileServiceImpl.class.getResource("/").toURI().getPath();
                tpath = tpath.substring(0, tpath.lastIndexOf("classes"));
                String configPath = tpath + fileProperties;
                InputStream file = new FileInputStream(new File(configPath));
                properties.load(file);
                webdavDir = (String) properties.get("webdav.basedir");
                webDavUsername = (String) properties.get("webdav.username");
                webDavPassword = (String) properties.get("webdav.password");
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }


    @Override
    public boolean save(InputStream inputStream, String path) {
        try {
            Sardine sardine = SardineFactory.begin(webDavUsername, webDavPassword);
            // 路径中的空格替换为%20
            path = path.replaceAll(" ", "%20");
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            // Parent directories must exist before the put; webdavDir is the starting point, so
            // the path is expected to begin with it.
            createDirectory(sardine, parentPath, webdavDir);
            sardine.put(path, inputStream);
            return true;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return false;
    }

    public void createDirectory(Sardine sardine, String path, String basePath) throws IOException {
        String uri = path.substring(basePath.length());
        String[] uriArr = uri.split("/");
        List<String> uriList = new ArrayList<String>();
        for (int i = 0; i < uriArr.length; i++) {

            if ("".equals(uriArr[i])) {
            } else {
                uriList.add(uriArr[i]);
            }
        }
        if (uriList.size() > 0) {
            String tUrl = basePath+"/"+uriList.get(0);
            if (!sardine.exists(tUrl)) {
                sardine.createDirectory(tUrl);
            }
            createDirectory(sardine, path, tUrl);
        }
    }


    @Override
    public InputStream read(String path) {

        try {
            path = path.replaceAll(" ", "%20");
            Sardine sardine = SardineFactory.begin();
            // The caller owns the returned stream; on failure the error is logged and null is
            // returned.
            InputStream is = sardine.get(path);
            return is;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;

    }

    @Override
    public boolean deleteFile(String path) {
        try {
            // 路径中的空格替换为%20
            path = path.replaceAll(" ", "%20");
            Sardine sardine = SardineFactory.begin(webDavUsername, webDavPassword);
            // Only IOException is caught; true means the delete call did not throw.
            sardine.delete(path);
            return true;
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 遍历指定目录获取所有文件
     *
     * @param path
     * @param allowFiles 过滤文件类型
     * @param isAll      是否递归查询
     * @return
     */
    @Override
    public Collection<String> listFile(String path, String[] allowFiles, boolean isAll) {
        path = path.replaceAll(" ", "%20");
        Collection<String> list = new ArrayList<String>();
        try {
            Sardine sardine = SardineFactory.begin(webDavUsername, webDavPassword);
            list = listFile(sardine,path,allowFiles,isAll);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        return list;
    }

    /**
     * Recurses into subdirectories only when isAll is set; with allowFiles given, only files with one
     * of those extensions are listed.
     */
    private Collection<String>  listFile(Sardine sardine, String path, String[] allowFiles, boolean isAll) throws IOException {
        path = path.replaceAll(" ", "%20");
        Collection<String> list = new ArrayList<String>();
        List<DavResource> resources = sardine.list(path);
        // Resource paths from the listing carry no scheme or host, so those are taken from the
        // requested URL to rebuild full URLs for recursion.
        URL pathUrl = new URL(path);
        String host = pathUrl.getProtocol()+"://"+pathUrl.getAuthority();
        for (DavResource res : resources) {
            if(res.getContentType().equals("httpd/unix-directory")){
                String tPath = (host+res.getPath()).replaceAll(" ", "%20");
                // The listing includes the directory itself; skipping it prevents endless
                // recursion.
                if(isAll && !path.replaceAll("/+$", "").equals(tPath.replaceAll("/+$", ""))){
                    Collection<String> tList = listFile(sardine,tPath,allowFiles,isAll);
                    list.addAll(tList);
                }

            }else if(allowFiles == null || allowFiles.length == 0 || hasExtension(res.getName(), allowFiles)){
                // Files are reported by server path only, without scheme or host.
                list.add(res.getPath());
            }
        }
        return list;
    }

    private static boolean hasExtension(String name, String[] extensions) {
        for (String extension : extensions) {
            // both "png" and ".png" name the extension
            if (name.endsWith(extension.startsWith(".") ? extension : "." + extension)) {
                return true;
            }
        }
        return false;
    }
}
