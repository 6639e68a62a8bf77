/*
 * Maps to the xUtils table "download"; DownloadManager fills fileSavePath and, once a download
 * finishes, replaces it with the path of the file actually written.
 */
package com.valdeza.toefl.util.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One download, by where it is saved.
 */
@Table(name = "download")
public class DownloadInfo {
    @Column(name = "id", isId = true)
    long id;
    @Column(name = "fileSavePath")
    String fileSavePath;

    public DownloadInfo() {
    }

    public String getFileSavePath() {
        return fileSavePath;
    }
}
