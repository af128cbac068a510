/*
 * Turns Retrofit's two outcomes into one success path: a 2xx response with a body goes to the
 * subclass's onSuccess, and everything else is logged under the tag given to the constructor.
 */
package com.midator.music.ui;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.midator.music.MyApplication;
import com.midator.music.client.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful, non-empty body to onSuccess. Anything else is logged
 * under the tag, and a failed request is also shown as Constants.NET_ERROR.
 */
public abstract class CustomCallback<T> implements Callback<T> {

    /**
     * Used as the log tag for every error that this callback reports.
     */
    private final String tag;

    public CustomCallback(String tag) {
        this.tag = tag;
    }

    /**
     * Called only with a non-null body from a successful response, so implementations need no null
     * check.
     */
    public abstract void onSuccess(@NonNull T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response with an empty body, such as a 204, is logged here like an error and does
        // not reach onSuccess.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            Log.e(tag, "onResponse: " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(tag, "onFailure: " + t);
        // Only transport failures show the toast, through the application context; HTTP error
        // codes are just logged.
        Toast.makeText(MyApplication.getInstance(), Constants.NET_ERROR, Toast.LENGTH_SHORT).show();
    }
}
