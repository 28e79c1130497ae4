package cn.cyrenia.vertify.activity.persion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj10799961.HQCHApplication;
import cn.cyrenia.ckj10799961.R;
import cn.cyrenia.ckj10799961.YYGYContants;
import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.vo.buy.BuyLoginVo;
import cn.cyrenia.mcd.vo.buy.JsonParserBuy;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.picker.util.DateUtils;
import cn.cyrenia.mcd.widget.picker.view.DatePicker;
import cn.cyrenia.vertify.activity.buy.BuyBaseAct;
import cn.cyrenia.vertify.base.ClientPersionInfo;
import cn.cyrenia.vertify.network.request.WebServicePool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PlusInfo extends BuyBaseAct implements View.OnClickListener {

    RelativeLayout topMenuLayout;
    private RemoteImageView headImage;
    private LinearLayout headLayout;
    private LinearLayout sexLayout;
    private LinearLayout emailLayout;
    private LinearLayout signLayout;
    private LinearLayout phoneLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout nikenameLayout;
    private InfoHandler handler;
    private TextView signText, emailText, phoneText, sexText, nicknameText, titleText, headfaceLabel, nicknameLabel, sexLabel, emailLabel, signLabel, phoneLabel, birthdayText;
    private LoadDataProgress loadProgress;
    private Button backButton;
    private Bitmap photoBitmap;

    private ImageView nicknameRightIcon;//昵称权限右边的icon

    private SelectPicPopup selectPicPopup;
    private TextView popupTitle;
    private Button cameraButton, picButton, cancelButton;
    private final int requestType = 1;
    private final String actionName = "getPlusHomeInfo";
    private Context context;

    public PlusInfo() {
        context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_personinfo);
        handler = new InfoHandler();
        initViews();
        loadDialog = createLoadingDialog(R.string.loaddata);
        requestInfo();

    }

    private void initViews() {
        loadProgress = findViewById(R.id.wid_loaddata);

        topMenuLayout = findViewById(R.id.buy_rel_topmenubg);
        FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topMenuLayout);

        phoneText = findViewById(R.id.buy_personinfo_tv_phone);
        nicknameText = findViewById(R.id.buy_personinfo_tv_nikename);
        emailText = findViewById(R.id.buy_personinfo_tv_email);
        sexText = findViewById(R.id.buy_personinfo_tv_sex);
        signText = findViewById(R.id.buy_personinfo_tv_sign);

        headLayout = findViewById(R.id.buy_personinfo_ll_head);
        sexLayout = findViewById(R.id.buy_personinfo_ll_sex);
        emailLayout = findViewById(R.id.buy_personinfo_ll_email);
        signLayout = findViewById(R.id.buy_personinfo_ll_sign);
        phoneLayout = findViewById(R.id.buy_personinfo_ll_phone);
        nikenameLayout = findViewById(R.id.buy_personinfo_ll_nikename);
        birthdayLayout = findViewById(R.id.buy_personinfo_ll_birthday);

        titleText = findViewById(R.id.buy_personinfo_tv_title);
        headfaceLabel = findViewById(R.id.buy_personinfo_tv_headface);
        nicknameLabel = findViewById(R.id.buy_personinfo_tv_nickname);
        sexLabel = findViewById(R.id.buy_personinfo_tv_sexleft);
        emailLabel = findViewById(R.id.buy_personinfo_tv_emailileft);
        signLabel = findViewById(R.id.buy_personinfo_tv_signleft);
        phoneLabel = findViewById(R.id.buy_personinfo_tv_phoneleft);
        birthdayText = findViewById(R.id.buy_personinfo_tv_birthday);

        backButton = findViewById(R.id.buy_personinfo_btn_back);
        ButtonColorFilter.setButtonFocusChanged(backButton);
        headImage = findViewById(R.id.buy_personinfo_img_head);
        nicknameRightIcon = findViewById(R.id.buy_personinfo_img_nikename);

        headLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        nikenameLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
        setTopMenuViewColor();
    }

    @Override
    public void setTopMenuViewColor() {
        FunctionPublic.setTextColorFromRootView(topMenuLayout);
        FunctionPublic.setButtonBg(mContext, backButton, R.drawable.t_back_new, R.drawable.black_back);
    }

    private void loadInfo() {
        ClientPersionInfo info = new ClientPersionInfo(context);
        if (info != null) {
            phoneText.setText(info.getPhone());
            nicknameText.setText(info.getUserNikeName());
            emailText.setText(info.getUserEmail());
            if ("0".equals(info.getUserSex())) {
                sexText.setText("女");
            } else {
                sexText.setText("男");
            }
            if (info.getUserSign() != null) {
                signText.setText(info.getUserSign());
            }
            headImage.setImageUrl(info.getUserHeadFace());
        }
        if ("1".equals(HQCHApplication.isTraditional)) {
            FunctionPublic.convertToFantiWithTextView(titleText);
            FunctionPublic.convertToFantiWithTextView(headfaceLabel);
            FunctionPublic.convertToFantiWithTextView(nicknameLabel);
            FunctionPublic.convertToFantiWithTextView(sexLabel);
            FunctionPublic.convertToFantiWithTextView(emailLabel);
            FunctionPublic.convertToFantiWithTextView(signLabel);
            FunctionPublic.convertToFantiWithTextView(phoneLabel);
            FunctionPublic.convertToFantiWithTextView(emailText);
            FunctionPublic.convertToFantiWithTextView(nicknameText);
            FunctionPublic.convertToFantiWithTextView(sexText);
            FunctionPublic.convertToFantiWithTextView(signText);
            FunctionPublic.convertToFantiWithTextView(phoneText);
            nicknameLabel.setText("暱稱");
        }
    }

    private void requestInfo() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("appId", HQCHApplication.CLIENT_FLAG);
        maps.put("id", getInfo().getUserId());

        // Any response comes back to InfoHandler with what equal to requestType, which is 1.
        WebServicePool pool = new WebServicePool(requestType, handler, "json", map2Json(maps), "http://ws.app.example",
                YYGYContants.BUY_SUBURL_MEMBER, "detail");
        pool.doRequest(pool);
    }

    /**
     * Sends the picked birthday to the member service; its reply (2) reloads the detail.
     */
    private void updateBirthday(String birthday) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("appId", HQCHApplication.CLIENT_FLAG);
        maps.put("id", getInfo().getUserId());
        maps.put("birthday", birthday);
        WebServicePool pool = new WebServicePool(2, handler, "json", map2Json(maps), "http://ws.app.example",
                YYGYContants.BUY_SUBURL_MEMBER, "updateBirthday");
        pool.doRequest(pool);
    }

    /**
     * Shows the error state with a retry action. Retry shows the loading view again and repeats
     * requestInfo.
     */
    private void showLoadError() {
        loadProgress.showError(R.string.loadfail, true, false, "255");
        loadProgress.setInterfaceRef(new IReloadDataProgress() {
            @Override
            public void reloadData() {
                loadProgress.show(R.string.loaddata, true, true, "255");
                requestInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes chain through the photo flow. Both 5001 (camera) and 5002 (local picture)
        // lead into a crop. 5003 (after crop) reads the cropped image and then posts 5004 to the
        // handler.
        switch (requestCode) {
            case 5001://带返回照相
                // The camera path depends on the URI that ImgUtil saved when it opened the camera.
                // When that URI is null, no crop is started.
                if (ImgUtil.imageUriFromCamera != null) {
                    ImgUtil.cropImage(this, ImgUtil.imageUriFromCamera);
                }
                break;
            case 5002://本地图片
                if (data != null && data.getData() != null) {
                    // The picked content URI is resolved to a file path and then turned back into
                    // a content URI before cropping.
                    ImgUtil.cropImage(this, FunctionPublic.getImageContentUri(context, new File(ImgUtil.getPath(this, data.getData()))));
                }
                break;
            case 5003://裁剪之后
                if (ImgUtil.cropImageUri != null) {
                    try {
                        photoBitmap = ImgUtil.getBitmapFromUri(ImgUtil.cropImageUri, this);
                        // When the crop produced no readable bitmap, the flow stops before the
                        // loading dialog is shown.
                        if (photoBitmap == null) return;
                        loadDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // InfoHandler closes the dialog and makes the cropped image the head image.
                                handler.sendEmptyMessage(5004);
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "头像读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The cropped bitmap is recycled here because the activity owns it. The isRecycled check
        // keeps a second recycle from happening.
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int vId = v.getId();
        if (vId == R.id.buy_personinfo_ll_head) {
            if (selectPicPopup == null) {
                // The popup is created once and reused afterwards, so the same click toggles it
                // between shown and dismissed.
                selectPicPopup = new SelectPicPopup(this, "更换头像");
            }
            if (selectPicPopup.isShowing()) {
                selectPicPopup.dismiss();
            } else {
                selectPicPopup.showAtLocation(phoneLayout, Gravity.BOTTOM, 0, 0);
            }
        } else if (vId == R.id.buy_personinfo_btn_back) {
            // Result code 1 is returned on both back paths: this button and the hardware back key.
            setResult(1);
            finish();
        } else if (vId == R.id.buy_personinfo_ll_nikename) {
        } else if (vId == R.id.buy_personinfo_ll_email) {
            intent = new Intent(this, UpdateInfo.class);
            // UpdateInfo is told which field to edit through "type". The values are 3 for email, 4
            // for sex and 5 for sign.
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (vId == R.id.buy_personinfo_ll_sex) {
            intent = new Intent(this, UpdateInfo.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (vId == R.id.buy_personinfo_ll_sign) {
            intent = new Intent(this, UpdateInfo.class);
            intent.putExtra("type", 5);
            startActivity(intent);
        } else if (vId == R.id.buy_personinfo_ll_birthday) {
            final DatePicker picker = new DatePicker(this);
            picker.setCanLoop(false);//禁用循环
            picker.setWheelModeEnable(true);
            picker.setTopPadding(15);
            picker.setCanLinkage(true);
            picker.setLineVisible(false);
            // The selectable range runs from 1900-01-01 up to today, and today is also
            // preselected. As a result, future dates cannot be picked.
            picker.setRangeStart(1900, 1, 1);//开始范围. 年-月-日
            picker.setRangeEnd(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay());//结束范围
            picker.setSelectedItem(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay());
            picker.setWeightEnable(true);
            picker.setLineColor(Color.BLACK);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    updateBirthday(year + "-" + month + "-" + day);
                }
            });
            // As each wheel turns, the title is rebuilt from that wheel's new value plus the other
            // two current selections.
            picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                @Override
                public void onYearWheeled(int index, String year) {
                    picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                }

                @Override
                public void onMonthWheeled(int index, String month) {
                    picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                }

                @Override
                public void onDayWheeled(int index, String day) {
                    picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                }
            });
            picker.show();
        } else {
            // The buttons inside the popup share this listener, which is why their ids are handled
            // here.
            switch (vId) {
                case R.id.dialog_selpic_btn_camera:
                    // Without camera permission the request is sent, and
                    // onRequestPermissionsResult opens the camera once permission is granted.
                    if (ActivityCompat.checkSelfPermission(this, PublicUtil.cameraPermission) == PackageManager.PERMISSION_GRANTED) {
                        ImgUtil.openCameraImage(this);
                        selectPicPopup.dismiss();
                    } else {
                        PublicUtil.requestPermissions(this, PublicUtil.cameraPermission);
                    }
                    break;
                case R.id.dialog_selpic_btn_pic:
                    ImgUtil.openLocalImage(this);
                    selectPicPopup.dismiss();
                    break;
                case R.id.dialog_selpic_btn_cancel:
                    selectPicPopup.dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so edits made in UpdateInfo show up on return. It runs before
        // super.onResume.
        loadInfo();
        super.onResume();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back button: returns result 1 and finishes. Other keys are not consumed,
            // because the method returns false.
            setResult(1);
            finish();
            return true;
        }

        return false;
    }

    /**
     * The popup stores its views in the outer activity's fields and uses the activity as click
     * listener. Its clicks therefore go through PlusInfo.onClick.
     */
    class SelectPicPopup extends PopupWindow {

        public SelectPicPopup(Context context, String title) {
            super(context);

            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_selpic, null);
            popupTitle = view.findViewById(R.id.xf_tv);
            cameraButton = view.findViewById(R.id.dialog_selpic_btn_camera);
            picButton = view.findViewById(R.id.dialog_selpic_btn_pic);
            cancelButton = view.findViewById(R.id.dialog_selpic_btn_cancel);
            popupTitle.setText(title);
            // This check uses the isMacao flag, while loadInfo uses isTraditional.
            if ("1".equals(HQCHApplication.isMacao)) {
                FunctionPublic.convertToFantiWithTextView(popupTitle);
                cameraButton.setText(FunctionPublic.convertToFanti(cameraButton.getText().toString()));
                picButton.setText(FunctionPublic.convertToFanti(picButton.getText().toString()));
                cancelButton.setText(FunctionPublic.convertToFanti(cancelButton.getText().toString()));
            }

            ButtonColorFilter.setButtonFocusChanged(cancelButton);
            ButtonColorFilter.setButtonFocusChanged(picButton);
            ButtonColorFilter.setButtonFocusChanged(cameraButton);


            cameraButton.setOnClickListener(PlusInfo.this);
            picButton.setOnClickListener(PlusInfo.this);
            cancelButton.setOnClickListener(PlusInfo.this);

            // A null background together with setOutsideTouchable lets the popup be dismissed by
            // tapping outside it.
            setBackgroundDrawable(null);
            setContentView(view);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(true);
            setTouchable(true);
        }
    }

    @SuppressLint("HandlerLeak")
    class InfoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String information = data.getString("soresult");
            int what = msg.what;
            if (what == requestType) {
                loadProgress.hidden();
                // checkResult decides success from the raw response. On failure the error view
                // with retry is shown.
                if (checkResult(information, "个人信息获取失败", null)) {
                    BuyLoginVo vo = (BuyLoginVo) JsonParserBuy.parseJson2Vo(information, BuyLoginVo.class);
                    //保存昵称权限
                    getInfo().updateNikeNameRight(vo.getNickNameRight());
                    // A nickname right of "0" hides the icon. Any other value, including null,
                    // shows it.
                    if ("0".equals(vo.getNickNameRight())) {
                        nicknameRightIcon.setVisibility(View.INVISIBLE);
                    } else {
                        nicknameRightIcon.setVisibility(View.VISIBLE);
                    }
                    birthdayText.setText(vo.getBirthday());

                } else {
                    showLoadError();
                }
            } else if (what == 2) {
                requestInfo();
            } else if (what == 5004) {
                loadDialog.dismiss();
                getInfo().update("userHeadFace", ImgUtil.cropImageUri.toString());
                headImage.setImageUrl(ImgUtil.cropImageUri.toString());
            }
        }
    }

    // 申请权限后的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only the camera permission is requested here. An
        // empty result array does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImgUtil.openCameraImage(this);
            selectPicPopup.dismiss();
        }
    }
}
