/*
 * Response wrapping a list of PushMessageResp entries under data.
 */
package com.valdeza.toefl.model.message;

import java.util.List;

public class PushMessageListResp {
    public List<PushMessageResp> data;

}
