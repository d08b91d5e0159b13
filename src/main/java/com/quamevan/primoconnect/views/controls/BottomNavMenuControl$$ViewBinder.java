/*
 * Wires the bottom navigation control's views to its fields and its two time buttons to
 * onTimeSetClicked, then undoes all of it on unbind. bind creates an InnerUnbinder whose
 * constructor does every lookup in one pass. The returned Unbinder must be unbound once, after
 * which the target's view fields are null and the click listeners are removed.
 */
package com.quamevan.primoconnect.views.controls;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.RadioButtonCentered;
import com.quamevan.primoconnect.views.TypeFaceTextView;

// Generated code from Butter Knife. Do not modify!
public class BottomNavMenuControl$$ViewBinder<T extends BottomNavMenuControl> implements ViewBinder<T> {
  /**
   * All lookups run at once in the unbinder's constructor, so a missing or mistyped view fails
   * here rather than on first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two click-bound views so that unbind can reverse exactly what the
   * constructor set.
   */
  protected static class InnerUnbinder<T extends BottomNavMenuControl> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the first time button's click listener.
     */
    private View view2131689721;

    private View view2131689723;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // These lookups are required: Butter Knife throws an IllegalStateException naming the quoted
      // field when the id is absent from source.
      target.rb1 = finder.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButtonCentered.class);
      target.rb2 = finder.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButtonCentered.class);
      target.rb3 = finder.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButtonCentered.class);
      target.rb4 = finder.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButtonCentered.class);
      target.rb5 = finder.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButtonCentered.class);
      target.rgNavTabs = finder.findRequiredViewAsType(source, R.id.rg_nav_tabs, "field 'rgNavTabs'", RadioGroup.class);
      target.vMenu4Layout = finder.findRequiredViewAsType(source, R.id.v_menu_4_layout, "field 'vMenu4Layout'", RelativeLayout.class);
      // Found as a plain View first because the same view is both assigned to the field and given
      // the click listener.
      view = finder.findRequiredView(source, R.id.bt_boil_on_wake_first, "field 'btBoilOnWakeFirst' and method 'onTimeSetClicked'");
      target.btBoilOnWakeFirst = (TypeFaceTextView) finder.castView(view, R.id.bt_boil_on_wake_first, "field 'btBoilOnWakeFirst'");
      view2131689721 = view;
      // The debouncing listener drops further clicks until the next frame, so a double tap posts
      // one dialog request, not two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimeSetClicked(p0);
        }
      });
      target.sbBoilOnWakeFirst = finder.findRequiredViewAsType(source, R.id.sb_boil_on_wake_first, "field 'sbBoilOnWakeFirst'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.bt_boil_on_wake_second, "field 'btBoilOnWakeSecond' and method 'onTimeSetClicked'");
      target.btBoilOnWakeSecond = (TypeFaceTextView) finder.castView(view, R.id.bt_boil_on_wake_second, "field 'btBoilOnWakeSecond'");
      view2131689723 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimeSetClicked(p0);
        }
      });
      target.sbBoilOnWakeSecond = finder.findRequiredViewAsType(source, R.id.sb_boil_on_wake_second, "field 'sbBoilOnWakeSecond'", SwitchButton.class);
      target.vDisableView = finder.findRequiredViewAsType(source, R.id.v_disable_view, "field 'vDisableView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already cleared and throws, so callers must unbind at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rb1 = null;
      target.rb2 = null;
      target.rb3 = null;
      target.rb4 = null;
      target.rb5 = null;
      target.rgNavTabs = null;
      target.vMenu4Layout = null;
      target.btBoilOnWakeFirst = null;
      target.sbBoilOnWakeFirst = null;
      target.btBoilOnWakeSecond = null;
      target.sbBoilOnWakeSecond = null;
      target.vDisableView = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into a released target.
      view2131689721.setOnClickListener(null);
      view2131689721 = null;
      view2131689723.setOnClickListener(null);
      view2131689723 = null;

      this.target = null;
    }
  }
}
