/*
 * Horizontal bar that inflates layout_nick_bar into itself and shows a nickname with optional
 * official, state, gender, age, VIP and CEO badges. The nickname's color and text size come from
 * two styled attributes read before inflation. That color is kept in nickColor and restored
 * whenever a VIP level of zero or less is applied, because the VIP setters override it. Callers
 * set each badge through its setter; the VIP setters also change the nickname color, and
 * setVipForGender also changes the gender icon.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.StringUtils;

/**
 * 昵称条，包括昵称、官方标识、状态、性别、等级图片以及CEO标识
 */
public class NickBar extends LinearLayout {

    TextView nickView, officialView, stateView, ageView;
    ImageView genderView, vipView;


    private int nickColor;
    private float nickTextSize;

    ImageView ceoView;

    /**
     * Without attributes initAttributes still runs, so nickColor and nickTextSize take its
     * default values.
     */
    public NickBar(Context context) {
        super(context);
        initAttributes(context, null);
        initView(context);
    }

    public NickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView(context);
    }

    public NickBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView(context);
    }

    private void initAttributes(final Context context, AttributeSet attrs) {
        // Indexes 0 and 1 follow the order of the NickBar styleable; the size is read in pixels
        // with 32 px as default, and recycle must come after both reads.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NickBar);
        nickColor = typedArray.getColor(0, Color.parseColor("#333333"));
        nickTextSize = typedArray.getDimension(1, 32.0f);
        typedArray.recycle();
    }

    /**
     * Must run after initAttributes, since it applies nickColor and nickTextSize; the pixel size
     * goes through DensityUtils.pxToSp because TextView.setTextSize takes sp.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_nick_bar, this, true);

        nickView = (TextView) findViewById(R.id.tv_nick_bar_nick);
        officialView = (TextView) findViewById(R.id.tv_nick_bar_official);
        genderView = (ImageView) findViewById(R.id.iv_nick_bar_gender);
        vipView = (ImageView) findViewById(R.id.iv_nick_bar_vip);

        ceoView = (ImageView) findViewById(R.id.iv_nick_bar_ceo);
        stateView = (TextView) findViewById(R.id.tv_nick_bar_state);
        ageView = (TextView) findViewById(R.id.tv_nick_bar_age);

        nickView.setTextColor(nickColor);
        nickView.setTextSize(DensityUtils.pxToSp(context, nickTextSize));
    }

    public void setNickText(String nick) {
        nickView.setText(nick);
    }

    public void setNickTextMaxEms(int value){
        nickView.setMaxEms(value);
    }

    public void setNickState(String state) {
        stateView.setVisibility(VISIBLE);
        stateView.setText(state);
    }

    /**
     * cTag 0 selects the first color and every other value the second.
     */
    public void setNickStateWithColor(String state,int cTag) {
        stateView.setVisibility(VISIBLE);
        stateView.setText(state);
        if (cTag == 0){
            stateView.setTextColor(Color.parseColor("#28CA3C"));
        }else {
            stateView.setTextColor(Color.parseColor("#999999"));

        }
    }


    public void setIsOfficial(boolean isOfficial) {
        if (isOfficial) {
            officialView.setVisibility(VISIBLE);
        } else {
            officialView.setVisibility(GONE);
        }
    }


    /**
     * Visibility follows isBoy while the selected state follows tag, so a false isBoy hides the
     * icon whatever tag is.
     */
    public void setGenderIcon(boolean isBoy,boolean tag) {
        if (isBoy){
            genderView.setVisibility(VISIBLE);
        }else {
            genderView.setVisibility(GONE);
        }

        genderView.setSelected(tag);
    }

    /**
     * Level n shows item n − 1 of R.array.vip_level (level 1 uses the first) and recolors the
     * nickname; zero or a negative level hides the icon and restores nickColor.
     */
    public void setVip(int level) {
        if (level > 0) {
            vipView.setVisibility(VISIBLE);
            nickView.setTextColor(getResources().getColor(R.color.color_F34F18));
            TypedArray icons = getResources().obtainTypedArray(R.array.vip_level);
            int id = icons.getResourceId(level - 1, 0);
            vipView.setImageResource(id);
            icons.recycle();
        } else {
            vipView.setVisibility(GONE);
            nickView.setTextColor(nickColor);
        }
    }

    /**
     * Only recolors the nickname; the VIP icon is hidden for every level.
     */
    public void setVipNickColor(int level) {
        vipView.setVisibility(GONE);
        if (level > 0) {
            nickView.setTextColor(getResources().getColor(R.color.color_F34F18));
        } else {
            nickView.setTextColor(nickColor);
        }
    }

    /**
     * The gender icon is hidden first, so it shows only when the level is 0 or below and
     * isOfficial is true; with a positive level isBoy picks the icon array and background instead,
     * e.g. level 2 with isBoy uses item 1 of vip_level_boy.
     */
    public void setVipForGender(int level, boolean isBoy, boolean isOfficial) {
        genderView.setVisibility(GONE);
        if (level > 0) {
            vipView.setVisibility(VISIBLE);
            nickView.setTextColor(getResources().getColor(R.color.color_F34F18));
            TypedArray icons;
            if (isBoy) {
                icons = getResources().obtainTypedArray(R.array.vip_level_boy);
                vipView.setBackgroundResource(R.drawable.img_boy_vip_bg);
            } else {
                icons = getResources().obtainTypedArray(R.array.vip_level_girl);
                vipView.setBackgroundResource(R.drawable.img_girl_vip_bg);
            }
            int id = icons.getResourceId(level - 1, 0);
            vipView.setImageResource(id);
            icons.recycle();
        } else {
            vipView.setVisibility(GONE);
            nickView.setTextColor(nickColor);
            if (isOfficial) {
                genderView.setVisibility(VISIBLE);
                genderView.setSelected(isBoy);
            }
        }
    }

    /**
     * Sex as the gender icon ("0" male) and the age beside it; an empty age shows none.
     */
    public void setSexAge(String sex, String age) {
        genderView.setVisibility(VISIBLE);
        // A null sex gives false here, as "0".equals(null) is false, so the icon shows unselected.
        genderView.setSelected("0".equals(sex));
        ageView.setText(age);
        ageView.setVisibility(StringUtils.isNotEmpty(age) ? VISIBLE : GONE);
    }

    public void setIsCeo(boolean isCeo) {
        if (isCeo) {
            ceoView.setVisibility(VISIBLE);
        } else {
            ceoView.setVisibility(GONE);
        }
    }

    public String getNickText() {
        return nickView.getText().toString();
    }

    /**
     * Gives callers the TextView itself, so they can change it beyond what these setters offer.
     */
    public TextView getNickTextView() {
        return nickView;
    }
}
