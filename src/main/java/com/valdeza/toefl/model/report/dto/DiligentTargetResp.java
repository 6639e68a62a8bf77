/*
 * Chart response with a status code, category labels and two value lists, one of Doubles and one
 * of Integers.
 */
package com.valdeza.toefl.model.report.dto;

import java.util.List;

public class DiligentTargetResp {

    public int status;
    public DiligentTargetData data;

    public class DiligentTargetData{
        public List<String> categoriesList;
        public List<Double> dataList1;
        public List<Integer> dataList2;
    }

}
