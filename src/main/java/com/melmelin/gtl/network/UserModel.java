/*
 * Wraps UserHelper so callers pass only the values that vary. Each method supplies the fixed type
 * string for the shared endpoint and, where needed, the current user id from UserGlobal. The proxy
 * is created once in the constructor and reused by every method except getCard, which builds a new
 * proxy from the inherited adapter on each call.
 */
package com.melmelin.gtl.network;

import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.LoginModel;
import com.melmelin.gtl.models.RegisterModel;
import com.melmelin.gtl.models.Updateurl;

import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.mime.TypedFile;

public class UserModel extends BaseModel {

    private UserHelper userHelper;
    public UserModel(RestAdapter mRestAdapter) {
        super(mRestAdapter);
        userHelper = mRestAdapter.create(UserHelper.class);
    }
    /**
     * Read on every call, so each request uses whichever user id UserGlobal holds at that moment.
     */
    private String getUserid(){
        return UserGlobal.getInstance().getUserid();
    }
    public void getCard(String name,
                          Callback<Object> objectCallback){
        UserHelper service = mRestAdapter.create(UserHelper.class);
        service.getCard(name,objectCallback);

    }
    public void login(String username,String password,String registrationId,String uStype, String uid, String utx,String nickname, Callback<LoginModel> loginModelCallback) {
        userHelper.login(username,password,"login",registrationId, uStype, uid, utx, nickname,loginModelCallback);
    }
 public void uidlogin(String uStype,String uid,String utx,String nickname,String registrationId,Callback<LoginModel> callback) {
     userHelper.uidlogin("uidlogin",uStype,uid,utx,nickname,registrationId,callback);
    }
    public void register(String username,String nickname,String pwd,String phone,String revphone,
                         Callback<RegisterModel> cb) {
        userHelper.register(username,nickname,pwd,phone,"reg",revphone,cb);
    }
    public  void zhmm(String newpwd,String oldpwd,Callback<com.melmelin.gtl.models.BaseModel> cb)
    {
        // xglx is 1 here; wjmm sends the same type zhmm with xglx 0 and no old password.
        userHelper.zhmm("zhmm",getUserid(),"1",newpwd,oldpwd,cb);
    }
    public  void updateUserInfo(Map<String,String> param,Callback<com.melmelin.gtl.models.BaseModel> cb)
    {
        // A null map sends nothing, so the callback is never invoked; otherwise the caller's own
        // map is changed in place, and type and userid replace any values it already held.
        if(param!=null) {
            param.put("type", "updateUserInfo");
            param.put("userid", getUserid());
            userHelper.updateUserInfo(param, cb);
        }
    }
    public  void wjmm(String userid,String newpwd,Callback<com.melmelin.gtl.models.BaseModel> cb)
    {
       // The user id comes from the caller here, not from getUserid().
       userHelper.wjmm("zhmm",userid,"0",newpwd,cb);
    }
    public  void tgsq(String source,Callback<Object> callback)
    {
        userHelper.tgsq("tgsq",callback);
    }
    /**
     * Sends the value from getUserid().
     */
    public  void jfcx(Callback<Object> callback)
    {
        userHelper.jfcx("jfcx",getUserid(),callback);
    }

    public void upload(Callback<Updateurl> updateurlCallback, TypedFile... files)

    {
        // Always four slots, because upload4 takes exactly four; with two files, slots 2 and 3
        // stay null. A fifth file throws ArrayIndexOutOfBoundsException at index 4.
        TypedFile[] iamges=new TypedFile[]{null,null,null,null};
        for (int i=0;i<files.length;i++)
        {
            iamges[i]=files[i];
        }
        userHelper.upload4(iamges[0],iamges[1],iamges[2],iamges[3],updateurlCallback);
    }
}
