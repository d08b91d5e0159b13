/*
 * Draws the day's intake in millilitres as a progress bar, with min and max labels, a floating
 * percentage label and a goal-reached image. setProgressMax sets the ceiling in litres and should
 * run before setDailyGoalProgress. setDailyGoalProgress clamps to that ceiling and picks one of
 * three looks: zero, in progress or reached. initView applies a 5-litre ceiling.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.TypeFaceTextView;

import java.text.DecimalFormat;

public class PrimoDailyGoalControl extends RelativeLayout
{
	@BindView(R.id.tv_progress_min)
	TypeFaceTextView tvProgressMin;

	@BindView(R.id.pb_daily_goal)
	ProgressBar pbDailyGoal;

	@BindView(R.id.tv_progress_max)
	TypeFaceTextView tvProgressMax;

	@BindView(R.id.tv_daily_goal_title)
	TypeFaceTextView tvDailyGoalTitle;

	@BindView(R.id.iv_reached_daily_goal)
	ImageView ivReachedDailyGoal;

	@BindView(R.id.tv_progress_value)
	TypeFaceTextView tvProgressValue;

	/**
	 * One ceiling drives the clamp, the percentage and the bar's max. setProgressMax rewrites it
	 * from litres.
	 */
	private int mDailyGoalMaxValue = 5000; // Millilitres

	public PrimoDailyGoalControl(Context context)
	{
		super(context);
		initView();
	}

	public PrimoDailyGoalControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public PrimoDailyGoalControl(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_goal_progress, this, true);
		ButterKnife.bind(this);

		setProgressMax(5.0f);
	}

	public void setProgressMin(int min)
	{
		tvProgressMin.setText(String.valueOf(min));
	}

	public void setProgressMax(float max)
	{
		// Litres become whole millilitres and the label keeps at most one decimal, e.g. 2.0 gives
		// 2000 and "2L", and 1.5 gives 1500 and "1.5L". The cast drops any fraction of a
		// millilitre.
		mDailyGoalMaxValue = (int) (1000 * max);

		tvProgressMax.setText(String.format("%sL", new DecimalFormat("#.#").format(max)));

		pbDailyGoal.setMax(mDailyGoalMaxValue);
	}

	public void setDailyGoalProgress(int progress)
	{
		// Clamping makes any amount at or above the ceiling count as reached, e.g. 6000 against a
		// 5000 ceiling becomes 5000.
		if (progress > mDailyGoalMaxValue)
			progress = mDailyGoalMaxValue;

		pbDailyGoal.setProgress(progress);

		// Zero hides the label and shows the goal as not met, as on a new day; negative values
		// are not clamped and pass through.
		if (progress == 0)
		{
			tvProgressValue.setVisibility(INVISIBLE);

			pbDailyGoal.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_shape_holo_daily_goal));
			tvProgressMax.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_progress_bar_gradient_end));
			tvProgressMin.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_progress_bar_gradient_start));
			tvDailyGoalTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
			ivReachedDailyGoal.setVisibility(INVISIBLE);
		}
		else
		{
			// The float division keeps the fraction from truncating to zero, so 1250 of 5000 is
			// 0.25 and shows as "25%".
			final float progressPercentage = (float) progress / mDailyGoalMaxValue;

			tvProgressValue.setVisibility(VISIBLE);

			// Placing the label needs the drawable's laid-out width, which may still be zero. So
			// the text and offset are set now and set again once after the next layout, and the
			// listener then removes itself.
			pbDailyGoal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					pbDailyGoal.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					tvProgressValue.setText(String.format("%s%%", (int) (progressPercentage * 100)));

					// The offset is half the filled width, moved 20 pixels left and floored at 0,
					// e.g. left 0, width 800 and 0.25 give 100 - 20 = 80.
					float labelPosition = pbDailyGoal.getLeft() + ((progressPercentage * pbDailyGoal.getProgressDrawable().getBounds().width()) / 2) - 20;
					if (labelPosition < 0) labelPosition = 0;
					tvProgressValue.animate().translationX(labelPosition);
				}

			});

			tvProgressValue.setText(String.format("%s%%", (int) (progressPercentage * 100)));

			float labelPosition = pbDailyGoal.getLeft() + ((progressPercentage * pbDailyGoal.getProgressDrawable().getBounds().width()) / 2) - 20;
			if (labelPosition < 0) labelPosition = 0;
			tvProgressValue.animate().translationX(labelPosition);


			if (progress == mDailyGoalMaxValue)
			{
				// At the ceiling the bar and labels take the reached colour, the reached image
				// appears and the percentage label is hidden, overriding the VISIBLE set above.
				pbDailyGoal.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_shape_holo_reach_goal));

				tvProgressMax.setTextColor(ContextCompat.getColor(getContext(), R.color.green_daily_goal_reached));
				tvProgressMin.setTextColor(ContextCompat.getColor(getContext(), R.color.green_daily_goal_reached));
				tvDailyGoalTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.green_daily_goal_reached));

				ivReachedDailyGoal.setVisibility(VISIBLE);

				tvProgressValue.setVisibility(INVISIBLE);
			}
			else
			{
				pbDailyGoal.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_shape_holo_daily_goal));

				tvProgressMax.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_progress_bar_gradient_end));
				tvProgressMin.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_progress_bar_gradient_start));
				tvDailyGoalTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));

				ivReachedDailyGoal.setVisibility(INVISIBLE);

				tvProgressValue.setVisibility(VISIBLE);
			}

		}
	}
}
