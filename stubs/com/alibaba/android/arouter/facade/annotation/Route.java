/*
 * Stand-in for ARouter's @Route: the path an activity is opened by. Kept at run time, so the
 * router replacement finds each route on the activities the manifest declares.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /**
     * Only path here; ARouter's Route also has group, name, extras and priority.
     */
    String path();
}
