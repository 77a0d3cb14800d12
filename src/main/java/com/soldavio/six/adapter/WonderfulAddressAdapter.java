/*
 * Shows up to three map search results as tappable place names. setAddresses swaps in a list of
 * Baidu PoiInfo entries, getItemCount caps the row count at three, and a tap on a name passes that
 * name to the listener.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.soldavio.six.R;

import java.util.List;

/**
 * 精彩地址 适配器
 */
public class WonderfulAddressAdapter extends RecyclerView.Adapter {

    private List<PoiInfo> addresses;
    private AddressSelectListener listener;

    public interface AddressSelectListener {

        void onAddressSelected(String addressName);

    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public void setAddresses(List<PoiInfo> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: a list of five shows only its first three entries, and a null
        // list shows none.
        return addresses == null ? 0 :
                addresses.size() <= 3 ? addresses.size() : 3;
    }

    public WonderfulAddressViewHolder createAddressViewHolder(ViewGroup parent, int viewType) {
        return new WonderfulAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wonderful_address_item, parent, false));
    }

    public void bindAddressViewHolder(WonderfulAddressViewHolder holder, int position) {

        final PoiInfo info = addresses.get(position);
        // The text and the click handler are set only for an entry that has a name; a null entry
        // or an empty name skips both.
        if (info != null && !TextUtils.isEmpty(info.name)) {

            holder.tvWonderfulAddressName.setText(info.name);

            // The listener sits on the text view, not the whole row, so only taps on the name are
            // reported.
            holder.tvWonderfulAddressName.setOnClickListener(v -> onAddressClicked(info, v));
        }
    }

    private void onAddressClicked(PoiInfo info, View v) {
        // Does nothing when no listener is set.
        if (listener != null) listener.onAddressSelected(info.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAddressViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAddressViewHolder is the only holder factory.
        bindAddressViewHolder((WonderfulAddressViewHolder) holder, position);
    }

    static class WonderfulAddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_Wonderful_address_name)
        TextView tvWonderfulAddressName;

        WonderfulAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
