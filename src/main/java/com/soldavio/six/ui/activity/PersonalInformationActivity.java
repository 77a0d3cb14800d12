/*
 * Shows a profile received as the serializable "info" extra, opens a separate screen for each
 * editable row, and sends the edits to the server when the toolbar's done action is pressed.
 * initDate fills the views once from that bean. Each sub-screen returns through onActivityResult
 * under its own request code, which updates the row and stores the new value in a field. Only
 * those fields feed setParameter, so an unedited row is left out of the request. A new avatar is
 * picked, cropped and then uploaded, and the returned URL must be in avatar before submit runs, so
 * UpDateImg calls submit from its success callback.
 */
package com.soldavio.six.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.bean.EditMineBean;
import com.soldavio.six.bean.FileBean;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.MineApi;
import com.soldavio.six.network.api.TogetherApi;
import com.soldavio.six.network.response.ResponseMaster;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.utils.DensityUtil;
import com.soldavio.six.utils.FileUtils;
import com.soldavio.six.utils.MD5;
import com.soldavio.six.utils.MatisseUtils;
import com.soldavio.six.utils.RandomUtils;
import com.soldavio.six.utils.ToastUtil;
import com.soldavio.six.utils.imgload.ImgLoadUtil;
import com.soldavio.six.weigets.AutoTagLayout;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.iv_personal_information_id)
    ImageView ivPersonalInformationId;
    @BindView(R.id.iv_personal_information_avatar)
    ImageView ivPersonalInformationAvatar;
    @BindView(R.id.tv_personal_information_nickname)
    TextView tvPersonalInformationNickname;
    @BindView(R.id.tv_personal_information_sign)
    TextView tvPersonalInformationSign;
    @BindView(R.id.tv_personal_information_id)
    TextView tvPersonalInformationId;
    @BindView(R.id.tv_personal_information_gender)
    TextView tvPersonalInformationGender;
    @BindView(R.id.tv_personal_information_birth)
    TextView tvPersonalInformationBirth;
    @BindView(R.id.tv_personal_information_hight)
    TextView tvPersonalInformationHight;
    @BindView(R.id.tv_personal_information_weight)
    TextView tvPersonalInformationWeight;
    @BindView(R.id.tv_personal_information_indystry)
    TextView tvPersonalInformationIndystry;
    @BindView(R.id.tv_personal_information_addr)
    TextView tvPersonalInformationAddr;
    @BindView(R.id.tv_personal_information_qinggan)
    TextView tvPersonalInformationQinggan;
    @BindView(R.id.tv_personal_information_xiuxian)
    TextView tvPersonalInformationXiuxian;
    @BindView(R.id.tv_personal_information_shangwu)
    TextView tvPersonalInformationShangwu;
    @BindView(R.id.tv_personal_tag_def)
    TextView tvPersonalTagDef;
    @BindView(R.id.ll_personal_information_id)
    LinearLayout llPersonalInformationId;
    @BindView(R.id.ll_personal_information_gender)
    LinearLayout llPersonalInformationGender;
    @BindView(R.id.atl_personal_tag)
    AutoTagLayout atlPersonalTag;
    @BindView(R.id.ll_personal_information_like_minded)
    LinearLayout llPersonalInformationLikeMinded;


    /**
     * Server URL of the uploaded avatar, set only in UpDateImg's success callback; the local
     * cropped image is held in uri instead.
     */
    private String avatar;
    /**
     * This field and the ones down to weight hold values returned by the edit screens. Each stays
     * null until its row is edited, and setParameter sends only the non-empty ones, so untouched
     * rows are not sent.
     */
    private String nickname;
    private String sign;
    private String id;
    private String birth;
    private String hight;
    private String weight;
    private String indystry;
    private String addr;
    /**
     * Tag string as returned by TagActivity, comma separated. oldtag keeps the server's hobby
     * value and is what TagActivity receives until a new selection exists.
     */
    private String tag;
    private String oldtag;
    /**
     * Comma-separated intent ids such as "1,3" from SetIntentActivity; initNeed maps 1, 2 and 3 to
     * the three intent labels.
     */
    private String intentStr;
    private List<String> photos;
    /**
     * A non-null value makes the done action upload the avatar before submitting the profile.
     */
    private Uri uri;
    private Uri cropUri;

    /**
     * Six tag backgrounds; addTag picks one per tag by an index from RandomUtils, so those indexes
     * must stay within 0 to 5.
     */
    int[] drawable = new int[]{
            R.drawable.red_label_bg,
            R.drawable.blue_light_label_bg,
            R.drawable.orange_label_bg,
            R.drawable.blue_deep_label_bg,
            R.drawable.purple_label_bg,
            R.drawable.violet_label_bg,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
    }

    @Override
    protected void getIntentExt() {

    }


    @Override
    protected void initViews() {
        // Fills the @BindView fields and wires onViewClicked; the views are null until this runs.
        ButterKnife.bind(this);
        setIsShowBackButton(true);
        setTitle("个人资料");
        // The loading dialog is shown before either path; it is hidden in submit's callbacks, or
        // when the avatar upload fails.
        showMore(0, 0, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sixDialog.show();
                // uri is set only after a completed crop, so an unchanged avatar skips the upload
                // and the profile is submitted directly.
                if (uri != null) {
                    UpDateImg();
                } else {
                    submit();
                }

            }
        });
    }

    @Override
    protected void setUpViews() {
        MineBean.ResultBean data = (MineBean.ResultBean) getIntent().getSerializableExtra("info");
        initDate(data);
    }


    /**
     * Only writes views, never the edit fields, so values shown here are not resent unless the
     * user edits them. Empty bean values leave the layout's default text in place.
     */
    private void initDate(MineBean.ResultBean bean) {
        // A status_set of "0" enables the 66-number row and shows its arrow; any other non-empty
        // value locks it. An empty value leaves the row as laid out.
        if (!TextUtils.isEmpty(bean.getStatus_set())) {
            if (bean.getStatus_set().equals("0")) {
                llPersonalInformationId.setEnabled(true);
                ivPersonalInformationId.setVisibility(View.VISIBLE);
            } else {
                llPersonalInformationId.setEnabled(false);
                ivPersonalInformationId.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(bean.getHeader_img()))
            ImgLoadUtil.loadCircleImg(this, bean.getHeader_img(), ivPersonalInformationAvatar);
        if (!TextUtils.isEmpty(bean.getNickname()))
            tvPersonalInformationNickname.setText(bean.getNickname());
        if (!TextUtils.isEmpty(bean.getPersonalized_label()))
            tvPersonalInformationSign.setText(bean.getPersonalized_label());
        if (!TextUtils.isEmpty(bean.getHh_id()))
            tvPersonalInformationId.setText(bean.getHh_id());
        if (!TextUtils.isEmpty(bean.getSex())) {
            // Sex "0" shows as male; every other non-empty value shows as female.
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
            // A height of "0" is shown as 保密; otherwise the unit is appended, e.g. "175" becomes
            // "175cm". Weight below follows the same rule with kg.
            if (bean.getHeight().equals("0")) {
                tvPersonalInformationHight.setText("保密");
            } else {
                tvPersonalInformationHight.setText(bean.getHeight() + "cm");
            }
        }
        if (!TextUtils.isEmpty(bean.getBody_weight())) {
            if (bean.getBody_weight().equals("0")) {
                tvPersonalInformationWeight.setText("保密");
            } else {
                tvPersonalInformationWeight.setText(bean.getBody_weight() + "kg");
            }
        }
        if (!TextUtils.isEmpty(bean.getVocation())) {
            tvPersonalInformationIndystry.setText(bean.getVocation());
        }
        if (!TextUtils.isEmpty(bean.getLocation()))
            tvPersonalInformationAddr.setText(bean.getLocation());

        // oldtag keeps the server's hobby list so TagActivity can preselect it while no new tag
        // selection exists.
        if (!TextUtils.isEmpty(bean.getHobby())) {
            oldtag = bean.getHobby();
            addTag(oldtag.split(","));
            tvPersonalTagDef.setVisibility(View.GONE);
            atlPersonalTag.setVisibility(View.VISIBLE);
        } else {
            tvPersonalTagDef.setVisibility(View.VISIBLE);
        }

        // The bean's intent list is matched by Chinese labels here, while SetIntentActivity's
        // reply holds the ids handled by initNeed. A label that matches no case changes nothing,
        // and unmatched labels keep their layout visibility.
        if (!TextUtils.isEmpty(bean.getIntent())) {
            String[] strings = bean.getIntent().split(",");
            for (String str : strings
                    ) {
                switch (str) {
                    case "情感":
                        tvPersonalInformationQinggan.setVisibility(View.VISIBLE);
                        break;
                    case "商务":
                        tvPersonalInformationShangwu.setVisibility(View.VISIBLE);
                        break;
                    case "休闲":
                        tvPersonalInformationXiuxian.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }


    /**
     * Compresses the cropped file and posts it as the multipart part "userfile", together with a
     * fixed description part and the MD5 param. Both this upload and the following submit run
     * while the loading dialog stays up.
     */
    private void UpDateImg() {
        File file = CompressHelper.getDefault(this).compressToFile(new File(uri.getPath()));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", file.getName(), requestFile);
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), "This is a description");
        TogetherApi mTogetherApi = NetWorkMaster.getTogetherApi();
        mTogetherApi
                .upFile(description, body, MD5.getParam(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseMaster<FileBean>() {
                    @Override
                    public void onSuccess(FileBean baseResponse) {
                        // The returned URL is stored before submit builds its map, so the
                        // header_img parameter carries the new image.
                        avatar = baseResponse.getResult().getUrl();
                        submit();
                    }

                    @Override
                    public void showToast(String msg) {
                        ToastUtil.show(PersonalInformationActivity.this, msg);
                        // Error path of the upload: the dialog is hidden here and the profile is
                        // not submitted.
                        sixDialog.hide();
                    }
                });
    }


    /**
     * Builds the EditMine form. param is always present, and every other key only when its field
     * is non-empty. Height and weight gain their unit suffixes here, e.g. hight "175" is sent as
     * "175cm". A stored "0" is also sent, as "0cm".
     */
    private Map<String, String> setParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("param", MD5.getParam(this));
        if (!TextUtils.isEmpty(avatar))
            map.put("header_img", avatar);
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!TextUtils.isEmpty(sign))
            map.put("personalized_label", sign);
        if (!TextUtils.isEmpty(id))
            map.put("hh_id", id);
        if (!TextUtils.isEmpty(birth))
            map.put("birth_day", birth);
        if (!TextUtils.isEmpty(hight))
            map.put("height", hight + "cm");
        if (!TextUtils.isEmpty(weight))
            map.put("body_weight", weight + "kg");
        if (!TextUtils.isEmpty(indystry))
            map.put("vocation", indystry);
        if (!TextUtils.isEmpty(addr))
            map.put("location", addr);
        if (!TextUtils.isEmpty(tag))
            map.put("hobby", tag);
        if (!TextUtils.isEmpty(intentStr))
            map.put("intent", intentStr);

        return map;
    }

    /**
     * Success sets result code 500 and closes the screen. The dialog is hidden in showToast on
     * errors and in onCompleted when the stream ends.
     */
    private void submit() {
        MineApi mMineApi = NetWorkMaster.getMineApi();
        mMineApi
                .EditMine(setParameter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseMaster<EditMineBean>() {
                    @Override
                    public void onSuccess(EditMineBean baseResponse) {
                        setResult(500);
                        finish();
                    }

                    @Override
                    public void showToast(String msg) {
                        ToastUtil.show(PersonalInformationActivity.this, msg);
                        sixDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        sixDialog.hide();
                    }
                });
    }

    @OnClick({R.id.ll_personal_information_id,
            R.id.ll_personal_information_hight,
            R.id.ll_personal_information_weight,
            R.id.ll_personal_information_indystry,
            R.id.ll_personal_information_birth,
            R.id.ll_personal_information_addr,
            R.id.ll_personal_information_like_need,
            R.id.ll_personal_information_like_minded,
            R.id.ll_personal_information_avatar,
            R.id.ll_personal_information_nickname,
            R.id.ll_personal_information_sign,
    })
    public void onViewClicked(View view) {
        // Request codes: 1 nickname, 2 signature, 4 66 number, 5 height, 6 weight, 7 industry, 8
        // address, 9 tags, 10 intents. onActivityResult dispatches on these same numbers, so both
        // places must change together.
        switch (view.getId()) {
            case R.id.ll_personal_information_avatar:
                // Picker results are read in onActivityResult under request code 789, which then
                // starts the crop.
                MatisseUtils.StartMatisse(this, 1);
                break;
            case R.id.ll_personal_information_nickname:
                Intent intent1 = new Intent(PersonalInformationActivity.this, EditActivity.class);
                intent1.putExtra("title", "编辑昵称");
                intent1.putExtra("hide", "请输入昵称");
                intent1.putExtra("inPutLength", "0,10");
                intent1.putExtra("inPutIsTrim", true);
                // The current text is passed as the starting content; inPutIsTrim is set only for
                // the nickname.
                intent1.putExtra("content", tvPersonalInformationNickname.getText().toString().trim());
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_personal_information_sign:
                Intent intent2 = new Intent(PersonalInformationActivity.this, EditActivity.class);
                intent2.putExtra("title", "编辑签名");
                intent2.putExtra("hide", "介绍一下自己...");
                intent2.putExtra("inPutLength", "0,30");
                intent2.putExtra("content", tvPersonalInformationSign.getText().toString().trim());
                startActivityForResult(intent2, 2);
                break;
            case R.id.ll_personal_information_id:
                // This row is clickable only when initDate enabled it from status_set "0". The
                // dialog warns that the number can be changed once, and the editor opens only from
                // its positive button.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("66号只可以修改一次")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent3 = new Intent(PersonalInformationActivity.this, EditActivity.class);
                                intent3.putExtra("title", "编辑66号");
                                intent3.putExtra("hide", "请输入66号");
                                intent3.putExtra("inPutLength", "6,22");
                                // The rule requires 6 to 22 ASCII letters or digits and rejects
                                // input that is all digits or all letters: "abc123" passes, while
                                // "123456" and "abcdef" fail.
                                intent3.putExtra("inPutRule", "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,22}$");
                                intent3.putExtra("inPutIsPrompt", "66号由6-22位,字母和数字组成");
                                intent3.putExtra("content", tvPersonalInformationId.getText().toString().trim());
                                startActivityForResult(intent3, 4);
                            }
                        })
                        .show();
                break;
            case R.id.ll_personal_information_birth:
                getBirth();
                break;
            case R.id.ll_personal_information_hight:
                Intent intent4 = new Intent(PersonalInformationActivity.this, EditActivity.class);
                intent4.putExtra("title", "编辑身高");
                intent4.putExtra("hide", "请输入身高(cm)");
                intent4.putExtra("inPutType", 2);
                intent4.putExtra("inPutIsNumInterval", "130,230");
                intent4.putExtra("inPutIsPrompt", "身高必须在130cm-230cm之间");
                // The unit and the 保密 placeholder are stripped so the editor starts from the bare
                // number, e.g. "175cm" becomes "175" and "保密" becomes empty.
                intent4.putExtra("content", tvPersonalInformationHight.getText().toString().trim().replace("cm", "").replace("保密", ""));
                startActivityForResult(intent4, 5);
                break;
            case R.id.ll_personal_information_weight:
                Intent intent5 = new Intent(PersonalInformationActivity.this, EditActivity.class);
                intent5.putExtra("title", "编辑体重");
                intent5.putExtra("hide", "请输入体重(kg)");
                intent5.putExtra("inPutType", 2);
                intent5.putExtra("inPutIsNumInterval", "30,200");
                intent5.putExtra("inPutIsPrompt", "体重必须在30kg-200kg之间");
                intent5.putExtra("content", tvPersonalInformationWeight.getText().toString().trim().replace("kg", "").replace("保密", ""));
                startActivityForResult(intent5, 6);
                break;
            case R.id.ll_personal_information_indystry:
                // IndystryActivity gets no starting value; its reply is read from the "str" extra,
                // like the text editors' replies.
                Intent intent6 = new Intent(PersonalInformationActivity.this, IndystryActivity.class);
                startActivityForResult(intent6, 7);
                break;
            case R.id.ll_personal_information_addr:
                Intent intent7 = new Intent(PersonalInformationActivity.this, EditActivity.class);
                intent7.putExtra("title", "地址 ");
                intent7.putExtra("hide", "请输入地址");
                intent7.putExtra("content", tvPersonalInformationAddr.getText().toString().trim().replace("保密", ""));
                startActivityForResult(intent7, 8);
                break;
            case R.id.ll_personal_information_like_need:
                Intent intent8 = new Intent(PersonalInformationActivity.this, SetIntentActivity.class);
                // getNeed rebuilds the current id list from which intent labels are visible, so
                // the server's initial labels and later edits are both passed on.
                intent8.putExtra("intent", getNeed());
                startActivityForResult(intent8, 10);
                break;
            case R.id.ll_personal_information_like_minded:
                Intent intent9 = new Intent(PersonalInformationActivity.this, TagActivity.class);
                // After a tag edit, tag holds the latest selection and replaces oldtag as the
                // preselection; without an edit the server's list is passed.
                if (!TextUtils.isEmpty(tag)) {
                    oldtag = tag;
                }
                intent9.putExtra("oldTag", oldtag);

                startActivityForResult(intent9, 9);
                break;
        }
    }

    /**
     * Replaces all chips with one TextView per tag. Each has white text, one line ellipsized at
     * the end, and 5dp margins. The first check only reveals the layout and hides the placeholder;
     * chips are rebuilt even when the layout was already visible.
     */
    private void addTag(String[] tag) {
        if (tag != null && tag.length > 0 && atlPersonalTag.getVisibility() == View.GONE) {

            atlPersonalTag.setVisibility(View.VISIBLE);
            tvPersonalTagDef.setVisibility(View.GONE);
        }
        atlPersonalTag.removeAllViews();
        // RandomUtils is sized by the tag count and supplies one background index per chip, so its
        // list needs at least tag.length entries for get(i).
        RandomUtils randomUtils = new RandomUtils(tag.length);
        List<Integer> randomList = randomUtils.getRandomList();
        for (int i = 0; i < tag.length; i++) {
            TextView textView = new TextView(this);
            textView.setText(tag[i]);
            textView.setTextColor(Color.WHITE);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5));
            textView.setLayoutParams(params);
            textView.setBackground(ContextCompat.getDrawable(this, drawable[(randomList.get(i))]));
            atlPersonalTag.addView(textView);
        }
    }

    /**
     * The picker opens on January 1st, eighteen years before the current year, since Calendar
     * month 0 is January. A chosen year equal to or later than the current one shows an error
     * toast and leaves birth unchanged.
     */
    private void getBirth() {
        final Calendar c = Calendar.getInstance();
        // 创建一个DatePickerDialog实例并显示
        DatePickerDialog dialog = new DatePickerDialog(PersonalInformationActivity.this,
                /**
                 * DatePickerDialog的事件监听
                 */
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (c.get(Calendar.YEAR) <= year) {
                            ToastUtil.show(PersonalInformationActivity.this, "日期错误");
                        } else {
                            // The month is zero-based, so one is added. Parts are not zero-padded,
                            // e.g. 1995, month 2, day 7 gives "1995-3-7".
                            birth = year + "-" + (month + 1) + "-" + dayOfMonth;
                            tvPersonalInformationBirth.setText(birth);
                        }

                    }
                }
                /**
                 * 设置初始日期
                 */
                , c.get(Calendar.YEAR) - 18, 0, 1);

        dialog.show();
    }

    /**
     * The uri argument is the crop source; the field cropUri is the crop destination, which becomes
     * this.uri (the file UpDateImg uploads) only when the crop completes.
     */
    public void startPhotoZoom(Uri uri) {
        // cropUri is reassigned on every call, while uri keeps its previous value until this crop
        // returns RESULT_OK.
        this.cropUri = FileUtils.saveImage();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("output", this.cropUri);
        // With return-data false the cropper writes the 1:1, 340 by 340 image to the output URI
        // instead of returning the bitmap in the result intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 100);
    }

    /**
     * Hides all three labels first so the reply fully replaces the previous selection. Id 1 shows
     * tvPersonalInformationQinggan, 2 Shangwu, 3 Xiuxian, and other ids are ignored; for example
     * "1,3" shows the first and the last.
     */
    private void initNeed(String[] strings) {
        tvPersonalInformationQinggan.setVisibility(View.GONE);
        tvPersonalInformationShangwu.setVisibility(View.GONE);
        tvPersonalInformationXiuxian.setVisibility(View.GONE);
        for (String str : strings
                ) {
            switch (str) {
                case "1":
                    tvPersonalInformationQinggan.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvPersonalInformationShangwu.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvPersonalInformationXiuxian.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Rebuilds the id list from visibility in fixed order 1, 2, 3. Each id is prefixed with a
     * comma and the leading one is dropped, e.g. first and third visible gives ",1,3", then "1,3".
     * With none visible it returns an empty string.
     */
    private String getNeed() {
        String data = "";
        if (tvPersonalInformationQinggan.getVisibility() == View.VISIBLE) {
            data += ",1";
        }
        if (tvPersonalInformationShangwu.getVisibility() == View.VISIBLE) {
            data += ",2";
        }
        if (tvPersonalInformationXiuxian.getVisibility() == View.VISIBLE) {
            data += ",3";
        }
        return data.isEmpty() ? "" : data.substring(1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: only RESULT_OK with data starts the crop.
        if (resultCode == RESULT_OK && requestCode == 789) {
            if (data != null) {
                photos = MatisseUtils.GetPath(data, this);
                // Only the first selected path is used; startPhotoZoom prepares a fresh output
                // file, so the avatar shown and uploaded is the cropped copy, not the picked
                // original.
                startPhotoZoom(Uri.fromFile(new File(photos.get(0))));
            }
        }
        // A finished crop turns cropUri into uri, which makes the done action upload it.
        if (resultCode == RESULT_OK && requestCode == 100) {
            uri = cropUri;
            if (data == null) {
                ImgLoadUtil.loadCircleImg(this, uri, ivPersonalInformationAvatar);
            }
        }
        // The branches below check only that data is present, not resultCode, so a screen that
        // returns data on cancel would still update its row.
        if (data != null) {
            switch (requestCode) {
                // The crop is asked for return-data false, so data may be null; the avatar is
                // then refreshed above.
                case 100:
                    ImgLoadUtil.loadCircleImg(this, uri, ivPersonalInformationAvatar);
                    break;
                case 1:
                    // The field is overwritten even when the reply is empty; an empty nickname
                    // keeps the old text on screen but is then left out of the request.
                    nickname = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(nickname)) {
                        tvPersonalInformationNickname.setText(nickname);
                    }
                    break;
                case 2:
                    // An empty signature resets the row to its placeholder text. sign is then
                    // empty, so no personalized_label is sent.
                    sign = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(sign)) {
                        tvPersonalInformationSign.setText(sign);
                    } else {
                        tvPersonalInformationSign.setText("请输入签名");
                    }
                    break;

                case 4:
                    id = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(id)) {
                        tvPersonalInformationId.setText(id);
                    }
                    break;
                case 5:
                    hight = data.getStringExtra("str");
                    // Empty or "0" shows 保密. The field keeps the raw text, so a "0" reply is sent
                    // as "0cm" by setParameter.
                    if (!TextUtils.isEmpty(hight) && !hight.equals("0")) {
                        tvPersonalInformationHight.setText(hight + "cm");
                    } else {
                        tvPersonalInformationHight.setText("保密");
                    }
                    break;
                case 6:
                    weight = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(weight) && !weight.equals("0")) {
                        tvPersonalInformationWeight.setText(weight + "kg");
                    } else {
                        tvPersonalInformationWeight.setText("保密");
                    }
                    break;
                case 7:
                    // An empty industry or address shows 保密 and, being empty, is not sent.
                    indystry = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(indystry)) {
                        tvPersonalInformationIndystry.setText(indystry);
                    } else {
                        tvPersonalInformationIndystry.setText("保密");
                    }
                    break;
                case 8:
                    addr = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(addr)) {
                        tvPersonalInformationAddr.setText(addr);
                    } else {
                        tvPersonalInformationAddr.setText("保密");
                    }
                    break;
                case 9:
                    // The tag reply is comma separated and rebuilds the chips; tag also becomes
                    // the next preselection for TagActivity.
                    tag = data.getStringExtra("tag");
                    addTag(tag.split(","));
                    break;
                case 10:
                    // The intent reply is a list of ids such as "2,3". initNeed shows the matching
                    // labels, and the same string is sent as the intent parameter.
                    intentStr = data.getStringExtra("intent");
                    initNeed(intentStr.split(","));
                    break;
            }
        }

    }
}
