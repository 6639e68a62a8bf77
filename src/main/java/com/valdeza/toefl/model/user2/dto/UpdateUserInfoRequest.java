package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：修改的用户信息上传
 */
public class UpdateUserInfoRequest {
    /**
     * The user ID is a string here, while UserUpdateRequest uses a long.
     */
    public String userId;
    public String photoId;//图片ID
    public String photoUrl;//用于更改用户信息，新修改的图片地址
    public String nameNick;//昵称
    public String nameChina;//中文名
    public String nameSpell;//名的全拼
    public String nameSpellf;//姓的全拼
    /**
     * gender and scoreHis are primitives, so a field the caller leaves unset is sent as 0, not
     * left out.
     */
    public int gender;//性别
    public String birthday;//生日
    public String qq;//qq号
    public String classes;//班级
    public String address;//地址
    public String desp;//说明
    public String nameEng;//英文名
    public String schName;//学校名
    public String grade;//年级
    public String training;//培训机构名
    public int scoreHis;//历史成绩
    public String timeExam;//考试时间
    public String regPath;//注册路径
    public String regCode;//注册人代码
    public String tel;//电话号
    public String idCard;//身份证号


}
