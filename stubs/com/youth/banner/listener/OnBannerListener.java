// Stand-in for youth Banner's OnBannerListener (not served here).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
