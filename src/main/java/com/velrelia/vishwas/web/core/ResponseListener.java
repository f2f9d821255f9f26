package com.velrelia.vishwas.web.core;

/**
 * This will be calls from when web service start, success and error
 */
public abstract class ResponseListener {
    /**
     * Triggered from {@link WebRequest#execute()}
     */
    public abstract void onStart();

    /**
     * Triggered from {@link WebRequest#onSuccess(Object)}
     *
     * @param response is parsed result of web request.
     */
    public abstract void onSuccess(Object response);

    /**
     * Triggered from {@link WebRequest#onError(String)}
     *
     * @param errorMessage message describing the failure
     */
    public abstract void onError(String errorMessage);
}
