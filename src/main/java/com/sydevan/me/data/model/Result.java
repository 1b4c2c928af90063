/*
 * Holds either data or a failure, together with a status. statusCode and msg are added afterwards
 * through setters, so they stay 0 and null unless the producer sets them; NetworkCallback sets
 * them for server answers but not when the server could not be reached.
 */
package com.sydevan.me.data.model;

/**
 * The outcome of a repository call: the data on success, the failure on error.
 */
public class Result<T> {

    public enum Status {
        SUCCESS,
        FAILURE
    }

    private final T data;
    private final FailureResponse failureResponse;
    private final Status status;
    /** The status code and message of the server's answer, when there was one. */
    private int statusCode;
    private String msg;

    public Result(T data) {
        this(data, null, Status.SUCCESS);
    }

    /**
     * Sets the status without a failure object, so a FAILURE built here has a null
     * getFailureResponse.
     */
    public Result(T data, Status status) {
        this(data, null, status);
    }

    public Result(T data, FailureResponse failureResponse, Status status) {
        this.data = data;
        this.failureResponse = failureResponse;
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public FailureResponse getFailureResponse() {
        return failureResponse;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Looks only at status, so a SUCCESS can still carry null data.
     */
    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
