/*
 * Shows the page at ConstUtils.PRIMO_TOU_URL in a WebView below the custom toolbar, whose right
 * item shows an arrow. The arrow and the system Back key both run onBackPressed, which clears
 * IS_APP_DESTROYED before leaving through finishRTL. The other toolbar and connection callbacks do
 * nothing here.
 */
package com.quamevan.primoconnect.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.utilities.ConstUtils;
import com.quamevan.primoconnect.views.CustomToolbar;

/**
 * The privacy policy page.
 */
public class PrimoWebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primo_web_view);
        CustomToolbar toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        initToolbar(toolbar);
        // The right icon is the way back; onTBarRightItemClick sends it to onBackPressed.
        toolbar.setRightIcon(R.drawable.arrow);
        ((WebView) findViewById(R.id.wv_page)).loadUrl(ConstUtils.PRIMO_TOU_URL);
    }

    @Override
    public void onBackPressed() {
        // Back to the settings screen, which stays connected.
        IS_APP_DESTROYED = false;
        finishRTL();
    }

    @Override
    public void onTBarLeftItemClick() {
    }

    @Override
    public void onTBarRightItemClick() {
        // Shares the Back path, so both exits clear the flag the same way.
        onBackPressed();
    }

    @Override
    public void onTBarCenterItemClick() {
    }

    @Override
    public void updateProgress(String data) {
    }

    @Override
    public void updateProgress(BTState state) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void deviceDisconnected(String data) {
    }

    @Override
    public void setBluetoothState(boolean state) {
    }
}
