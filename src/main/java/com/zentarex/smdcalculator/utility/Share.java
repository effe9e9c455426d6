package com.zentarex.smdcalculator.utility;

import android.content.Context;
import android.content.Intent;

import com.zentarex.smdcalculator.R;

/**
 * Share the app: a text with its name and a link to its store page, through a chooser.
 */
public class Share {

    private Context context;

    public Share(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.app_name), context.getPackageName()));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
    }
}
