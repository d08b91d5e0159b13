/*
 * A CheckBox that applies a font named by the typefaceName attribute, loading it from the asset
 * file fonts/<name> and adding subpixel text rendering. Loaded fonts are shared across all
 * instances of this class through a static cache keyed by name.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.quamevan.primoconnect.R;

public class TypeFaceCheckBox extends CheckBox {

    /**
     * Holds up to 12 typefaces, since LruCache counts each entry as one by default; past that, the
     * least recently used one is dropped.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);

    private Context mContext;

    public TypeFaceCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    public TypeFaceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public TypeFaceCheckBox(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceTextView, 0, 0);

        // Any failure, such as a missing asset, is swallowed and leaves the default typeface in
        // place.
        try {

            final String name = a.getString(R.styleable.TypeFaceTextView_typefaceName);

            // In the layout editor, or with no name, the platform typeface stays; the finally
            // block still recycles the array.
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
