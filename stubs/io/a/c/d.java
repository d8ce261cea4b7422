/*
 * Stand-in for RxJava 2's Consumer under the short name the code uses: a(t) takes one value.
 */
package io.a.c;

public interface d<T> {
    void a(T t) throws Exception;
}
