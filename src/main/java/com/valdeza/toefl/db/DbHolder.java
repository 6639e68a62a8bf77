package com.valdeza.toefl.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * @Desc 数据库操作
 */
public class DbHolder {

    /**
     * The constant TAG.
     */
    public static final String TAG = DbHolder.class.getSimpleName();

    /**
     * The constant dbConfig.
     */
//数据库配置
    static DbManager.DaoConfig dbConfig = new DbManager.DaoConfig()
            .setDbName("cece.db") //设置数据库名
            .setDbVersion(2) //设置数据库版本,每次启动应用时将会检测该版本号,
            //当发现当前的版本号与存储的版本号不一致时会在初始化DbManager的时候调用它们
            .setDbUpgradeListener(new DbUpgradedListener()) //设置数据库升级操作
            .setDbOpenListener(new DbOpenedListener()) //设置数据库打开的监听
            .setTableCreateListener(new TableCreatedListener()); //设置表创建的监听

    /**
     * db is opened from dbConfig, "cece.db" at version 2, which is a different database from the
     * "isat_db" that DbHelper manages.
     */
    private DbManager db;

    private static DbHolder instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DbHolder getInstance() {
        // The first call opens the database, so it must come after x.Ext.init in
        // ISATApplication.onCreate.
        if (instance == null) {
            instance = new DbHolder();
        }
        return instance;
    }

    public DbHolder() {
        db = x.getDb(dbConfig);
    }

    /**
     * Get db.
     *
     *
     * @return the db
     * @throws DbException the db exception
     */
    public DbManager getDb() throws DbException {
        // This only returns the manager opened in the constructor.
        return db;
    }
}
