package com.x.network.model;

public class CalllistModel {

    /**
     * userId: 用户id
     * nameCertificate: 无此字段，表明该用户没有认证过姓名，3，认证中，2，认证成功，1，认证失败
     * headImage: 用户头像
     * realName: 用户真实姓名，如果用户没认证，显示昵称
     * callTime: 拨打时间
     * companyCertificate: 无此字段，表明该用户没有认证过公司，3，认证中，2，认证成功，1，认证失败
     * teleType: 拨打类型， 2,呼出，1，呼入
     */
    public int userId;
    /**
     * A String, so null can stand for the missing-field case described above.
     */
    public String companyCertificate;
    public String nameCertificate;
    public String headImage;
    public String realName;
    public String callTime;
    public int teleType;


}
