/*
 * Declares the storage back end: save and delete report success as booleans, read returns a
 * stream, and listing filters by extension.
 */
package com.evvirio.elcms.fm.service;

import java.io.InputStream;
import java.util.Collection;

public interface IFileStorage {
    boolean save(InputStream inputStream,String path);

    boolean deleteFile(String attachmentUrl);

    InputStream read(String url);
    Collection<String> listFile(String url, String[] extensions, boolean recursive);
}
