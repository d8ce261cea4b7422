/*
 * Holds one record of a day's passed certification: ids, the day's frequency number, time, name
 * and gender.
 */
package com.x.network.model;

public class CertificateOneDayFrequencyModel {

    /**
     * id:         当天通过的次数ID，可不需要处理
     * userId:     当天签证通过的用户id
     * frequency:  当天第多少个
     */
    public int id;
    public int userId;
    public int frequency;
    public String createTime;
    public String realName;
    public String gender;
}
