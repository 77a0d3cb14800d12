/*
 * Shows a four-column tag grid, starting from any previously chosen tags passed in as "oldTag".
 * The confirm button stays grey and disabled until the adapter reports more than two selected
 * tags. Confirming returns the adapter's joined tags as "tag" with result code 10000.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.adapter.TagAdapter;
import com.soldavio.six.ui.base.BaseActivity;

public class TagActivity extends BaseActivity {

    @BindView(R.id.rv_tag_content)
    RecyclerView rvTagContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("志趣相投");
        String oldTag = getIntent().getStringExtra("oldTag");
        // The old tag string is passed straight to the adapter, which decides the initial
        // selection.
        final TagAdapter adapter = new TagAdapter(this, oldTag);
        setMoreButtons(0, 0, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("tag", adapter.joinSelectedTags());
                setResult(10000, intent);
                finish();
            }
        });
        // Starts disabled, since nothing has been changed yet, whatever oldTag preselects.
        moreTextView.setTextColor(Color.parseColor("#999999"));
        moreTextView.setEnabled(false);
        rvTagContent.setLayoutManager(new GridLayoutManager(this, 4));
        rvTagContent.setAdapter(adapter);
        adapter.setListener(new TagAdapter.OnTagChangedListener() {
            @Override
            public void onTagChanged() {
                // Needs at least three tags: with two selected the button stays grey and disabled,
                // and with three it turns blue and becomes enabled.
                if (adapter.getSelectedTags().size() > 2) {
                    moreTextView.setTextColor(Color.parseColor("#3688ff"));
                    moreTextView.setEnabled(true);
                } else {
                    moreTextView.setTextColor(Color.parseColor("#999999"));
                    moreTextView.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }
}
