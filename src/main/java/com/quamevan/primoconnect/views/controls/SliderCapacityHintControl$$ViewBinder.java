/*
 * Binds the capacity slider's seek bar and its three hint labels from the inflated layout into the
 * control's fields, and clears them again. The InnerUnbinder constructor does every required
 * lookup through the Finder and fails on a missing id or a wrong type. unbind nulls those fields
 * and the target, and a second call throws.
 */
package com.quamevan.primoconnect.views.controls;

import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class SliderCapacityHintControl$$ViewBinder<T extends com.quamevan.primoconnect.views.controls.SliderCapacityHintControl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quamevan.primoconnect.views.controls.SliderCapacityHintControl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The Finder uses the field description only in its error message.
      target.sbCapacityValue = finder.findRequiredViewAsType(source, R.id.sb_capacity_value, "field 'sbCapacityValue'", SeekBar.class);
      target.tvCapacityMinStep = finder.findRequiredViewAsType(source, R.id.tv_capacity_min_step, "field 'tvCapacityMinStep'", TypeFaceTextView.class);
      target.tvCapacityStep2 = finder.findRequiredViewAsType(source, R.id.tv_capacity_step_2, "field 'tvCapacityStep2'", TypeFaceTextView.class);
      target.tvCapacityMaxStep = finder.findRequiredViewAsType(source, R.id.tv_capacity_max_step, "field 'tvCapacityMaxStep'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sbCapacityValue = null;
      target.tvCapacityMinStep = null;
      target.tvCapacityStep2 = null;
      target.tvCapacityMaxStep = null;

      // Dropping the target is how a repeat unbind is detected.
      this.target = null;
    }
  }
}
