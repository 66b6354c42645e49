/*
 * Lazily builds one process-wide RestAdapter and hands out the user and home API models that share
 * it. The getters are instance methods, so they can only be reached through the singleton returned
 * by builder(). Each model is created on its first request and then cached in the singleton's
 * fields, so later callers get the same object.
 */
package com.melmelin.gtl.network;

import com.google.gson.GsonBuilder;
import com.melmelin.gtl.unti.PLOG;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import url.WPConfig;

public class WPRetrofitManager {

    //管理类实例，单例模式
    private static WPRetrofitManager mWPRefetManager;
    //Retrofit载体
    private RestAdapter mRestAdapter;
    //子模块
    private UserModel mUserModel;
    private HomeModel mAskModel;
    /**
     * Private, so the only instance is the one builder() creates.
     */
    private WPRetrofitManager(){

    }

    /**
     * Double-checked creation, so that only one thread builds the adapter; every request then uses
     * its header, Gson date format, basic logging and PLOG output.
     */
    public static WPRetrofitManager builder(){
        if(mWPRefetManager == null){
            synchronized (WPRetrofitManager.class){
                if(mWPRefetManager == null){
                    // serializeNulls below makes Gson write fields that hold null into JSON
                    // instead of leaving them out.
                    mWPRefetManager = new WPRetrofitManager();
                    //做相应的配置参数，构建载体
                    mWPRefetManager.mRestAdapter = new RestAdapter.Builder()
                            .setRequestInterceptor(new RequestInterceptor() {
                                @Override
                                public void intercept(RequestFacade request) {
                                    request.addHeader("User-Agent", "Retrofit-Sample-App");
                                }
                            })
                            .setEndpoint(WPConfig.kBASEURL)
                            .setLogLevel(RestAdapter.LogLevel.BASIC)
                            .setConverter(new GsonConverter(new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                    .serializeNulls()
                                    .create()))
                            .setLog(new RestAdapter.Log() {
                                @Override
                                public void log(String message) {
                                    // Retrofit's BASIC log lines, meaning request and response
                                    // lines, go to PLOG at info level instead of the default
                                    // logger.
                                    PLOG.kLog().i(message);
                                }
                            })
                            .build();
                }
            }
        }
        return mWPRefetManager;
    }

    public UserModel getUserModel(){
        // Created on the first call from the shared adapter, then reused on every later call.
        if(mUserModel == null){
            synchronized (WPRetrofitManager.class){
                mUserModel = new UserModel(mRestAdapter);
            }
        }
        return mUserModel;
    }

    public HomeModel getHomeModel(){
        // Same lazy pattern as getUserModel; the field mAskModel holds the HomeModel.
        if(mAskModel == null){
            synchronized (WPRetrofitManager.class){
                mAskModel = new HomeModel(mRestAdapter);
            }
        }
        return mAskModel;
    }


}
