package com.x.network.model;

/**
 * 参考资料
 */
public class ReferenceData {

    //图片地址
    public String imageUrl;
    //标题
    public String title;
    //ID
    public int id;
    //创建时间
    public String createTime;
}
