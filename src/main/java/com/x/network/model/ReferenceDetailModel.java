package com.x.network.model;

/**
 * 参考资料详请页Model
 */
public class ReferenceDetailModel {

    //标题
    public String title;
    //正文
    public String body;
    //来源
    public String source;
    //日期
    public String ptime;
    //上一篇文章ID
    public int preid;
    //下一篇文章id
    public int nextid;

}
