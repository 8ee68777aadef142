/*
 * Shows the fixed online service page with its own title and address.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;

import com.dalvidor.du.mumingge.config.Contants;

/**
 * 在线客服
 */
public class KeFuActivity extends BaseWebViewActivity {

    /**
     * No extras are put, because getTitleText() and getUrl() here do not read the intent.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, KeFuActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "在线客服";
    }

    @Override
    protected String getUrl() {
        return Contants.KEFU;
    }
}
