/*
 * Splash screen that gets the device's OAID, registers the device with the server when no USERID
 * is stored, and then opens MainActivity after one second. initData starts the chain. It calls
 * initId, either at once or from the tip dialog's confirm callback. initId fetches the OAID
 * asynchronously, and both of its callbacks end in register. register posts the jump message,
 * which the handler turns into the screen change, and onDestroy drops a jump that is still
 * pending. getPermission and getTrackId are separate routes to an OAID and to a store track id.
 */
package com.dalvidor.du.mumingge.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.config.MyApplication;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.dalvidor.du.mumingge.view.TipDialog;
import com.lidroid.xutils.util.LogUtils;
import com.mob.MobSDK;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final int msg_jump = 0;
    /**
     * The jump message starts MainActivity and finishes this activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_jump:
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    };

    /**
     * Asks for READ_PHONE_STATE. When granted, it registers the OAID helper with the application
     * and passes the OAID on to register. When denied, nothing is registered and no jump is
     * scheduled. A permanent denial also opens the permission settings screen.
     */
    private void getPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        DeviceIdentifier.register(MyApplication.application);
                        String oaid = DeviceIdentifier.getOAID(SplashActivity.this);
                        LogUtils.d("oaid:" + oaid);
                        register(oaid);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.showToast("永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(SplashActivity.this, permissions);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    private void initId() {
        // Reports policy consent to MobSDK before any device id is read.
        MobSDK.submitPolicyGrantResult(true);
        DeviceID.getOAID(this, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                register(oaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                // A failed lookup still calls register, with an empty OAID, so the jump is still
                // scheduled.
                register("");
            }
        });
    }

    private void register(String oaid) {
        LogUtils.d("oaid:" + oaid);
        // The upload happens only while no USERID is stored. Once the server's data field has been
        // saved, later launches go straight to the jump.
        if (TextUtils.isEmpty(SpUtil.getSp(mContext).getString("USERID", ""))) {
            // The device key is the Android ID followed directly by the serial number, with no
            // separator between them.
            String deviceUnique = Utils.getAndroidId(this) + Utils.getSerialNumber();
            Request request = NoHttp.createStringRequest(Contants.UPLOAD_DEVICEUNIQUE, RequestMethod.POST);
            LogUtils.d("deviceUnique:" + deviceUnique);
            request.add("deviceUnique", deviceUnique);
            // An empty OAID, as sent by the error path, is left out of the request rather than
            // sent blank.
            if (!TextUtils.isEmpty(oaid)) {
                request.add("oaid", oaid);
            }
            try {
                // The CHANNEL header comes from the manifest meta-data. If the package lookup
                // throws, the request goes out without this header.
                request.addHeader("CHANNEL", (String) getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Sent with request code 66. A failure only shows a network toast, and USERID stays
            // empty, so the upload is tried again on the next launch.
            NoHttpData.getRequestInstance().add(SplashActivity.this, 66, request, new HttpListener() {
                @Override
                public void onSucceed(int what, Response response) {
                    JSONObject jsonObject = JSONObject.parseObject(response.get().toString());
                    String data = (String) jsonObject.get("data");
                    SpUtil.saveString(mContext, "USERID", data);
                }

                @Override
                public void onFailed(int what, Response response) {
                    ToastUtil.showToast("请检查网络环境");
                }
            }, false, false);
        }
        // Scheduled whether or not an upload was started, and before any reply arrives, so the
        // jump never waits on the network.
        handler.sendEmptyMessageDelayed(msg_jump, 1000);
    }

    @Override
    public int getLayoutId() {
        // FLAG_TRANSLUCENT_STATUS is added and then cleared. The flags left set are system-bar
        // background drawing and a translucent navigation bar.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // With no "tip" value stored, initId runs only from the dialog's confirm callback.
        if (TextUtils.isEmpty(SpUtil.getSp(this).getString("tip", ""))) {
            TipDialog dialog = new TipDialog(this);
            dialog.setConfirmListener(new TipDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    initId();
                }
            });
            dialog.show();
        } else {
            initId();
        }
    }

    /**
     * Leaving before the jump cancels it, so MainActivity is not opened after the user has left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(msg_jump);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {

    }


    /**
     * Column positions in the row returned by the provider at PROVIDER_URI.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * Queries the store provider with the package name as the only selection argument. It returns
     * the text in column INDEX_TRACKID, or null when the query throws, gives no cursor, or has too
     * few columns. A non-empty result is parsed as JSON only to log its fields. The result, even
     * null, is shown in a long toast.
     */
    private String getTrackId(String pkgName) {
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = getContentResolver();

        String trackId = null;
        Cursor cus = null;
        try {
            cus = contentResolver.query(uri, null, null, new String[]{pkgName}, null);
            if (cus != null) {
                cus.moveToFirst();
                Log.i(TAG, "packageName= " + pkgName);
                // Column 4 exists only when the count exceeds INDEX_TRACKID. With fewer columns
                // the store row lacks the field and trackId stays null.
                if (cus.getColumnCount() > INDEX_TRACKID) {

                    Log.i(TAG, "enter AppGallery time = " + cus.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "installed time = " + cus.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "download time = " + cus.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id = " + cus.getString(INDEX_TRACKID));
                    trackId = cus.getString(INDEX_TRACKID);
                } else {
                    Log.e(TAG, "AppGallery not support");
                }
            }
        } catch (Exception e) {
            // provider unavailable: no track id
        } finally {
            // The cursor is closed on every path, including when the query or a read throws.
            if (cus != null) {
                cus.close();
            }
        }

        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject json = JSONObject.parseObject(trackId);
                Log.i(TAG, "json channel id = " + json.getString("channel"));
                Log.i(TAG, "json callback = " + json.get("callback"));
                Log.i(TAG, "json taskid = " + json.get("taskid"));
                Log.i(TAG, "json subTaskId = " + json.get("subTaskId"));
                Log.i(TAG, "json RTAID = " + json.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, "track id is: " + trackId, Toast.LENGTH_LONG).show();
        return trackId;
    }


}
