package com.valdeza.toefl.db;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;

/**
 * 数据库升级监听
 */
final class DbUpgradedListener implements DbManager.DbUpgradeListener {

    /**
     * 数据库升级时调用
     *
     * @param db the db
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        // Logs the text "onDbOpened" and performs no migration for any version change.
        LogUtil.i("onDbOpened");


    }
}
