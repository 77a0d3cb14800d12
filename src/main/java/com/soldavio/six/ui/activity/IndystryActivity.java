/*
 * Shows a list from the adapter and returns the tapped entry to the calling screen. A single click
 * listener, shared by the adapter's items, reads the clicked view's tag, puts it in a result
 * Intent and finishes the activity. Nothing is loaded here, and setListeners and initData do
 * nothing.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.adapter.IndystryAdapter;
import com.soldavio.six.ui.base.BaseActivity;

public class IndystryActivity extends BaseActivity {
    @BindView(R.id.rv_indystry_content)
    RecyclerView rvIndystryContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indystry);
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("行业");
        //创建点击监听器
        IndystryAdapter indystryAdapter = new IndystryAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs every clickable item view to carry a String tag; any other tag
                // type throws ClassCastException.
                String s = (String) v.getTag();
                Intent data = new Intent();
                data.putExtra("str",s);
                // The caller must check for result code 1000 and read the value from the "str"
                // extra.
                setResult(1000, data);
                finish();
            }
        }, this);
        rvIndystryContent.setLayoutManager(new LinearLayoutManager(this));
        rvIndystryContent.setAdapter(indystryAdapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }
}
