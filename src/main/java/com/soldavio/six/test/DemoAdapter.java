/*
 * RecyclerView adapter for a demo list that always reports 15 items, each inflated from
 * layout_demo_item. Binding an item sets its BubbleView height from the size that LayoutProvider
 * returns for that position.
 */
package com.soldavio.six.test;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.util.LayoutProvider;
import com.soldavio.six.view.layoutManager.BubbleView;

public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutProvider dataSource;

    public DemoAdapter(LayoutProvider dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DemoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_demo_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only DemoViewHolder items are sized; onCreateViewHolder never creates any other kind.
        if(holder instanceof DemoViewHolder){
            LayoutProvider.LayoutSize layout=dataSource.getLayout(position);
            DemoViewHolder demoViewHolder= (DemoViewHolder) holder;
            ViewGroup.LayoutParams params=demoViewHolder.tvDemoContent.getLayoutParams();
            // The height takes the width value the provider gives, so changing the provider's
            // width changes the item height.
            params.height=layout.getWidth();
            demoViewHolder.tvDemoContent.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not come from the provider, so getLayout must answer for
        // positions 0 through 14.
        return 15;
    }

    class DemoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvDemoContent)
        BubbleView tvDemoContent;
        DemoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
