/*
 * Builds a styled CharSequence in steps. append holds a piece back, the setters style that held
 * piece, and the next append or create adds it to the builder with its spans. Styles then reset,
 * so each piece gets only its own. A style set before the first append applies to that first
 * piece.
 */
package com.galtavel.yangyangxiansheng.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private int foregroundColor;
    private boolean hasForegroundColor;
    private int fontSize = -1;
    private boolean fontSizeIsDp;

    public SpanUtils append(CharSequence text) {
        applyLast();
        this.text = text;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        hasForegroundColor = true;
        return this;
    }

    /** The size in px, or in dp when isDp. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        fontSize = size;
        fontSizeIsDp = isDp;
        return this;
    }

    public SpannableStringBuilder create() {
        applyLast();
        return builder;
    }

    /**
     * With nothing held, the styles are left untouched, which is how setters called before the
     * first append carry over to it.
     */
    private void applyLast() {
        if (text == null) {
            return;
        }
        // The span covers exactly the new piece: after "ab", appending a red "cd" colours 2 to 4.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (hasForegroundColor) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fontSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = null;
        hasForegroundColor = false;
        // -1 marks no size, so any size set is reset to it here.
        fontSize = -1;
    }
}
