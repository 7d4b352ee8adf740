/*
 * Checks caller-supplied paths for ".." segments, prefixes them with a base directory joined from
 * three configured settings, normalizes the result with PathFormat.format and hands it to the
 * injected IFileStorage. The save methods throw IllegalArgumentException on a rejected path and
 * return the relative path, not the full one, so callers keep the short form and later pass it
 * back to read, deleteFile and listFile. Those three log a rejected path and return null, false or
 * an empty list instead of throwing.
 */
package com.evvirio.elcms.fm.service.impl;

import com.evvirio.elcms.fm.service.IFileService;
import com.evvirio.elcms.fm.service.IFileStorage;
import com.evvirio.elcms.fm.util.PathFormat;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 文件统一存储管理服务层
 */
@Service
public class FileServiceImpl implements IFileService {
    private static final Logger log = LoggerFactory.getLogger(FileServiceImpl.class);

    @Autowired
    private IFileStorage fileStorage;

    @Value("${webdav.basedir}")
    private String webdavDir;

    @Value("${file.basedir}")
    private String fileBaseDir;

    @Value("${attachment.basedir}")
    private String attachmentDir;

    @Value("${attachment.pathFormat}")
    private String pathFormat;

    /**
     * 保存文件统一方法
     *
     * @param inputStream 文件流
     * @param path 文件地址
     * @return
     */
    @Override
    public String save(InputStream inputStream, String path) {
        // The check runs before the base directory is prepended, so only the caller's part is
        // inspected; a null path passes the check.
        if (hasParentSegment(path)) {
            throw new IllegalArgumentException("Invalid file path: " + path);
        }
        String fullPath = this.getBaseDir() + path;
        //格式化路径
        fullPath = PathFormat.format(fullPath);
        fileStorage.save(inputStream,fullPath);
        return path;
    }

    @Override
    public String save(String type, InputStream inputStream) {
        if (hasParentSegment(type)) {
            throw new IllegalArgumentException("Invalid file type: " + type);
        }
        // The relative path is "/" plus the type plus whatever PathFormat.parse yields for the
        // configured pattern, and this same string is returned to the caller.
        String path = "/"+type+PathFormat.parse(pathFormat);
        String fullPath = this.getBaseDir() + path;
        fullPath = PathFormat.format(fullPath);
        fileStorage.save(inputStream,fullPath);
        return path;
    }

    @Override
    public String save(String type, InputStream inputStream, String suffix) {

        if (hasParentSegment(type) || hasParentSegment(suffix)) {
            throw new IllegalArgumentException("Invalid file type or suffix: " + type + ", " + suffix);
        }
        // The suffix is appended to the pattern before parsing, so it passes through
        // PathFormat.parse as well.
        String path = "/"+type+PathFormat.parse(pathFormat+suffix);
        String fullPath = this.getBaseDir() + path;
        fullPath = PathFormat.format(fullPath);
        fileStorage.save(inputStream,fullPath);
        return path;

    }


    @Override
    public InputStream read(String path){
        if (hasParentSegment(path)) {
            log.error("Invalid file path: {}", path);
            return null;
        }
        path = this.getBaseDir()+path;
        path = PathFormat.format(path);
        return fileStorage.read(path);
    }

    @Override
    public boolean deleteFile(String path) {
        if (hasParentSegment(path)) {
            log.error("Invalid file path: {}", path);
            return false;
        }
        path = this.getBaseDir()+path;
        path = PathFormat.format(path);
        return fileStorage.deleteFile(path);
    }

    /**
     * 遍历指定目录获取所有文件
     * @param path
     * @param allowFiles 过滤文件类型
     * @param isAll 是否递归查询
     * @return
     */
    @Override
    public Collection<String> listFile(String path, String[] allowFiles, boolean isAll) {
        if (hasParentSegment(path)) {
            log.error("Invalid file path: {}", path);
            return new ArrayList<String>();
        }
        path = this.getBaseDir()+path;
        path = PathFormat.format(path);
        return fileStorage.listFile(path,allowFiles,isAll);
    }

    /**
     * Joins the three settings with no separator added, so each value must carry its own slashes.
     */
    private String getBaseDir(){
        return webdavDir+fileBaseDir+attachmentDir;
    }

    /**
     * Returns true when any segment, split on either slash or backslash and trimmed, equals "..",
     * checking both the raw and the URL-decoded form; for example "a/%2E%2E/b" decodes to "a/../b"
     * and is rejected. A null path returns false.
     */
    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        String decoded = path;
        // A malformed escape such as "%zz" makes decoding throw, and then the path is rejected.
        try {
            decoded = URLDecoder.decode(path, "UTF-8");
        } catch (Exception e) {
            // 无法解码时视为非法路径
            return true;
        }
        for (String candidate : new String[]{path, decoded}) {
            for (String segment : candidate.split("[/\\\\]")) {
                if ("..".equals(segment.trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
