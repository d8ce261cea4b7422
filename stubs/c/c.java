/*
 * Stand-in for RxJava 1's Subscriber under its second short spelling; the same as c_2.
 */
package c;

public abstract class c<T> extends c_2<T> {
}
