/*
 * Binds a SliderTemperatureControl's four child views. bind returns an InnerUnbinder whose
 * constructor looks each view up by id in source and writes it into the target's package-visible
 * fields, and whose unbind clears those fields again. Each lookup throws if the view is absent or
 * of the wrong type, so a bad layout fails at bind time rather than leaving a field null.
 */
package com.quamevan.primoconnect.views.controls;

import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class SliderTemperatureControl$$ViewBinder<T extends com.quamevan.primoconnect.views.controls.SliderTemperatureControl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quamevan.primoconnect.views.controls.SliderTemperatureControl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivDrinkType = finder.findRequiredViewAsType(source, R.id.iv_drink_type, "field 'ivDrinkType'", ImageViewState.class);
      target.sbTemperatureValue = finder.findRequiredViewAsType(source, R.id.sb_temperature_value, "field 'sbTemperatureValue'", SeekBar.class);
      target.tvMinTitle = finder.findRequiredViewAsType(source, R.id.tv_min_title, "field 'tvMinTitle'", TypeFaceTextView.class);
      target.tvMaxTitle = finder.findRequiredViewAsType(source, R.id.tv_max_title, "field 'tvMaxTitle'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivDrinkType = null;
      target.sbTemperatureValue = null;
      target.tvMinTitle = null;
      target.tvMaxTitle = null;

      this.target = null;
    }
  }
}
