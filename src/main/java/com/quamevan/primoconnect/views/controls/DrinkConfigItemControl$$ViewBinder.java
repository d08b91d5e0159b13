/*
 * Binds the title text and the temperature and capacity sliders of a drink config row to its
 * fields, and clears them on unbind. The unbinder's constructor does all three required lookups at
 * once and throws if one is missing.
 */
package com.quamevan.primoconnect.views.controls;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.TypeFaceTextView;

// Generated code from Butter Knife. Do not modify!
public class DrinkConfigItemControl$$ViewBinder<T extends DrinkConfigItemControl> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DrinkConfigItemControl> implements Unbinder {
    protected T target;

    /**
     * No click listeners are bound here, so the unbinder only needs the target in order to clear
     * the fields.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvDrinkConfigTitle = finder.findRequiredViewAsType(source, R.id.tv_drink_config_title, "field 'tvDrinkConfigTitle'", TypeFaceTextView.class);
      target.stcDrinkConfigTemperature = finder.findRequiredViewAsType(source, R.id.stc_drink_config_temperature, "field 'stcDrinkConfigTemperature'", SliderTemperatureControl.class);
      target.stcDrinkConfigCapacity = finder.findRequiredViewAsType(source, R.id.stc_drink_config_capacity, "field 'stcDrinkConfigCapacity'", SliderCapacityHintControl.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since the first call drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDrinkConfigTitle = null;
      target.stcDrinkConfigTemperature = null;
      target.stcDrinkConfigCapacity = null;

      this.target = null;
    }
  }
}
