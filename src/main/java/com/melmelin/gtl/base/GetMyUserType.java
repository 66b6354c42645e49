/*
 * Fetches the current user's type from the server during construction, stores it in UserGlobal and
 * then signals the caller through successGetType.myType.
 */
package com.melmelin.gtl.base;

import android.content.Context;

import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMyUserType {
    public GetMyUserType(Context mContext, final successGetType successGetType) {
        String id = UserGlobal.getInstance().getUserid();
        WPRetrofitManager.builder().getHomeModel().getType(id, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // The code is compared as text, which works for any errorCode type. On a nonzero
                // code or a failure the callback never runs.
                if ((baseModel.errorCode + "").equals("0")) {
                    UserGlobal.getInstance().setUserType(baseModel.usertype);
                    successGetType.myType();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public interface successGetType {
        void myType();
    }
}
