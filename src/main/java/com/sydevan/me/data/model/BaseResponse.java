/*
 * A generic wrapper for API responses, with the payload type given by T.
 */
package com.sydevan.me.data.model;

/**
 * The envelope of every API answer: a status code, a message and the payload.
 */
public class BaseResponse<T> {

    /**
     * There are no setters and no constructor. These fields hold 0 and null unless deserialization
     * fills them by reflection.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
