/*
 * Holds the shared RestAdapter that subclasses use to create their service proxies.
 */
package com.melmelin.gtl.network;

import retrofit.RestAdapter;

public class BaseModel {

    protected RestAdapter mRestAdapter;

    public BaseModel(RestAdapter mRestAdapter) {
        this.mRestAdapter = mRestAdapter;
    }
}
