/*
 * Reports name and company certification states as integer codes with display names, plus a list
 * of company submission records.
 */
package com.x.network.model;

import java.util.List;

public class CertificateStatusModel {

    /**
     * authenticationStatus:        姓名记录的认证状态
     * companyAuthenticationList:   公司认证记录，createTime 提交创建时间，content 失败的原因
     * companyAuthenticationStatus: 公司认证的状态
     */
    public int authenticationStatus;
    public String authenticationStatusName;
    public int companyAuthenticationStatus;
    public String companyAuthenticationStatusName;
    public List<CertificateStatusData> companyAuthenticationList;

    /**
     * Non-static inner class, so each record holds a reference to its enclosing status model.
     */
    public class CertificateStatusData {
        public String createTime;
        public String content;


    }
}
