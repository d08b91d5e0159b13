/*
 * Builds a WebView in code, with no layout, loads ConstUtils.PRIMO_TECH_WEB_URL in it, and uses it
 * as the fragment's whole view.
 */
package com.quamevan.primoconnect.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quamevan.primoconnect.utilities.ConstUtils;

/**
 * The help tab: the troubleshooting pages on the web.
 */
public class WebHelpFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.loadUrl(ConstUtils.PRIMO_TECH_WEB_URL);
        // Also stored in BaseFragment's view field.
        view = webView;
        return webView;
    }
}
