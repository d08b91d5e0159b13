/*
 * A view shown as a dialog for creating a custom drink. show scales it in and resets the form
 * through initData; the radio group, the sliders and the name field then fill a fresh
 * MyDrinkModel. On confirm, the code validates the name, assigns an id, posts the drink on the app
 * bus, stores it in the PrimoManager model and calls dismiss. The view also listens to both
 * sliders, the drink-type radio group and touches on its root layouts, mostly to hide the soft
 * keyboard. initData must run before any listener that writes drinkModel, because the model is
 * created there.
 */
package com.quamevan.primoconnect.views.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.otto.events.OnNewDrinkAddedBusEvent;
import com.quamevan.primoconnect.utilities.HelperUtils;
import com.quamevan.primoconnect.views.RadioButtonCentered;
import com.quamevan.primoconnect.views.controls.SliderCapacityHintControl;
import com.quamevan.primoconnect.views.controls.SliderTemperatureControl;

import java.util.UUID;

public class PrimoAddDrinkDialog extends RelativeLayout
        implements SeekBar.OnSeekBarChangeListener,
                   RadioGroup.OnCheckedChangeListener,
                   View.OnTouchListener {

    public static final String TAG = "PrimoAddDrinkDialog";
    @BindView(R.id.sch_capacity_control)
    SliderCapacityHintControl schCapacityControl;
    @BindView(R.id.rb_drinks_soup)
    RadioButtonCentered rbDrinksSoup;
    @BindView(R.id.rb_drinks_cup)
    RadioButtonCentered rbDrinksCup;
    @BindView(R.id.rb_drinks_bottle)
    RadioButtonCentered rbDrinksBottle;

    @BindView(R.id.rg_drinks_types)
    RadioGroup rgDrinksTypes;

    @BindView(R.id.et_my_drink_name)
    EditText etMyDrinkName;

    @BindView(R.id.stc_temp_control) SliderTemperatureControl sliderTemperatureControl;
    @BindView(R.id.v_sub_root) LinearLayout vSubRoot;
    @BindView(R.id.v_root) RelativeLayout vRoot;

    /**
     * Created anew by each initData, so every show starts with an unsaved model whose id is null.
     */
    MyDrinkModel drinkModel;

    public PrimoAddDrinkDialog(Context context) {
        super(context);
        initViews();
    }

    public PrimoAddDrinkDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PrimoAddDrinkDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_new_drink, this, true);
        ButterKnife.bind(this);
        // Both root layouts report their touches here, so a tap outside the name field closes the
        // keyboard.
        vRoot.setOnTouchListener(this);
        vSubRoot.setOnTouchListener(this);
        rgDrinksTypes.setOnCheckedChangeListener(this);
        // Both sliders forward their inner SeekBar events here, and onStopTrackingTouch tells them
        // apart by SeekBar id.
        sliderTemperatureControl.setOnSeekBarChangeListener(this);
        schCapacityControl.setOnSeekBarChangeListener(this);

        // Replace the temperature seekbar's progress layer with a clipped gradient
        Drawable progress = HelperUtils.FillCustomGradient(PrimoApp.getSharedInstance().getActivity(),
                sliderTemperatureControl.getTemperatureSeekBar());
        // SeekBar sets the progress layer's level from its progress, and ClipDrawable shows only
        // that fraction from the left edge, so the gradient fills as the value rises.
        ClipDrawable progressDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        InsetDrawable insetDrawable = new InsetDrawable(progressDrawable, 10, 10, 10, 10);
        // Requires the current progress drawable to be a LayerDrawable that holds an
        // android.R.id.progress layer.
        LayerDrawable sbLayerDrawable = (LayerDrawable)sliderTemperatureControl.getTemperatureSeekBar().getProgressDrawable();
        Drawable overlayDrawable = sbLayerDrawable.findDrawableByLayerId(android.R.id.progress);
        // Copying the old layer's bounds lets the new layer draw in place before the next layout
        // sets them.
        Rect bounds = overlayDrawable.getBounds();
        insetDrawable.setBounds(bounds);
        sbLayerDrawable.setDrawableByLayerId(android.R.id.progress, insetDrawable);
        sliderTemperatureControl.getTemperatureSeekBar().postInvalidate();
    }

    public void initData() {
        drinkModel = new MyDrinkModel();
        sliderTemperatureControl.setProgress(sliderTemperatureControl.getMinValue());
        schCapacityControl.setQuantityValue(schCapacityControl.getMinValue());
        etMyDrinkName.setText("");
        // When the checked id changes, this fires onCheckedChanged, which updates the icons, sets
        // GLASS on the new model and sets the capacity steps.
        rgDrinksTypes.check(R.id.rb_drinks_cup);
        rbDrinksCup.setChecked(true);
        // RadioGroup.check calls the listener only when the checked id changes. If the cup was
        // already checked, the new model would otherwise keep whatever type its constructor gives.
        drinkModel.type = DrinkType.GLASS;
    }

    @OnClick({ R.id.ib_dialog_cancel, R.id.ib_dialog_confirm})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_cancel:
                LogIt.writeToLog(TAG + " >> Cancel");
                dismiss();
                break;

            case R.id.ib_dialog_confirm:
                LogIt.writeToLog(TAG + " >> Confirm");
                // The model is filled only after validation, so a cancelled or rejected confirm
                // leaves nothing on the bus or in the manager. A model with an id is already
                // stored, so a second tap while the dialog closes adds nothing.
                if (drinkModel._id == null && validateFields()) {
                    // The title is saved as typed, even though validation trims: a name of " Tea "
                    // passes and is stored with its spaces.
                    drinkModel.title = etMyDrinkName.getText().toString();
                    // Both values are read from the sliders again here, so the model holds them
                    // even if no drag ever ended on a slider.
                    drinkModel.temperature = sliderTemperatureControl.getProgress();
                    drinkModel.capacity = schCapacityControl.getProgress();
                    // Every stored drink gets a new random id.
                    drinkModel._id = UUID.randomUUID().toString();

                    AppBus.getBus().post(new OnNewDrinkAddedBusEvent(drinkModel));
                    PrimoManager.getInstance().getPrimoModel().addNewDrink(drinkModel);
                    dismiss();
                }
                break;
        }
    }

    /**
     * A name that is empty or only whitespace shows a toast and returns false; any other text
     * returns true.
     */
    private boolean validateFields() {
        boolean isValid = false;

        if (etMyDrinkName.getText().toString().trim().isEmpty())
            Toast.makeText(getContext(), R.string.err_msg_validate_drink_name, Toast.LENGTH_SHORT).show();
        else
            isValid = true;

        return isValid;
    }

    public void show() {
        // isShown is false while this view or an ancestor is hidden, so a show while the dialog is
        // open does nothing. A show during the closing animation also does nothing, because the
        // view stays VISIBLE until that animation ends and then turns GONE.
        if (!isShown()) {
            setVisibility(VISIBLE);
            setScaleY(0.4f);
            setScaleX(0.4f);

            // Each animation sets its own listener on this view's single ViewPropertyAnimator,
            // replacing the other's. Without this, a dismiss listener left attached would set GONE
            // when the show animation ends.
            animate().scaleX(1.f).scaleY(1.f).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The tinted background appears only after the scale-in ends, and
                            // dismiss clears it before scaling out.
                            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.overlay_light_blue));
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }
                    });
            initData();
        }

    }

    public void dismiss() {
        hideKeyboard(etMyDrinkName);
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // The view stays VISIBLE during the 150 ms scale-out and turns GONE only when it ends.
        animate().scaleX(0.2f).scaleY(0.2f).setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        PrimoAddDrinkDialog.this.setVisibility(GONE);
                    }
                });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        hideKeyboard(etMyDrinkName);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // drinkModel is written only when a drag ends, and the temperature is stored as a
        // temperature through getProgress, not as raw progress.
        switch (seekBar.getId()) {
            case R.id.sb_capacity_value:
                drinkModel.capacity = schCapacityControl.getProgress();
                break;

            case R.id.sb_temperature_value:
                drinkModel.temperature = sliderTemperatureControl.getProgress();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        hideKeyboard(etMyDrinkName);
        // Reads the group's checked id rather than i. Each case gives the chosen type its white
        // icon and the others their plain icons, then sets the model type.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_drinks_soup:
                rbDrinksCup.setRbButtonDrawable(R.drawable.glass);
                rbDrinksBottle.setRbButtonDrawable(R.drawable.bottle);
                rbDrinksSoup.setRbButtonDrawable(R.drawable.pan_white);
                drinkModel.type = DrinkType.SOUP_PAN;
                break;
            case R.id.rb_drinks_cup:
                rbDrinksCup.setRbButtonDrawable(R.drawable.glass_white);
                rbDrinksBottle.setRbButtonDrawable(R.drawable.bottle);
                rbDrinksSoup.setRbButtonDrawable(R.drawable.pan);
                drinkModel.type = DrinkType.GLASS;
                break;
            case R.id.rb_drinks_bottle:
                rbDrinksCup.setRbButtonDrawable(R.drawable.glass);
                rbDrinksBottle.setRbButtonDrawable(R.drawable.bottle_white);
                rbDrinksSoup.setRbButtonDrawable(R.drawable.pan);
                drinkModel.type = DrinkType.BOTTLE;
                break;
        }
        // Runs after every change, including an id outside the three cases, which leaves the type
        // as it was.
        schCapacityControl.setStepsValue(drinkModel.type);
    }

    private void hideKeyboard(View v) {
        if (v != null) {
            // Uses the app-wide instance for the service and the name field's window token, so the
            // keyboard is hidden whichever view triggered the call.
            InputMethodManager imm = (InputMethodManager)PrimoApp.getSharedInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            hideKeyboard(etMyDrinkName);
        // Returning false leaves the touch unconsumed, so the views go on handling it normally.
        return false;
    }
}
