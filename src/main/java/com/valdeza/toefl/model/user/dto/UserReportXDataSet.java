/*
 * One named series; xValue holds boxed Double values, so entries may be null.
 */
package com.valdeza.toefl.model.user.dto;

import java.util.List;

public class UserReportXDataSet {
    public String seriesName;
    public List<Double> xValue;
}
