/*
 * Fills the five child-view fields of a CustomNumberPicker from a source by resource id, and
 * empties them again on unbind. bind hands the work to InnerUnbinder, whose constructor does every
 * lookup and keeps the target until unbind clears the fields.
 */
package com.quamevan.primoconnect.views;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;

public class CustomNumberPicker$$ViewBinder<T extends com.quamevan.primoconnect.views.CustomNumberPicker> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quamevan.primoconnect.views.CustomNumberPicker> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required; the quoted field name only labels the error raised when the view
      // is absent or of another type.
      target.btMinus = finder.findRequiredViewAsType(source, R.id.bt_minus, "field 'btMinus'", ImageButton.class);
      target.vLeftDivider = finder.findRequiredView(source, R.id.v_left_divider, "field 'vLeftDivider'");
      target.tvValue = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
      target.vRightDivider = finder.findRequiredView(source, R.id.v_right_divider, "field 'vRightDivider'");
      target.btPlus = finder.findRequiredViewAsType(source, R.id.bt_plus, "field 'btPlus'", ImageButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btMinus = null;
      target.vLeftDivider = null;
      target.tvValue = null;
      target.vRightDivider = null;
      target.btPlus = null;

      // Dropping the target is what makes a second unbind hit the exception above instead of
      // clearing the fields twice.
      this.target = null;
    }
  }
}
