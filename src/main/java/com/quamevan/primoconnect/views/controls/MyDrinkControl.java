/*
 * Shows one saved drink as a tile that sizes itself to a third of the screen width and posts an
 * app-bus event when tapped. Each constructor runs initView, which inflates the layout, binds the
 * views, makes the control its own click listener, starts with an empty model and hides the tile
 * until the first layout pass sizes it. populate swaps in a real model, and onClick picks the
 * event from that model's type.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.DialogType;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.otto.events.OnDialogRequestedBusEvent;
import com.quamevan.primoconnect.otto.events.OnDrinkCommandBusEvent;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.TypeFaceTextView;

public class MyDrinkControl extends LinearLayout implements View.OnClickListener {

		@BindView(R.id.iv_my_drink_image)
		ImageViewState ivMyDrinkImage;

		@BindView(R.id.tv_my_drink_capacity)
		TypeFaceTextView tvMyDrinkCapacity;

		@BindView(R.id.tv_my_drink_title)
		TypeFaceTextView tvMyDrinkTitle;

		MyDrinkModel drinkModel;

		public MyDrinkControl(Context context)
		{
				super(context);
				initView();
		}

		public MyDrinkControl(Context context, AttributeSet attrs)
		{
				super(context, attrs);
				initView();
		}

		public MyDrinkControl(Context context, AttributeSet attrs, int defStyleAttr)
		{
				super(context, attrs, defStyleAttr);
				initView();
		}

		public void initView()
		{
				LayoutInflater.from(getContext()).inflate(R.layout.layout_my_drink_added_item, this, true);
				ButterKnife.bind(this);

				setOnClickListener(this);

				drinkModel = new MyDrinkModel();

				// hide comes before reSize so the tile stays GONE until the layout listener has
				// applied the square size and calls show.
				hide();
				reSize();
		}

		private void reSize()
		{
				getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
						@Override
						public void onGlobalLayout()
						{
								// The listener removes itself first because the setLayoutParams
								// below triggers another layout that would run it again. On a
								// 1080-pixel-wide display the tile becomes 360 by 360.
								MyDrinkControl.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

								Point size = new Point();
								PrimoApp.getSharedInstance().getActivity().getWindowManager().getDefaultDisplay().getSize(size);
								int screenWidth = size.x;

								setLayoutParams(new LayoutParams(screenWidth / 3, screenWidth / 3));

								show();
						}
				});

				ivMyDrinkImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
						@Override
						public void onGlobalLayout()
						{
								ivMyDrinkImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								// Runs once after the image's first layout and shrinks it by 20
								// pixels each way, e.g. 340 by 340 becomes 320 by 320.
								ivMyDrinkImage.setLayoutParams(new LayoutParams(ivMyDrinkImage.getWidth() - 20, ivMyDrinkImage.getHeight() - 20));
						}
				});
		}

		public void populate(MyDrinkModel _model)
		{
				// A null model is ignored and the previous model and views stay. The view tag
				// holds the model's _id.
				if (_model != null)
				{
						drinkModel = _model;

						setDrinkType(_model.type);
						setDrinkTitle(_model.title);
						setTag(_model._id);
				}
		}

		public void setDrinkCapacity(final int capacity)
		{
				tvMyDrinkCapacity.setText(String.format(getContext().getString(R.string.AddDrink_capacity_format), capacity));
		}

		public void setDrinkTitle(final String title)
		{
				tvMyDrinkCapacity.setText(title);
		}

		public void setDrinkType(final DrinkType mDrinkType)
		{
				if (mDrinkType != null)
				{
						// The value must hold a label and an integer state joined by "_", e.g.
						// "A_3" gives title "A" and state 3. A value without "_" throws on index
						// 1, and a non-numeric state throws NumberFormatException.
						String[] value_state = mDrinkType.getValue().split("_");

						tvMyDrinkTitle.setText(value_state[0]);
						ivMyDrinkImage.setState(Integer.parseInt(value_state[1]));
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
				// Slides the tile one width to the right by animating its left edge to its current
				// right edge.
				animate().x(getLeft() + getWidth());
		}

		@Override
		public void onClick(View view)
		{

				// The type must be non-null, because a switch on a null enum throws
				// NullPointerException. Types not listed post nothing.
				switch (drinkModel.type)
				{
						case NEW_DRINK:
								AppBus.getBus().post(new OnDialogRequestedBusEvent(DialogType.ADD_DRINK));
								break;
						case BOTTLE:
						case SOUP_PAN:
						case GLASS:
								AppBus.getBus().post(new OnDrinkCommandBusEvent(drinkModel, this));
								break;
						default:
								break;
				}

		}

}
