/*
 * Shows contacts in a RecyclerView, grouped under initial-letter headers, with a nickname filter
 * and a lookup for where a letter's group starts. loadContacts sorts the incoming users on an io
 * thread. Back on the main thread it stores them and reapplies the current filter text, which
 * rebuilds filteredContacts and redraws. Every row reads from filteredContacts, and a row shows a
 * header when its initial differs from the row above. A tap reports the contact's phone number to
 * the listener, which is the Context itself when that implements OnContactClickListener.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.util.UserInfoManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserInfo> contacts;
    /**
     * This is null until the first filter call, and getItemCount reports 0 until then.
     */
    private List<UserInfo> filteredContacts;
    /**
     * Kept so that each reload reapplies the text the user last filtered by.
     */
    private String filterText = "";
    private Context context;
    protected OnContactClickListener listener;

    public ChooseContactAdapter(Context context) {
        this.context = context;
        // The listener is set only when the context implements the interface; otherwise taps
        // report nothing.
        if (context instanceof OnContactClickListener) {
            listener = (OnContactClickListener) context;
        }
    }

    /**
     * contacts must already be set, or addAll and the loop throw NullPointerException. Matching is
     * a case-sensitive substring test on the nickname only, not the remark. For example, "an"
     * keeps "Dan" but drops "DAN".
     */
    public void filter(String text) {
        filterText = text;
        // The same list object is reused, so it is cleared and refilled in place.
        if (filteredContacts == null) {
            filteredContacts = new ArrayList<>();
        }
        filteredContacts.clear();
        if (TextUtils.isEmpty(text)) {
            filteredContacts.addAll(contacts);
        } else {
            for (UserInfo contact : contacts) {
                if (contact.getNickName().contains(text)) {
                    filteredContacts.add(contact);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The scan runs on whatever thread subscribes, over filteredContacts from the top, so filter
     * must have run first. For example, if the first "B" contact is at index 2, the emitted value
     * is 3.
     */
    public Observable<Integer> findPositionByInitial(final String initial) {
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            for (int i = 0; i < filteredContacts.size(); i++) {
                UserInfo user = filteredContacts.get(i);
                if (user.getInitialLetter().equals(initial)) {
                    // emits the matching index plus one, or -1 when nothing matches
                    subscriber.onNext(i + 1);
                    subscriber.onCompleted();
                    return;
                }
            }
            subscriber.onNext(-1);
            subscriber.onCompleted();
        });
    }

    public void loadContacts(List<UserInfo> contacts) {
        // Sorting runs on an io thread, and the result is applied on the main thread, because
        // applyContacts changes adapter state and calls notifyDataSetChanged.
        UserInfoManager.getInstance().sortUsers(contacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A sorting error is ignored, so the previously shown contacts stay in place.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<UserInfo> userInfos) {
                        applyContacts(userInfos);
                    }
                });
    }

    private void applyContacts(List<UserInfo> contacts) {
        // The field must be set before filter runs, since filter reads it.
        this.contacts = contacts;
        filter(filterText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChooseContactViewHolder) {
            ChooseContactViewHolder viewHolder = (ChooseContactViewHolder) holder;
            final UserInfo contact = filteredContacts.get(position);
            if (contact != null) {
                ImageLoader.loadImage(context, contact.getAvatarUrl(), viewHolder.ivContactAvatar);
                // A non-empty remark is shown in place of the nickname.
                viewHolder.nbContactName.setNickText(TextUtils.isEmpty(contact.getRemark()) ? contact.getNickName() : contact.getRemark());
                // The official mark depends on whether the phone number equals
                // MyConstant.OFFICIAL_PHONE.
                viewHolder.nbContactName.setIsOfficial(MyConstant.OFFICIAL_PHONE.equals(contact.getPhoneNum()));
                viewHolder.nbContactName.setVipForGender(contact.getVipLevel(),"0".equals(contact.getSex()), true);
                viewHolder.nbContactName.setIsCeo(contact.getIsBoss() == 1);
                // The first row always shows its initial header.
                if (position == 0) {
                    viewHolder.tvContactInitial.setText(contact.getInitialLetter());
                    viewHolder.tvContactInitial.setVisibility(View.VISIBLE);
                    viewHolder.vContactV.setVisibility(View.GONE);
                } else {
                    UserInfo upContact = filteredContacts.get(position - 1);
                    // For rows with initials A, A, B: row 1 hides its header and shows vContactV,
                    // and row 2 shows the "B" header.
                    if (contact.getInitialLetter().equals(upContact.getInitialLetter())) {
                        viewHolder.tvContactInitial.setVisibility(View.GONE);
                        viewHolder.vContactV.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvContactInitial.setText(contact.getInitialLetter());
                        viewHolder.tvContactInitial.setVisibility(View.VISIBLE);
                        viewHolder.vContactV.setVisibility(View.GONE);
                    }
                }
                // Only contacts with a phone number get a click handler, since the phone number is
                // what the listener receives.
                if (!TextUtils.isEmpty(contact.getPhoneNum())) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is checked when the tap happens, not when the row is
                            // bound.
                            if (listener != null) {
                                listener.onContactSelected(contact.getPhoneNum());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredContacts == null ? 0 : filteredContacts.size();
    }

    static class ChooseContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_contact_initial)
        TextView tvContactInitial;
        @BindView(R.id.v_contact_v)
        View vContactV;
        @BindView(R.id.iv_contact_avatar)
        ImageView ivContactAvatar;
        @BindView(R.id.nb_contact_name)
        NickBar nbContactName;

        ChooseContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnContactClickListener {
        void onContactSelected(String phone);
    }

}
