package com.zentarex.smdcalculator.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Open the app's page in the store.
 */
public class PlayStore {

    private Context context;

    public PlayStore(Context context) {
        this.context = context;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The context may be a base context instead of an activity, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
