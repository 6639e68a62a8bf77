/*
 * SQLite helper, as a singleton, for the database "isat_db" at version 27. It creates the USER,
 * MESSAGE and MESSAGE_CATEGORY tables and rebuilds them on upgrade. The query, insert, delete and
 * update helpers come in pairs: the variant ending in 3 uses the database passed in, or opens a
 * readable or writable one when it gets null, and the variant ending in 2 always passes null. So
 * callers can either share one open database across several calls or let each call open its own.
 */
package com.valdeza.toefl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import org.xutils.common.util.LogUtil;

/**
 * The type cece db helper.
 */
public class DbHelper extends SQLiteOpenHelper implements DbColumns {
    /**
     * The constant TAG.
     */
    private static final String TAG = DbHelper.class.getSimpleName();
    private static String dbName = "isat_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version the next
     * time the database is opened.
     */
    private static int dbVersion = 27;
    private static DbHelper instance;
    /**
     * The Context.
     */
    public Context context;

    private DbHelper(Context context) {
        // SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        super(context, dbName, null, dbVersion);
        this.context = context;
    }

    /**
     * Gets instance.
     *
     * @param context the context Obtain a connection instance,
     *                choose a singleton mode, to prevent the app in the use of db
     *                instance object to create a lot of a waste of resources
     * @return the instance
     */
    public static synchronized DbHelper getInstance(Context context) {
        // synchronized makes concurrent first calls build only one helper. Only the context from
        // the first call is kept; contexts passed later are ignored.
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //用户表
        String userTable = "CREATE TABLE IF NOT EXISTS [USER] ([_ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "[USER_ID] VARCHAR(20)  UNIQUE NULL," +
                "[EMAIL] VARCHAR(128)  NULL,[MOBILE] VARCHAR(32)" +
                "  NULL," +
                "[NAME] TEXT" +
                "  NULL," +
                "[BIRTHDAY] VARCHAR(32)  NULL," +
                "[SEX] VARCHAR(2)" +
                "  NULL," +
                "[CITY] TEXT  NULL," +
                "[DESP] TEXT  NULL," +
                "[ADDRESS]" +
                " TEXT  NULL," +
                "[CREATETIME] VARCHAR" +
                "(17)  NULL," +
                "[TIME_UPDATE] VARCHAR(17)  NULL," +
                "[QQID] VARCHAR(17) " +
                " NULL," +
                "[QQ] VARCHAR(17) " +
                " NULL," +
                "[PHOTO_URL] VARCHAR(50) " +
                " NULL," +
                "[STATE] VARCHAR(17) " +
                " NULL," +
                "[IS_ADMIN] VARCHAR(17) " +
                " NULL," +
                "[IS_STU] VARCHAR(17)  NULL," +
                "[IS_TECH] VARCHAR(17)  NULL," +
                "[REG_PRO] VARCHAR(17)  NULL,[REG_CITY] VARCHAR(17)  NULL" +
                "," +
                "[REG_COUNTRY]" +
                " VARCHAR(17)  NULL," +
                "[REG_CODE]" +
                " VARCHAR(17)  NULL," +
                "[SESSIONID]" +
                " VARCHAR(17)  NULL," +
                "[NAME_NICK]" +
                " VARCHAR(17)  NULL," +
                "[REG_PATH]" +
                " VARCHAR(50)  NULL," +
                "[SCHOOL]" +
                " VARCHAR(17)  NULL,[TOKEN] TEXT  NULL " +
                ",[TARGET] INTEGER " +
                ",[LATEST_SCORE] INTEGER" +
                ",[TRAINING_AGENCY] VARCHAR(17) NULL" +
                ",[NEXT_EXAM_TIME] LONG " +
                ",[CL_SIGNATURE] VARCHAR(100) NUll " +
                ")";

        // MESSAGE keeps one row for each message, with its read flag stored as an integer.
        String messageTable = "CREATE TABLE IF NOT EXISTS [MESSAGE] ([_ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT" +
                ",[USER_ID] VARCHAR(20)  NULL" +
                ",[MSG_TITLE] VARCHAR(50)  NULL" +
                ",[MSG_CONTENT] VARCHAR(300)  NULL" +
                ",[MSG_DATE] VARCHAR(50)  NULL" +
                ",[MSG_INDEX] VARCHAR(100)  NULL" +
                ",[MSG_URL] VARCHAR(100)  NULL" +
                ",[MSG_ID] VARCHAR(100)  NULL" +
                ",[MSG_SENDER] VARCHAR(100)  NULL" +
                ",[MSG_CID] VARCHAR(100)  NULL" +
                ",[MSG_SENDER_NAME] VARCHAR(100)  NULL" +
                ",[MSG_SENDER_ICON] VARCHAR(100)  NULL" +
                ",[MSG_IS_READ] INTEGER  NULL " +
                ",[MSG_ISARGREE] INTEGER  NULL " +
                ",[MSG_TYPE] VARCHAR(50)  NULL " +
                ")";
        // MESSAGE_CATEGORY keeps one row for each conversation category, with the id of its last
        // message and an unread count.
        String messageCategoryTable = "CREATE TABLE IF NOT EXISTS [MESSAGE_CATEGORY] ([_ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT" +
                ",[USER_ID] VARCHAR(20)  NULL" +
                ",[MSG_CATEGORY_TITLE] VARCHAR(50)  NULL" +
                ",[MSG_CATEGORY_CONTENT] VARCHAR(300)  NULL" +
                ",[MSG_CATEGORY_URL] VARCHAR(100)  NULL" +
                ",[MSG_CATEGORY_DATE] VARCHAR(50)  NULL" +
                ",[MSG_CATEGORY_SENDER] VARCHAR(50)" +
                "  NULL" +
                ",[MSG_CATEGORY_SENDER_NAME] VARCHAR(100)  NULL" +
                ",[MSG_CATEGORY_SENDER_ICON] VARCHAR(100)  NULL" +
                ",[MSG_CATEGORY_INDEX] VARCHAR(50) " +
                " NULL" +
                ",[MSG_LAST_MSGID] VARCHAR" +
                "(50)  NULL" +
                ",[MSG_CATEGORY_UN_READ_NUM] INTEGER " +
                ",[MSG_CATEGORY_TYPE] VARCHAR(50)  NULL " +
                ")";
        db.execSQL(userTable);
        db.execSQL(messageTable);
        db.execSQL(messageCategoryTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i("onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        // Any stored version below 23 loses all three tables and their data, which are then made
        // again empty.
        if (oldVersion < 23) {
            db.execSQL("DROP TABLE IF EXISTS MESSAGE_CATEGORY");
            db.execSQL("DROP TABLE IF EXISTS MESSAGE");
            db.execSQL("DROP TABLE IF EXISTS USER");
            onCreate(db);
        }
        // Both branches can run in one upgrade. Going from 20 to 27 drops and rebuilds all three
        // tables, then drops and rebuilds the two message tables again. Going from 25 to 27 runs
        // only this branch, which keeps the USER rows and clears the messages.
        if (newVersion == 27) {
            db.execSQL("DROP TABLE IF EXISTS MESSAGE");
            db.execSQL("DROP TABLE IF EXISTS MESSAGE_CATEGORY");
            onCreate(db);
        }
    }

    /**
     * Query cursor.
     *
     * @param db            the db
     * @param table         the table
     * @param columns       the columns
     * @param selection     the selection
     * @param selectionArgs the selection args
     * @param groupBy       the group by
     * @param having        the having
     * @param orderBy       the order by
     * @param limit         the limit
     * @return the cursor
     */
    public Cursor query3(SQLiteDatabase db, String table,
                         String[] columns, String selection,
                         String[] selectionArgs, String groupBy, String having,
                         String orderBy, String limit) {
        // With a null db, the query runs on a readable database that the helper opens itself.
        if (db != null) {
            return db.query(table, columns, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
        } else {
            db = getReadableDatabase();
            return db.query(table, columns, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
        }
    }

    /**
     * Query Cursor
     *
     * @param table         the table
     * @param columns       the columns
     * @param selection     the selection
     * @param selectionArgs the selection args
     * @param groupBy       the group by
     * @param having        the having
     * @param orderBy       the order by
     * @param limit         the limit
     * @return the cursor
     */
    public Cursor query2(String table,
                         String[] columns, String selection,
                         String[] selectionArgs, String groupBy, String having,
                         String orderBy, String limit) {

        return query3(null, table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);

    }

    /**
     * Insert 3 int.
     *
     * @param db          the db
     * @param table       the table
     * @param nullColumnHack the null column hack
     * @param values      the values
     * @return the long
     */
    public long insert3(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values){

      // SQLiteDatabase.insert returns -1 on failure. That value is turned into an SQLiteException,
      // so callers get either the new row id or an exception.
      long ret;
      if (db != null) {

        ret = db.insert(table, nullColumnHack, values);

      } else {
        db = getWritableDatabase();
          ret = db.insert(table, nullColumnHack, values);
      }

      if(ret < 0 ){    // 插入异常

          throw new SQLiteException("Unable to insert " + values + " for " + table);

      }
      return ret;
    }

    public long insert2(String table, String nullColumnHack, ContentValues values){
          return insert3(null, table,nullColumnHack,values);
    }

    public int delete3(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {

        if (db != null) {
            // Returns the number of rows deleted.
            return db.delete(table, whereClause, whereArgs);
        } else {
            db = getWritableDatabase();
            return db.delete(table, whereClause, whereArgs);
        }

    }

    public int delete2(String table, String whereClause, String[] whereArgs) {
       return   delete3(null,table,whereClause,whereArgs);
    }

    public int update3(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (db != null) {
            // Returns the number of rows updated. With a null db, a writable database is opened
            // first.
            return db.update(table, values, whereClause, whereArgs);
        } else {
            db = getWritableDatabase();
            return db.update(table, values, whereClause, whereArgs);
        }
    }

    public int update2(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return update3(null,  table,  values,  whereClause,  whereArgs);
    }



}
