package com.valdeza.toefl.util.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One download: where it comes from, where it is saved, and how far it got.
 */
@Table(name = "download")
public class DownloadInfo {
    static final int WAITING = 0;
    static final int STARTED = 1;
    static final int FINISHED = 2;
    static final int ERROR = 3;

    @Column(name = "id", isId = true)
    long id;
    @Column(name = "url")
    String url;
    @Column(name = "label")
    String label;
    @Column(name = "fileSavePath")
    String fileSavePath;
    @Column(name = "state")
    int state;
    @Column(name = "progress")
    int progress;
    @Column(name = "fileLength")
    long fileLength;

    public DownloadInfo() {
    }

    public String getFileSavePath() {
        return fileSavePath;
    }
}
