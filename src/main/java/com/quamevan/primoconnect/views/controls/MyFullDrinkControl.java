/*
 * Shows one drink in full, with temperature and capacity sliders and a delete button, and writes
 * slider changes back into the drink model. initView inflates and binds the views, swaps the
 * temperature seek bar's progress layer for a clipped gradient, and registers this control for
 * both sliders' events. After populate loads a model, releasing a slider copies its value into
 * that model, and the delete button removes the drink if the manager still holds it.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.otto.events.OnNewDrinkRemovedBusEvent;
import com.quamevan.primoconnect.utilities.HelperUtils;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class MyFullDrinkControl extends LinearLayout implements View.OnClickListener,SeekBar.OnSeekBarChangeListener
{
	@BindView(R.id.tv_my_drink_title)
	TypeFaceTextView tvMyDrinkTitle;

	@BindView(R.id.iv_drink_type)
	ImageViewState ivDrinkType;

	@BindView(R.id.ib_delete_action)
	ImageButton ibDeleteAction;

	@BindView(R.id.stc_temp_full_control)
	SliderTemperatureControl sliderTemperatureControl;

	@BindView(R.id.sch_capacity_control)
	SliderCapacityHintControl schCapacityControl;

	MyDrinkModel drinkModel;

	public MyFullDrinkControl(Context context)
	{
		super(context);
		initView();
	}

	public MyFullDrinkControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public MyFullDrinkControl(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.layout_my_drink_full_item, this, true);
		ButterKnife.bind(this);

		Drawable progress = HelperUtils.FillCustomGradient(PrimoApp.getSharedInstance().getActivity(), sliderTemperatureControl.getTemperatureSeekBar());
		// Clipping from the left reveals only the part of the gradient that matches the bar's
		// level, instead of stretching the whole gradient.
		ClipDrawable progressDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

		// The gradient sits 10 pixels inside each edge and takes the old progress layer's bounds,
		// so it draws in the same place before the bar lays out its layers again. The cast
		// requires the seek bar's progress drawable to be a LayerDrawable.
		InsetDrawable insetDrawable = new InsetDrawable(progressDrawable, 10, 10, 10, 10);
		LayerDrawable sbLayerDrawable = (LayerDrawable) sliderTemperatureControl.getTemperatureSeekBar().getProgressDrawable();
		Drawable overlayDrawable = sbLayerDrawable.findDrawableByLayerId(android.R.id.progress);
		Rect bounds = overlayDrawable.getBounds();
		insetDrawable.setBounds(bounds);
		sbLayerDrawable.setDrawableByLayerId(android.R.id.progress, insetDrawable);
		sliderTemperatureControl.getTemperatureSeekBar().postInvalidate();


		drinkModel = new MyDrinkModel();

		sliderTemperatureControl.setOnSeekBarChangeListener(this);
		schCapacityControl.setOnSeekBarChangeListener(this);
	}

	private void reSize()
	{
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				MyFullDrinkControl.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				Point size = new Point();
				PrimoApp.getSharedInstance().getActivity().getWindowManager().getDefaultDisplay().getSize(size);
				int screenHeight = size.y;

				// Squares the control at a third of the screen height, e.g. 1920 gives 640 by 640.
				// The listener removes itself first so the relayout this triggers does not run it
				// again.
				setLayoutParams(new LayoutParams(screenHeight / 3, screenHeight / 3));

				show();
			}
		});
	}

	public void populate(MyDrinkModel _model)
	{
		if (_model != null)
		{
			drinkModel = _model;

			// setDrinkType writes the type's label into the title view, and setDrinkTitle then
			// overwrites it with the model's title. setStepsValue gets the type before the
			// capacity value is applied.
			setDrinkType(_model.type);
			schCapacityControl.setStepsValue(drinkModel.type);
			setDrinkCapacity(_model.capacity);
			setDrinkTemperature(_model.temperature);
			setDrinkTitle(_model.title);
			setTag(_model._id);
		}
	}

	public void setDrinkTemperature(int temperature)
	{
		sliderTemperatureControl.setProgress(temperature);
	}

	public void setDrinkCapacity(int capacity)
	{
		schCapacityControl.setQuantityValue(capacity);
	}

	public void setDrinkTitle(final String title)
	{
		tvMyDrinkTitle.setText(title);
	}

	public void setDrinkType(final DrinkType mDrinkType)
	{
		if (mDrinkType != null)
		{
			// Uses the same "label_state" split as the tile, e.g. "A_3" gives "A" and state 3. A
			// value without "_" or with a non-numeric state throws.
			String[] value_state = mDrinkType.getValue().split("_");

			tvMyDrinkTitle.setText(value_state[0]);
			ivDrinkType.setState(Integer.parseInt(value_state[1]));
		}
	}

	public void hide()
	{
		setVisibility(GONE);
	}

	public void show()
	{
		setVisibility(VISIBLE);
	}

	public void move()
	{
		animate().x(getLeft() + getWidth());
	}

	@Override
	@OnClick(R.id.ib_delete_action)
	public void onClick(View view)
	{
		// Removal runs only when the manager finds the drink by _id. The row index is read and
		// posted before the model changes. The parent must be a LinearLayout, or the cast throws.
		if(PrimoManager.getInstance().isDrinkAvailable(drinkModel._id))
		{
			int currentIndex = ((LinearLayout) getParent()).indexOfChild(this);
			AppBus.getBus().post(new OnNewDrinkRemovedBusEvent(currentIndex));
			PrimoManager.getInstance().getPrimoModel().removeDrink(drinkModel);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// The model changes only when a drag ends, not on each progress step. The two inner seek
		// bars are told apart by id, and setUpMyDrinks runs after every release, even for an id
		// that matches neither case.
		switch (seekBar.getId())
		{
			case R.id.sb_capacity_value:
				drinkModel.capacity = schCapacityControl.getProgress();
				break;
			case R.id.sb_temperature_value:
				drinkModel.temperature = sliderTemperatureControl.getProgress();
				break;
			default:
				break;
		}

		PrimoManager.getInstance().getPrimoModel().setUpMyDrinks();
	}
}
