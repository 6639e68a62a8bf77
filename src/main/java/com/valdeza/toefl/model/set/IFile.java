/*
 * Describes one file by its caption, its record id and its url, all as strings.
 */
package com.valdeza.toefl.model.set;

/**
 * 文件
 */
public class IFile {
    public String caption;
    public String recId;
    public String url;

    /**
     * Quotes each field for logging, so null fields print as null.
     */
    @Override
    public String toString() {
        return "IFile{" +
                "caption='" + caption + '\'' +
                ", recId='" + recId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
