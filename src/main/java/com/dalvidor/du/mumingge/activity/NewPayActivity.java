/*
 * Web-page screen whose script bridge adds jsCallPayAction to the base WebJs. startMe passes a
 * title and address as the names and url extras, and a page call hands its string to
 * PayMoneyActivity as ids.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class NewPayActivity extends BaseWebViewActivity {


    public static void startMe(Context context, String names, String url) {
        Intent intent = new Intent(context, NewPayActivity.class);
        intent.putExtra("names", names);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public WebJs getWebJs() {
        return new Js();
    }

    private class Js extends BaseWebViewActivity.WebJs {
        @JavascriptInterface
        public void jsCallPayAction(String a) {
                    Intent intent = new Intent(NewPayActivity.this, PayMoneyActivity.class);
                    intent.putExtra("ids", a);
                    startActivity(intent);
                }

    }
}
