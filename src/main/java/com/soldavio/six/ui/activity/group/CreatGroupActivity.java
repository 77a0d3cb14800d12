/*
 * Collects a new group's avatar, name and introduction from a photo picker and from EditActivity
 * results. The avatar is kept in avatarPath and the text in the views. The create button reads
 * them back and uploads the avatar if one was picked. It then creates the group on an io thread
 * with an empty member list and opens the new group's chat. The member grid shows only the current
 * user. Add-member starts the personnel screen with startActivity, so nothing comes back from it
 * here.
 */
package com.soldavio.six.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.soldavio.six.R;
import com.soldavio.six.adapter.CreatGroupAdapter;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.EditActivity;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.OssUploader;
import com.soldavio.six.util.PhotoPicker;
import com.soldavio.six.util.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建群聊 画面: avatar, name and introduction of a new chat group, created through the chat SDK
 * with the logged-in user as owner; the new group's chat opens after.
 */
public class CreatGroupActivity extends BaseActivity implements CreatGroupAdapter.OnCreateGroupListener {
    ImageView ivGroupAvatar;
    TextView tvGroupName;
    TextView tvGroupMember;
    RecyclerView rvGroupMemberList;
    TextView tvGroupIntroductionContent;
    TextView tvGroupIntroductionNull;

    // avatar cell, owner cell and up to 8 members: two rows of five
    private static final int MAX_SHOWN = 10;
    /**
     * Null until an image is picked; an empty value skips the upload.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_group);
        ButterKnife.bind(this);
        setTitleText("创建群聊");
        enableBackButton(true);
        setMoreButtons(0, 0, "创建", v -> createGroup());
        CreatGroupAdapter adapter = new CreatGroupAdapter(MAX_SHOWN, EMClient.getInstance().getCurrentUser(), this);
        adapter.setOnCreateGroupListener(this);
        rvGroupMemberList.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupMemberList.setAdapter(adapter);
        // The count starts at 1, the current user alone.
        tvGroupMember.setText("群成员(1)");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_group_avatar:
                PhotoPicker.pickImages(this, 1);
                break;
            case R.id.ll_group_name:
                // Request codes 1 and 2 are how onActivityResult tells name from introduction. The
                // current text is passed in so editing starts from it.
                startActivityForResult(new Intent(this, EditActivity.class)
                        .putExtra("title", "群名称")
                        .putExtra("hide", "请输入群名称")
                        .putExtra("inPutType", 1)
                        .putExtra("inPutLength", "0,20")
                        .putExtra("inPutIsTrim", true)
                        .putExtra("SingleLine", true)
                        .putExtra("content", tvGroupName.getText().toString().trim()), 1);
                break;
            case R.id.ll_group_introduction:
                startActivityForResult(new Intent(this, EditActivity.class)
                        .putExtra("title", "群介绍")
                        .putExtra("hide", "介绍一下这个群...")
                        .putExtra("inPutType", 1)
                        .putExtra("inPutLength", "0,100")
                        .putExtra("content", tvGroupIntroductionContent.getText().toString().trim()), 2);
                break;
        }
    }

    @Override
    public void onAddMemberClick() {
        startActivity(new Intent(this, CreatGroupPersonnelActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data there is nothing to read, and returning early also keeps getStringExtra
        // from running on null.
        if (data == null) {
            return;
        }
        // PhotoPicker answers under 789, EditActivity with result code 9 and the text in "str".
        if (requestCode == 789 && resultCode == RESULT_OK) {
            avatarPath = PhotoPicker.getFirstSelectedPath(data, this);
            ImageLoader.loadImage(this, avatarPath, ivGroupAvatar);
        } else if (resultCode == 9) {
            String text = data.getStringExtra("str");
            if (requestCode == 1) {
                tvGroupName.setText(text);
            } else if (requestCode == 2) {
                tvGroupIntroductionContent.setText(text);
                // An empty introduction hides the content text and shows the placeholder instead;
                // any text does the reverse.
                tvGroupIntroductionContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                tvGroupIntroductionNull.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void createGroup() {
        // Trimmed first, so a name of only spaces counts as empty and is refused.
        final String name = tvGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入群名称");
            return;
        }
        final String introduction = tvGroupIntroductionContent.getText().toString().trim();
        progressDialog.show();
        // The avatar, when one was picked, is uploaded first and its URL kept in the group's extension.
        Observable<String> avatarUrl = TextUtils.isEmpty(avatarPath) ? Observable.just((String) null)
                : OssUploader.INSTANCE.uploadImageRx(getApplicationContext(), avatarPath);
        avatarUrl.map(url -> {
                    EMGroupOptions option = new EMGroupOptions();
                    option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
                    option.extField = url;
                    try {
                        // createGroup blocks and throws a checked exception. It is wrapped
                        // unchecked so the lambda can throw, and the error then reaches onError
                        // with its message.
                        return EMClient.getInstance().groupManager().createGroup(name, introduction, new String[0], "", option);
                    } catch (Exception e) {
                        throw new IllegalStateException(e.getMessage(), e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EMGroup>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed in both onError and onNext, since onCompleted
                        // does nothing.
                        progressDialog.dismiss();
                        ToastUtils.showToast(CreatGroupActivity.this, "创建失败: " + e.getMessage());
                    }

                    @Override
                    public void onNext(EMGroup group) {
                        progressDialog.dismiss();
                        ToastUtils.showToast(CreatGroupActivity.this, "创建成功");
                        startActivity(new Intent(CreatGroupActivity.this, ChatActivity.class)
                                .putExtra(EaseConstant.EXTRA_USER_ID, group.getGroupId())
                                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP));
                        // Finishing means back from the chat does not return to the filled-in
                        // form.
                        finish();
                    }
                });
    }
}
