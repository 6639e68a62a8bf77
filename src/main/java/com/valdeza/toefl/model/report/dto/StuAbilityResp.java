/*
 * Chart response with a status code, category labels and one list of Integer values.
 */
package com.valdeza.toefl.model.report.dto;

import java.util.List;

public class StuAbilityResp {

    public int status;
    public StuAbilityData data;

    public class StuAbilityData{
        public List<String> categoriesList;
        public List<Integer> dataList1;
    }

}
