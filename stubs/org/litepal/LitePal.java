/*
 * Stands in for LitePal's org.litepal.LitePal (by guolindev), which no registry serves: initialize
 * gives the DataSupport stand-in the application's context, where its one database file lives.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public class LitePal {

    public static void initialize(Context context) {
        // No litepal.xml is read here, unlike LitePal.
        DataSupport.useContext(context.getApplicationContext());
    }
}
