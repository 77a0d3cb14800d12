/*
 * Feeds a RecyclerView with map points of interest, optionally headed by one row showing a city
 * name, and reports the tapped row to a listener. When cityName is non-empty, that row takes
 * position 0 and every point shifts down by one. getItemCount, onBindViewHolder and the click
 * handlers all rely on that same offset. selectedPosition marks one highlighted row, and a tap
 * moves it and redraws the whole list. Setting the city or the point list also triggers a full
 * redraw.
 */
package com.soldavio.six.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.soldavio.six.R;

import java.util.ArrayList;
import java.util.List;

public class AddrAdapter extends RecyclerView.Adapter {

    private List<PoiInfo> poiList = new ArrayList<>();
    /**
     * An empty value means there is no city row; TextUtils.isEmpty treats null the same way.
     */
    private String cityName = "";
    private OnAddressChosenListener listener;
    /**
     * This is an adapter position, not a poiList index. It starts at 0, so the first row is
     * highlighted before any tap.
     */
    private int selectedPosition = 0;

    public void setCityName(String cityName) {
        this.cityName = cityName;
        notifyDataSetChanged();
    }

    public void setOnAddressChosenListener(OnAddressChosenListener listener) {
        this.listener = listener;
    }

    /**
     * For the city row, latLng is null and addrName is the city name.
     */
    public interface OnAddressChosenListener {
        void onClick(LatLng latLng, String addrName);
    }

    public void setPoiList(List<PoiInfo> poiList) {
        // The list is kept by reference. A null list is tolerated because getItemCount then counts
        // only the city row, if any.
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    @Override
    public AddrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_addr_item, parent, false);
        return new AddrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddrViewHolder viewHolder = (AddrViewHolder) holder;
        // The selected row gets a visible check image and highlight text colour; other rows hide
        // the image but keep its space.
        if (selectedPosition == position) {
            viewHolder.ivAddrChoose.setVisibility(View.VISIBLE);
            viewHolder.tvAddrCity.setTextColor(Color.parseColor("#3688ff"));
            viewHolder.tvAddrName.setTextColor(Color.parseColor("#3688ff"));
        } else {
            viewHolder.ivAddrChoose.setVisibility(View.INVISIBLE);
            viewHolder.tvAddrCity.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvAddrName.setTextColor(Color.parseColor("#333333"));
        }
        // when a city is set it occupies the first row
        if (position == 0 && !TextUtils.isEmpty(cityName)) {
            // The city row hides the point layout and shows only the city text.
            viewHolder.llAddrLayout.setVisibility(View.GONE);
            viewHolder.tvAddrCity.setVisibility(View.VISIBLE);
            viewHolder.tvAddrCity.setText(cityName);
            viewHolder.itemView.setOnClickListener(view -> onCityClicked(position, view));
        } else {
            // With a city set, position 3 reads poiList index 2; without one, position 3 reads
            // index 3.
            PoiInfo poiInfo = poiList.get(position - (TextUtils.isEmpty(cityName) ? 0 : 1));
            viewHolder.llAddrLayout.setVisibility(View.VISIBLE);
            viewHolder.tvAddrCity.setVisibility(View.GONE);
            viewHolder.tvAddrName.setText(poiInfo.name);
            viewHolder.tvAddrAddr.setText(poiInfo.address);
            viewHolder.itemView.setOnClickListener(view -> onPoiClicked(poiInfo, position, view));
        }
    }

    private void onCityClicked(int position, View view) {
        if (listener != null) {
            listener.onClick(null, cityName);
        }
        // The listener is told before the selection moves.
        selectedPosition = position;
        // A full redraw is needed because both the previously selected row and the new one change
        // colour.
        notifyDataSetChanged();
    }

    private void onPoiClicked(PoiInfo poiInfo, int position, View view) {
        if (listener != null) {
            listener.onClick(poiInfo.location, poiInfo.name);
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A city plus 4 points gives 5 rows, a city with a null list gives 1, and no city with a
        // null list gives 0.
        int size = 0;
        if (TextUtils.isEmpty(cityName)) {
            size = poiList == null ? 0 : poiList.size();
        } else {
            if (poiList != null) {
                size = 1 + poiList.size();
            } else {
                size = 1;
            }
        }
        return size;
    }

    static class AddrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_addr_name)
        TextView tvAddrName;
        @BindView(R.id.tv_addr_addr)
        TextView tvAddrAddr;
        @BindView(R.id.tvAddrCity)
        TextView tvAddrCity;
        @BindView(R.id.llAddrLayout)
        LinearLayout llAddrLayout;
        @BindView(R.id.ivAddrChoose)
        ImageView ivAddrChoose;
        AddrViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, using the ids declared on
            // each field.
            ButterKnife.bind(this, itemView);
        }
    }
}
