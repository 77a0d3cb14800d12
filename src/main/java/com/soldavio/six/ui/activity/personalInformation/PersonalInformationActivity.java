/*
 * Shows and edits a user profile: initData reads a MineBean.ResultBean from the launching intent,
 * and fillInfo copies it into the bound views. Each row click opens an editor, picker or dialog.
 * onActivityResult writes the returned value into a view and into a matching field, and only those
 * session fields later feed buildParams. The "完成" button registered in initView either compresses
 * and uploads a newly cropped avatar and then submits, or submits straight away. A successful
 * submit sets result 500 and finishes. The cropped avatar's Uri is kept across recreation through
 * the saved instance state.
 */
package com.soldavio.six.ui.activity.personalInformation;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.FileUtil;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.OssUploader;
import com.soldavio.six.util.PhotoPicker;
import com.soldavio.six.util.RandomPicker;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.bean.EditMineBean;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.ui.activity.EditActivity;
import com.soldavio.six.ui.activity.IndystryActivity;
import com.soldavio.six.ui.activity.TagActivity;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.view.dialog.GenderChooseDialog;
import com.soldavio.six.weigets.AutoTagLayout;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import top.zibin.luban.Luban;

public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.iv_personal_information_avatar)
    ImageView ivPersonalInformationAvatar;
    @BindView(R.id.tv_personal_information_nickname)
    TextView tvPersonalInformationNickname;
    @BindView(R.id.tv_personal_information_sign)
    TextView tvPersonalInformationSign;
    @BindView(R.id.tv_personal_information_id)
    TextView tvPersonalInformationId;
    @BindView(R.id.tv_personal_information_indystry)
    TextView tvPersonalInformationIndystry;
    @BindView(R.id.tv_personal_information_gender)
    TextView tvPersonalInformationGender;
    @BindView(R.id.tv_personal_information_addr)
    TextView tvPersonalInformationAddr;
    @BindView(R.id.tv_personal_information_hight)
    TextView tvPersonalInformationHight;
    @BindView(R.id.tv_personal_information_weight)
    TextView tvPersonalInformationWeight;
    @BindView(R.id.tv_personal_information_birth)
    TextView tvPersonalInformationBirth;
    @BindView(R.id.tv_personal_information_qinggan)
    TextView tvPersonalInformationQinggan;
    @BindView(R.id.tv_personal_information_shangwu)
    TextView tvPersonalInformationShangwu;
    @BindView(R.id.tv_personal_information_xiuxian)
    TextView tvPersonalInformationXiuxian;
    @BindView(R.id.tv_personal_tag_def)
    TextView tvPersonalTagDef;
    @BindView(R.id.atl_personal_tag)
    AutoTagLayout atlPersonalTag;
    @BindView(R.id.iv_personal_information_id)
    ImageView ivPersonalInformationId;
    @BindView(R.id.ll_personal_information_id)
    LinearLayout llPersonalInformationId;
    @BindView(R.id.iv_personal_information_gender)
    ImageView ivPersonalInformationGender;
    @BindView(R.id.ll_personal_information_gender)
    LinearLayout llPersonalInformationGender;

    /**
     * Background drawables for hobby tags, indexed through the list from RandomPicker in
     * showHobbyTags, so every index it returns must lie between 0 and 5.
     */
    int[] tagBackgrounds = new int[]{R.drawable.red_label_bg,R.drawable.blue_light_label_bg,R.drawable.orange_label_bg,R.drawable.blue_deep_label_bg,R.drawable.purple_label_bg,R.drawable.violet_label_bg};
    private String avatarUrl;
    /**
     * These edit fields stay null until the matching editor returns a value. buildParams sends
     * only the ones that are non-empty, so a value shown only from the loaded bean is not
     * resubmitted.
     */
    private String nickname;
    private String signature;
    private String hhId;
    private String birthday;
    private String height;
    private String weight;
    private String vocation;
    private String location;
    private String hobbyTag;
    /**
     * Filled only by a result under request code 10, as comma-separated codes "1", "2" or "3" (see
     * showIntentTags).
     */
    private String intent;
    /**
     * Output Uri of the current crop. When non-null, onBackClicked uploads this file before
     * submitting.
     */
    private Uri avatarUri;
    /**
     * The crop output from before the latest startCrop call. It is restored when a crop is
     * cancelled, so an earlier good avatar is not lost.
     */
    private Uri lastAvatarUri;
    /**
     * Server code for gender, "0" or "1", set only when the user picks a different gender than the
     * one shown.
     */
    private String gender;
    /**
     * Comma-separated hobbies from the loaded bean. It is passed to TagActivity so the current
     * selection can be shown.
     */
    private String oldTag;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("个人资料");
        // The "完成" action is the submit trigger for the whole screen, not a plain back.
        setMoreButtons(0, 0, "完成", this::onBackClicked);
    }

    private void onBackClicked(View view) {
        // The dialog is hidden on every failure path of both branches, and on completion in
        // submitInfo.
        progressDialog.show();
        // A non-null avatarUri means a crop was started in this session, so its image must reach
        // the server (as avatarUrl) before the profile request is built.
        if(avatarUri!=null){
            onReport();
        }else{
            submitInfo();
        }

    }

    @Override
    protected void initData() {
        // A missing "info" extra makes the screen unusable, so it logs and closes instead of
        // showing blank fields.
        MineBean.ResultBean bean = (MineBean.ResultBean) getIntent().getSerializableExtra("info");
        if (bean != null) {
            fillInfo(bean);
        } else {
            Logger.INSTANCE.logDebug("数据错误,请重试...");
            finish();
        }
    }

    private void fillInfo(MineBean.ResultBean bean) {
        // A status_set of "0" leaves the ID row clickable with its arrow shown. Any other
        // non-empty value locks it. An empty value keeps the layout's default state.
        if(!TextUtils.isEmpty(bean.getStatus_set())){
            if (bean.getStatus_set().equals("0")) {
                llPersonalInformationId.setEnabled(true);
                ivPersonalInformationId.setVisibility(View.VISIBLE);
            } else {
                llPersonalInformationId.setEnabled(false);
                ivPersonalInformationId.setVisibility(View.GONE);
            }
        }

        // The same lock rule as the ID row, driven by sex_set.
        if (!TextUtils.isEmpty(bean.getSex_set())) {
            if (bean.getSex_set().equals("0")) {
                llPersonalInformationGender.setEnabled(true);
                ivPersonalInformationGender.setVisibility(View.VISIBLE);
            } else {
                llPersonalInformationGender.setEnabled(false);
                ivPersonalInformationGender.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(bean.getHeader_img())) {
            ImageLoader.loadImage(this, bean.getHeader_img(), ivPersonalInformationAvatar);
        }
        if (!TextUtils.isEmpty(bean.getNickname())) {
            tvPersonalInformationNickname.setText(bean.getNickname());
        }
        if (!TextUtils.isEmpty(bean.getPersonalized_label())) {
            tvPersonalInformationSign.setText(bean.getPersonalized_label());
        }
        if (!TextUtils.isEmpty(bean.getHh_id())) {
            tvPersonalInformationId.setText(bean.getHh_id());
        }
        // "0" maps to "男" and any other non-empty code to "女". setGender uses the same mapping in
        // reverse.
        if (!TextUtils.isEmpty(bean.getSex())) {
            if (bean.getSex().equals("0")) {
                tvPersonalInformationGender.setText("男");
            } else {
                tvPersonalInformationGender.setText("女");

            }
        }
        if (!TextUtils.isEmpty(bean.getBirth_day())) {
            tvPersonalInformationBirth.setText(bean.getBirth_day());
        }
        if (!TextUtils.isEmpty(bean.getHeight())) {
            // A stored "0" means the value is hidden and is shown as "保密". Otherwise the unit is
            // appended, so "175" shows as "175cm". Weight below follows the same rule with "kg".
            if(bean.getHeight().equals("0")){
                tvPersonalInformationHight.setText("保密");
            }else{
                tvPersonalInformationHight.setText(String.format("%scm",bean.getHeight()));
            }
        }
        if (!TextUtils.isEmpty(bean.getBody_weight())) {
            if(bean.getBody_weight().equals("0")){
                tvPersonalInformationWeight.setText("保密");
            }else{
                tvPersonalInformationWeight.setText(String.format("%skg",bean.getBody_weight()));
            }
        }
        if (!TextUtils.isEmpty(bean.getVocation())) {
            tvPersonalInformationIndystry.setText(bean.getVocation());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            tvPersonalInformationAddr.setText(bean.getLocation());
        }

        // The raw string is kept in oldTag for TagActivity. Each comma-separated part becomes one
        // tag view: "a,b" gives two tags.
        if(!TextUtils.isEmpty(bean.getHobby())){
            oldTag= bean.getHobby();
            showHobbyTags(oldTag.split(","));
            tvPersonalTagDef.setVisibility(View.GONE);
            atlPersonalTag.setVisibility(View.VISIBLE);
        }else{
            tvPersonalTagDef.setVisibility(View.VISIBLE);
        }
        // Each comma-separated part is matched against three escaped literals, one per intent
        // view. Unknown parts are ignored. Views are only shown here, never hidden.
        if(!TextUtils.isEmpty(bean.getIntent())){
            String[] intents = bean.getIntent().split(",");
            for(String i:intents){
                switch (i) {
                    case "\u60c5\u611f":
                        tvPersonalInformationQinggan.setVisibility(View.VISIBLE);
                        break;
                    case "\u5546\u52a1":
                        tvPersonalInformationShangwu.setVisibility(View.VISIBLE);
                        break;
                    case "\u4f11\u95f2":
                        tvPersonalInformationXiuxian.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The cropped file is compressed by Luban to the same path it was read from. A null result, or
     * an IOException, stops the submit with a toast. In that case the progress dialog is hidden.
     */
    private void onReport() {
        // Luban writes the compressed file to the same path it reads, so the crop output is
        // replaced in place.
        File oldFile = null;
        try {
            oldFile = Luban.with(this)
                    .load(avatarUri.getPath())//传人要压缩的图片
                    .get(avatarUri.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(oldFile==null){
            ToastUtils.showToast(this,"头像压缩失败");
            progressDialog.hide();
            return;
        }
        // Uploads the compressed file. Only a non-empty returned URL continues to submitInfo, with
        // avatarUrl set so buildParams includes header_img.
        OssUploader.INSTANCE.uploadImage(this, oldFile.getPath(), new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                if(!TextUtils.isEmpty(url)){
                    avatarUrl = url;
                    submitInfo();
                }else{
                    ToastUtils.showToast(PersonalInformationActivity.this,"头像上传失败");
                    progressDialog.hide();
                }
            }

            @Override
            public void onProgress(long first, long second) {

            }

            @Override
            public void onError(int code, String text) {
                ToastUtils.showToast(PersonalInformationActivity.this,"头像上传失败");
                progressDialog.hide();
            }
        });
    }
    private  Map<String, String> buildParams(){
        Map<String,String> params = new HashMap<>();
        // The token is always sent under "param". Every other key appears only when its session
        // field is non-empty, so a field the user never edited or cleared is left out.
        params.put("param", TokenUtil.getToken(this));
        if(!TextUtils.isEmpty(avatarUrl)){
            params.put("header_img",avatarUrl);
        }
        if(!TextUtils.isEmpty(nickname)){
            params.put("nickname", nickname);
        }
        if(!TextUtils.isEmpty(gender)){
            params.put("sex",gender);
        }
        if(!TextUtils.isEmpty(signature)){
            params.put("personalized_label",signature);
        }
        if(!TextUtils.isEmpty(hhId)){
            params.put("hh_id", hhId);
        }
        if(!TextUtils.isEmpty(birthday)){
            params.put("birth_day", birthday);
        }
        if(!TextUtils.isEmpty(height)){
            // Units are appended here because the editors return bare numbers: a height of "175"
            // is sent as "175cm", and a weight of "60" as "60kg". A returned "0" is non-empty and
            // is sent as "0cm" or "0kg".
            params.put("height",height+"cm");
        }
        if(!TextUtils.isEmpty(weight)){
            params.put("body_weight",weight+"kg");
        }

        if(!TextUtils.isEmpty(vocation)){
            params.put("vocation", vocation);
        }

        if(!TextUtils.isEmpty(location)){
            params.put("location", location);
        }

        if(!TextUtils.isEmpty(hobbyTag)){
            params.put("hobby", hobbyTag);
        }

        if(!TextUtils.isEmpty(intent)){
            params.put("intent",intent);
        }

        return  params;
    }
    private void submitInfo() {

        // The request runs on the io scheduler and its callbacks on the main thread, which the
        // view and dialog calls inside them need.
        ApiClient.getUserApi().setUserRegProfile(buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<EditMineBean>() {
                    @Override
                    public void onSuccess(EditMineBean response) {
                        // Result code 500 tells the launching screen the profile changed. It is
                        // set before finish so it is delivered.
                        setResult(500);
                        finish();
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(PersonalInformationActivity.this, msg);
                        progressDialog.hide();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }
                });
    }

    @Override
    protected void setListeners() {
    }


    @OnClick({R.id.ll_personal_information_avatar, R.id.ll_personal_information_nickname,
            R.id.ll_personal_information_sign, R.id.ll_personal_information_id,
            R.id.ll_personal_information_indystry, R.id.ll_personal_information_gender,
            R.id.ll_personal_information_addr, R.id.ll_personal_information_hight,
            R.id.ll_personal_information_weight, R.id.ll_personal_information_birth,R.id.ll_personal_information_like_minded})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_information_avatar:
                // Picks at most one image. The result comes back in onActivityResult under request
                // code 789 and goes on to startCrop.
                PhotoPicker.pickImages(this,1);
                break;
            case R.id.ll_personal_information_nickname:
                // The request code passed to startActivityForResult selects the branch in
                // onActivityResult that stores the returned "str" extra. Here it is 1 for the
                // nickname.
                Intent intentNickname = new Intent(this, EditActivity.class);
                intentNickname.putExtra("title", "编辑昵称");
                intentNickname.putExtra("hide", "请输入昵称");
                intentNickname.putExtra("inPutType", 1);
                intentNickname.putExtra("inPutLength", "0,20");//限制 20个字以内
                intentNickname.putExtra("inPutIsTrim", true);//是否去除左右空格
                intentNickname.putExtra("SingleLine", true);//单行
                intentNickname.putExtra("content", tvPersonalInformationNickname.getText().toString().trim());
                startActivityForResult(intentNickname, 1);
                break;
            case R.id.ll_personal_information_sign:
                Intent intentSign = new Intent(this, EditActivity.class);
                intentSign.putExtra("title", "编辑签名");
                intentSign.putExtra("inPutType", 1);
                intentSign.putExtra("hide", "介绍一下自己...");
                intentSign.putExtra("inPutLength", "0,30");
                intentSign.putExtra("content", tvPersonalInformationSign.getText().toString().trim());
                startActivityForResult(intentSign, 2);

                break;
            case R.id.ll_personal_information_id:
                // The ID editor opens only after the user confirms the one-time-change notice.
                // Dismissing the dialog any other way opens nothing.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("66号只可以修改一次")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            Intent intentId = new Intent(this, EditActivity.class);
                            intentId.putExtra("title", "编辑66号");
                            intentId.putExtra("hide", "请输入66号");
                            intentId.putExtra("inPutType", 1);
                            intentId.putExtra("inPutLength", "6,22");
                            // The rule allows 6 to 22 letters and digits, but not all digits and
                            // not all letters. For example, "abc123" passes while "123456" and
                            // "abcdef" fail.
                            intentId.putExtra("inPutRule", "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,22}$");//正则
                            intentId.putExtra("inPutIsPrompt", "66号由6-22位,字母和数字组成");
                            intentId.putExtra("content", tvPersonalInformationId.getText().toString().trim());
                            startActivityForResult(intentId, 4);
                        }).show();


                break;
            case R.id.ll_personal_information_indystry:
                startActivityForResult(new Intent(this, IndystryActivity.class), 7);
                break;
            case R.id.ll_personal_information_gender:
                new GenderChooseDialog().setGenderListener(this::setGender).show(getFragmentManager(), "性别");
                break;
            case R.id.ll_personal_information_addr:
                Intent intentAddr = new Intent(this, EditActivity.class);
                intentAddr.putExtra("title", "地址 ");
                intentAddr.putExtra("hide", "请输入地址");
                intentAddr.putExtra("inPutType", 1);
                // The placeholder "保密" is stripped so the editor starts empty instead of prefilled
                // with it.
                intentAddr.putExtra("content", tvPersonalInformationAddr.getText().toString().trim().replace("保密", ""));
                startActivityForResult(intentAddr, 8);
                break;
            case R.id.ll_personal_information_hight:
                Intent intentHight = new Intent(this, EditActivity.class);
                intentHight.putExtra("title", "编辑身高");
                intentHight.putExtra("hide", "请输入身高(cm)");
                intentHight.putExtra("inPutType", 2);
                intentHight.putExtra("inPutIsNumInterval", "130,230");//数字区间
                intentHight.putExtra("inPutIsPrompt", "身高必须在130cm-230cm之间");
                intentHight.putExtra("SingleLine", true);//单行
                // The unit and placeholder are stripped so the numeric editor gets a bare number:
                // "175cm" becomes "175", and "保密" becomes "".
                intentHight.putExtra("content", tvPersonalInformationHight.getText().toString().trim().replace("cm", "").replace("保密", ""));
                startActivityForResult(intentHight, 5);
                break;
            case R.id.ll_personal_information_weight:
                Intent intentWeight = new Intent(this, EditActivity.class);
                intentWeight.putExtra("title", "编辑体重");
                intentWeight.putExtra("hide", "请输入体重(kg)");
                intentWeight.putExtra("inPutType", 2);
                intentWeight.putExtra("inPutIsNumInterval", "30,200");//数字区间
                intentWeight.putExtra("inPutIsPrompt", "体重必须在30kg-200kg之间");
                intentWeight.putExtra("SingleLine", true);//单行
                intentWeight.putExtra("content", tvPersonalInformationWeight.getText().toString().trim().replace("kg", "").replace("保密", ""));
                startActivityForResult(intentWeight, 6);


                break;
            case R.id.ll_personal_information_birth:
                showBirthPicker();
                break;
            case R.id.ll_personal_information_like_minded:
                Intent intentTag = new Intent(this,TagActivity.class);
                // A selection made earlier in this session takes precedence over the bean's hobby
                // string when reopening the tag editor.
                if(!TextUtils.isEmpty(hobbyTag)){
                    oldTag = hobbyTag;
                }
                intentTag.putExtra("oldTag",oldTag);
                startActivityForResult(intentTag,9);
                break;

        }
    }

    private void setGender(String s) {
        // Nothing is recorded when the chosen label equals the one shown, so gender stays null and
        // buildParams omits "sex". "男" maps to "0" and anything else to "1".
        if (!s.equals(tvPersonalInformationGender.getText().toString())) {
            tvPersonalInformationGender.setText(s);
            gender = s.equals("男") ? "0" : "1";

        }

    }

    private void showHobbyTags(String[] split) {
        // Tags are rebuilt from scratch each call through removeAllViews. For String.split, an
        // empty input gives one empty part, so split.length is at least 1 here.
        if(split!=null && split.length>0){
            if(atlPersonalTag.getVisibility()==View.GONE){
                atlPersonalTag.setVisibility(View.VISIBLE);
                tvPersonalTagDef.setVisibility(View.GONE);
            }
            atlPersonalTag.removeAllViews();
            // One list entry per tag is read by position i, so the list must hold at least
            // split.length entries.
            List<Integer> integers = new RandomPicker(split.length).pickRandom();
            for(int i = 0 ;i<split.length;i++){
                TextView textView = new TextView(this);
                textView.setText(split[i]);
                textView.setTextColor(0xffffffff);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // 5dp margins on all sides are converted to pixels for the current screen density.
                params.setMargins(DensityUtils.dpToPx(this,5.0F),DensityUtils.dpToPx(this,5.0F),DensityUtils.dpToPx(this,5.0F),DensityUtils.dpToPx(this,5.0F));
                textView.setLayoutParams(params);
                textView.setBackground(ContextCompat.getDrawable(this,tagBackgrounds[integers.get(i)]));
                atlPersonalTag.addView(textView);

            }

        }
    }

    private void showBirthPicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on January 1 (month index 0) of the year 18 years back. The Calendar is
        // passed along so the check in onBirthDateSet uses the same current year.
        new DatePickerDialog(this, ((datePicker, year, month, day) -> onBirthDateSet(calendar, datePicker, year, month, day)), calendar.get(Calendar.YEAR) - 18, 0, 1).show();

    }

    private void onBirthDateSet(Calendar calendar, DatePicker datePicker, int year, int month, int day) {
        // Any year equal to or later than the current year is rejected, so a birth date in the
        // current calendar year cannot be saved.
        if (calendar.get(Calendar.YEAR) <= year) {
            ToastUtils.showToast(this, "日期错误");
            return;
        }
        // DatePicker months are 0-based and no zero padding is added: year Y, month index 2 and
        // day 5 give "Y-3-5".
        birthday = year + "-" + (month+1) + "-" + day;
        tvPersonalInformationBirth.setText(birthday);
    }

    public void startCrop(Uri uri) {
        // The previous output is remembered before a new one is made, so a cancelled crop can fall
        // back to it in onActivityResult.
        lastAvatarUri = avatarUri;
        avatarUri = FileUtil.newCacheImageUri();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Asks for a 1:1 crop scaled to 340×340. With return-data false, the image is written to
        // avatarUri instead of coming back in the result intent, which is why the crop result may
        // carry no data.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("output", avatarUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 100);
    }

    private void showIntentTags(String[] tags) {
        // All three views are hidden first, so codes missing from the new selection disappear.
        // Codes other than "1", "2" and "3" are ignored.
        tvPersonalInformationQinggan.setVisibility(View.GONE);
        tvPersonalInformationShangwu.setVisibility(View.GONE);
        tvPersonalInformationXiuxian.setVisibility(View.GONE);
        for(String i:tags){
            switch (i) {
                case "1":
                    tvPersonalInformationQinggan.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvPersonalInformationShangwu.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvPersonalInformationXiuxian.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 789) {
            if (data != null) {
                List<String> photos = PhotoPicker.getSelectedPaths(data,this);
                // Only the first selected path is used, so the list must not be empty. The file is
                // wrapped through the app's FileProvider authority, and startCrop grants read
                // permission on the result.
                Uri uri = FileProvider.getUriForFile(this, "com.soldavio.six.fileprovider", new File(photos.get(0)));
                startCrop(uri);
            }
        }
        // A cancelled or failed crop restores the prior output Uri. With null data, an OK crop is
        // shown here, because the switch below needs non-null data.
        if (requestCode == 100 && resultCode != RESULT_OK) {
            avatarUri = lastAvatarUri;
        } else if (requestCode == 100 && data == null) {
            ImageLoader.loadImage(this, avatarUri, ivPersonalInformationAvatar);
        }


            if (data != null) {
                // resultCode is not checked for these branches, so any result that carries data is
                // applied, and each stores into the field that buildParams reads.
                switch (requestCode) {
                    case 1:
                        nickname = data.getStringExtra("str");
                        if (!TextUtils.isEmpty(nickname)) {
                            tvPersonalInformationNickname.setText(nickname);
                        }
                        break;
                    case 2:
                        signature = data.getStringExtra("str");
                        if (!TextUtils.isEmpty(signature)) {
                            tvPersonalInformationSign.setText(signature);
                        } else {
                            // The placeholder text is only shown. signature stays empty, so
                            // buildParams does not send it.
                            tvPersonalInformationSign.setText("请输入签名");
                        }
                        break;
                    case 4:
                        hhId = data.getStringExtra("str");
                        if (!TextUtils.isEmpty(hhId)) {
                            tvPersonalInformationId.setText(hhId);
                        }
                        break;
                    case 5:
                        height = data.getStringExtra("str");
                        // Both empty and "0" show "保密". "0" is still stored in height and is sent
                        // by buildParams.
                        if (!TextUtils.isEmpty(height) && !height.equals("0")) {
                            tvPersonalInformationHight.setText(String.format("%scm",height));
                        } else {
                            tvPersonalInformationHight.setText("保密");
                        }
                        break;

                    case 6:
                        weight = data.getStringExtra("str");
                        if (!TextUtils.isEmpty(weight) && !weight.equals("0")) {
                            tvPersonalInformationWeight.setText(String.format("%skg",weight));
                        } else {
                            tvPersonalInformationWeight.setText("保密");
                        }
                        break;

                    case 7:
                        vocation = data.getStringExtra("str");
                        if (!TextUtils.isEmpty(vocation)) {
                            tvPersonalInformationIndystry.setText(vocation);
                        } else {
                            tvPersonalInformationIndystry.setText("保密");
                        }
                        break;
                    case 8:
                        location = data.getStringExtra("str");
                        if(!TextUtils.isEmpty(location)){
                            tvPersonalInformationAddr.setText(location);
                        }else{
                            tvPersonalInformationAddr.setText("保密");
                        }
                        break;
                    case 9:
                        hobbyTag = data.getStringExtra("tag");
                        // The "tag" extra must be present, because split is called on it directly.
                        showHobbyTags(hobbyTag.split(","));
                        break;
                    case 10:
                        intent = data.getStringExtra("intent");
                        showIntentTags(intent.split(","));
                        break;
                    case 100:
                        // The case where the crop returned data. Either way, the preview is loaded
                        // from the saved avatarUri file.
                        ImageLoader.loadImage(this, avatarUri, ivPersonalInformationAvatar);
                        break;
                    default:
                        break;
                }
            }


    }


    /**
     * avatarUri (and the one a cancelled crop goes back to) is saved because the process may be
     * recreated while the crop activity is in front.
     * Without it, the cropped file would be lost and onBackClicked would skip the upload.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("avatarUri",avatarUri);
        outState.putParcelable("lastAvatarUri",lastAvatarUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        if(savedInstanceState!=null){
            // Restores both Uris after recreation and reloads the preview so a cropped but
            // unsubmitted avatar stays visible and is still uploaded on submit.
            avatarUri = savedInstanceState.getParcelable("avatarUri");
            lastAvatarUri = savedInstanceState.getParcelable("lastAvatarUri");
            if(avatarUri!=null){
                ImageLoader.loadImage(this,avatarUri,ivPersonalInformationAvatar);
            }
        }

    }
}
