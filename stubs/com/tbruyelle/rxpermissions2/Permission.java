/*
 * Stand-in for RxPermissions' Permission: the permission's name, whether it is granted, and whether
 * the user denied it before without "don't ask again" (Android's shouldShowRequestPermissionRationale).
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
