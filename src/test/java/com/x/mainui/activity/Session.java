/*
 * Writes the role, phone and name into AppData's static fields and zeroes the company id and
 * platform authentication status; callers choose the role and user.
 */
package com.x.mainui.activity;

import com.x.base.AppData;

/** The user fields the home tab keeps in AppData, as tests need them without the home tab. */
final class Session {

    private Session() {
    }

    /** The user fields the home tab fills from the server (AppData is static: reset per test). */
    static void homeData(int roleType, String phone, String realName) {
        AppData.roleType = roleType;
        AppData.phoneNum = phone;
        AppData.realName = realName;
        AppData.companyId = 0;
        AppData.platformAuthenticationStatus = 0;
    }
}
