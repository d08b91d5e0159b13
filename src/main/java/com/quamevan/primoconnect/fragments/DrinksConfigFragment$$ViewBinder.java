/*
 * Binds and releases DrinksConfigFragment's view fields. bind creates an InnerUnbinder whose
 * constructor looks up each field's view by id in source and stores it on the target. The returned
 * Unbinder later clears those fields. Each quoted field description is only used in the error
 * message when its lookup fails.
 */
package com.quamevan.primoconnect.fragments;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.TypeFaceTextView;
import com.quamevan.primoconnect.views.controls.DrinkConfigItemControl;

public class DrinksConfigFragment$$ViewBinder<T extends DrinksConfigFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DrinksConfigFragment> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if the id is absent from the layout or the view has a
     * different class, so the layout and the field types must stay in step.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.vScrollRoot = finder.findRequiredViewAsType(source, R.id.v_scroll_root, "field 'vScrollRoot'", NestedScrollView.class);
      target.dcHotConfigControl = finder.findRequiredViewAsType(source, R.id.dc_hot_config_control, "field 'dcHotConfigControl'", DrinkConfigItemControl.class);
      target.dcMixConfigControl = finder.findRequiredViewAsType(source, R.id.dc_mix_config_control, "field 'dcMixConfigControl'", DrinkConfigItemControl.class);
      target.dcColdConfigControl = finder.findRequiredViewAsType(source, R.id.dc_cold_config_control, "field 'dcColdConfigControl'", DrinkConfigItemControl.class);
      target.tvProgressValue = finder.findRequiredViewAsType(source, R.id.tv_progress_value, "field 'tvProgressValue'", TypeFaceTextView.class);
      target.sbDailyGoalValue = finder.findRequiredViewAsType(source, R.id.sb_daily_goal_value, "field 'sbDailyGoalValue'", SeekBar.class);
      target.sbIncludeDailyHotWater = finder.findRequiredViewAsType(source, R.id.sb_include_daily_hot_water, "field 'sbIncludeDailyHotWater'", SwitchButton.class);
      target.vDisableView = finder.findRequiredViewAsType(source, R.id.v_disable_view, "field 'vDisableView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is nulled here; a field added to one list must be added
      // to the other.
      target.vScrollRoot = null;
      target.dcHotConfigControl = null;
      target.dcMixConfigControl = null;
      target.dcColdConfigControl = null;
      target.tvProgressValue = null;
      target.sbDailyGoalValue = null;
      target.sbIncludeDailyHotWater = null;
      target.vDisableView = null;

      this.target = null;
    }
  }
}
