/*
 * Binds PrimoAddDrinkDialog's nine child views and wires its cancel and confirm buttons. The
 * InnerUnbinder constructor looks each view up by id in source, assigns the target's fields, and
 * attaches debouncing click listeners that both call target.onClicked, which tells the buttons
 * apart by id. unbind reverses all of it, nulling the fields and detaching both listeners, and it
 * throws if called a second time.
 */
package com.quamevan.primoconnect.views.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.RadioButtonCentered;
import com.quamevan.primoconnect.views.controls.SliderCapacityHintControl;
import com.quamevan.primoconnect.views.controls.SliderTemperatureControl;

public class PrimoAddDrinkDialog$$ViewBinder<T extends com.quamevan.primoconnect.views.dialogs.PrimoAddDrinkDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quamevan.primoconnect.views.dialogs.PrimoAddDrinkDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners, since the buttons have no field on the
     * target.
     */
    private View view2131689664;

    private View view2131689663;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rbDrinksSoup = finder.findRequiredViewAsType(source, R.id.rb_drinks_soup, "field 'rbDrinksSoup'", RadioButtonCentered.class);
      target.rbDrinksCup = finder.findRequiredViewAsType(source, R.id.rb_drinks_cup, "field 'rbDrinksCup'", RadioButtonCentered.class);
      target.rbDrinksBottle = finder.findRequiredViewAsType(source, R.id.rb_drinks_bottle, "field 'rbDrinksBottle'", RadioButtonCentered.class);
      target.rgDrinksTypes = finder.findRequiredViewAsType(source, R.id.rg_drinks_types, "field 'rgDrinksTypes'", RadioGroup.class);
      target.sliderTemperatureControl = finder.findRequiredViewAsType(source, R.id.stc_temp_control, "field 'sliderTemperatureControl'", SliderTemperatureControl.class);
      target.etMyDrinkName = finder.findRequiredViewAsType(source, R.id.et_my_drink_name, "field 'etMyDrinkName'", EditText.class);
      target.schCapacityControl = finder.findRequiredViewAsType(source, R.id.sch_capacity_control, "field 'schCapacityControl'", SliderCapacityHintControl.class);
      target.vSubRoot = finder.findRequiredViewAsType(source, R.id.v_sub_root, "field 'vSubRoot'", LinearLayout.class);
      target.vRoot = finder.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
      // findRequiredView throws if the button is missing, and the quoted text names the method in
      // that error.
      View view = finder.findRequiredView(source, R.id.ib_dialog_cancel, "method 'onClicked'");
      view2131689664 = view;
      // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables
      // it on a later frame. Of two taps landing together, such as cancel and confirm, only the
      // first reaches onClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_dialog_confirm, "method 'onClicked'");
      view2131689663 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rbDrinksSoup = null;
      target.rbDrinksCup = null;
      target.rbDrinksBottle = null;
      target.rgDrinksTypes = null;
      target.sliderTemperatureControl = null;
      target.etMyDrinkName = null;
      target.schCapacityControl = null;
      target.vSubRoot = null;
      target.vRoot = null;

      // Detaching the listeners releases the captured target and stops clicks from reaching a
      // dialog whose fields are now null.
      view2131689664.setOnClickListener(null);
      view2131689664 = null;
      view2131689663.setOnClickListener(null);
      view2131689663 = null;

      this.target = null;
    }
  }
}
