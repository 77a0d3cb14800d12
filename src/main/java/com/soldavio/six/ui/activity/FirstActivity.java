/*
 * Entry screen shown full-screen at launch. On the first run, found by the stored "isFirst" flag,
 * it clears that flag, sets "first_entry" and shows a three-page welcome pager whose buttons lead
 * to SelectLoginActivity. On later runs it waits two seconds and then opens SelectLoginActivity or
 * MainActivity, depending on whether a user id is saved. The timer's subscription is kept so
 * onDestroy can cancel a pending route.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.adapter.GuidePagerAdapter;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.login.SelectLoginActivity;
import com.soldavio.six.util.PreferenceHelper;
import com.soldavio.six.util.SharedPrefsUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.welcomeVp)
    ViewPager welcomeVp;
    @BindView(R.id.tvWelcomeNext)
    TextView tvWelcomeNext;
    @BindView(R.id.rgWelcomeIndicator)
    RadioGroup rgWelcomeIndicator;
    @BindView(R.id.btWelcomeNow)
    Button btWelcomeNow;
    @BindView(R.id.clWelcomeLayout)
    ConstraintLayout clWelcomeLayout;

    private Subscription routeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before the layout is inflated so the content is laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);
        //先判断是否第一次进程，显示欢迎页面
        if ((Boolean) SharedPrefsUtils.getValue(this, "isFirst", true)) {
            new PreferenceHelper(this).putBoolean("first_entry", true);
            clWelcomeLayout.setVisibility(View.VISIBLE);
            // The flag is cleared before the pager is even seen, so the next launch takes the
            // delayed route even if the user leaves the welcome pages early.
            SharedPrefsUtils.putValue(this, "isFirst", false);
            initWelcomePages();
        } else {
            routeAfterDelay();
        }
    }

    void initWelcomePages() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final GuidePagerAdapter adapter = new GuidePagerAdapter(this, layoutInflater);
        welcomeVp.setAdapter(adapter);
        welcomeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page runs its animation when it becomes selected.
                adapter.playAnimation(position);
                // Positions 0 to 2 each check their indicator button; any other position leaves
                // the check as it was.
                if (position == 0) {
                    rgWelcomeIndicator.check(R.id.rbWelcomeOne);
                } else if (position == 1) {
                    rgWelcomeIndicator.check(R.id.rbWelcomeTwo);
                } else if (position == 2) {
                    rgWelcomeIndicator.check(R.id.rbWelcomeThere);
                }
                // The last page swaps the indicator and the next link for the start button; every
                // other page shows them again.
                if (position == 2) {
                    btWelcomeNow.setVisibility(View.VISIBLE);
                    rgWelcomeIndicator.setVisibility(View.GONE);
                    tvWelcomeNext.setVisibility(View.GONE);
                } else {
                    btWelcomeNow.setVisibility(View.GONE);
                    rgWelcomeIndicator.setVisibility(View.VISIBLE);
                    tvWelcomeNext.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both controls share one listener, and onClick does not check which view was tapped.
        tvWelcomeNext.setOnClickListener(this);
        btWelcomeNow.setOnClickListener(this);
    }

    private void routeAfterDelay() {
        // The timer emits a single 0L after two seconds; routing is delivered on the main thread
        // so it can start an activity.
        routeSubscription = Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        routeUser(aLong);
                    }

                    public void routeUser(Long aLong) {
                        // The empty-string default means a missing user id sends the user to login
                        // selection.
                        String userId = (String) SharedPrefsUtils.getValue(FirstActivity.this, "user_id", "");
                        Intent intent = new Intent();
                        if (TextUtils.isEmpty(userId)) {
                            intent.setClass(FirstActivity.this, SelectLoginActivity.class);
                        } else {
                            intent.setClass(FirstActivity.this, MainActivity.class);
                        }
                        startActivity(intent);
                        // Finishing removes this screen, so Back from the next screen does not
                        // return here.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from routing after this activity has been destroyed.
        if (routeSubscription != null && !routeSubscription.isUnsubscribed()) {
            routeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, SelectLoginActivity.class));
        finish();
    }
}
