/*
 * Chart response with a status code, a list of legend names, a nested list of Double values and a
 * list of category labels.
 */
package com.valdeza.toefl.model.report.dto;

import java.util.List;

public class AbiPriNumResp {

    public int status;
    public AbiPriNumData data;

    public class AbiPriNumData{
        public List<String> legendName;
        public List<List<Double>> dataList;
        public List<String> categoriesList;
    }

}
