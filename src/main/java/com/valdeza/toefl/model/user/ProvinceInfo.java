/*
 * A province region whose childrenSet holds its CityInfo cities.
 */
package com.valdeza.toefl.model.user;

import java.util.List;

public class ProvinceInfo {
    public String regCode;
    public String regName;
    public String upCode;
    public List<CityInfo> childrenSet;
}
