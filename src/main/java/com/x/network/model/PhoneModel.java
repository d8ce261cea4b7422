/*
 * Wraps a single phone number string in its own object.
 */
package com.x.network.model;

public class PhoneModel {

    public String phoneNumber;// 拨打电话

}
