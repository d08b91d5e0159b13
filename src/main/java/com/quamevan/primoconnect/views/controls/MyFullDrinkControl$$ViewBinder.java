/*
 * Fills MyFullDrinkControl's five view fields from views found by id and routes the delete
 * button's clicks to the control's onClick. unbind reverses both steps. The delete view is kept in
 * its own field so unbind can detach its listener after the target's fields are nulled.
 */
package com.quamevan.primoconnect.views.controls;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class MyFullDrinkControl$$ViewBinder<T extends MyFullDrinkControl> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyFullDrinkControl> implements Unbinder {
    protected T target;

    private View ibDeleteActionView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvMyDrinkTitle = finder.findRequiredViewAsType(source, R.id.tv_my_drink_title, "field 'tvMyDrinkTitle'", TypeFaceTextView.class);
      target.ivDrinkType = finder.findRequiredViewAsType(source, R.id.iv_drink_type, "field 'ivDrinkType'", ImageViewState.class);
      View view;
      // The button is fetched as a plain View and then cast, so one reference serves both the
      // field and the listener. A missing id or a wrong type throws here.
      view = finder.findRequiredView(source, R.id.ib_delete_action, "field 'ibDeleteAction' and method 'onClick'");
      target.ibDeleteAction = (ImageButton) finder.castView(view, R.id.ib_delete_action, "field 'ibDeleteAction'");
      ibDeleteActionView = view;
      // Clicks pass through ButterKnife's debouncing listener, which drops a click that arrives
      // while an earlier one is still pending, before reaching target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sliderTemperatureControl = finder.findRequiredViewAsType(source, R.id.stc_temp_full_control, "field 'sliderTemperatureControl'", SliderTemperatureControl.class);
      target.schCapacityControl = finder.findRequiredViewAsType(source, R.id.sch_capacity_control, "field 'schCapacityControl'", SliderCapacityHintControl.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMyDrinkTitle = null;
      target.ivDrinkType = null;
      target.ibDeleteAction = null;
      target.sliderTemperatureControl = null;
      target.schCapacityControl = null;

      // Removing the listener drops the anonymous listener's hold on the target.
      ibDeleteActionView.setOnClickListener(null);
      ibDeleteActionView = null;
      this.target = null;
    }
  }
}
