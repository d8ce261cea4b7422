/*
 * Carries a release's name, version, notes and an integer force flag.
 */
package com.x.network.model;

/**
 * apk版本信息
 */
public class ApkVersionModel {

    public String name;
    public String newVersion;
    public String versionInfo;
    public int ifForce;

}
