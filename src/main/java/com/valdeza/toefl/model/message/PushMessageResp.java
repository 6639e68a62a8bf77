/*
 * Push message entry made of four numeric fields (id, y, p, s) and eight strings, all filled
 * straight from the payload.
 */
package com.valdeza.toefl.model.message;

/**
 * Short field names mirror the keys of the push message payload.
 */
public class PushMessageResp {
    public long id;
    public String i;
    public String t;
    public String ti;
    public int y;
    public String c;
    public String d;
    public String u;
    public int p;
    public String n;
    public long s;
    public String sn;

    /**
     * Prints only id, i, t, ti, y, c and d; u, p, n, s and sn are left out, so they never show up
     * when an entry is logged.
     */
    @Override
    public String toString() {
        return "PushMessageResp{" +
                "id=" + id +
                ", i='" + i + '\'' +
                ", t='" + t + '\'' +
                ", ti='" + ti + '\'' +
                ", y=" + y +
                ", c='" + c + '\'' +
                ", d='" + d + '\'' +
                '}';
    }
}
