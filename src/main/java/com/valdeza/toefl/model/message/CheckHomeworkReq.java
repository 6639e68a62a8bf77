/*
 * Request that carries a single job id.
 */
package com.valdeza.toefl.model.message;

public class CheckHomeworkReq {
    public Long jobId;
}
