/*
 * Groups homework into three lists named without, commented and done; none is initialised, so each
 * is null until assigned.
 */
package com.valdeza.toefl.model.homework;

import java.util.List;

public class HwListPage {
    public List<com.valdeza.toefl.model.homework.Homework> withoutList;
    public List<com.valdeza.toefl.model.homework.Homework> commentedList;
    public List<com.valdeza.toefl.model.homework.Homework> doneList;

    public HwListPage() {

    }

}
