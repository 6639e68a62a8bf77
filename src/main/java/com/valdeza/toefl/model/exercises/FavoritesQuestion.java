/*
 * Data holder for a favorited question's content, owner, subject and update time; type starts at
 * 1.
 */
package com.valdeza.toefl.model.exercises;

public class FavoritesQuestion {
    public long queId;
    public int queType;
    public String queContent;
    public String userId;
    public String subject;
    public String id;
    public int num;
    public String timeUpdate;

    public int type = 1;

}
