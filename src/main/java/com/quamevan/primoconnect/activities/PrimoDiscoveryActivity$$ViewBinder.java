/*
 * Binds the discovery screen's views with Butter Knife: bind hands back an InnerUnbinder whose
 * constructor looks up four required views in the source and stores them in the target activity's
 * fields, and unbind nulls those same fields again.
 */
package com.quamevan.primoconnect.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.CustomToolbar;
import com.quamevan.primoconnect.views.TypeFaceTextView;
import com.quamevan.primoconnect.views.controls.PrimoMainControl;

/**
 * Type parameter allows binding any PrimoDiscoveryActivity subclass with the same four field
 * assignments.
 */
public class PrimoDiscoveryActivity$$ViewBinder<T extends PrimoDiscoveryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and the single permitted unbind call.
   */
  protected static class InnerUnbinder<T extends PrimoDiscoveryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing or wrongly typed view fails here, with the quoted
      // field name used to identify it, instead of leaving a null field.
      target.vPrimoMainControl = finder.findRequiredViewAsType(source, R.id.v_primo_main_control, "field 'vPrimoMainControl'", PrimoMainControl.class);
      target.tvControlStatus = finder.findRequiredViewAsType(source, R.id.tv_control_status, "field 'tvControlStatus'", TypeFaceTextView.class);
      target.tvVideoGuideLink = finder.findRequiredViewAsType(source, R.id.tv_video_guide_link, "field 'tvVideoGuideLink'", TypeFaceTextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vPrimoMainControl = null;
      target.tvControlStatus = null;
      target.tvVideoGuideLink = null;
      target.toolbar = null;

      // Dropping the reference releases the activity and marks this unbinder as used.
      this.target = null;
    }
  }
}
