package com.valdeza.toefl.model.user;

public class ScanInfo {
    /**
     * classID arrives as a string and must be converted to a long before use as the server's
     * classId.
     */
    public String className;    //	string		班级名称
    public String classID;      //	string		班级id
    public String orgName;      //	string		机构名称

//    特别注意:
//    1.classID 转化为long类型, 然后为服务器上的classId

}
