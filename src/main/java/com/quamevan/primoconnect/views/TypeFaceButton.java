/*
 * A Button that applies the font named in its XML attributes through
 * TypeFaceTextView.applyTypeface, sharing that class's font cache. The code-only constructor has
 * no attributes and keeps the default font.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that loads its font as TypeFaceTextView does.
 */
public class TypeFaceButton extends Button {

    public TypeFaceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypeFaceTextView.applyTypeface(this, attrs);
    }

    public TypeFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypeFaceTextView.applyTypeface(this, attrs);
    }

    public TypeFaceButton(Context context) {
        super(context);
    }
}
