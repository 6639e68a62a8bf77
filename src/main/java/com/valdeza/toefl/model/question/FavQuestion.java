/*
 * xUtils table mapping in which each row stores a question id and a user id, keyed by the ID
 * column.
 */
package com.valdeza.toefl.model.question;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "QUE_FAVRITE")
public class FavQuestion {
    /**
     * Package-private key field that isId marks as the row id column.
     */
    @Column(name = "ID",isId = true)
    long id;

    @Column(name = "QUE_ID")
    public long queId;

    @Column(name = "USER_ID")
    public String userId;
}
