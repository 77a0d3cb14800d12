/*
 * A text view that shows one feed item as its publisher's nickname, a full-width colon and its
 * content, set in one bind call.
 */
package com.soldavio.six.view.wonderful;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.soldavio.six.bean.HomeBean;

/**
 * 精彩列表中的一条简版动态：显示 "昵称：内容"。
 */
public class WonderfulItemView extends AppCompatTextView {

    public WonderfulItemView(Context context) {
        super(context);
    }

    public WonderfulItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(HomeBean.ResultBean.ListBean item) {
        // String concatenation turns a null nickname or content into the text "null".
        setText(item.getPublish_nickname() + "：" + item.getContent());
    }
}
