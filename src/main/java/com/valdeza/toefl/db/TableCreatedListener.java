/*
 * Callback passed to DbHolder's xUtils configuration that logs the name of each table xUtils
 * creates in that database.
 */
package com.valdeza.toefl.db;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.table.TableEntity;

/**
 * 表创建监听
 */
final class TableCreatedListener implements DbManager.TableCreateListener {

    @Override
    public void onTableCreated(DbManager db, TableEntity<?> table) {
        LogUtil.i("onTableCreated tablename:"+table.getName());
    }
}
