/*
 * Base class for JSON web calls sent through Volley. A subclass supplies the url, the JSON body
 * and two parsers. WebRequest is itself a ResponseListener, so every outcome passes through its
 * own onStart, onSuccess and onError. These forward to the callback given to the constructor, or
 * just log when that callback is null. execute() calls onStart, checks connectivity, then queues a
 * JsonObjectRequest. Its listener runs parseResponseError first, and runs parseResponse only when
 * that returns null.
 */
package com.velrelia.vishwas.web.core;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebRequest extends ResponseListener implements WebConstants {

    /** One Volley queue, with its dispatcher threads, serves every request of the app. */
    private static RequestQueue sRequestQueue;

    /**
     * This references the shared static queue, so adding to it never builds a new queue.
     */
    private final RequestQueue requestQueue;
    private final Internet internet;
    private int method = Request.Method.POST;
    private ResponseListener callback;
    private int timeOut = 90000; // 90 seconds
    private int maxNumRetries = 0;
    private Response.Listener responseListener;
    private Response.ErrorListener errorListener;

    /**
     * @param callback ResponseListener, triggered from {@link #onStart()}, {@link #onSuccess(Object)}, {@link #onError(String)}
     */
    public WebRequest(Context context, ResponseListener callback) {
        // The first WebRequest builds and starts the queue; every later one shares it.
        if (sRequestQueue == null) {
            // The application context keeps the static queue from holding an Activity alive.
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue = sRequestQueue;
        internet = new Internet(context.getApplicationContext());
        this.callback = callback;

        responseListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                showLog("Response: " + response);
                if (response == null) {
                    onError(ERROR_NULL_RESPONSE);
                } else {
                    try {
                        // A non-null message from the subclass counts as a failure reported in the
                        // response body, and parseResponse is skipped.
                        String errorMessage = parseResponseError(response);
                        if (errorMessage != null) {
                            onError(errorMessage);
                        } else {
                            Object parsedResponse = parseResponse(response);
                            onSuccess(parsedResponse);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException from either parser becomes the generic invalid-data
                        // text. Any other exception forwards its own message, which may be null.
                        onError(WebConstants.ERROR_PARSING_JSON);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(e.getMessage());
                    }
                }
            }
        };

        errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (error == null) {
                        onError(ERROR_UNEXPECTED);
                    } else if (error.getMessage() == null) {
                        onError(ERROR_UNEXPECTED);
                    } else {

                        String errorMessage = error.getMessage();
                        // Volley's text is mapped for the user. An empty message, or one naming
                        // NoConnectionError or EOFException, becomes the offline message; for
                        // example "java.io.EOFException" gives ERROR_NO_INTERNET.
                        if (errorMessage.equals("") || errorMessage.contains("NoConnectionError")
                                || errorMessage.contains("EOFException")) {
                            errorMessage = ERROR_NO_INTERNET;
                        } else if (errorMessage.contains("java.lang.NullPointerException")) {
                            errorMessage = ERROR_UNEXPECTED;
                        }
                        onError(errorMessage);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    onError(ERROR_UNEXPECTED);
                }
            }
        };
    }

    //=============================================================================================
    // REQUEST SETTINGS
    //=============================================================================================

    /**
     * for request method {@link com.android.volley.Request.Method}
     */
    protected int getMethod() {
        return method;
    }

    protected void setMethod(int method) {
        this.method = method;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    //=============================================================================================
    // EXECUTION
    //=============================================================================================

    public void execute() {
        onStart();
        // onStart fires before this check, so a listener sees onStart and then onError even when
        // offline.
        if (!internet.isActive()) {
            onError(ERROR_NO_INTERNET);
            return;
        }

        // getUrl and getParameters are called here, again inside getHeaders, and again for the log
        // line. Subclasses must therefore return the same values on each call.
        JsonObjectRequest request = new JsonObjectRequest(getMethod(), getUrl(), getParameters(), responseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                try {
                    Map<String, String> headers = new HashMap<>();
                    // Builds a Basic header from the Base64 of "user:password". NO_WRAP keeps a
                    // line break out of the header value.
                    String basicAuthentication = String.format("Basic %s",
                            Base64.encodeToString(String.format("%s:%s", "YOUR_USERNAME", "YOUR_PASSWORD").getBytes(), Base64.NO_WRAP));

                    headers.put("Authorization", basicAuthentication);

                    // only header names are logged to keep the credentials out of the log
                    showLog(getUrl() + " Header: " + headers.keySet());
                    return headers;
                } catch (Exception e) {
                    onError(AUTHENTICATION_FAILED);
                    // The listener gets AUTHENTICATION_FAILED, but the request still goes out,
                    // with Volley's default headers.
                    return super.getHeaders();
                }
            }
        };

        // A timeOut of 90000 ms with maxNumRetries 0 means a single attempt that fails after 90 s.
        // The backoff multiplier only matters when retries are above zero.
        RetryPolicy policy = new DefaultRetryPolicy(timeOut, maxNumRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        showLog(getUrl() + " " + getParameters());
        requestQueue.add(request);
    }

    //=============================================================================================
    // ResponseListener
    //=============================================================================================

    @Override
    public void onStart() {
        if (getCallback() != null)
            getCallback().onStart();
    }

    @Override
    public void onSuccess(Object response) {
        if (getCallback() != null)
            getCallback().onSuccess(response);
        else
            showLog("Success: " + response);
    }

    @Override
    public void onError(String errorMessage) {
        // This also maps messages that reach onError directly, such as exception texts from the
        // parsers, not only those from the error listener.
        if (errorMessage != null && errorMessage.contains("NoConnectionError"))
            errorMessage = ERROR_NO_INTERNET;

        if (getCallback() != null)
            getCallback().onError(errorMessage);
        else
            showLog("Error: " + errorMessage);
    }

    protected void showLog(String message) {
        // Concatenating with "" logs a null message as the text "null" rather than passing null to
        // Log.i.
        Log.i(getClass().getSimpleName(), "" + message);
    }

    //=============================================================================================
    // ABSTRACT METHODS
    //=============================================================================================

    protected abstract String getUrl();

    /**
     * parameters have to be set in this, values must be set to "" if null
     *
     * @return return null if no params
     */
    protected abstract JSONObject getParameters();

    /**
     * return null if there is no errors
     */
    protected abstract String parseResponseError(JSONObject response) throws Exception;

    /**
     * parse response here and return the result
     */
    protected abstract Object parseResponse(JSONObject response) throws Exception;
}
