/*
 * A TextView whose font comes from an asset file named by its typefaceName attribute. Both
 * attribute-taking constructors call applyTypeface, which TypeFaceButton also uses. Loaded
 * typefaces are kept in one static cache keyed by file name, so a font file is read again only
 * after it drops out of the cache.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quamevan.primoconnect.R;

/**
 * TextView that loads its font from assets/fonts/<name>, named by the TypeFaceTextView attribute.
 */
public class TypeFaceTextView extends TextView {

    /**
     * Holds at most 12 typefaces; past that, the least recently used one is dropped and is loaded
     * from assets again the next time it is named.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);

    public TypeFaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(this, attrs);
    }

    public TypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(this, attrs);
    }

    public TypeFaceTextView(Context context) {
        super(context);
    }

    /**
     * Sets the font the attributes name; without one, or when the file can't be loaded, the
     * default typeface stays.
     */
    static void applyTypeface(TextView view, AttributeSet attrs) {
        TypedArray a = view.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceTextView, 0, 0);
        try {
            final String name = a.getString(R.styleable.TypeFaceTextView_typefaceName);
            // Inside the layout editor the font is also left unset.
            if (view.isInEditMode() || TextUtils.isEmpty(name)) {
                return;
            }
            Typeface typeface = sTypefaceCache.get(name);
            if (null == typeface) {
                typeface = Typeface.createFromAsset(view.getContext().getAssets(), String.format("fonts/%s", name));
                sTypefaceCache.put(name, typeface);
            }
            view.setTypeface(typeface);
            // Adds subpixel text positioning to the existing paint flags rather than replacing
            // them.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including the early return and a failed load, so the TypedArray
            // is always recycled.
            a.recycle();
        }
    }
}
