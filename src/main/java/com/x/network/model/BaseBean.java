/*
 * Reply envelope returned by every API call. Callers compare status with "1" before reading
 * result, and otherwise pass the whole bean to ApiErrorHandler to show the error.
 */
package com.x.network.model;

/**
 * 接口返回的外层数据：status 为 "1" 时成功，result 为数据，error 为错误信息
 */
public class BaseBean<T> {

    String status;
    T result;
    String error;

    public String getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
