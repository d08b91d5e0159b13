/*
 * Looks up the six toolbar views of a CustomToolbar by resource id and stores them in its fields;
 * unbind later sets them back to null. bind returns an InnerUnbinder that performs the lookups in
 * its constructor and keeps the target until unbind, after which a repeat call throws.
 */
package com.quamevan.primoconnect.views;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;

public class CustomToolbar$$ViewBinder<T extends com.quamevan.primoconnect.views.CustomToolbar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quamevan.primoconnect.views.CustomToolbar> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each view must exist and have the stated class; the quoted field name only labels the
      // error raised otherwise.
      target.leftText = finder.findRequiredViewAsType(source, R.id.left_bt_toolbar_action, "field 'leftText'", Button.class);
      target.leftIcon = finder.findRequiredViewAsType(source, R.id.left_ib_toolbar_action, "field 'leftIcon'", ImageButton.class);
      target.leftLoader = finder.findRequiredViewAsType(source, R.id.left_iv_progress_loader, "field 'leftLoader'", ImageView.class);
      target.centerText = finder.findRequiredViewAsType(source, R.id.center_tv_screen_title, "field 'centerText'", TextView.class);
      target.centerView = finder.findRequiredViewAsType(source, R.id.center_iv_screen_title, "field 'centerView'", ImageView.class);
      target.rightIcon = finder.findRequiredViewAsType(source, R.id.right_iv_back_action, "field 'rightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.leftText = null;
      target.leftIcon = null;
      target.leftLoader = null;
      target.centerText = null;
      target.centerView = null;
      target.rightIcon = null;

      // Clearing the target marks the bindings as gone, which is what the null check above tests.
      this.target = null;
    }
  }
}
