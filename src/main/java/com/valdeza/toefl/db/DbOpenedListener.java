/*
 * Callback passed to DbHolder's xUtils configuration that only writes a log line when the database
 * is opened.
 */
package com.valdeza.toefl.db;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;

/**
 * 数据库打开监听
 */
final class DbOpenedListener implements DbManager.DbOpenListener {
    /**
     * 数据库打开时进行的操作
     *
     * @param db the db
     */
    @Override
    public void onDbOpened(DbManager db) {
        LogUtil.i("onDbOpened");
    }
}
