/*
 * Pairs a status code with optional data and a message; three static factories fix the code.
 */
package com.evtetro.sdk.plugins.places.common.utils;

public class Resource<T> {
    // 1 = success, 2 = empty, 3 = error
    public int status;
    public T data;
    public String message;

    public Resource(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(
                1,
                data, null);
    }

    /**
     * The argument is ignored, so data and message are both null.
     */
    public static <T> Resource<T> empty(T data) {
        return new Resource<>(2,
                null, null);

    }

    /**
     * Only the message is kept; the passed data is stored as null.
     */
    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(3,
                null, msg);
    }



}
