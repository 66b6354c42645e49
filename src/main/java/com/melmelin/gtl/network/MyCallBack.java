/*
 * Retrofit callback base whose success, failure and getCache bodies are all empty, so subclasses
 * override only the outcomes they handle; index stays -1 unless the int constructor sets it.
 */
package com.melmelin.gtl.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public  abstract class MyCallBack<T> implements Callback<T> {

    private int index =-1;
    public MyCallBack(){
        init();
    }
    public MyCallBack(int index){
        this.index=index;
        init();
    }
    private void init(){
    }
    public void getCache(T t){}
    @Override
    public void success(T t, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }



}
