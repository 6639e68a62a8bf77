/*
 * Supplies drawables for img tags when Html renders text into a TextView. Data-URI sources get no
 * image, and any other source maps to a cache file named from the MD5 of the URL plus its last
 * dot-separated segment. A cached file is decoded and scaled at once. Otherwise a placeholder
 * holding a default image is returned, and an AsyncTask downloads the file into the cache, swaps
 * the decoded image into that placeholder and resets the TextView's text so the span is measured
 * again. Both paths size images with the same width-banded scaling.
 */
package com.valdeza.toefl.transaction.dialog.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.common.util.LogUtil;

public class HtmlImageGetter implements Html.ImageGetter {

    private static final String TAG = HtmlImageGetter.class.getSimpleName();
    private Context context;
    private TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        // Only sources that begin with the data-URI prefix take this branch; drawable stays null
        // and nothing is decoded or cached for them.
        if (source.indexOf("data:image") == 0) {
            LogUtil.i("base64 image" + "   return null;");
        } else {
            String name = MD5.md5(source);
            String splitStrings[] = source.split("\\.");
            String endName = splitStrings[splitStrings.length - 1];
            // Plain concatenation, so the cache directory value has to carry its own trailing
            // separator for the file to land inside it.
            String fileLocalPath = AppPaths.imageCacheDir + name + "." + endName;
            LogUtil.i("not base64 image, source:" + source);
            if ((new File(fileLocalPath)).exists()) {
                // createFromPath gives null for a file it cannot decode, and then null is returned
                // with no bounds set.
                drawable = Drawable.createFromPath(fileLocalPath);
                if (drawable != null) {
                    int[] scaledSize = scaleDrawable(drawable);
                    drawable.setBounds(0, 0, scaledSize[0], scaledSize[1]);
                }
            } else {
                Resources resource = context.getResources();
                Drawable defaultDrawable = resource
                        .getDrawable(R.drawable.defualt_image);
                // The same placeholder instance is returned to Html and handed to the task, so
                // rebinding it later changes what the already-built span draws.
                drawable = new PlaceholderDrawable(defaultDrawable);
                ImageDownloadTask task = new ImageDownloadTask(
                        (PlaceholderDrawable) drawable);
                // Parameter order is local path first, then URL; downloadImage reads them in
                // exactly that order.
                task.execute(new String[]{fileLocalPath, source});
            }
        }

