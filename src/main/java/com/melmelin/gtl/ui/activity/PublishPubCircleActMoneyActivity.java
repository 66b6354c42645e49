/*
 * Lets the user write a title, a body and a points value, pick up to four photos and publish them
 * as one post. The chosen photo paths live in selectedPhotos, which is shared by the picker result
 * handler, the PhotoAdapter grid and send(). send() validates the three fields, then either
 * publishes at once with no image or first uploads the photos and publishes with the file name the
 * upload returns. publishTouGuArticle closes the screen when the server replies with success.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.Updateurl;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PhotoAdapter;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PublishPubCircleActMoneyActivity extends BaseActionBarActivity {

    @Bind(R.id.et_publish_essay_title)
    protected EditText etTitle;
    @Bind(R.id.et_publish_essay_content)
    protected EditText etContent;
    @Bind(R.id.et_set_collection_integral)
    protected EditText etIntegral;


    /**
     * Holds local file paths. The adapter is given this same list, so it must be changed in place
     * and followed by notifyDataSetChanged rather than reassigned.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    private String strTitle, strContent, strIntegral,
            images;
    private String[] imagessss;
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Shared by the picker launch and previewPhoto, so results from both go through the same
     * branch of onActivityResult.
     */
    public static final int REQUEST_CODE = 1;


    /*
   * 发送内容
   * */
    @OnClick(R.id.btn_send)
    void send() {

        // The checks run in order: title, content, points. Only the first empty one is reported,
        // and nothing is sent.
        if (etTitle.getText().toString() == null || "".equals(etTitle.getText().toString())) {
            showToast("标题不能为空");
        } else {
            if (etContent.getText().toString() == null || "".equals(etContent.getText().toString())) {
                showToast("发布内容不能为空");
            } else {
                if (etIntegral.getText().toString() == null || "".equals(etIntegral.getText().toString())) {
                    showToast("积分不能为空");
                } else {
                    // The progress dialog cannot be cancelled by the user; it is dismissed in the
                    // network callbacks.
                    WPProgressHUD.showDialog(PublishPubCircleActMoneyActivity.this, "正在上传", false).show();
                    if (selectedPhotos.size() == 0) {
                        publishTouGuArticle("e2155979-2eff-45da-8473-36c8f44034f6", etTitle.getText().toString(), etContent.getText().toString(), etIntegral.getText().toString(), "");
                    } else {
                        // The four slots match the picker limit set in choosePicture. Slots past
                        // the number of chosen photos stay null: two photos fill indexes 0 and 1
                        // and leave 2 and 3 null.
                        TypedFile[] files = {null, null, null, null};
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            files[i] = new TypedFile("image/jpeg", new File(selectedPhotos.get(i)));
                        }

                        WPRetrofitManager.builder().getUserModel().upload(
                                new MyCallBack<Updateurl>() {
                                    @Override
                                    public void success(Updateurl updateurl, Response response) {
                                        PLOG.jLog().e("==============" + updateurl.filename);
                                        // If the upload reply is not successful, nothing is
                                        // published and only the dialog is closed.
                                        if (updateurl.isSuccess()) {
                                            publishTouGuArticle("e2155979-2eff-45da-8473-36c8f44034f6", etTitle.getText().toString(), etContent.getText().toString(), etIntegral.getText().toString(), updateurl.filename);
                                        }
                                        WPProgressHUD.disMissDialog();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        WPProgressHUD.disMissDialog();
                                    }
                                }, files);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pub_circle_act_money);
        setTitleName("发布投顾点金", null, false);

        choosePicture();


    }

    private void choosePicture() {
        recyclerView = (RecyclerView) findViewById(R.id.tgdj_chosse_pic);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Four columns in a vertical staggered grid, matching the four-photo limit.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        findViewById(R.id.et_publish_chosse_pic_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerIntent intent = new PhotoPickerIntent(PublishPubCircleActMoneyActivity.this);
                intent.setPhotoCount(4);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * Starts a preview with the same request code, so a selection returned from it replaces
     * selectedPhotos just like a picker result does.
     */
    public void previewPhoto(Intent previewIntent) {
        startActivityForResult(previewIntent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        // Results with another request code, or from a cancelled picker, leave the current
        // selection untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                PLOG.jLog().e(">>>>>>>>>>>>>photos>>path>>>>>>>>>>>>>>>>." + photos);
            }
            // The list is cleared even when no data comes back, so an OK result without an intent
            // empties the selection.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        PLOG.jLog().e(">>>>>>>>>>>>>selectedPhotos>>path>>>>>>>>>>>>>>>>." + selectedPhotos);
    }

    private void publishTouGuArticle(String userid, String title, String content, String jf, String image) {
        String zy;
        // The summary zy is the first 100 characters of the content, or all of it when shorter. A
        // 250-character body gives characters 0 to 99; a 40-character body is sent whole.
        if (content.length() >= 100) {
            zy = content.substring(0, 100);
        } else {
            zy = content;
        }
        WPRetrofitManager.builder().getHomeModel().tgdjAdd(userid, title, content, zy, jf, image, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    showToast("上传成功");
                    finish();
                } else {
                    // Error code "1" gets a fixed message; any other failure shows the server's
                    // own errorMsg.
                    if ("1".equals(baseModel.errorCode)) {
                        showToast("添加失败");
                    } else {
                        showToast(baseModel.errorMsg);
                    }
                }
                WPProgressHUD.disMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
            }
        });
    }
}
