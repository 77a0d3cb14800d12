/*
 * An edit field whose text starts with a colored prefix (fixedText) that the user can't delete,
 * followed by either user text or a grey placeholder sentence. setFixedText must run first to set
 * the prefix and its color. Gaining focus fills in the prefix and placeholder, and selection
 * changes push the cursor out of the prefix. DEL is intercepted so the prefix survives and an
 * emptied field resets to prefix plus placeholder.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.soldavio.six.util.StringUtils;

public class FixedEditText extends AppCompatEditText implements View.OnFocusChangeListener {

      private String fixedText;

      /**
       * Stays 0 until setFixedText runs; onFocusChange then falls back to the plain, uncolored
       * prefix.
       */
      private int fixedColor = 0;

      private int fixedColorRes = 0;

      //给彼此一个认识和了解的机会吧，世界这么大，我们刚好在此遇见，也许这并不是偶然...
      private String placeholder = "给彼此一个认识和了解的机会吧，世界这么大，我们刚好在此遇见，也许这并不是偶然...";

      public FixedEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
      }

      public FixedEditText(Context context) {
            super(context);
            init();
      }

      public void init() {
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard's full-screen extract editor from covering
            // the field, so its spans and cursor rules stay in view.
            setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            //代理焦点变化事件
            setOnFocusChangeListener(this);
      }

      /**
       * 固定字符串位置不被选中
       */
      @Override
      protected void onSelectionChanged(int selStart, int selEnd) {

            // A cursor inside the prefix moves to its end: with prefix length 4, a tap at 2 gives
            // selection 4,4. On empty text setSelection is skipped, as offset 4 would be out of
            // range.
            if (selStart < (fixedText != null ? fixedText.length() : 0)) {
                  if (selStart < fixedText.length()) {
                        selStart = fixedText.length();
                  }

                  if (getText().toString().length() != 0) {
                        setSelection(selStart, selStart);
                  }

                  selEnd = selStart;
            }

            // While the placeholder is present, the cursor is pinned to the end of the prefix, so
            // typing lands between prefix and placeholder.
            if (StringUtils.isNotEmpty(getText().toString())) {
                  if (getText().toString().indexOf(placeholder) != -1) {
                        setSelection(fixedText.length());
                  }
            }

            super.onSelectionChanged(selStart, selEnd);
      }


      @Override
      public boolean dispatchKeyEvent(KeyEvent event) {
            if (!(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                  return super.dispatchKeyEvent(event);
            }

            // With the cursor at or within one character after the prefix and at the end of the
            // text, DEL resets the field to the tinted prefix plus placeholder instead of deleting.
            if (!isCursorBeyondFixed() && getSelectionEnd() >= getText().length()) {
                  setText("");
                  setPrefixTextTinted(fixedText, placeholder);
            }

            // Here the event is always consumed. Trace with prefix "ab", text "abc" and the cursor
            // at 3: the reset above runs and puts the cursor at 2, so 2 > 2 fails and DEL deletes
            // nothing.
            if (!isCursorAfterFixed()) {
                  return !isCursorAfterFixed();
            }

            return super.dispatchKeyEvent(event);
      }

      @Override
      public void onFocusChange(View view, boolean hasFocus) {
            // Refills only when the text holds no more than the prefix, so entered text survives
            // focus changes.
            if (StringUtils.isNotEmpty(fixedText) && hasFocus) {
                  if (getText().toString().length() <= fixedText.length()) {
                        if (this.fixedColor != 0) {
                              setPrefixText(fixedText, placeholder);
                        } else {
                              setText(fixedText);
                        }
                  }
            }
      }

      public void setFixedText(String fix, int color) {
            this.fixedColorRes = color;
            this.fixedColor = getResources().getColor(color);
            // A null or empty prefix becomes "", so later length() calls still work.
            this.fixedText = TextUtils.isEmpty(fix) ? "" : fix;
            return;
      }

      public void setPrefixText(String prefix, String text) {
            String t = prefix + (!StringUtils.isNotEmpty(text) ? placeholder : text);

            SpannableString ss = new SpannableString(t);
            // 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a span's edge does not
            // take its color.
            ss.setSpan(new ForegroundColorSpan(fixedColor), 0, prefix.length(), 33);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), prefix.length(), t.length(), 33);
            setText(ss);
            setSelection(prefix.length());
      }


      /**
       * 用于动态更新选中颜色
       */
      public void setPrefixTextTinted(String prefix, String text) {
            String t = prefix + (!StringUtils.isNotEmpty(text) ? placeholder : text);
            // The content color follows the text before replacement: grey when it contained the
            // placeholder, dark otherwise.
            int contentTextColor = Color.parseColor("#333333");
            if (getText().toString().indexOf(placeholder) != -1) {
                  contentTextColor = Color.parseColor("#999999");
            }


            SpannableString ss = new SpannableString(t);
            ss.setSpan(new ForegroundColorSpan(fixedColor), 0, prefix.length(), 33);
            ss.setSpan(new ForegroundColorSpan(contentTextColor), prefix.length(), t.length(), 33);
            setText(ss);


            // Checked again after setText: with the placeholder shown the cursor sits after the
            // prefix, otherwise at the end.
            if (getText().toString().indexOf(placeholder) != -1) {
                  setSelection(prefix.length());
            } else {
                  setSelection(t.length());
            }


      }

      /**
       * 设置带样式的hint内容
       */
      public void setStyledHint(String header, String content) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ForegroundColorSpan fcs = new ForegroundColorSpan(fixedColor);
            ssb.append(header);
            // INCLUSIVE_EXCLUSIVE keeps the appended content outside the colored span.
            ssb.setSpan(fcs, 0, header.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.append(content);
            setHint(ssb);

            return;
      }

      //效验输入的内容长度不能小于等于自定义的预置长度
      //最短输入一个字符，如果首字符为空就是该函数不通过
      public boolean isWithinFixedLength() {
            // True when the trimmed text adds nothing beyond the prefix, e.g. prefix "ab" and text
            // "ab " gives 2 <= 2, or when it holds only the prefix and placeholder. fixedText must
            // be set, since a null here throws.
            return getText().toString().trim().length() <= fixedText.length()
                        || getText().toString().equals(fixedText + placeholder);
      }


      /**
       * With prefix length 2, a bare cursor at 2 is not after the prefix, but a range starting at
       * 2 is.
       */
      private boolean isCursorAfterFixed() {
            int dl = fixedText != null ? fixedText.length() : 0;
            if (getSelectionStart() == getSelectionEnd()) {
                  return getSelectionStart() > dl ? true : false;
            }
            return getSelectionStart() >= dl ? true : false;
      }

      //光标是否在自定义的预置串后面
      private boolean isCursorBeyondFixed() {
            // The threshold is one past the prefix: with prefix length 2, a bare cursor at 3 is
            // not beyond it but one at 4 is, and a range starting at 3 is.
            int dl = fixedText != null ? fixedText.length() + 1 : 1;
            if (getSelectionStart() == getSelectionEnd()) {
                  return getSelectionStart() <= dl ? false : true;
            }
            return getSelectionStart() < dl ? false : true;
      }
}