        return drawable;
    }

    /**
     * Multiplies the intrinsic size by ISATApplication.scaleFactor, then enlarges by width band:
     * under 50 ×4, under 150 ×3, under 300 ×2, and above 300 fitted to the TextView's current
     * width with the aspect ratio kept. For example, 40×30 at factor 1 becomes 160×120, and
     * 600×400 in a 300-wide view becomes 300×200. A width of exactly 300 matches no branch and
     * stays unchanged.
     */
    private int[] scaleDrawable(Drawable drawable) {
        int width = (int) (drawable.getIntrinsicWidth() * ISATApplication.scaleFactor);
        int height = (int) (drawable.getIntrinsicHeight() * ISATApplication.scaleFactor);
        if (width < 50) {
            width = width * 4;
            height = height * 4;
        } else if (width < 150) {
            width = width * 3;
            height = height * 3;
        } else if (width < 300) {
            width = width * 2;
            height = height * 2;
        } else if (width > 300) {
            float scaleBy = (float) textView.getWidth() / (float) width;
            // The compound assignment multiplies in float and truncates back to int.
            width *= scaleBy;
            height *= scaleBy;
        }
        return new int[]{width, height};
    }

    /**
     * A BitmapDrawable with no bitmap of its own that draws whatever drawable is bound to it. It
     * is an inner class so that bindDrawable can reuse scaleDrawable. Its own bounds are set to
     * the scaled size, so the span reserves that space.
     */
    public class PlaceholderDrawable extends BitmapDrawable {

        private Drawable drawable;

        public PlaceholderDrawable(Drawable drawable) {
            bindDrawable(drawable);
        }

        /**
         * Sets both the inner drawable's bounds and this wrapper's bounds to the same scaled size,
         * so the drawn area and the reserved area agree; a null drawable leaves both bounds as
         * they were.
         */
        private void bindDrawable(Drawable drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                int[] scaledSize = scaleDrawable(drawable);
                drawable.setBounds(0, 0, scaledSize[0], scaledSize[1]);
                this.setBounds(0, 0, scaledSize[0], scaledSize[1]);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            try {
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            } catch (StackOverflowError e) {
                e.printStackTrace();
                if (drawable != null) {
                    drawable = null;
                }
            }
        }
    }

    /**
     * 下载HTML中的图片并缓存到本地的后台任务
     */
    private class ImageDownloadTask extends
            AsyncTask<String, Integer, Drawable> {

        private PlaceholderDrawable placeholder;
        private FileOutputStream outputStream;

        @Override
        protected Drawable doInBackground(String... params) {
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            onImageLoaded(result);
        }

        public ImageDownloadTask(PlaceholderDrawable placeholder) {
            this.placeholder = placeholder;
        }

        /**
         * Returns null for a non-2xx status or for any failure before the body is read, the
         * placeholder when no stream was obtained, and the decoded image on success. A failed
         * write returns null for an IOException and the placeholder for any other exception.
         */
        protected Drawable downloadImage(String... params) {
            Drawable drawable = null;
            InputStream inputStream = null;
            String fileLocalPath = params[0];
            String coverImagePath = params[1];
            try {
                String url = coverImagePath;
                HttpGet httpRequest = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(httpRequest);
                // Integer division keeps only the status class, e.g. 404 gives 4 and 304 gives 3,
                // so only 200–299 continue.
                if (response.getStatusLine().getStatusCode() / 100 != 2) {
                    return drawable;
                }
                HttpEntity entity = response.getEntity();
                // The entity is wrapped in BufferedHttpEntity so its content can be read through a
                // fresh stream from the buffered copy.
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                inputStream = bufHttpEntity.getContent();
            } catch (IOException ex) {
                LogUtil.e(Log.getStackTraceString(ex));
                ex.printStackTrace();
                return drawable;
            } catch (Exception ex) {
                LogUtil.e(Log.getStackTraceString(ex));
                ex.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeEx) {
                        LogUtil.e(Log.getStackTraceString(closeEx));
                        closeEx.printStackTrace();
                    }
                }
                return drawable;
            }
            if (null == inputStream) {
                drawable = placeholder;
            } else {
                try {
                    File coverImageFile = new File(fileLocalPath);
                    String parentDirectory = coverImageFile.getParent();
                    File file = new File(parentDirectory);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The parent directories are created first because createNewFile cannot make
                    // missing directories.
                    coverImageFile.createNewFile();
                    outputStream = new FileOutputStream(coverImageFile);
                    byte[] buffer = new byte[4 * 1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                    // Decoding the written file checks it; an undecodable file is deleted so the
                    // next getDrawable call finds no cache entry and downloads again.
                    drawable = Drawable.createFromPath(fileLocalPath);
                    if (drawable == null) {
                        coverImageFile.delete();
                    }
                } catch (IOException ex) {
                    LogUtil.e(Log.getStackTraceString(ex));
                    // Removes a partly written file; drawable stays null, so the placeholder keeps
                    // its default image.
                    new File(fileLocalPath).delete();
                } catch (Exception ex) {
                    LogUtil.e("exception:" + Log.getStackTraceString(ex));
                    new File(fileLocalPath).delete();
                    drawable = placeholder;
                }
            }
            return drawable;
        }

        /**
         * Called from onPostExecute on the UI thread; a null result leaves the placeholder as it
         * was.
         */
        protected void onImageLoaded(Drawable result) {
            super.onPostExecute(result);
            if (result != null) {
                placeholder.bindDrawable(result);
                // Reassigning the same text makes the TextView lay out its spans again, so the
                // placeholder's new bounds and image show up.
                textView.setText(textView.getText());
            }
        }
    }
}
