package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 小助手: a web page with the title and address passed to startMe.
 */
public class HelperActivity extends BaseWebViewActivity {

    public static void startMe(Context context, String title, String url) {
        Intent intent = new Intent(context, HelperActivity.class);
        intent.putExtra("names", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
