package com.x.network.model;

import java.util.List;

public class MyOfferModel {

    /**
     * Not derived from offerList; the two can differ.
     */
    public int count;//我的报价数量
    /**
     * offerUnitPrice : 报价单价元/公斤
     * offerTime : 报价时间
     * offerStatus : 0报价中，1报价成功，2报价失败
     * offerRealWeight : 实际货物重量/公斤
     * content : 报价留言
     * businessStatus : 业务状态
     */
    public List<BaojiaModel> offerList;


}
