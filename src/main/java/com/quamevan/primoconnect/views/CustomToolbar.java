/*
 * A Toolbar that inflates its own layout with a left slot (text button, icon button or spinning
 * loader), a center slot (title text or image) and a right icon, binds them, and starts with them
 * hidden. Each setter shows its view and hides the alternative in the same slot. Clicks on the
 * left views, on the right icon and, when enabled, on the center image reach onClick, which
 * forwards them to the IToolbarOnItemClickListener. That listener has to be set before any of
 * these views is clicked, because onClick calls it without a null check.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.interfaces.IToolbarOnItemClickListener;

public class CustomToolbar extends Toolbar implements View.OnClickListener {
    @BindView(R.id.left_bt_toolbar_action)
    Button leftText;
    @BindView(R.id.left_ib_toolbar_action)
    ImageButton leftIcon;
    @BindView(R.id.left_iv_progress_loader)
    ImageView leftLoader;
    @BindView(R.id.center_tv_screen_title)
    TextView centerText;
    @BindView(R.id.center_iv_screen_title)
    ImageView centerView;
    @BindView(R.id.right_iv_back_action)
    ImageView rightIcon;

    private IToolbarOnItemClickListener onItemClickListener;

    public CustomToolbar(Context context) {
        super(context);
        initViews();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_tool_bar, this, true);
        ButterKnife.bind(this);

        // The center image gets no listener here; only setCenterViewClickable(true) adds one.
        leftIcon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        // These five views start gone, so each appears only once a setter fills or enables it.
        setLeftIconEnabled(false);
        setLeftTextEnabled(false);
        setRightIconEnabled(false);
        setCenterViewEnabled(false);
        setCenterTextEnabled(false);
    }

    public Button getLeftText() {
        return leftText;
    }

    public ImageButton getLeftIcon() {
        return leftIcon;
    }

    public void setRightIcon(@DrawableRes int rightIcon) {
        this.rightIcon.setImageResource(rightIcon);
        setRightIconEnabled(true);

        // Runs after the image is set so it applies to the new drawable, which is then flipped in
        // right-to-left layouts.
        this.rightIcon.getDrawable().setAutoMirrored(true);
    }

    public void setLeftIcon(@DrawableRes int leftIcon) {
        this.leftIcon.setImageResource(leftIcon);
        // The text is hidden first so only one left view shows; setLeftText does the reverse.
        setLeftTextEnabled(false);
        setLeftIconEnabled(true);
    }

    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
        setLeftIconEnabled(false);
        setLeftTextEnabled(true);
    }

    public void setLeftText(@StringRes int leftText) {
        this.leftText.setText(leftText);
        setLeftIconEnabled(false);
        setLeftTextEnabled(true);
    }

    public String getCenterText() {
        // Returns the text even while the title is hidden behind a center image.
        return centerText.getText().toString();
    }

    public ImageView getCenterView() {
        return centerView;
    }

    public void setCenterView(@DrawableRes int centerViewRes) {
        this.centerView.setImageResource(centerViewRes);
        setCenterTextEnabled(false);
        setCenterViewEnabled(true);
    }

    public void setCenterViewClickable(boolean isClickable) {
        // false removes the listener, so clicks on the center image no longer reach onClick.
        this.centerView.setOnClickListener(!isClickable ? null : this);
    }

    public void setCenterText(String centerText) {
        this.centerText.setText(centerText);
        setCenterViewEnabled(false);
        setCenterTextEnabled(true);
    }

    public void setCenterText(@StringRes int centerText) {
        this.centerText.setText(centerText);
        setCenterViewEnabled(false);
        setCenterTextEnabled(true);
    }

    public void setRightIconEnabled(boolean flag) {
        rightIcon.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setLeftTextEnabled(boolean flag) {
        leftText.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setLeftIconEnabled(boolean flag) {
        leftIcon.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setLeftProgressEnabled(boolean flag) {
        leftLoader.setVisibility(flag ? VISIBLE : GONE);
        // Turning the loader off makes both the left icon and the left text visible, whatever was
        // shown before, so call setLeftIcon or setLeftText afterwards to keep only one.
        setLeftIconEnabled(!flag);
        setLeftTextEnabled(!flag);

        if (flag) {
            // The rotation is loaded and started anew each time the loader is shown.
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            leftLoader.startAnimation(rotateAnimation);
        } else
            leftLoader.setAnimation(null);
    }

    private void setRightIconClickState(boolean enable) {
        leftIcon.setEnabled(enable);
    }

    public void setCenterViewEnabled(boolean flag) {
        centerView.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setCenterTextEnabled(boolean flag) {
        centerText.setVisibility(flag ? VISIBLE : GONE);
    }

    public IToolbarOnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Passing null leaves onClick with no listener to call, so the next click on a wired view
     * throws NullPointerException.
     */
    public void setOnItemClickListener(IToolbarOnItemClickListener _onItemClickListener) {
        onItemClickListener = _onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The left text and the left icon share one callback.
        switch (v.getId()) {
            case R.id.left_bt_toolbar_action:
            case R.id.left_ib_toolbar_action:
                this.onItemClickListener.onTBarLeftItemClick();
                break;
            case R.id.center_iv_screen_title:
                this.onItemClickListener.onTBarCenterItemClick();
                break;
            case R.id.right_iv_back_action:
                this.onItemClickListener.onTBarRightItemClick();
                break;
        }
    }
}
