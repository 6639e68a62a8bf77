/*
 * Message entry that adds an integer unread count to all the MessageCenter fields.
 */
package com.valdeza.toefl.model.message;

public class MessageCategory extends MessageCenter {
    public int unReadCount;
}
