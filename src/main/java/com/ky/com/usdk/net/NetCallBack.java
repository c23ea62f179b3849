/*
 * A two-outcome callback with separate types for success and failure. NetModel.dowork calls
 * exactly one of the two for each request, and only when a callback was given.
 */
package com.ky.com.usdk.net;

public interface NetCallBack<S, F> {

    void onSuccess(S result);

    void onFail(F result);
}
