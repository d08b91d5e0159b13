/*
 * Fills MyDrinkControl's three view fields from views found by id under the given source, and
 * clears them on unbind. bind creates an InnerUnbinder whose constructor does the lookups.
 */
package com.quamevan.primoconnect.views.controls;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class MyDrinkControl$$ViewBinder<T extends MyDrinkControl> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyDrinkControl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and throws if the id is missing or the view is not of the named
      // class, so a layout lacking any of these views fails at bind time.
      target.ivMyDrinkImage = finder.findRequiredViewAsType(source, R.id.iv_my_drink_image, "field 'ivMyDrinkImage'", ImageViewState.class);
      target.tvMyDrinkCapacity = finder.findRequiredViewAsType(source, R.id.tv_my_drink_capacity, "field 'tvMyDrinkCapacity'", TypeFaceTextView.class);
      target.tvMyDrinkTitle = finder.findRequiredViewAsType(source, R.id.tv_my_drink_title, "field 'tvMyDrinkTitle'", TypeFaceTextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivMyDrinkImage = null;
      target.tvMyDrinkCapacity = null;
      target.tvMyDrinkTitle = null;
      this.target = null;
    }
  }
}
