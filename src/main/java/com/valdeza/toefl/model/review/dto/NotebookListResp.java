/*
 * Paged response of saved questions. lastRowNum is a nullable Integer, and dataList holds the
 * FavoritesQuestion items.
 */
package com.valdeza.toefl.model.review.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.exercises.FavoritesQuestion;

import java.util.List;

public class NotebookListResp extends BaseResponse {
    public NotebookListData data;

    public static class NotebookListData {
        public Integer lastRowNum;

        public List<FavoritesQuestion> dataList;

    }
}
