/*
 * Binds the seven dashboard views of a MainDashboardFragment and clears them again on unbind. bind
 * hands the work to InnerUnbinder. Its constructor looks up each view by id in the source and
 * casts it to the field's type. It keeps the target so unbind can null those same fields later.
 */
package com.quamevan.primoconnect.fragments;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.controls.DrinkCommandIndicator;
import com.quamevan.primoconnect.views.controls.MyDrinkControl;
import com.quamevan.primoconnect.views.controls.PrimoDailyGoalControl;
import com.quamevan.primoconnect.views.controls.PrimoMainControl;
import com.quamevan.primoconnect.views.controls.PrimoTemperatureControl;

public class MainDashboardFragment$$ViewBinder<T extends MainDashboardFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the target reference between bind and unbind. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends MainDashboardFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
      // field name appears in that failure message.
      target.vDailyGoalControl = finder.findRequiredViewAsType(source, R.id.v_daily_goal_control, "field 'vDailyGoalControl'", PrimoDailyGoalControl.class);
      target.vColdTempControl = finder.findRequiredViewAsType(source, R.id.v_cold_temp_control, "field 'vColdTempControl'", PrimoTemperatureControl.class);
      target.vPrimoMainControl = finder.findRequiredViewAsType(source, R.id.v_primo_main_control, "field 'vPrimoMainControl'", PrimoMainControl.class);
      target.vHotTempControl = finder.findRequiredViewAsType(source, R.id.v_hot_temp_control, "field 'vHotTempControl'", PrimoTemperatureControl.class);
      target.vAddDrinkControl = finder.findRequiredViewAsType(source, R.id.v_add_drink_control, "field 'vAddDrinkControl'", MyDrinkControl.class);
      target.vDrinksContainer = finder.findRequiredViewAsType(source, R.id.v_drinks_container, "field 'vDrinksContainer'", LinearLayout.class);
      target.vDrinksCommandIndicator = finder.findRequiredViewAsType(source, R.id.v_drinks_command_indicator, "field 'vDrinksCommandIndicator'", DrinkCommandIndicator.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vDailyGoalControl = null;
      target.vColdTempControl = null;
      target.vPrimoMainControl = null;
      target.vHotTempControl = null;
      target.vAddDrinkControl = null;
      target.vDrinksContainer = null;
      target.vDrinksCommandIndicator = null;

      // Dropping the target reference is what makes the null check above reject any later unbind.
      this.target = null;
    }
  }
}
