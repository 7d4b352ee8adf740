/*
 * Declares the file operations callers use: three ways to save a stream, each returning a path,
 * plus delete, read and directory listing filtered by extension.
 */
package com.evvirio.elcms.fm.service;

import java.io.InputStream;
import java.util.Collection;

public interface IFileService {
    String save(InputStream inputStream,String path);
    String save(String type,InputStream inputStream);
    String save(String type,InputStream inputStream,String suffix);

    boolean deleteFile(String attachmentUrl);

    InputStream read(String url);
    Collection<String> listFile(String url, String[] extensions, boolean recursive);
}
