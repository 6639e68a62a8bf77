/*
 * Response carrying only an integer status.
 */
package com.valdeza.toefl.model.nodes.dto;

public class NodesAddEditResp {
    public int status;
}
