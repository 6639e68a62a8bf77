/*
 * Lists homework attachments and opens or fetches one when its row is tapped. getView fills each
 * row with name, size and a type icon, and tags the row with the attachment's download URL. The
 * row's AttachmentClickListener calls clickEvent, which reads that tag back and builds a save path
 * inside AppPaths.downloadDir. clickEvent then opens an existing local copy, shows a remote image
 * in PhotoViewActivity, or starts a download whose toasts come from FileDownloadViewHolder.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.util.FileUtil;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.file.UploadInfo;
import com.valdeza.toefl.model.file.UploadList;
import com.valdeza.toefl.model.homework.Attachment;
import com.valdeza.toefl.ui.activity.image.PhotoViewActivity;
import com.valdeza.toefl.util.download.DownloadInfo;
import com.valdeza.toefl.util.download.DownloadService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class HwQuestionFileAdapter extends BaseAdapter {
    private static final String TAG = HwQuestionFileAdapter.class.getSimpleName();
    /**
     * Maps an extension with a leading dot to a type name; clickEvent compares the resulting type
     * only with "image".
     */
    private static final String[][] fileTypeTable = new String[][]{
            {".jpeg", "image"}, {".png", "image"}, {".jpg", "image"}, {".gif", "image"},
            {".doc", "doc"}, {".docx", "doc"},
            {".xlsx", "excel"}, {".xlsm", "excel"}
    };
    /**
     * Package-private so FileDownloadViewHolder can build its toasts. clickEvent casts it to
     * Activity when opening a local file.
     */
    Context context;
    private ArrayList<Attachment> attachments = new ArrayList<Attachment>();

    public HwQuestionFileAdapter(Context context) {
        this.context = context;
    }

    public void addAttachments(List<Attachment> attachments) {
        this.attachments.addAll(attachments);
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FileViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_homework_file, parent, false);
            viewHolder.fileNameView = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.fileTypeIcon = (ImageView) convertView.findViewById(R.id.img_file_type);
            viewHolder.fileSizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }
        Attachment attachment = attachments.get(position);
        if (attachment != null) {
            viewHolder.fileNameView.setText(attachment.nameOri);
            // The URL is stored under a resource-id key, separate from the holder kept by
            // setTag(Object), so clickEvent can recover it from the tapped view.
            convertView.setTag(R.id.tv_file_name, com.valdeza.toefl.util.ServerConfig.url("http://files.example/FileCenter/" + attachment.pathReal));
            convertView.setOnClickListener(new AttachmentClickListener(this, attachment));

            // Defaulting to "html" keeps ext non-null for the equals calls below and sends
            // attachments without an extension to the html icon.
            String ext = "html";
            if (!TextUtils.isEmpty(attachment.ext)) {
                ext = attachment.ext;
            }
            if (attachment.lenByte > 0) {
                viewHolder.fileSizeView.setText("" + StringUtil.convertFileSize(attachment.lenByte));
            }
            // Matches are exact, case-sensitive and without a dot. For example, "docx" gets the
            // Word icon, while "PDF" or "jpeg" fall through to the html icon.
            if (!TextUtils.isEmpty(ext) && ext.equals("pdf")) {
                viewHolder.fileTypeIcon.setImageResource(R.drawable.ic_homework_file_pdf);
            } else if (ext.equals("doc") || ext.equals("docx")) {
                viewHolder.fileTypeIcon.setImageResource(R.drawable.ic_homework_file_word);
            } else if (ext.equals("xlsx") || ext.equals("xls")) {
                viewHolder.fileTypeIcon.setImageResource(R.drawable.ic_homework_file_excel);
            } else if (!TextUtils.isEmpty(ext) && (ext.equals("jpg") || ext.equals("png"))) {
                viewHolder.fileTypeIcon.setImageResource(R.drawable.ic_homework_file_img);
            } else if (!TextUtils.isEmpty(ext) && (ext.equals("mp4") || ext.equals("3gp"))) {
                viewHolder.fileTypeIcon.setImageResource(R.drawable.ic_homework_file_videos);
            } else {
                viewHolder.fileTypeIcon.setImageResource(R.drawable.ic_homework_file_html);
            }
        }
        return convertView;
    }

    final void clickEvent(View view, Attachment attachment) {
        try {
            String url = (String) view.getTag(R.id.tv_file_name);
            String ext = FileUtil.getFileEnd(url);
            String type = "";
            // The loop has no break, so the last matching row would win. No key repeats in the
            // table, so at most one row matches; no match leaves type empty.
            for (int i = 0; i < fileTypeTable.length; i++) {
                if (ext.equals(fileTypeTable[i][0])) {
                    type = fileTypeTable[i][1];
                }
            }
            // Name, record id and extension are joined. For example, nameOri "essay", recId 42 and
            // ext "pdf" give downloadDir + "essay42.pdf", so same-named attachments with different
            // ids get different files.
            String savePath = AppPaths.downloadDir + attachment.nameOri + attachment.recId + "." + attachment.ext;
            File f = new File(savePath);
            // The name comes from attachment data, so a name with ".." segments could resolve
            // outside downloadDir. Such paths throw here, and the catch below only logs them.
            if (!isInsideDir(AppPaths.downloadDir, f)) {
                throw new IOException("Attachment path outside download directory: " + savePath);
            }
            // A local copy takes priority over the type, so an already downloaded image opens as a
            // local file instead of in the photo viewer.
            if (f.exists()) {
                LogUtil.i("target:" + savePath + " mimeType:" + FileUtil.getMIMEType(savePath));
                FileUtil.openLocalFile(f, (Activity) context);
            } else if ("image".equals(type)) {
                // The viewer gets a one-item UploadList under the "data" extra, holding the remote
                // URL.
                Intent intent = new Intent(context, PhotoViewActivity.class);
                UploadList uploadList = new UploadList();
                uploadList.data = new ArrayList<UploadInfo>();
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.url = url;
                uploadList.data.add(uploadInfo);
                intent.putExtra("data", uploadList);
                context.startActivity(intent);
            } else {
                LogUtil.i("url:" + url + " mimeType:" + FileUtil.getMIMEType(url));
                DownloadService.getDownloadManager(context).startDownload(url, attachment.nameOri,
                        savePath, true, false, new FileDownloadViewHolder(this, null, new DownloadInfo(), savePath));
            }
        } catch (Exception ex) {
            // Every failure, including a rejected path or a ClassCastException from a context that
            // is not an Activity, is only logged, so the tap has no visible effect.
            LogUtil.e(Log.getStackTraceString(ex));
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so a sibling such as "/data/dl2" does not pass as inside "/data/dl". A null baseDir is
     * treated as the empty path, which resolves to the working directory.
     */
    private static boolean isInsideDir(String baseDir, File file) throws IOException {
        String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    class FileViewHolder {
        TextView fileNameView;
        ImageView fileTypeIcon;
        TextView fileSizeView;
    }
}
