/*
 * Stand-in for RxPermissions' Permission under the short name the code uses: a = the permission's
 * name, b = granted, c = the user denied it before without "don't ask again" (Android's
 * shouldShowRequestPermissionRationale).
 */
package com.g.a;

public class a_2 {
    public final String a;
    public final boolean b;
    public final boolean c;

    public a_2(String a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
