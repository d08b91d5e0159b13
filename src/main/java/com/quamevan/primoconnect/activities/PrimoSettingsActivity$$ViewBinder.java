/*
 * Binds the settings screen's views into the activity's fields and routes four clickable views to
 * the activity's onViewClicked, then undoes all of it on unbind. bind does nothing itself: it
 * builds an InnerUnbinder, and the InnerUnbinder constructor looks up every view in the source by
 * id, casts it to the field's declared type and assigns it to the target. For each clickable view
 * the unbinder keeps its own reference, so unbind can detach the listener later. unbind clears
 * every target field and listener, then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.quamevan.primoconnect.activities;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.CustomNumberPicker;
import com.quamevan.primoconnect.views.CustomToolbar;
import com.quamevan.primoconnect.views.TypeFaceButton;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class PrimoSettingsActivity$$ViewBinder<T extends PrimoSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the unbinder's constructor, so the returned object
    // is the only handle that can later clear these bindings.
    return new PrimoSettingsActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends PrimoSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * These four private View fields exist only so unbind can remove click listeners; the privacy
     * policy view has no field on the target, so this is its only reference.
     */
    private View btBoilOnWakeFirstView;

    private View btBoilOnWakeSecondView;

    private View videoGuideLinkView;

    private View privacyPolicyView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each view that needs both a lookup and a click listener.
      View view;
      // The quoted description names the field in the error ButterKnife raises when the id is
      // absent from the layout or the view is of another type.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
      target.sbSavingEnergy = finder.findRequiredViewAsType(source, R.id.sb_saving_energy, "field 'sbSavingEnergy'", SwitchButton.class);
      target.sbChildProtection = finder.findRequiredViewAsType(source, R.id.sb_child_protection, "field 'sbChildProtection'", SwitchButton.class);
      // A view that has both a field and a click handler is found once as a plain View, then cast
      // for the field, so one lookup serves both purposes.
      view = finder.findRequiredView(source, R.id.bt_boil_on_wake_first, "field 'btBoilOnWakeFirst' and method 'onViewClicked'");
      target.btBoilOnWakeFirst = (TypeFaceTextView) finder.castView(view, R.id.bt_boil_on_wake_first, "field 'btBoilOnWakeFirst'");
      btBoilOnWakeFirstView = view;
      // ButterKnife's debouncing listener ignores further clicks until the current one has been
      // dispatched, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.sbBoilOnWakeFirst = finder.findRequiredViewAsType(source, R.id.sb_boil_on_wake_first, "field 'sbBoilOnWakeFirst'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.bt_boil_on_wake_second, "field 'btBoilOnWakeSecond' and method 'onViewClicked'");
      target.btBoilOnWakeSecond = (TypeFaceTextView) finder.castView(view, R.id.bt_boil_on_wake_second, "field 'btBoilOnWakeSecond'");
      btBoilOnWakeSecondView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.sbBoilOnWakeSecond = finder.findRequiredViewAsType(source, R.id.sb_boil_on_wake_second, "field 'sbBoilOnWakeSecond'", SwitchButton.class);
      target.etDeviceName = finder.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
      target.cpEnergySavingValue = finder.findRequiredViewAsType(source, R.id.cp_energy_saving_value, "field 'cpEnergySavingValue'", CustomNumberPicker.class);
      target.tvTitleSavingEnergy = finder.findRequiredViewAsType(source, R.id.tv_title_saving_energy, "field 'tvTitleSavingEnergy'", TypeFaceTextView.class);
      target.tvTitleChildProtection = finder.findRequiredViewAsType(source, R.id.tv_title_child_protection, "field 'tvTitleChildProtection'", TypeFaceTextView.class);
      target.tvTitleHeatOnWake = finder.findRequiredViewAsType(source, R.id.tv_title_heat_on_wake, "field 'tvTitleHeatOnWake'", TypeFaceTextView.class);
      target.tvFwVersion = finder.findRequiredViewAsType(source, R.id.tv_fw_version, "field 'tvFwVersion'", TypeFaceTextView.class);
      target.tvFwConnVersion = finder.findRequiredViewAsType(source, R.id.tv_fw_conn_version, "field 'tvFwConnVersion'", TypeFaceTextView.class);
      target.vDisableView = finder.findRequiredViewAsType(source, R.id.v_disable_view, "field 'vDisableView'", LinearLayout.class);
      target.tvAppVersion = finder.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TypeFaceTextView.class);
      target.vSettingsRoot = finder.findRequiredViewAsType(source, R.id.v_settings_root, "field 'vSettingsRoot'", NestedScrollView.class);
      view = finder.findRequiredView(source, R.id.bt_video_guide_link, "field 'btVideoGuideLink' and method 'onViewClicked'");
      target.btVideoGuideLink = (TypeFaceButton) finder.castView(view, R.id.bt_video_guide_link, "field 'btVideoGuideLink'");
      videoGuideLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The privacy policy view is bound for its click only; no target field receives it.
      view = finder.findRequiredView(source, R.id.bt_privacy_policy, "method 'onViewClicked'");
      privacyPolicyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Makes unbind one-shot: after the first call target is null and any further call fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.sbSavingEnergy = null;
      target.sbChildProtection = null;
      target.btBoilOnWakeFirst = null;
      target.sbBoilOnWakeFirst = null;
      target.btBoilOnWakeSecond = null;
      target.sbBoilOnWakeSecond = null;
      target.etDeviceName = null;
      target.cpEnergySavingValue = null;
      target.tvTitleSavingEnergy = null;
      target.tvTitleChildProtection = null;
      target.tvTitleHeatOnWake = null;
      target.tvFwVersion = null;
      target.tvFwConnVersion = null;
      target.vDisableView = null;
      target.tvAppVersion = null;
      target.vSettingsRoot = null;
      target.btVideoGuideLink = null;

      // Listeners are removed through the saved views rather than the target's fields, which were
      // just nulled and, for the privacy policy, never existed.
      btBoilOnWakeFirstView.setOnClickListener(null);
      btBoilOnWakeFirstView = null;
      btBoilOnWakeSecondView.setOnClickListener(null);
      btBoilOnWakeSecondView = null;
      videoGuideLinkView.setOnClickListener(null);
      videoGuideLinkView = null;
      privacyPolicyView.setOnClickListener(null);
      privacyPolicyView = null;

      // Dropping the target releases the activity and arms the guard above.
      this.target = null;
    }
  }
}
