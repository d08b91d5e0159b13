/*
 * Binds MyDrinksFragment's drinks container and add-drink container, and sends clicks on either
 * the add container or the add button to onAddDrinkClicked. The constructor does the lookups and
 * attaches the listeners. It keeps both clicked views so unbind can detach their listeners and
 * null the two fields.
 */
package com.quamevan.primoconnect.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;

public class MyDrinksFragment$$ViewBinder<T extends MyDrinksFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyDrinksFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View addNewDrinkContainerView;

    private View addNewDrinkButtonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.vMyDrinksContainer = finder.findRequiredViewAsType(source, R.id.v_my_drinks_container, "field 'vMyDrinksContainer'", LinearLayout.class);
      View view;
      // The lookup and the cast are separate steps because this one view fills a field and also
      // takes a click listener.
      view = finder.findRequiredView(source, R.id.v_add_new_drink_container, "field 'vAddNewDrinkContainer' and method 'onAddDrinkClicked'");
      target.vAddNewDrinkContainer = finder.castView(view, R.id.v_add_new_drink_container, "field 'vAddNewDrinkContainer'");
      addNewDrinkContainerView = view;
      // DebouncingOnClickListener drops rapid repeated clicks before calling the target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddDrinkClicked(p0);
        }
      });
      // The add button is not stored in any fragment field. It only gets a click listener, which
      // is why the binder keeps its own reference.
      view = finder.findRequiredView(source, R.id.ib_add_new_drink, "method 'onAddDrinkClicked'");
      addNewDrinkButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddDrinkClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vMyDrinksContainer = null;
      target.vAddNewDrinkContainer = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the target.
      addNewDrinkContainerView.setOnClickListener(null);
      addNewDrinkContainerView = null;
      addNewDrinkButtonView.setOnClickListener(null);
      addNewDrinkButtonView = null;

      this.target = null;
    }
  }
}
