/*
 * Declares the asynchronous Retrofit calls for user account actions. Most methods post a
 * form-encoded body to one shared path, and the type field tells the server which action to run;
 * UserModel fills in that field. The upload methods send multipart files to a separate upload
 * path, and getCard posts to a third path. Each method returns nothing and delivers its parsed
 * response, or the error, to the callback passed last.
 */
package com.melmelin.gtl.network;

import com.melmelin.gtl.models.LoginModel;
import com.melmelin.gtl.models.RegisterModel;
import com.melmelin.gtl.models.Updateurl;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface UserHelper {

    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void login(@Field("username") String username,
               @Field("pwd") String pwd,
               @Field("type") String type,
               @Field("registrationId") String registrationId,
               @Field("uStype") String uStype,
               @Field("uid") String uid,
               @Field("utx") String utx,
               @Field("nickname") String nickname,
              Callback<LoginModel> cb
    );
    /**
     * Same path and result type as login, but no username or password fields are sent.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void uidlogin(@Field("type") String type,
                  @Field("uStype") String uStype,
                  @Field("uid") String uid,
                  @Field("utx") String utx,
                  @Field("nickname") String nickname,
                  @Field("registrationId") String registrationId,
                  Callback<LoginModel> cb
    );
    /**
     * The Java parameter revphone is sent under the form key tjr, not under its own name.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void register(@Field("username") String username,
                  @Field("nickname") String nickname,
                  @Field("pwd") String pwd,
                  @Field("phone") String phone,
                  @Field("type") String type,
                  @Field("tjr") String revphone,
                  Callback<RegisterModel> cb
    );

    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void zhmm(@Field("type") String type,
              @Field("userid") String userid,
              @Field("xglx") String xglx,
              @Field("newpwd") String newpwd,
              @Field("oldpwd") String oldpwd,
              Callback<com.melmelin.gtl.models.BaseModel> cb
    );
/**
 * Same fields as zhmm minus oldpwd; UserModel sends type zhmm here too, with xglx 0 here and 1 in
 * zhmm.
 */
@FormUrlEncoded
@POST("/gtl/common/getInfo")
    void wjmm(@Field("type") String type,
              @Field("userid") String userid,
              @Field("xglx") String xglx,
              @Field("newpwd") String newpwd,
              Callback<com.melmelin.gtl.models.BaseModel> cb
    );
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jfcx(@Field("type") String type,
              @Field("userid") String userid,
              Callback<Object> cb
    );
    /**
     * Every map entry becomes one form field, so the map itself must carry type and userid;
     * UserModel adds them before calling.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void updateUserInfo(@FieldMap Map<String,String> param,
                        Callback<com.melmelin.gtl.models.BaseModel> cb
    );
/**
 * Posts only the type field to the shared path.
 */
@FormUrlEncoded
@POST("/gtl/common/getInfo")
void tgsq(@Field("type") String tgsq,
          Callback<Object> cb
);
    @Multipart
    @POST("/gtl/common/uploadMore")
    void upload(@Part("fileUp")TypedFile file1,
                Callback<Updateurl> callback);
    /**
     * All four files go under the same part name fileUp; UserModel fills any unused slots with
     * null.
     */
    @Multipart
    @POST("/gtl/common/uploadMore")
    void upload4(@Part("fileUp")TypedFile file1,
                 @Part("fileUp")TypedFile file2,
                 @Part("fileUp")TypedFile file3,
                 @Part("fileUp")TypedFile file4,
                 Callback<Updateurl> callback);
    /**
     * Posts to a different path from the other form calls, and the parameter name is sent as the
     * mobile field.
     */
    @FormUrlEncoded
    @POST("/App/Api/getCod.html")
    void getCard(@Field("mobile") String name,
                      Callback<Object> cb);

}
