/*
 * Default callback that does nothing: the two- and three-argument onSuccess forms drop the server
 * time and args and end in the empty one-argument form.
 */
package com.ixraren.ottplayer.protocols.sender;

import java.util.Date;

public class HttpSenderCallback<T> implements HttpSenderCallbackInterface<T> {
    @Override
    public void onSuccess(T response) {

    }

    public void onSuccess(T model, Date server_time) {
        onSuccess(model);
    }

    public void onSuccess(T model, Date server_time, Object[] args) {
        onSuccess(model, server_time);
    }

    @Override
    public void onFail(ErrorResponseModel response) {

    }
}
