// Stands in for ShareSDK (cn.sharesdk): a small replacement written for this app,
// keeping only the members the app calls.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * A share target. Sharing hands the title, text and link to Android's ACTION_SEND chooser;
 * the listener gets onComplete once the share is handed on, onError when nothing takes it.
 * Uses the context kept by {@link MobSDK#init(Context)}.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether some app takes a text share. */
    public boolean isClientValid() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !MobSDK.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public void share(ShareParams sp) {
        Context context = MobSDK.getContext();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, sp.title);
        String link = sp.url != null ? sp.url : sp.titleUrl;
        send.putExtra(Intent.EXTRA_TEXT, link == null ? sp.text : sp.text + "\n" + link);
        Intent chooser = Intent.createChooser(send, sp.title);
        // The kept context is the application, not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    @Override
    public String toString() {
        return "Platform{" + name + "}";
    }

    /** What to share. */
    public static class ShareParams {

        String text;
        String title;
        String url;
        String titleUrl;

        /** A text share has no type to choose. */
        public void setShareType(int shareType) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        /** A text share carries no image. */
        public void setImageUrl(String imageUrl) {
        }

        /** A text share carries no image. */
        public void setImageData(Bitmap imageData) {
        }
    }
}
