/*
 * Builds the expression panel in code as a vertical layout: a seven-column grid backed by an
 * adapter over one list, with a delete label under it. addEmojiconGroup appends to that list and
 * refreshes the grid. Taps on a cell or on the delete label go to the one registered listener and
 * are dropped while none is set.
 */
package com.soldavio.six.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.easeui.domain.EaseEmojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression panel of the input menu: a grid of the added expressions and a delete key.
 */
public class EaseEmojiconMenu extends LinearLayout {
    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }

    /**
     * Only grows, through addEmojiconGroup; adding the same group twice shows its expressions
     * twice.
     */
    private final List<EaseEmojicon> emojicons = new ArrayList<>();
    private final BaseAdapter adapter;
    private EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context) {
        this(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.size();
            }

            @Override
            public Object getItem(int position) {
                return emojicons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the grid's recycled cell when it is a TextView, so every property below
                // is set again for each position.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                EaseEmojicon emojicon = emojicons.get(position);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                // With icon 0 the text shows and the drawables call below clears any old icon;
                // otherwise the text is cleared and only the icon shows above.
                view.setText(emojicon.getIcon() == 0 ? emojicon.getEmojiText() : null);
                view.setCompoundDrawablesWithIntrinsicBounds(0, emojicon.getIcon(), 0, 0);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onExpressionClicked(emojicons.get(position));
            }
        });
        // Height 0 with weight 1 lets the grid take all the height left after the delete label.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setGravity(Gravity.END);
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteImageClicked();
            }
        });
        addView(delete, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addEmojiconGroup(List<EaseEmojicon> group) {
        emojicons.addAll(group);
        adapter.notifyDataSetChanged();
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }
}
