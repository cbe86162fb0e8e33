/*
 * Adapts Retrofit's Callback to BaseResponse envelopes: onResponse unwraps the body and routes it
 * to onSuccess, onFailed or the login hook according to the envelope, while transport failures
 * pass through ExceptionEngine and then onFailed.
 */
package com.bratemex.http;

import android.os.Looper;

import com.bratemex.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 请求结果回调
 */

public abstract class JsonCallBack<T> implements Callback<BaseResponse<T>>  {
    private static final String TAG = "JsonCallBack";

    protected abstract void onSuccess(T data);
    protected abstract void onFailed(Call<BaseResponse<T>> call, Throwable t);
    protected void onFinish(){}
    protected void needLogin(){}


    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // onFinish runs after any branch of a 2xx response and after onFailure, but not when the
        // HTTP status is outside 2xx.
        if(response.isSuccessful()){
            BaseResponse<T> baseResponse = response.body();
            if(baseResponse == null){
                onFailed(call, new Throwable("服务器异常，请稍后重试"));
            }else if(baseResponse.isResultOk()){
                onSuccess(baseResponse.getData());
            }else if(baseResponse.getCode() == 401){
                MyApplication.getInstance().startLoginActivity();
                needLogin();
            } else {
                onFailed(call, new Throwable(response.body().getMessage()));
            }
            onFinish();
        }else {
            onFailed(call, new Throwable("服务器异常，请稍后重试"));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {

        ExceptionEngine.handleException(t);
        onFailed(call, t);
        onFinish();
    }

    private void showToast(String msg){
        if(Looper.myLooper()==null)
            Looper.prepare();
        Looper.loop();
    }

}
