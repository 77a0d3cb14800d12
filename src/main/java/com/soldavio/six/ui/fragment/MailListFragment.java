/*
 * Shows a badge counting locally stored friend-relation entries of type REQUEST_TO_HAVE, and opens
 * matching, chat, filter and contact screens from tapped tiles. The view is inflated and bound in
 * onCreateView, where the fragment also registers with LifecycleNotifier. Each notification calls
 * updateUnreadCount, which reads the local database and redraws the badge. A filter screen started
 * for result 10000 sets gender, age and city in onActivityResult. Every later tile click forwards
 * those three values as extras.
 */
package com.soldavio.six.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.event.LifecycleNotifier;
import com.soldavio.six.ui.activity.ContactListActivity;
import com.soldavio.six.ui.activity.LikeMindedActivity;
import com.soldavio.six.ui.activity.TogetherFilterActivity;

import java.util.List;

/**
 * 一起 画面
 */
public class MailListFragment extends Fragment implements LifecycleNotifier.EventListener  {

    /**
     * Bound by ButterKnife in onCreateView and cleared by unbinder.unbind(), so it may only be
     * touched between those two calls.
     */
    @BindView(R.id.tv_like_minded_msgnum)
    TextView tvLikeMindedMsgnum;
    Unbinder unbinder;

    private View rootView;
    /**
     * The three filter values are null until the first accepted filter result, then reset to ""
     * and refilled on each one.
     */
    private String gender;
    private String age;
    private String city;

    private LifecycleNotifier lifecycleNotifier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mail_list_fragment, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Registering here and removing in onDestroyView ties the listener to the view's lifetime,
        // so onLifecycleEvent never touches tvLikeMindedMsgnum after unbind.
        lifecycleNotifier = LifecycleNotifier.getInstance();
        lifecycleNotifier.addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        lifecycleNotifier.removeListener(this);
    }

    /**
     * Treats a null list as zero entries. For example, 3 entries make the badge visible with text
     * "3", and 0 entries hide it with GONE, so no space is kept for it.
     */
    private void updateUnreadCount() {
        List<FriendNexusEntity> nexus = LocalDataManager.getInstance(getContext()).getFriendNexusByRequest(MyConstant.REQUEST_TO_HAVE);
        int unreadCount = nexus == null ? 0 : nexus.size();
        if (unreadCount > 0) {
            tvLikeMindedMsgnum.setVisibility(View.VISIBLE);
            tvLikeMindedMsgnum.setText(String.valueOf(unreadCount));
        } else {
            tvLikeMindedMsgnum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLifecycleEvent() {
        updateUnreadCount();
    }

    /**
     * The meeting, leisure and business tiles all open LikeMindedActivity in MODE_MEET, with type
     * 1, 3 and 2 respectively. The chat tile uses MODE_CHAT and sends no type.
     */
    @OnClick({R.id.v_like_minded_feeling, R.id.v_like_minded_chat, R.id.v_like_minded_leisure,
            R.id.v_like_minded_business, R.id.like_minded_tv_filter , R.id.like_minded_iv_list})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.v_like_minded_feeling:
                //交友
                intent = new Intent(getContext(), LikeMindedActivity.class);
                intent.putExtra("mode", LikeMindedActivity.MODE_MEET);
                intent.putExtra("type", 1);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.v_like_minded_chat:
                //聊天
                intent = new Intent(getContext(), LikeMindedActivity.class);
                intent.putExtra("mode", LikeMindedActivity.MODE_CHAT);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.v_like_minded_leisure:
                //娱乐
                intent = new Intent(getContext(), LikeMindedActivity.class);
                intent.putExtra("mode", LikeMindedActivity.MODE_MEET);
                intent.putExtra("type", 3);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.v_like_minded_business:
                //商务
                intent = new Intent(getContext(), LikeMindedActivity.class);
                intent.putExtra("mode", LikeMindedActivity.MODE_MEET);
                intent.putExtra("type", 2);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.like_minded_tv_filter:
                //筛选
                startActivityForResult(new Intent(getContext(), TogetherFilterActivity.class), 10000);
                break;
            case R.id.like_minded_iv_list:
                //好友列表
                startActivity(new Intent(getContext(), ContactListActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the previous filter values in place.
        if (resultCode == 200 && requestCode == 10000) {
            // Resetting first means a result without data clears an earlier filter instead of
            // keeping it.
            gender = "";
            age = "";
            city = "";
            if (data != null) {
                String[] location = data.getStringArrayExtra("city");
                gender = data.getStringExtra("gender");
                age = data.getStringExtra("age");
                if (location != null) {
                    // The array needs at least three elements. With ["A","A","B"] the repeated
                    // first part is dropped, giving "AB"; with ["A","C","B"] all three are joined,
                    // giving "ACB".
                    if (location[0].equals(location[1])) {
                        city = location[1] + location[2];
                    } else {
                        city = location[0] + location[1] + location[2];
                    }
                }
            }
        }
    }

}
