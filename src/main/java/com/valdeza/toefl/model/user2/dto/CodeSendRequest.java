package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：校验码发送
 */
public class CodeSendRequest {

    public String account;//邮箱 或手机
    /**
     * Only 1 (email) and 2 (phone) are given meaning; busiType must match the flow that asks for
     * the code.
     */
    public int type; //账号类型 1邮箱2手机
    public String busiType;//验证码业务场景类型 注册流程:regist 重设密码:pwdReset //绑定帐号:bind 换绑账号:changebind
    public String info;//附加信息 其它信息
    public String backUrl;//回调url  邮箱时候需要，其他可不传

}
