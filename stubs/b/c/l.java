/*
 * Stand-in for Retrofit 2's @Multipart under the short name the code uses: the request body is multipart form data.
 */
package b.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface l {
}
