package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * Field for a money amount: AmountInputFilter keeps what is typed to an amount with at most two
 * decimals.
 */
public class AmountEditText extends AppCompatEditText {

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces every filter set before, so an android:maxLength from XML no longer
        // applies.
        setFilters(new InputFilter[]{new AmountInputFilter()});
    }
}
