/*
 * Builds one Retrofit instance on the shared OkHttp client with Gson conversion, and creates
 * service proxies from it.
 */
package com.bratemex.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

	private Retrofit retrofit;
	private static RetrofitHelper instance;
	/**
	 * Only the first call's baseUrl is used; a null or empty one falls back to
	 * UrlConstants.APP_HOST, and later calls return the existing instance.
	 */
	public static RetrofitHelper getInstance(@Nullable String baseUrl){
		if ( instance == null ){
			instance = new RetrofitHelper(baseUrl);
		}
		return instance;
	}
	private RetrofitHelper(String baseUrl){
		init(baseUrl);
	}
	
	private void init(String baseUrl){
		OkHttpClient httpClient = HttpClientHelper.getInstance().getOkHttpClient();
		retrofit = new Retrofit.Builder()
				.baseUrl(TextUtils.isEmpty(baseUrl) ? UrlConstants.APP_HOST : baseUrl)
				.client(httpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		
	}
	
	
	public <T> T getService(Class<T> tClass){
		return retrofit.create(tClass);
	}

}
