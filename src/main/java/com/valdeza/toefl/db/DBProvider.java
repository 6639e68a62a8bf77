/*
 * Base for content providers: onCreate stores the ContentResolver and the shared DbHelper for
 * subclasses, and returns true to report that the provider loaded.
 */
package com.valdeza.toefl.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Context;
import org.xutils.common.util.LogUtil;

public abstract class DBProvider extends ContentProvider {

  /**
   * <tt>TAG</tt> DBProvider
   */
  protected static final String TAG = DBProvider.class.getSimpleName();

  /**
   * 数据帮助类
   **/
  protected DbHelper dbHelper = null;

  /**
   * The Content resolver.
   */
  protected ContentResolver contentResolver = null;

  @Override
  public boolean onCreate() {
    Context context = getContext();
    contentResolver = context.getContentResolver();
    dbHelper = DbHelper.getInstance(context);

    LogUtil.i(getClass().getSimpleName() + " Created");
    return true;
  }
}
