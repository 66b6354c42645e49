/*
 * Lets the user change their nickname in two server steps. A click on the update button rejects an
 * empty field. Otherwise nickNameFinaly checks the typed text, and only if that reply is a success
 * is the text sent through updateUserInfo, where success shows a toast and closes the screen.
 * Every other outcome of either step shows a toast and leaves the screen open.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改昵称
 */
public class UpdateNicknameActivity extends BaseActionBarActivity {
    @Bind(R.id.et_nickname)
    EditText tvNickname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        setTitleName("修改昵称", "", false);
        findViewById(R.id.btn_update_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length text is rejected here; a name made of spaces alone passes on
                // to the server checks.
                if (tvNickname.getText().toString().length() <= 0) {
                    showToast("请输入新的昵称");
                } else {
                    final Map<String, String> map = new HashMap<String, String>();
                    // The map keeps the text exactly as typed; only the check in findNickName uses
                    // the URL-decoded form.
                    map.put("nickname", tvNickname.getText().toString());
                     findNickName(map,tvNickname.getText().toString());
                    

                }
            }
        });
    }
 private void  findNickName (final Map<String, String> map, String nickName){

     try {
         String utfNickName;
         try {
             // URL decoding turns each %XX escape into its byte and each '+' into a space, so
             // typed "a+b" is checked as "a b" while the map still carries "a+b".
             utfNickName = URLDecoder.decode(nickName, "utf-8");
         } catch (IllegalArgumentException e) {
             // A '%' not followed by two hex digits is no escape: the name is checked as typed.
             utfNickName = nickName;
         }
         WPRetrofitManager.builder().getHomeModel().nickNameFinaly(utfNickName, new Callback<BaseModel>() {
             @Override
             public void success(BaseModel baseModel, Response response) {
                 // The update request is sent only after this check succeeds; errorCode "1" shows
                 // the server's own errorMsg, and any other code shows a fixed message.
                 if (baseModel.isSuccess()){
                     WPRetrofitManager.builder().getUserModel().updateUserInfo(map, new MyCallBack<BaseModel>() {
                         @Override
                         public void success(BaseModel baseModel, Response response) {
                             if (baseModel.isSuccess()) {
                                 showToast("修改昵称成功");
                                 finish();
                             } else if (baseModel.errorCode.equals("1")) {
                                 showToast("" + baseModel.errorMsg);
                             } else {
                                 showToast("修改失败");
                             }
                         }

                         @Override
                         public void failure(RetrofitError error) {
                             showToast("修改失败");
                         }
                     });
                 }else if(baseModel.errorCode.equals("1")){
                    showToast(baseModel.errorMsg);
                 }else{
                    showToast("注册失败");
                 }


             }

             @Override
             public void failure(RetrofitError error) {
                 showToast("注册失败");
             }
         });
     } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         showToast("注册失败");
     }
 }




}
