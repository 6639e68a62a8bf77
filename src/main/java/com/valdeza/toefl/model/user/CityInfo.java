/*
 * A city region with code, name and parent code upCode, holding its sub-areas in childrenSet.
 */
package com.valdeza.toefl.model.user;

import java.util.List;

public class CityInfo {
    public String regCode;
    public String regName;
    public String upCode;
    public List<AreaInfo> childrenSet;

    public class AreaInfo {
        public String regCode;
        public String regName;
        public String upCode;
    }
}
