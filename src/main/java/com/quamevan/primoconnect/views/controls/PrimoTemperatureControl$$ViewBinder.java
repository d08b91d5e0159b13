/*
 * Binds seven views of the temperature control's inflated layout into its package-visible fields,
 * and clears them again. bind hands the work to an InnerUnbinder, whose constructor looks up every
 * id in the source through the Finder and fails at once if a view is absent or has another type.
 * unbind nulls the same fields and drops the held target, so it must follow bind and can run only
 * once.
 */
package com.quamevan.primoconnect.views.controls;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class PrimoTemperatureControl$$ViewBinder<T extends com.quamevan.primoconnect.views.controls.PrimoTemperatureControl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quamevan.primoconnect.views.controls.PrimoTemperatureControl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description, which the Finder puts in its error message when
      // the id is missing or the view's type does not match.
      target.vLayersContainer = finder.findRequiredViewAsType(source, R.id.v_layers_container, "field 'vLayersContainer'", LinearLayout.class);
      target.tvTemperatureValue = finder.findRequiredViewAsType(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'", TypeFaceTextView.class);
      target.tvTemperatureTitle = finder.findRequiredViewAsType(source, R.id.tv_temperature_title, "field 'tvTemperatureTitle'", TypeFaceTextView.class);
      target.ivColdIndicator = finder.findRequiredViewAsType(source, R.id.iv_cold_indicator, "field 'ivColdIndicator'", ImageView.class);
      target.vColdIndicatorContainer = finder.findRequiredViewAsType(source, R.id.v_cold_indicator_container, "field 'vColdIndicatorContainer'", LinearLayout.class);
      target.ivHotIndicator = finder.findRequiredViewAsType(source, R.id.iv_hot_indicator, "field 'ivHotIndicator'", ImageView.class);
      target.vHotIndicatorContainer = finder.findRequiredViewAsType(source, R.id.v_hot_indicator_container, "field 'vHotIndicatorContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vLayersContainer = null;
      target.tvTemperatureValue = null;
      target.tvTemperatureTitle = null;
      target.ivColdIndicator = null;
      target.vColdIndicatorContainer = null;
      target.ivHotIndicator = null;
      target.vHotIndicatorContainer = null;

      this.target = null;
    }
  }
}
