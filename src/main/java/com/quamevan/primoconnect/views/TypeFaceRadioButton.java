/*
 * A RadioButton that sets its font from the asset file fonts/<name>, where the name comes from the
 * typefaceName attribute, and turns on subpixel text. A static cache keyed by name lets every
 * instance of this class reuse a font loaded once.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.quamevan.primoconnect.R;

public class TypeFaceRadioButton extends RadioButton {

    /**
     * Keeps at most 12 entries, each counted as one by LruCache's default size, and drops the
     * least recently used beyond that.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);

    private Context mContext;

    public TypeFaceRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    public TypeFaceRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public TypeFaceRadioButton(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceTextView, 0, 0);

        // An exception while reading or loading is ignored, so the button keeps its default
        // typeface.
        try {

            final String name = a.getString(R.styleable.TypeFaceTextView_typefaceName);

            // Returns early in the layout editor or when no name is set; the array is still
            // recycled in finally.
            if (isInEditMode() || TextUtils.isEmpty(name)) {
                return;
            }

            Typeface typeface = sTypefaceCache.get(name);

            if (null == typeface) {
                typeface = Typeface.createFromAsset(mContext.getAssets(), String.format("fonts/%s", name));
                sTypefaceCache.put(name, typeface);
            }

            setTypeface(typeface);
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        } catch (Exception ignored) {
        } finally {
            a.recycle();
        }
    }
}
