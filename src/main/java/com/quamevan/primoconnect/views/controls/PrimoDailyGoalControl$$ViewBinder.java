/*
 * Fills PrimoDailyGoalControl's six view fields by id under the given source: the min, max, value
 * and title labels, the progress bar and the goal-reached image. unbind nulls them all again. The
 * control's setters use these fields directly, so binding must finish before any setter runs.
 */
package com.quamevan.primoconnect.views.controls;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class PrimoDailyGoalControl$$ViewBinder<T extends PrimoDailyGoalControl> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrimoDailyGoalControl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of another class throws during binding,
      // and the quoted field name labels that error.
      target.tvProgressMin = finder.findRequiredViewAsType(source, R.id.tv_progress_min, "field 'tvProgressMin'", TypeFaceTextView.class);
      target.pbDailyGoal = finder.findRequiredViewAsType(source, R.id.pb_daily_goal, "field 'pbDailyGoal'", ProgressBar.class);
      target.tvProgressMax = finder.findRequiredViewAsType(source, R.id.tv_progress_max, "field 'tvProgressMax'", TypeFaceTextView.class);
      target.tvDailyGoalTitle = finder.findRequiredViewAsType(source, R.id.tv_daily_goal_title, "field 'tvDailyGoalTitle'", TypeFaceTextView.class);
      target.ivReachedDailyGoal = finder.findRequiredViewAsType(source, R.id.iv_reached_daily_goal, "field 'ivReachedDailyGoal'", ImageView.class);
      target.tvProgressValue = finder.findRequiredViewAsType(source, R.id.tv_progress_value, "field 'tvProgressValue'", TypeFaceTextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call has already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvProgressMin = null;
      target.pbDailyGoal = null;
      target.tvProgressMax = null;
      target.tvDailyGoalTitle = null;
      target.ivReachedDailyGoal = null;
      target.tvProgressValue = null;
      this.target = null;
    }
  }
}
