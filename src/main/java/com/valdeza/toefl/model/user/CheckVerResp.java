/*
 * Response to a client version check: it wraps a payload whose hasMust flag, 0 unless the server
 * sets it, marks a required upgrade beside the version record and url.
 */
package com.valdeza.toefl.model.user;

import com.valdeza.toefl.model.BaseResponse;

public class CheckVerResp extends BaseResponse {

    public CheckVerRespData data;

    public class  CheckVerRespData {
        public int hasMust = 0;            //是否必须升级
        public Version ver;

        public class Version {
            public int verId;
            public String appCode;
            public String remark;
            public String sysType;
            public String sysVer;

            public String url;
        }
    }
}
