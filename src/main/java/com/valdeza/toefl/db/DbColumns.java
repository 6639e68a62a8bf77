package com.valdeza.toefl.db;

import android.provider.BaseColumns;

/**
 * The interface Columns.
 */
public interface DbColumns extends BaseColumns {

}
