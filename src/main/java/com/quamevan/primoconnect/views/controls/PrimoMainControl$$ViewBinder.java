/*
 * Binds the five annotated child views of a PrimoMainControl and later clears them. The binder
 * looks each view up in the source through the Finder by id and required type. It returns an
 * unbinder that keeps the target. Calling unbind nulls those fields and drops the target, so
 * unbind works only once per bind.
 */
package com.quamevan.primoconnect.views.controls;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.wave.BeerProgressView;

public class PrimoMainControl$$ViewBinder<T extends PrimoMainControl> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens eagerly inside the unbinder's constructor, so a missing or mistyped view
    // fails here, at bind time.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrimoMainControl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is passed along with the id so that a lookup failure can name the
      // field it was filling.
      target.vProgressWaveView = finder.findRequiredViewAsType(source, R.id.v_progress_wave_view, "field 'vProgressWaveView'", BeerProgressView.class);
      target.ivControlBackIndicator = finder.findRequiredViewAsType(source, R.id.iv_control_back_indicator, "field 'ivControlBackIndicator'", ImageView.class);
      target.ivControlIndicator = finder.findRequiredViewAsType(source, R.id.iv_control_indicator, "field 'ivControlIndicator'", ImageViewState.class);
      target.ivControlIndicatorMask = finder.findRequiredViewAsType(source, R.id.iv_control_indicator_mask, "field 'ivControlIndicatorMask'", ImageView.class);
      target.mainContainer = finder.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is cleared at the end of the first unbind, so a second call reaches this check
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vProgressWaveView = null;
      target.ivControlBackIndicator = null;
      target.ivControlIndicator = null;
      target.ivControlIndicatorMask = null;
      target.mainContainer = null;

      // Dropping the reference lets the control be collected even if this unbinder object is still
      // held somewhere.
      this.target = null;
    }
  }
}
