/*
 * Connects HomeContentFragment to its inflated layout: the constructor looks up five views by id
 * and stores them in the fragment's fields, and unbind sets those fields back to null. One binder
 * can be unbound only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.soldavio.six.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.R;
import com.soldavio.six.view.superPraiseAnim.SuperPraiseAnimView;

public class HomeContentFragment_ViewBinding implements Unbinder {
    private HomeContentFragment target;

    public HomeContentFragment_ViewBinding(HomeContentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description when an id is missing or
        // has the wrong view type, so binding fails on such a layout.
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
        target.rvWonderfulList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvWonderfulList'", RecyclerView.class);
        target.ivHomeEmpty = Utils.findRequiredViewAsType(source, R.id.iv_home_empty, "field 'ivHomeEmpty'", ImageView.class);
        target.ivHomeLoading = Utils.findRequiredViewAsType(source, R.id.iv_home_loading, "field 'ivHomeLoading'", ImageView.class);
        target.spavHomeContent = Utils.findRequiredViewAsType(source, R.id.spav_home_content, "field 'spavHomeContent'", SuperPraiseAnimView.class);
    }

    @Override
    public void unbind() {
        HomeContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated unbind hits the check
        // above.
        this.target = null;

        target.springView = null;
        target.rvWonderfulList = null;
        target.ivHomeEmpty = null;
        target.ivHomeLoading = null;
        target.spavHomeContent = null;
    }
}
