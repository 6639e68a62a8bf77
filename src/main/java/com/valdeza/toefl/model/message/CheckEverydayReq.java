/*
 * Request carrying a begin value, an end value and a list of question ids.
 */
package com.valdeza.toefl.model.message;

import java.util.List;

public class CheckEverydayReq {
    public Long begin;
    public Long end;
    public List<Long> queIds;
}
