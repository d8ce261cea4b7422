/*
 * Stand-in for Retrofit 2's @Part under the short name the code uses: one multipart part, named by a (a part given as MultipartBody.Part names itself).
 */
package b.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface q {
    String a() default "";
}
