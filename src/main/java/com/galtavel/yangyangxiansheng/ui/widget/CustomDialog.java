package com.galtavel.yangyangxiansheng.ui.widget;

import android.app.Dialog;
import android.content.Context;

/** A dialog showing the given layout in the given style. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout, int style) {
        // style is a theme resource and layout a layout resource.
        super(context, style);
        setContentView(layout);
    }
}
