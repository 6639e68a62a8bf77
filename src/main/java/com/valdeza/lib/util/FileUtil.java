/*
 * Works out a file's extension and MIME type from its name, opens a local file through a chooser
 * of apps that can view that type, and deletes files or whole directory trees. getMIMEType builds
 * on getFileEnd, and openLocalFile builds on getMIMEType.
 */
package com.valdeza.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件类型, 打开本地文件, 删除目录.
 */
public class FileUtil {

    /** Extension with its dot, in lower case ("a/b.JPG" -> ".jpg"); "" when there is none. */
    public static String getFileEnd(String name) {
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // Only a dot after the last slash counts, so "a.b/c" gives "" and "a." gives ".".
        return dot > slash ? name.substring(dot).toLowerCase(Locale.US) : "";
    }

    public static String getMIMEType(String name) {
        String ext = getFileEnd(name);
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
        return type == null ? "*/*" : type;
    }

    public static void openLocalFile(File file, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMIMEType(file.getName()));
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void delete(File file) {
        // listFiles is null for a plain file or an unreadable directory, so the recursion stops
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a directory is only removed once it is empty; the boolean
        // results are ignored.
        file.delete();
    }
}
