/*
 * Serves three SQLite tables (USER, MESSAGE and MESSAGE_CATEGORY) under one content-provider
 * authority, mapping each URI path to a match code (1, 2 or 6) that every method switches on to
 * pick the table. Each write notifies observers of the URI it touched, and query registers that
 * URI on the returned cursor so listeners can re-query after changes. The database helper and
 * content resolver come from DBProvider. Batches run inside one database transaction. Bulk
 * insertion into MESSAGE also keeps MESSAGE_CATEGORY in step: each message creates, resets or
 * bumps its category row, then duplicate category rows are pruned before commit.
 */
package com.valdeza.toefl.db.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.db.DBProvider;
import com.valdeza.toefl.db.DbColumns;
import com.valdeza.toefl.model.message.MessageCategory;
import com.valdeza.toefl.transaction.message.MessageCategoryHelper;

import java.util.ArrayList;

public class UserProvider extends DBProvider implements DbColumns{


    /**
     * Message, message-category and user tables are served under the single authority
     * "com.valdeza.toefl.user"; each path maps to one table.
     */
    public final static Uri USER_URI = Uri.parse("content://com.valdeza.toefl.user/USER");
    public final static Uri MESSAGE_URI = Uri.parse("content://com.valdeza.toefl.user/MESSAGE");
    public final static Uri MESSAGE_CATEGORY_URI = Uri.parse("content://com.valdeza.toefl.user/MESSAGE_CATEGORY");
    /**
     * Unregistered paths match NO_MATCH (-1), which falls to the default branch of each switch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.valdeza.toefl.user" , "USER" , 1 );
        URI_MATCHER.addURI("com.valdeza.toefl.user" , "MESSAGE" , 2);
        URI_MATCHER.addURI("com.valdeza.toefl.user" , "MESSAGE_CATEGORY" , 6 );
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // All three tables report the same directory MIME type; any other URI is rejected.
        switch (URI_MATCHER.match(uri)){
            case 1:
            case 2:
            case 6:
                return "vnd.android.cursor.dir/vnd.com.isat.toefl.user";
            default:throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
    }


    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null for an unknown URI because this switch has no default branch, so query
        // returns null where the other methods throw IllegalArgumentException.
        Cursor cursor = null;
        switch (URI_MATCHER.match(uri)){
            case 1:
                cursor = dbHelper.getWritableDatabase().query("USER",projection,selection,selectionArgs,null,null,sortOrder,null);
                break;
            case 2:
                cursor = dbHelper.getWritableDatabase().query("MESSAGE",projection,selection,selectionArgs,null,null,sortOrder,null);
                break;
            case 6:
                cursor = dbHelper.getWritableDatabase().query("MESSAGE_CATEGORY",projection,selection,selectionArgs,null,null,sortOrder,null);
                break;
        }
        if(cursor!=null) {
            // Tying the cursor to the request URI lets the notifyChange calls in insert, delete,
            // update and bulkInsert prompt its observers to reload.
            cursor.setNotificationUri(contentResolver,uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        long id;
        switch (URI_MATCHER.match(uri)){
            case 1:
                id = dbHelper.getWritableDatabase().insert("USER",null,contentValues);
                break;
            case 2:
                id = dbHelper.getWritableDatabase().insert("MESSAGE",null,contentValues);
                break;
            case 6:
                id = dbHelper.getWritableDatabase().insert("MESSAGE_CATEGORY",null,contentValues);
                break;
            default:throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        contentResolver.notifyChange(uri,null);
        // SQLiteDatabase.insert returns -1 on failure, so the returned URI then ends in /-1; a
        // MESSAGE row stored with id 42 gives MESSAGE_URI with /42 appended.
        return ContentUris.withAppendedId(uri,id);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int count;
        switch (URI_MATCHER.match(uri)){
            case 1:
                count = dbHelper.getWritableDatabase().delete("USER",selection,selectionArgs);
                break;
            case 2:
                count = dbHelper.getWritableDatabase().delete("MESSAGE",selection,selectionArgs);
                break;
            case 6:
                count = dbHelper.getWritableDatabase().delete("MESSAGE_CATEGORY",selection,selectionArgs);
                break;
            default:throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        // Observers are notified even when no row matched and count is 0.
        contentResolver.notifyChange(uri,null);
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int count;
        switch (URI_MATCHER.match(uri)){
            case 1:
                count = dbHelper.getWritableDatabase().update("USER",contentValues,selection,selectionArgs);
                break;
            case 2:
                count = dbHelper.getWritableDatabase().update("MESSAGE",contentValues,selection,selectionArgs);
                break;
            case 6:
                count = dbHelper.getWritableDatabase().update("MESSAGE_CATEGORY",contentValues,selection,selectionArgs);
                break;
            default:throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        contentResolver.notifyChange(uri,null);
        return count;
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every operation in the batch runs inside this one transaction: if super.applyBatch
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back the writes
        // made through this database, so the batch commits all or nothing.
        db.beginTransaction();
        ContentProviderResult[] results;
        try {
            results = super.applyBatch(operations);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        return results;

    }


    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int result;
        // Only MESSAGE (2) and MESSAGE_CATEGORY (6) accept bulk inserts; the USER path falls to
        // the default branch and throws.
        switch (URI_MATCHER.match(uri)){
            case 2:
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    // Each row is handled on its own: an ExecWithErrorCode stops only that row,
                    // and the MESSAGE insert made before the failure is kept.
                    for (ContentValues mValuesT : values) {
                       try {

                            db.insert("MESSAGE", null, mValuesT );
                           String type = mValuesT.getAsString("MSG_TYPE");
                           String index = mValuesT.getAsString("MSG_INDEX");
                           String cid = mValuesT.getAsString("MSG_CID");
                           // The category is looked up in MessageCategoryHelper by MSG_TYPE, not
                           // read from the MESSAGE_CATEGORY table.
                           MessageCategory category = MessageCategoryHelper.getInstance().getCategory(type);
                            // MSG_INDEX must parse as an integer here; a null or non-numeric value
                            // throws NumberFormatException, which is not caught, so the
                            // transaction ends without being marked successful and the whole batch
                            // is rolled back.
                            if(1 == Integer.valueOf(index)){
                                // Index 1 resets the category: rows with this index whose last
                                // message id equals the message's MSG_CID are removed, then a
                                // fresh row is inserted with 1 as its count.
                                db.delete("MESSAGE_CATEGORY","MSG_CATEGORY_INDEX = ? and MSG_LAST_MSGID = ? ",new String[]{index,cid});
                                db.insert("MESSAGE_CATEGORY", null, MessageCategoryHelper.getInstance().toCategoryValues(mValuesT,1) );
                            }else if(category == null){
                                // The helper knows no category for this type yet, so a new row
                                // starts with a count of 1.
                                db.insert("MESSAGE_CATEGORY", null, MessageCategoryHelper.getInstance().toCategoryValues(mValuesT,1) );
                            }else{
                                String[] where= {ISATApplication.getUserIdString(),type};
                                // The new unread count is the helper's cached value plus one; for
                                // example, unReadCount 3 writes 4 to the row matching the current
                                // user id and this type.
                                int count =  category.unReadCount;
                                count = count + 1;
                                db.update("MESSAGE_CATEGORY",MessageCategoryHelper.getInstance().toCategoryValues(mValuesT,count),"USER_ID = ? and MSG_CATEGORY_TYPE = ? ", where);
                            }
                        }catch (ExecWithErrorCode e){
                           e.printStackTrace();
                       }
                    }
                    // Counts every input row, including rows whose insert failed or whose
                    // processing stopped on ExecWithErrorCode.
                    result = values.length;
                    // keep only the newest category row for each last message id
                    db.execSQL("delete from MESSAGE_CATEGORY where _id not in(select max(_ID) from MESSAGE_CATEGORY group by MSG_LAST_MSGID)");
                    db.setTransactionSuccessful();


                } finally {
                    // Observers of the message and category uris are told about the changes once
                    // the transaction has committed.
                    db.endTransaction();

                }
                contentResolver.notifyChange(uri,null);
                contentResolver.notifyChange(MESSAGE_CATEGORY_URI,null);
                break;
            case 6:
                // Category rows go through the inherited bulk insert, without the unread-count
                // handling done for messages.
                result = super.bulkInsert(uri,values);
                break;
            default:throw new IllegalArgumentException("unknow uri" + uri.toString());

        }
        return result;
    }

}
