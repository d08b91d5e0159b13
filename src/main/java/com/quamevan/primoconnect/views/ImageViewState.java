/*
 * An ImageView that adds one custom drawable state picked by an integer, so a state-list drawable
 * on the view can show a different picture for each value. Values 0 to 24 map to the attributes
 * image_state0 to image_state24, and any other value maps to image_state_default. The integer
 * comes either from the image_state XML attribute, read once in the constructor, or from setState.
 * Either way, refreshDrawableState makes the view rebuild its state through onCreateDrawableState.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quamevan.primoconnect.R;

public class ImageViewState extends ImageView {
    /**
     * The one-argument constructor reads no attributes, so the field keeps Java's 0 and
     * image_state0 applies, not the default.
     */
    private int state;

    private static final int[] IMAGE_STATE = {R.attr.image_state};
    /**
     * Each array holds one attribute id so it can be merged into the view's state array as a set
     * of one.
     */
    private static final int[] IMAGE_STATE0 = {R.attr.image_state0};
    private static final int[] IMAGE_STATE1 = {R.attr.image_state1};
    private static final int[] IMAGE_STATE2 = {R.attr.image_state2};
    private static final int[] IMAGE_STATE3 = {R.attr.image_state3};
    private static final int[] IMAGE_STATE4 = {R.attr.image_state4};
    private static final int[] IMAGE_STATE5 = {R.attr.image_state5};
    private static final int[] IMAGE_STATE6 = {R.attr.image_state6};
    private static final int[] IMAGE_STATE7 = {R.attr.image_state7};
    private static final int[] IMAGE_STATE8 = {R.attr.image_state8};
    private static final int[] IMAGE_STATE9 = {R.attr.image_state9};
    private static final int[] IMAGE_STATE10 = {R.attr.image_state10};
    private static final int[] IMAGE_STATE11 = {R.attr.image_state11};
    private static final int[] IMAGE_STATE12 = {R.attr.image_state12};
    private static final int[] IMAGE_STATE13 = {R.attr.image_state13};
    private static final int[] IMAGE_STATE14 = {R.attr.image_state14};
    private static final int[] IMAGE_STATE15 = {R.attr.image_state15};
    private static final int[] IMAGE_STATE16 = {R.attr.image_state16};
    private static final int[] IMAGE_STATE17 = {R.attr.image_state17};
    private static final int[] IMAGE_STATE18 = {R.attr.image_state18};
    private static final int[] IMAGE_STATE19 = {R.attr.image_state19};
    private static final int[] IMAGE_STATE20 = {R.attr.image_state20};
    private static final int[] IMAGE_STATE21 = {R.attr.image_state21};
    private static final int[] IMAGE_STATE22 = {R.attr.image_state22};
    private static final int[] IMAGE_STATE23 = {R.attr.image_state23};
    private static final int[] IMAGE_STATE24 = {R.attr.image_state24};

    /**
     * Used for every value outside 0 to 24, including a state read from XML when no attribute was
     * given.
     */
    private static final int[] IMAGE_STATE_DEFAULT = {R.attr.image_state_default};

    public ImageViewState(Context context) {
        super(context);
    }

    public ImageViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
    }

    public ImageViewState(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttr(context, attrs);
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageState);
        // Read with a default of -1, a value that no case below matches.
        state = a.getInteger(R.styleable.ImageState_image_state, -1);
        a.recycle();
        // The super constructor already worked out the drawable state with state 0.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for because exactly one attribute is merged below; without it
        // the merge would find no free place in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Example: state 7 merges image_state7, while state 25 or -1 merges image_state_default.
        // Only one case runs, so the array never holds two of these states at once.
        switch (state) {
            case 0:
                mergeDrawableStates(drawableState, IMAGE_STATE0);
                break;
            case 1:
                mergeDrawableStates(drawableState, IMAGE_STATE1);
                break;
            case 2:
                mergeDrawableStates(drawableState, IMAGE_STATE2);
                break;
            case 3:
                mergeDrawableStates(drawableState, IMAGE_STATE3);
                break;
            case 4:
                mergeDrawableStates(drawableState, IMAGE_STATE4);
                break;
            case 5:
                mergeDrawableStates(drawableState, IMAGE_STATE5);
                break;
            case 6:
                mergeDrawableStates(drawableState, IMAGE_STATE6);
                break;
            case 7:
                mergeDrawableStates(drawableState, IMAGE_STATE7);
                break;
            case 8:
                mergeDrawableStates(drawableState, IMAGE_STATE8);
                break;
            case 9:
                mergeDrawableStates(drawableState, IMAGE_STATE9);
                break;
            case 10:
                mergeDrawableStates(drawableState, IMAGE_STATE10);
                break;
            case 11:
                mergeDrawableStates(drawableState, IMAGE_STATE11);
                break;
            case 12:
                mergeDrawableStates(drawableState, IMAGE_STATE12);
                break;
            case 13:
                mergeDrawableStates(drawableState, IMAGE_STATE13);
                break;
            case 14:
                mergeDrawableStates(drawableState, IMAGE_STATE14);
                break;
            case 15:
                mergeDrawableStates(drawableState, IMAGE_STATE15);
                break;
            case 16:
                mergeDrawableStates(drawableState, IMAGE_STATE16);
                break;
            case 17:
                mergeDrawableStates(drawableState, IMAGE_STATE17);
                break;
            case 18:
                mergeDrawableStates(drawableState, IMAGE_STATE18);
                break;
            case 19:
                mergeDrawableStates(drawableState, IMAGE_STATE19);
                break;
            case 20:
                mergeDrawableStates(drawableState, IMAGE_STATE20);
                break;
            case 21:
                mergeDrawableStates(drawableState, IMAGE_STATE21);
                break;
            case 22:
                mergeDrawableStates(drawableState, IMAGE_STATE22);
                break;
            case 23:
                mergeDrawableStates(drawableState, IMAGE_STATE23);
                break;
            case 24:
                mergeDrawableStates(drawableState, IMAGE_STATE24);
                break;
            default:
                mergeDrawableStates(drawableState, IMAGE_STATE_DEFAULT);
                break;
        }
        // The array is the one built by the superclass, now with the chosen state after its own
        // entries.
        return drawableState;
    }

    public void setState(int state) {
        // Equal values return early, so repeated calls with the same state do not rebuild the
        // drawable state.
        if (this.state != state) {
            this.state = state;
            // This leads the view back into onCreateDrawableState, and its drawables then pick the
            // item matching the new state.
            refreshDrawableState();
        }
    }

    public int getState() {
        // Returns the raw integer, which may lie outside 0 to 24.
        return state;
    }
}
