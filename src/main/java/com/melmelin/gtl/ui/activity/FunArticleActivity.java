/*
 * Lets a user write an article with a title, a body, optional points and up to four photos, then
 * posts it to one of four back-end sections. Boolean extras in the launching intent choose the
 * section. onCreate reads those extras once, sets the title and, for two sections, builds the type
 * drop-down. A tap on send is checked in click, which either uploads the photos first through
 * toPublic and passes the returned file name to judgeToPublic, or calls judgeToPublic directly
 * with an empty name. judgeToPublic picks the request for the section, and most reply callbacks
 * close the progress dialog and reset the Clicked flag that the send path sets.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.SunSharesAddBackModel;
import com.melmelin.gtl.models.Updateurl;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PhotoAdapter;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class FunArticleActivity extends BaseActionBarActivity implements View.OnClickListener {
    @Bind(R.id.et_fun_article_title)
    protected EditText articleTitle;//文章标题
    @Bind(R.id.et_fun_article_content)
    protected EditText articleContent;//文章内容
    @Bind(R.id.et_fun_article_jf)
    protected EditText articleJiFen;//积分
    @Bind(R.id.tv_buy_money)
    TextView tvChooseType;//choose文章类型
    @Bind(R.id.iv_fun_article_pic)
    ImageView search;
    /**
     * Paths of the photos to upload, replaced as a whole on each photo result; its size, zero to
     * four, selects the upload branch in click.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Labels given to the drop-down, kept so setChooseType can map a picked position back to its
     * text; it is assigned only on the TouGu and GuQuBa screens.
     */
    private List<String> list;
    private SpinerPopWindow spinerPopWindow;
    /**
     * onCreate and judgeToPublic test these flags in the same order, so if the intent sets more
     * than one, the first true one decides the section.
     */
    boolean isSaigu = false;
    boolean isTouGu = false;
    boolean isGuQuBa = false;
    boolean isGuXueBa = false;
    /**
     * Set on a send that passes validation; while it stays true, click only shows the wait toast
     * and starts no new request.
     */
    boolean Clicked = false;//判断按钮点击用
    /**
     * Set when a photo upload starts, and toPublic refuses a second upload while it is true;
     * judgeToPublic clears it right after starting a request, not when the reply comes back.
     */
    boolean isCommit = false;
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Equal to the literal 1 used to start the photo picker, so picker and preview results are
     * both handled in the photo branch of onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    public static final int Requst = 10;
    /**
     * Replaced by turnOut on each call and used only to post the delayed finish.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_article);
        // Each extra defaults to false, so an intent with none of them reaches the last branch,
        // where the type row is hidden.
        isSaigu = getIntent().getBooleanExtra("extra", false);//set是否赛股一般
        isTouGu = getIntent().getBooleanExtra("TouGu", false);//set是否投顾点金
        isGuQuBa = getIntent().getBooleanExtra("GuQuBa", false);//set股趣吧
        isGuXueBa = getIntent().getBooleanExtra("GuXueBa", false);//set股学吧
        if (isSaigu) {
            setTitleName("发布博文", "", false);
            findViewById(R.id.rl_chooseType).setVisibility(View.GONE);
        } else if (isTouGu) {
            setTitleName("发布投顾点金", "", false);
            findViewById(R.id.rl_chooseType).setVisibility(View.VISIBLE);
            // Only this branch and the GuQuBa branch create spinerPopWindow and list, and only
            // they show the type row that opens the popup.
            chooseWzType();
        } else if (isGuQuBa) {
            setTitleName("发布股趣吧文章", "", false);
            findViewById(R.id.rl_chooseType).setVisibility(View.VISIBLE);
            chooseType();
        } else if (isGuXueBa) {
            setTitleName("发布股学吧文章", "", false);
            findViewById(R.id.rl_chooseType).setVisibility(View.GONE);
        } else {
            setTitleName("无文章", "", false);
            findViewById(R.id.rl_chooseType).setVisibility(View.GONE);
        }

        // Keeps the points field visible only while the type text is 荐股 or 分析. For example,
        // picking 分析 from the TouGu drop-down shows it, and picking 投顾点金 hides it again.
        tvChooseType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String fl = tvChooseType.getText().toString().trim();
                if (fl.equals("荐股") || fl.equals("分析")) {
                    articleJiFen.setVisibility(View.VISIBLE);
                } else {
                    articleJiFen.setVisibility(View.GONE);

                }
            }
        });

        // Sets up the photo grid and its picker button; taps on the search icon go through this
        // activity's onClick.
        choosePicture();
        search.setOnClickListener(this);

    }

    /**
     * 投顾点金文章类型choose
     */
    private void chooseWzType() {
        // The tap handler reads spinerPopWindow only when the view is tapped, after this method
        // has assigned it below.
        tvChooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis();
            }
        });

        // Position 0 is 投顾点金 and position 1 is 分析. setChooseType copies the picked label into
        // tvChooseType, and judgeToPublic later compares that text.
        String[] strings = {"投顾点金", "分析"};
        list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        spinerPopWindow = new SpinerPopWindow(this);
        spinerPopWindow.refreshData(list, 0);
        spinerPopWindow.setItemListener(new setChooseType());
    }

    /**
     * 选择文章发布的类型
     */
    private void chooseType() {
        spinerPopWindow = new SpinerPopWindow(this);
        tvChooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis();
            }
        });

        // publishFunArticle maps these labels, in this order, to the codes 01 to 05.
        String[] strings = {"股市段子", "甘甜故事", "股道情歌", "趣味小图", "有趣视频"};
        list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        spinerPopWindow.refreshData(list, 0);
        spinerPopWindow.setItemListener(new setChooseType());
    }

    /**
     * 准备显示
     */
    private void lis() {
        // Makes the popup as wide as the type view and then anchors it below that view.
        spinerPopWindow.setWidth(tvChooseType.getWidth());
        spinerPopWindow.showAsDropDown(tvChooseType);
    }

    /**
     * 选择图片
     */
    private void choosePicture() {
        recyclerView = (RecyclerView) findViewById(R.id.chosse_pic);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // A four-column vertical staggered grid, with one cell for each selected photo.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        findViewById(R.id.chosse_pic_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPickerIntent intent = new PhotoPickerIntent(FunArticleActivity.this);
                // The picker is limited to four photos, the same count that click's upload
                // branches go up to.
                intent.setPhotoCount(4);
                // Uses the literal 1, which equals REQUEST_CODE, so the result goes to the photo
                // branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Starts the given intent under REQUEST_CODE, so its result replaces selectedPhotos the same
     * way a picker result does.
     */
    public void previewPhoto(Intent intent) {
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        // Photo results count only with RESULT_OK; a cancelled picker leaves the current selection
        // as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                // The SELECTED_PHOTOS extra holds the whole new selection, which is why the old
                // list is cleared below rather than appended to.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                PLOG.jLog().e(">>>>>>>>>>>>>photos>>path>>>>>>>>>>>>>>>>." + photos);
            }

            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // The list is hidden when data or the extra is absent.
            if (photos != null && photos.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // Called after the list has been replaced, so the grid redraws from the new paths.
            photoAdapter.notifyDataSetChanged();
        } else if (resultCode == 10000) {
            //选择股票后将内容添加到正文前
            String info = data.getStringExtra("content");
            // Result code 10000 is checked whatever the request code was. The returned content
            // goes before the trimmed body, joined by two spaces: info "A" and body " B " give "A
            // B".
            String content = articleContent.getText().toString().trim();
            articleContent.setText(info + "  " + content);
        }
        PLOG.jLog().e(">>>>>>>>>>>>>selectedPhotos>>path>>>>>>>>>>>>>>>>." + selectedPhotos);
    }


    @OnClick(R.id.tv_fun_article_send)
    public void click(View v)
    {
        // Checks run in this order: type, title, body. The first empty field stops the send with a
        // toast. The type is not required for the Saigu and GuXueBa sections, which hide the type
        // row.
        if (!isSaigu && !isGuXueBa && (tvChooseType.getText().toString() == null || "".equals(tvChooseType.getText().toString()))) {
            showToast("文章类型不能为空");
        } else if (articleTitle.getText().toString() == null || "".equals(articleTitle.getText().toString())) {
            showToast("标题不能为空");
        } else if (articleContent.getText().toString() == null || "".equals(articleContent.getText().toString())) {
            showToast("发布内容不能为空");
        } else if (articleContent.getText().toString() == null || articleTitle.getText().toString() == null) {
            return;
        } else {
            // Clicked blocks double submits and is cleared by some network callbacks and error paths.
            // The 荐股 path never clears it, so after a failure there the button stays locked until
            // the screen is reopened.
            if (Clicked) {
                showToast("您已提交,请稍后");
            } else {
                // Set before any request starts, so a second tap during the upload or the post
                // shows the wait toast.
                Clicked = true;
                // Each photo becomes a JPEG multipart file, kept in selection order. For example,
                // two picks go out as file01 and file02 in one upload call.
                if (selectedPhotos.size() == 0) {
                    judgeToPublic("");
                } else if (selectedPhotos.size() == 1) {
                    TypedFile file = new TypedFile("image/jpeg", new File(selectedPhotos.get(0)));
                    toPublic(file);
                } else if (selectedPhotos.size() == 2) {
                    TypedFile file01 = new TypedFile("image/jpeg", new File(selectedPhotos.get(0)));
                    TypedFile file02 =new TypedFile("image/jpeg", new File(selectedPhotos.get(1)));
                    toPublic(file01,file02);
                } else if (selectedPhotos.size() == 3) {
                    TypedFile file01 = new TypedFile("image/jpeg", new File(selectedPhotos.get(0)));
                    TypedFile file02 = new TypedFile("image/jpeg", new File(selectedPhotos.get(1)));
                    TypedFile file03 =new TypedFile("image/jpeg", new File(selectedPhotos.get(2)));
                    toPublic(file01,file02,file03);
                } else if (selectedPhotos.size()==4) {
                    TypedFile file01 = new TypedFile("image/jpeg", new File(selectedPhotos.get(0)));
                    TypedFile file02 = new TypedFile("image/jpeg", new File(selectedPhotos.get(1)));
                    TypedFile file03 = new TypedFile("image/jpeg", new File(selectedPhotos.get(2)));
                    TypedFile file04 =new TypedFile("image/jpeg", new File(selectedPhotos.get(3)));
                    toPublic(file01,file02,file03,file04);
                }
            }

        }
    }

    //先上传图片
    private void toPublic(TypedFile... typedFile) {
        // Shows the progress dialog that the upload and post callbacks later dismiss.
        WPProgressHUD.showDialog(this, "正在提交，请稍后", false).show();
        if (isCommit) {
            showToast("正在提交!");
        } else {
            isCommit = true;
            // All files go in one upload call. Only a successful upload passes the server's file
            // name on to judgeToPublic, so the article request starts after the upload finishes.
            WPRetrofitManager.builder().getUserModel().upload(new MyCallBack<Updateurl>() {
                @Override
                public void success(Updateurl updateurl, Response response) {
                    // On an unsuccessful response, the dialog is closed and the form can be sent again.
                    if (updateurl.isSuccess()) {
                        judgeToPublic(updateurl.filename);
                    } else {
                        WPProgressHUD.disMissDialog();
                        isCommit = false;
                        Clicked = false;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    WPProgressHUD.disMissDialog();
                    isCommit = false;
                    Clicked = false;
                }
            }, typedFile);
        }
    }

    //开始提交
    private void judgeToPublic(String filename) {
        // filename is the uploaded file's name, or an empty string when no photo was chosen; the
        // Saigu, 荐股 and 分析 paths do not send it.
        String userid = UserGlobal.getInstance().getUserid();
        PLOG.jLog().e("filename=================================>" + filename);
        if (isSaigu == true) {
            //发布赛股一般
            String zy = "";
            // The summary zy is the body cut to at most 100 characters. A 250-character body gives
            // characters 0 to 99, and a 60-character body is sent whole.
            if (!TextUtils.isEmpty(articleContent.getText().toString())) {
                if (articleContent.getText().toString().length() > 100) {
                    zy = articleContent.getText().toString().substring(0, 100);//截取前100字符
                } else {
                    zy = articleContent.getText().toString();
                }
            }
            // Passes the user id in the first (fl) position, "1" as power and "0" as points, with
            // the untrimmed title and body.
            punlishSunShares(UserGlobal.getInstance().getUserid(), articleTitle.getText().toString(), "1", articleContent.getText().toString(), "0", zy);

        } else if (isTouGu == true) {
            //发布投顾点金
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
            // The submit time is formatted as year-month-day hour:minute:second with a trailing
            // space and is sent with 荐股 and 分析 posts.
            Date date = new Date();
            String time = format.format(date);


            String fenlei = tvChooseType.getText().toString().trim();
            String title = articleTitle.getText().toString().trim();
            String content = articleContent.getText().toString().trim();
            String jifen = articleJiFen.getText().toString().trim();
            // 投顾点金 posts with code 01 and points 0. Each matched type returns before the isCommit
            // reset at the end, so its own callbacks handle that flag.
            if (fenlei.equals("投顾点金")) {
                publishTouGUDianJin("01", title, content, "0", filename);
                return;
            } else if (fenlei.equals("荐股")) {
                //荐股
                if (articleJiFen.getText().toString().trim() != null && !"".equals(articleJiFen.getText().toString().trim())) {
                    // Only this branch and the 分析 branch send the points field, which the text
                    // watcher shows for these two types.
                    addJianGu(title, content, jifen, time);

                } else {
                    showToast("请输入积分");
                }
                return;
            } else if (fenlei.equals("分析")) {
                //分析
                if (articleJiFen.getText().toString().trim() != null && !"".equals(articleJiFen.getText().toString().trim())) {
                    addFenXi(title, content, jifen, time);

                } else {
                    showToast("请输入积分");
                    // An empty points field ends this send: the dialog closes and both flags are
                    // cleared, so the user can enter points and send again.
                    WPProgressHUD.disMissDialog();
                    isCommit = false;
                    Clicked = false;
                }
                return;
            }
        } else if (isGuQuBa == true) {
            //发布股趣吧文章
            if (tvChooseType.getText().toString() == null || tvChooseType.getText().toString().equals("")) {
                showToast("请选择发表的文章类型");
            } else {
                // Passes the label as shown; publishFunArticle turns it into a two-digit code.
                publishFunArticle(tvChooseType.getText().toString().trim(), articleTitle.getText().toString(), userid, "1", "0", articleContent.getText().toString(), filename);
            }
        } else {
            //发布股学吧文章
            publishStudyArticle(articleTitle.getText().toString().trim(), articleContent.getText().toString().trim(), filename);
        }
        // Reached by the Saigu, GuQuBa and GuXueBa paths and by a TouGu type that matches none of
        // the three. It clears only isCommit; Clicked waits for the reply callback.
        isCommit = false;
    }

    /**
     * 发布股趣吧文章
     *
     * @param fl         分类01 股市段子 02甘甜故事  03股道情歌 04趣味小图 05有趣视频
     * @param title      标题
     * @param userid     操作人 userid
     * @param sqdj       授权等级
     * @param jf         积分
     * @param content    文章内容
     * @param image      图片
     */
    private void publishFunArticle(String fl, String title, String userid, String sqdj, String jf, String content, String image) {
        // The fl argument is overwritten with the code for the current type text, which is read
        // again from tvChooseType. For example, 趣味小图 becomes 04. A label that matches none of the
        // five keeps fl as passed.
        if ("股市段子".equals(tvChooseType.getText().toString().trim())) {
            fl = "01";
        }
        if ("甘甜故事".equals(tvChooseType.getText().toString().trim())) {
            fl = "02";
        }
        if ("股道情歌".equals(tvChooseType.getText().toString().trim())) {
            fl = "03";
        }
        if ("趣味小图".equals(tvChooseType.getText().toString().trim())) {
            fl = "04";
        }
        if ("有趣视频".equals(tvChooseType.getText().toString().trim())) {
            fl = "05";
        }
        // An empty user id sends the user to login instead of posting. Clicked is cleared and the
        // dialog closed.
        if (!"".equals(UserGlobal.getInstance().getUserid())) {
            // Sends the userid argument while the check above reads the global value;
            // judgeToPublic passes that same global value.
            WPRetrofitManager.builder().getHomeModel().gqbAdd(fl, title, userid, sqdj, jf, content, image, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    Clicked = false;
                    // Success closes the screen, and errorCode "1" shows a failure toast. Clicked
                    // has already been reset above, so any other reply only closes the dialog.
                    if (baseModel.isSuccess()) {
                        showToast("发布股趣吧文章成功");
                        finish();
                    }
                    if ("1".equals(baseModel.errorCode)) {
                        showToast("添加失败");
                    }
                    WPProgressHUD.disMissDialog();
                }

                @Override
                public void failure(RetrofitError error) {
                    WPProgressHUD.disMissDialog();
                    Clicked = false;
                }
            });
        } else {
            Clicked = false;
            WPProgressHUD.disMissDialog();
            startActivity(new Intent(FunArticleActivity.this, LoginActivity.class));
        }
    }

    /**
     * 发布晒股文章
     */
    private void punlishSunShares(String fl, String title, String power, String centent, String xhjf, String zy) {
        // Uses retrofit's Callback directly rather than MyCallBack; a rejected reply shows the
        // server's errorMsg.
        WPRetrofitManager.builder().getHomeModel().sunSharesAdd(fl, title, power, centent, xhjf, zy, new retrofit.Callback<SunSharesAddBackModel>() {
            @Override
            public void success(SunSharesAddBackModel sunSharesAddBackModel, Response response) {
                Clicked = false;
                if (sunSharesAddBackModel.isSuccess()) {
                    //添加成功，退出界面
                    showToast(" 发布晒股文章成功");
                    // The screen closes 400 ms later through turnOut rather than at once.
                    turnOut(sunSharesAddBackModel.id);
                } else {
                    showToast(sunSharesAddBackModel.errorMsg);
                }
                WPProgressHUD.disMissDialog();

            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                Clicked = false;
                showToast("请求失败,请重试!");
            }
        });
    }

    /**
     * 发布股学吧文章
     *
     * @param title   标题
     * @param content 正文内容
     * @param images  图片
     */
    private void publishStudyArticle(String title, String content, String images) {
        // Sends "0" for both of the next two arguments and the fixed summary 无摘要. Success is
        // decided by the text of errorCode being "0".
        WPRetrofitManager.builder().getHomeModel().gxbAdd(title, "0", "0", content, images, "无摘要", new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (("" + baseModel.errorCode).equals("0")) {
                    showToast("发表股学吧文章成功");
                    finish();
                    // Clicked is reset on every reply, so the user can retry after a failure.
                    Clicked = false;
                } else {
                    showToast(baseModel.errorMsg);
                    Clicked = false;
                }
                WPProgressHUD.disMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                Clicked = false;
                showToast("网络访问失败");
            }
        });
    }

    //强制延迟退出
    void turnOut(final String id) {
        // The new Handler posts to the calling thread's looper, and the Runnable finishes the
        // activity after 400 milliseconds.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }


    /**
     * 发布投顾点金
     * @param fl 分类
     * @param title 标题
     * @param content 正文内容
     * @param jf 积分
     * @param image 图片
     */
    public void publishTouGUDianJin(String fl, String title, String content, String jf, String image) {
        String zy = "";
        // The summary is capped at 100 characters. A 100-character body gives substring(0, 100),
        // which is the whole body, and a 150-character body gives its first 100.
        if (content.length() >= 100) {
            zy = content.substring(0, 100);
        } else {
            zy = content;
        }
        // Arguments go to tgdjAdd in this order: fl, title, content, summary, points, then the
        // uploaded image name.
        WPRetrofitManager.builder().getHomeModel().tgdjAdd(fl, title, content, zy, jf, image, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (("" + baseModel.errorCode).equals("0")) {
                    showToast("发布成功");
                    finish();
                    Clicked = false;
                } else {
                    showToast(baseModel.errorMsg);
                    // A rejected reply clears both flags so the form can be sent again; an
                    // accepted one closes the screen.
                    isCommit = false;
                    Clicked = false;
                }
                WPProgressHUD.disMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                isCommit = false;
                Clicked = false;
            }
        });
    }

    // 荐股
    private void addJianGu(String title, String content, String jf, String time) {
        // Sends title, body, points and submit time; the success toast and finish happen only when
        // isSuccess is true.
        WPRetrofitManager.builder().getHomeModel().jnjgAdd(title, content, jf, time, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    if (baseModel.isSuccess()) {
                        showToast("发布成功");
                        finish();
                    } else {
                        showToast(baseModel.errorMsg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    // 分析
    private void addFenXi(String title, String content, String jf, String time) {
        // Same request shape as addJianGu, sent to jnfxAdd. Every reply here clears Clicked and
        // closes the dialog, and a rejected or failed reply also clears isCommit.
        WPRetrofitManager.builder().getHomeModel().jnfxAdd(title, content, jf, time, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    if (baseModel.isSuccess()) {
                        showToast("发布成功");
                        finish();
                    } else {
                        showToast(baseModel.errorMsg);
                    }
                } else {
                    showToast(baseModel.errorMsg);
                    isCommit = false;
                }
                Clicked = false;
                WPProgressHUD.disMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                isCommit = false;
                Clicked = false;
                showToast("请求失败,请重试!");
            }
        });
    }

    /**
     * Handles drop-down picks by copying the label at pos from list into tvChooseType. That fires
     * the points-field watcher and sets the text that judgeToPublic and publishFunArticle compare.
     */
    public class setChooseType implements AbstractSpinerAdapter.IOnItemSelectListener {
        @Override
        public void onItemClick(int pos) {
            if (pos >= 0 && pos <= list.size()) {
                tvChooseType.setText(list.get(pos));
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the search icon is handled here. It opens ActualWarChooseStockActivity with content
        // set to justquery and isTrue false, under request code 10, the same value as Requst;
        // onActivityResult reads a content extra when the result code is 10000.
        if (view.getId() == R.id.iv_fun_article_pic) {
            Intent intent = new Intent(FunArticleActivity.this, ActualWarChooseStockActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content", "justquery");
            intent.putExtras(bundle);
            intent.putExtra("isTrue", false);
            startActivityForResult(intent, 10);
        }
    }
}
