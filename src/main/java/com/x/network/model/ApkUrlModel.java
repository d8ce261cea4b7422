/*
 * Holds a single download address string for an installable package.
 */
package com.x.network.model;

/**
 * 下载地址的实体类
 */
public class ApkUrlModel {

   public String fileUrl;

}
