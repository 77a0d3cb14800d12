/*
 * Lets the user choose city, gender and age-range filters, then hands them back to the calling
 * screen. The city comes from a wheel picker, the gender from SetGenderActivity via an activity
 * result, and the age from range-seek-bar callbacks. Each choice is kept in a field until the "完成"
 * button packs the set fields into the result intent and finishes the activity.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.view.RangeSeekBar;

public class TogetherFilterActivity extends BaseActivity {

    @BindView(R.id.rsb_filter_age) RangeSeekBar rsbFilterAge;
    @BindView(R.id.tv_filter_city) TextView tvFilterCity;
    @BindView(R.id.tv_filter_gender) TextView tvFilterGender;
    /**相关地址条件*/
    private String[] city;
    /**相关性别条件*/
    private String gender = "2";
    /**相关年龄条件*/
    private String age;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_filter);
        ButterKnife.bind(this);
        setTitleText("筛选");
        enableBackButton(true);
        setMoreButtons(0, 0, "完成", new View.OnClickListener() {
            @Override public void onClick(View v) {
                //设置返回内容并关闭
                Intent intent = new Intent();
                if (city != null && city.length>0){
                    intent.putExtra("city",city);
                }
                if (!TextUtils.isEmpty(gender)){
                    intent.putExtra("gender", gender);
                }
                if (!TextUtils.isEmpty(age)){
                    intent.putExtra("age", age);
                }
                // The caller must check for result code 200 and read the "city", "gender" and
                // "age" extras.
                setResult(200, intent);
                finish();
            }
        });
        rsbFilterAge.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override public void onRangeChanged(String leftValue, String rightValue) {
                // Strips the range markers and joins both ends with a comma; for example, left
                // "18" and right "40+" gives "18,40".
                age = leftValue.replace("-", "")+","+ rightValue.replace("+", "");
                Logger.INSTANCE.logDebug("TogetherFilter--age:"+ age);
            }
        });
    }

    @Override protected void initView() {

    }

    @Override protected void initData() {

    }

    @Override protected void setListeners() {

    }

    @OnClick({R.id.tv_filter_city, R.id.tv_filter_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_city:
                onReport();
                break;
            case R.id.tv_filter_gender:
                // Request code 1 is the only one onActivityResult accepts.
                startActivityForResult(new Intent(this, SetGenderActivity.class), 1);
                break;
            default:
                break;
        }
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 22 with data updates the gender; any other result keeps the previous
        // choice and label.
        if (1 == requestCode && resultCode == 22 && intent != null) {
            String genderStr = intent.getStringExtra("gender");
            // The label shows the name string, while the filter keeps the numeric id converted to
            // text.
            this.gender = "" + intent.getIntExtra("genderId", 2);
            tvFilterGender.setText(genderStr);
        }
    }
    /**
     * 弹出选择器
     */
    private void onReport() {
        CityPicker mPicker = new CityPicker.Builder(this).textSize(20).title("城市")
                .backgroundPop(1610612736).titleBackgroundColor("#3688FF").titleTextColor("#ffffff").confirTextColor("#ffffff").cancelTextColor("#ffffff")
                .province("北京市").city("北京市").district("海淀区").textColor(Color.parseColor("#000000"))
                .provinceCyclic(true).cityCyclic(false).districtCyclic(false).visibleItemsCount(5).itemPadding(10).onlyShowProvinceAndCity(false).build();
        mPicker.show();
        // Cancelling only shows a toast, so an earlier selection stays in effect.
        mPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override public void onSelected(String... citySelected) {
                city = citySelected;
                // When the province and city names match, as with "北京市" and "北京市", only city and
                // district are shown to avoid repeating the name.
                if (city[0].equals(city[1])){
                    tvFilterCity.setText(String.format("%s-%s", city[1], city[2]));
                }else{
                    tvFilterCity.setText(String.format("%s-%s-%s", city[0], city[1], city[2]));
                }
            }

            @Override public void onCancel() {
                ToastUtils.showToast(TogetherFilterActivity.this, "已取消");
            }
        });
    }
}
