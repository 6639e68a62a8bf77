/*
 * Data holder for one knowledge point, describing its attributes and level; the done count and
 * accuracy are stored as strings, while lev is an int.
 */
package com.valdeza.toefl.model.exercises;

/**
 * 知识点 的实体类
 */

public class Knowledge {

    public String attrUp;  //知识点归属的上层类型
    public String shortName;
    public String name;
    public String timeUpdate;
    public String id;
    public String remark;
    public String didNumber; //做题数目
    public String accuracy; //准确率
    public String nameCh;  //名字
    public String shortNo;
    public String attrName;
    public String attrType;
    public String attrCat;
    public String attrCode;
    public int lev; //知识点级别
}
