/*
 * Plain field holder with no behaviour; num holds the option's count.
 */
package com.valdeza.toefl.model.homework;

/**
 * One option of the homework filter menu: the key sent to the server, the label shown and its
 * count.
 */
public class FilterValue {
    public String key;
    public String name;
    public int num;
}
