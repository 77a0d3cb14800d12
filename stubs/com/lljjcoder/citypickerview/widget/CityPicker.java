// Stand-in for CityPickerView's CityPicker (not served here): no city database ships, so show()
// offers a short list of province/city/district choices in a real dialog (the Builder's preset
// place first) and hands the chosen one to OnCityItemClickListener. Only the members this project
// calls; the styling setters are taken and not used.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the Builder's preset place, then a fixed list of eight places with any copy of the preset
 * left out, as a plain AlertDialog list. The library shows a wheel picker over its full city data
 * instead. The styling, cyclic, visible-count and padding setters return the builder and change
 * nothing, whereas the library applies them.
 */
public class CityPicker {
    private static final String[][] PLACES = {
            {"北京市", "北京市", "海淀区"}, {"北京市", "北京市", "朝阳区"}, {"上海市", "上海市", "浦东新区"},
            {"广东省", "广州市", "天河区"}, {"广东省", "深圳市", "南山区"}, {"浙江省", "杭州市", "西湖区"},
            {"四川省", "成都市", "武侯区"}, {"湖北省", "武汉市", "洪山区"}};

    private final Builder builder;
    private OnCityItemClickListener listener;

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final List<String[]> places = new ArrayList<>();
        places.add(new String[]{builder.province, builder.city, builder.district});
        for (String[] place : PLACES) {
            if (!Arrays.equals(place, places.get(0))) places.add(place);
        }
        String[] labels = new String[places.size()];
        for (int i = 0; i < labels.length; i++) {
            String[] p = places.get(i);
            labels[i] = builder.onlyProvinceAndCity ? p[0] + " " + p[1] : p[0] + " " + p[1] + " " + p[2];
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] p = places.get(which);
                        if (listener == null) return;
                        if (builder.onlyProvinceAndCity) listener.onSelected(p[0], p[1]);
                        else listener.onSelected(p);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private String title = "选择地区", province = "北京市", city = "北京市", district = "海淀区";
        private boolean onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
