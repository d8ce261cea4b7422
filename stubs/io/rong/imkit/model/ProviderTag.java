/*
 * Stand-in for the IM SDK's item provider tag (not served): the content class a provider shows.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This stub keeps three attributes; the SDK tag has more, such as showPortrait and
 * centerInHorizontal.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<?> messageContent();

    boolean showProgress() default true;

    boolean showReadState() default false;
}
