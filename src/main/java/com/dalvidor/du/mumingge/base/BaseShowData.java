/*
 * Bridge object for WebView scripts: findAll maps a type code to a screen and starts it. Types "1"
 * and "2" pass id as "names" to the idiom and poem screens; type "3" opens FamousActivity with a
 * fixed title and a URL formatted from id.
 */
package com.dalvidor.du.mumingge.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dalvidor.du.mumingge.activity.ChengYuActivity;
import com.dalvidor.du.mumingge.activity.FamousActivity;
import com.dalvidor.du.mumingge.activity.ShiCiActivity;
import com.dalvidor.du.mumingge.config.Contants;

/**
 * description: 供WebView中的js调用 按类型打开对应的页面
 */

public class BaseShowData {

    private Context context;

    public BaseShowData(Context context ) {
        this.context = context;
    }

    /**
     * Without this annotation the method cannot be called from page scripts on newer Android
     * versions.
     */
    @JavascriptInterface
    public void findAll(String id, String type){
        Intent intent = null;
        switch (type){
            case "1":
                intent = new Intent(context, ChengYuActivity.class);
                intent.putExtra("names",id);
                break;
            case "2":
                intent = new Intent(context, ShiCiActivity.class);
                intent.putExtra("names",id);
                break;
            case "3":
                intent = new Intent(context, FamousActivity.class);
                intent.putExtra("names","同名名人");
                intent.putExtra("url", String.format(Contants.FINDCELEBRITYVIEW,id));
                break;
        }
        // An unknown type leaves intent null, so nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
