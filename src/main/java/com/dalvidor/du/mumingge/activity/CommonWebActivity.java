package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A web page with the title and address passed to startMe.
 */
public class CommonWebActivity extends BaseWebViewActivity {

    public static void startMe(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("names", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
