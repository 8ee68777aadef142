/*
 * Builds the app's home screen: a grid of feature tiles that open other activities, a notice strip
 * that rotates article titles fetched from the server, a version check that can show an update
 * dialog, and a share sheet. The constructor and initView() both call request(), which appends the
 * fetched items to dataBean and turns their titles into two-line frames in mAdvertisements.
 * mHandler reposts itself every three seconds to show the next frame until onDestroy() removes it.
 * onCreateView() must bind the views in initView() before it wires the listeners or the version
 * response calls showVipFunction().
 */
package com.dalvidor.du.mumingge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.activity.BaZiActivity;
import com.dalvidor.du.mumingge.activity.CeYinYuanActivity;
import com.dalvidor.du.mumingge.activity.CompanyNameActivity;
import com.dalvidor.du.mumingge.activity.MeDataActivity;
import com.dalvidor.du.mumingge.activity.MianFeiActivity;
import com.dalvidor.du.mumingge.activity.ShopActivity;
import com.dalvidor.du.mumingge.activity.TongShengActivity;
import com.dalvidor.du.mumingge.activity.WMQMActivity;
import com.dalvidor.du.mumingge.activity.ZhiWenActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaMakeNameActivity;
import com.dalvidor.du.mumingge.bean.ZhuanJiaJiangTangBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home fragment that is also the single click listener for every tile it wires in
 * onClickListenerInit().
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    private View view;

    private ImageView iv_mepic;
    /**
     * onClick() picks targets from this array by position: 0 ll_bzcm, 1 ll_zyqm, 2 rl_wnqn, 3
     * rl_gsmm, 4 rl_zwmm, 5 rl_tsy, 6 rl_yysc, 7 the personal-centre views, 8 ll_zjjt, 9 rl_zjqm.
     * Reordering it changes which screen each tile opens.
     */
    static Class[] activityArr = {BaZiActivity.class, MianFeiActivity.class,
            WMQMActivity.class, CompanyNameActivity.class,
            ZhiWenActivity.class, TongShengActivity.class, ShopActivity.class
            , MeDataActivity.class, ZhuanJiaActivity.class, ZhuanJiaMakeNameActivity.class};
    private TextView title_name;
    // 公告标题的最大显示长度以此字符串长度为准
    static String strCompareText = "【梦境】星云法师--讲梦的神奇（梦的原因、速";
    /**
     * Collects the items from each successful request() response, and its size picks how the
     * frames are built; the handler tick and onDestroy() empty it.
     */
    private List<ZhuanJiaJiangTangBean.DataBean> dataBean = new ArrayList<>();
    /**
     * Created in initView() and dismissed in onResume(); this file never shows it.
     */
    ProgressDialog dialog;

    /**
     * Starts the article fetch before any view exists; this works because request() only fills
     * dataBean and mAdvertisements. Any exception it throws here becomes a network toast instead
     * of failing fragment creation.
     */
    public MainFragment() {
        try {
            request();
        } catch (Exception e) {
            ToastUtil.showToast("网络不畅");
        }

    }

    /**
     * Each entry is one frame of the notice switcher, with two titles joined by a newline. It
     * stays empty until a request() response has at least one item.
     */
    private String[] mAdvertisements = {};
    private final int HOME_AD_RESULT = 1;
    /**
     * Counts ticks; its remainder modulo the frame count picks the frame. With two frames, ticks
     * 0, 1, 2 show frames 0, 1, 0.
     */
    private int mSwitcherCount = 0;
    /**
     * Drives the notice rotation on the main thread, so tv_notice can be updated directly from
     * handleMessage().
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HOME_AD_RESULT) {
                try {
                    // While mAdvertisements is still empty, the modulo by length zero throws
                    // ArithmeticException, and the catch below shows a blank instead.
                    tv_notice.setText(mAdvertisements[mSwitcherCount % mAdvertisements.length]);
                } catch (Exception e) {
                    tv_notice.setText("  ");

                }
                mSwitcherCount++;
                // The message reposts itself every 3000 ms, so the rotation keeps running from
                // initView() until onDestroy() removes it.
                mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                // The shown frames come from mAdvertisements, so emptying the list here does not
                // change what the switcher displays.
                dataBean.clear();
            }
        }
    };
    private TextSwitcher tv_notice;
    private TextView tv_znjm_introduce;
    private LinearLayout ll_bzcm;
    private LinearLayout ll_zyqm;
    private LinearLayout ll_right;
    private LinearLayout ll_chy;
    private LinearLayout ll_zjjt;
    private LinearLayout ll_zjqm;
    private RelativeLayout ll_wnqn;
    private RelativeLayout ll_gsmm;
    private RelativeLayout ll_zwmm;
    private RelativeLayout rl_tsy;
    private RelativeLayout rl_zjqm;
    private ImageView iv_zy;
    private ImageView iv_kf;
    private ImageView iv_grzx;
    private TextView tv_lxkf;
    private TextView tv_zy;
    private TextView tv_grzx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the fragment_main root's own layout params are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_main, null);
        // Replaces the list, so items the constructor's response appended before this point are
        // dropped; responses that arrive later append to this new list.
        dataBean = new ArrayList<>();
        // Must run before updateVersion() and onClickListenerInit(), because both use the view
        // fields it assigns.
        initView();
        updateVersion();
        onClickListenerInit();
        return view;
    }

    /**
     * Whatever the flag, this shows the three panels, stacks ll_bzcm vertically and lets the
     * introduction text use all the lines it needs; ll_chy is shown only when the flag is true.
     */
    private void showVipFunction(boolean isShow) {
        if (isShow){
            ll_chy.setVisibility(View.VISIBLE);
        }
        ll_bzcm.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);
        ll_gsmm.setVisibility(View.VISIBLE);
        ll_bzcm.setOrientation(LinearLayout.VERTICAL);
        tv_znjm_introduce.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Posts to the update endpoint under request code 87. It reads data.androidUrl, data.android
     * and the top-level "shangjiaiostwo" flag. The update dialog appears whenever the installed
     * versionName differs from the server's value, whether the server's version is older or newer.
     */
    public void updateVersion() {
        Request<String> request = NoHttp.createStringRequest(Contants.UPDATEAPP, RequestMethod.POST);
        NoHttpData.getRequestInstance().add(getActivity(), 87, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String s = response.get().toString();
                LogUtils.d(s);
                JSONObject jsonObject = JSONObject.parseObject(s);
                JSONObject data = (JSONObject) jsonObject.get("data");
                final Object androidUrl = data.get("androidUrl");
                final String version = data.get("android").toString();

                // Only the exact string "1" counts as true; a missing field or any other value
                // keeps ll_chy in its layout state.
                String string = jsonObject.getString("shangjiaiostwo");
                showVipFunction("1".equals(string)?true:false);
                // If getVersionName() fails it returns an empty string, which differs from any
                // non-empty server version, so the dialog is shown.
                if (!getVersionName(getContext()).equals(version)) {
                    AlertDialog.Builder updateProgressDia = new AlertDialog.Builder(getContext())
                            .setMessage("检测到慕名阁APP有新版本更新，增加或完善了起名功能，请下载更新后再使用，继续使用旧版可能会出现错误！；是否更新，确定&取消，点击确定下载最新版本，点击取消后，关闭提示更新的小窗口")
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the server-supplied URL to whatever app handles
                                    // ACTION_VIEW, typically a browser or store page.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl.toString()));
                                    startActivity(intent);
                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog create = updateProgressDia.create();
                    create.show();

                }
            }


            // A failed check does nothing, so neither the dialog nor showVipFunction() runs.
            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);
    }

    private void initView() {
        // onResume() dismisses this dialog, so it has to exist before the first resume.
        // onCreateView() always runs before onResume(), which guarantees that.
        dialog = new ProgressDialog(getActivity());//create a progressDialog
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");

        iv_mepic = (ImageView) view.findViewById(R.id.iv_right);
        iv_mepic.setVisibility(View.GONE);
        //修改title
        title_name = (TextView) view.findViewById(R.id.title_name);
        tv_znjm_introduce = (TextView) view.findViewById(R.id.tv_znjm_introduce);
        title_name.setText("慕名阁起名");
        tv_zy = (TextView) view.findViewById(R.id.tv_zy);
        ll_bzcm = (LinearLayout) view.findViewById(R.id.ll_bzcm);
        ll_zyqm = (LinearLayout) view.findViewById(R.id.ll_zyqm);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        ll_zjqm = (LinearLayout) view.findViewById(R.id.ll_zjqm);
        ll_wnqn = (RelativeLayout) view.findViewById(R.id.rl_wnqn);
        ll_gsmm = (RelativeLayout) view.findViewById(R.id.rl_gsmm);
        ll_zwmm = (RelativeLayout) view.findViewById(R.id.rl_zwmm);
        rl_tsy = (RelativeLayout) view.findViewById(R.id.rl_tsy);
        tv_lxkf = (TextView) view.findViewById(R.id.tv_lxkf);
        tv_zy = (TextView) view.findViewById(R.id.tv_zy);
        tv_grzx = (TextView) view.findViewById(R.id.tv_grzx);
        ll_zjjt = (LinearLayout) view.findViewById(R.id.ll_zjjt);
        ll_chy = (LinearLayout) view.findViewById(R.id.ll_chy);
        iv_grzx = (ImageView) view.findViewById(R.id.iv_grzx);
        rl_zjqm = (RelativeLayout) view.findViewById(R.id.rl_zjqm);
        iv_kf = (ImageView) view.findViewById(R.id.iv_kf);

        tv_notice = (TextSwitcher) view.findViewById(R.id.tv_notice);
        // The factory must be set before any setText() call, because TextSwitcher uses it to
        // create the two TextViews it alternates between.
        tv_notice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being
                // scaled again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mar_6));
                textView.setTextColor(getResources().getColor(R.color.black));
                return textView;
            }
        });


        // New text slides in from the bottom while the old text leaves at the top, which gives the
        // vertical ticker effect.
        tv_notice.setInAnimation(getContext(), R.anim.enter_bottom);
        tv_notice.setOutAnimation(getContext(), R.anim.leave_top);
        // A second fetch, now that the fragment is attached; its items append to the list created
        // in onCreateView().
        request();
        // The first tick runs immediately and usually shows the blank fallback, because no
        // response has arrived yet.
        mHandler.sendEmptyMessage(HOME_AD_RESULT);
    }

    //点击事件
    public void onClickListenerInit() {
        tv_zy.setOnClickListener(this);
        iv_mepic.setOnClickListener(this);
        ll_bzcm.setOnClickListener(this);
        ll_zyqm.setOnClickListener(this);
        ll_zjqm.setOnClickListener(this);
        ll_wnqn.setOnClickListener(this);
        ll_gsmm.setOnClickListener(this);
        ll_zwmm.setOnClickListener(this);
        rl_tsy.setOnClickListener(this);
        tv_lxkf.setOnClickListener(this);
        tv_zy.setOnClickListener(this);
        tv_grzx.setOnClickListener(this);
        ll_zjjt.setOnClickListener(this);
        iv_kf.setOnClickListener(this);
        iv_grzx.setOnClickListener(this);
        rl_zjqm.setOnClickListener(this);
        ll_chy.setOnClickListener(this);
        // This tile has no field and is looked up directly; onClick() matches it by id.
        view.findViewById(R.id.rl_yysc).setOnClickListener(this);
    }

    /**
     * 恢复时关闭ProgressDialog
     */
    @Override
    public void onResume() {
        super.onResume();
        // Closes any progress dialog still open when the user returns to this screen.
        dialog.dismiss();

    }

    //实现点击事件跳转
    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Two ids map to the share sheet and two to the personal centre, so the icon and the label
        // beside each one act the same.
        switch (v.getId()) {
            case R.id.rl_gsmm:
                startActivity(new Intent(context, activityArr[3]));
                break;
            case R.id.rl_wnqn:
                startActivity(new Intent(context, activityArr[2]));
                break;
            case R.id.ll_zyqm:
                startActivity(new Intent(context, activityArr[1]));
                break;
            case R.id.ll_bzcm:
                startActivity(new Intent(context, activityArr[0]));
                break;
            case R.id.rl_tsy:
                startActivity(new Intent(context, activityArr[5]));
                break;
            case R.id.rl_zwmm:
                startActivity(new Intent(context, activityArr[4]));
                break;
            case R.id.rl_zjqm:
                startActivity(new Intent(context, activityArr[9]));
                break;
            case R.id.tv_lxkf://联系客服
            case R.id.iv_kf:
                showShare();
                break;
            case R.id.iv_grzx://个人中心
            case R.id.tv_grzx:
                startActivity(new Intent(context, activityArr[7]));
                break;
            case R.id.ll_zjjt: //大师讲堂
                startActivity(new Intent(context, activityArr[8]));
                break;
            case R.id.rl_yysc: //孕婴商城
                // The shop tabs are passed through static fields on ShopActivity, not Intent
                // extras, so they are set from resources before the launch.
                ShopActivity.titles = getResources().getStringArray(R.array.shop_titles);
                ShopActivity.typeId = getResources().getStringArray(R.array.shop_type_ids);
                startActivity(new Intent(context, activityArr[6]));
                break;
            case R.id.ll_chy:
                // This tile uses the activity's own start helper instead of an entry in
                // activityArr.
                CeYinYuanActivity.startMe(context);
                break;
            default:
                break;
        }
    }

    /**
     * 列表
     */
    private void request() {
        // Posts to the broadcast-article endpoint under request code 43 and parses the body into
        // ZhuanJiaJiangTangBean.
        Request<String> request = NoHttp.createStringRequest(Contants.BROADCAST_ARTICLE, RequestMethod.POST);
        NoHttpData.getRequestInstance().add(getContext(), 43, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("列表数据为", "列表数据为：" + response.get());
                ZhuanJiaJiangTangBean entityBeanResult = JSONObject.parseObject(response.get(), ZhuanJiaJiangTangBean.class);
                // Only status "1" builds frames; any other status shows the server's msg as a
                // toast and leaves mAdvertisements as it was.
                if (entityBeanResult.getStatus().equals("1")) {
                    // Both limits are 22: a title longer than 22 characters is cut to its first
                    // 22.
                    int showSize = strCompareText.length();
                    int showSubSize = strCompareText.length();
                    // New items are appended, so the branches below read the first items in the
                    // list, which may have come from an earlier response.
                    dataBean.addAll(entityBeanResult.getData());
                    if (entityBeanResult != null) {
                        // The size checks are mutually exclusive. From four items upward only the
                        // first four are used, giving frames (0,1) and (2,3); five items still
                        // give exactly two frames.
                        if (dataBean.size() >= 4) {
                            String title0 = dataBean.get(0).getTitle();
                            String title1 = dataBean.get(1).getTitle();
                            String title2 = dataBean.get(2).getTitle();
                            String title3 = dataBean.get(3).getTitle();
                            int l0 = title0.length();
                            int l1 = title1.length();
                            int l2 = title2.length();
                            int l3 = title3.length();
                            if (l0 > showSize) {
                                title0 = title0.substring(0, showSubSize);
                            }
                            if (l1 > showSize) {
                                title1 = title1.substring(0, showSubSize);
                            }
                            if (l2 > showSize) {
                                title2 = title2.substring(0, showSubSize);
                            }
                            if (l3 > showSize) {
                                title3 = title3.substring(0, showSubSize);
                            }

                            // Both frames hold two lines, so the switcher's height stays the same
                            // as it rotates.
                            mAdvertisements = new String[]{title0 + "\n" + title1, title2 + "\n" + title3};
                        }
                        if (dataBean.size() == 3) {
                            String title0 = dataBean.get(0).getTitle();
                            String title1 = dataBean.get(1).getTitle();
                            String title2 = dataBean.get(2).getTitle();
                            int l0 = title0.length();
                            int l1 = title1.length();
                            int l2 = title2.length();
                            if (l0 > showSize) {
                                title0 = title0.substring(0, showSubSize);
                            }
                            if (l1 > showSize) {
                                title1 = title1.substring(0, showSubSize);
                            }
                            if (l2 > showSize) {
                                title2 = title2.substring(0, showSubSize);
                            }

                            // With three items, the second frame pads with an empty line so it
                            // keeps two lines.
                            mAdvertisements = new String[]{title0 + "\n" + title1, title2 + "\n "};
                        }
                        if (dataBean.size() == 2) {
                            String title0 = dataBean.get(0).getTitle();
                            String title1 = dataBean.get(1).getTitle();
                            int l0 = title0.length();
                            int l1 = title1.length();
                            if (l0 > showSize) {
                                title0 = title0.substring(0, showSubSize);
                            }
                            if (l1 > showSize) {
                                title1 = title1.substring(0, showSubSize);
                            }
                            // With two items, the second frame is blank; the rotation alternates
                            // between the titles and an empty frame.
                            mAdvertisements = new String[]{title0 + "\n" + title1, " \n "};
                        }
                        if (dataBean.size() == 1) {
                            String title0 = dataBean.get(0).getTitle();
                            if (title0.length() > showSize) {
                                title0 = title0.substring(0, showSubSize);
                            }
                            // With one item, that title is followed by an empty line. If the list
                            // is empty, none of these branches runs and the previous frames stay.
                            mAdvertisements = new String[]{title0 + "\n ", " \n "};
                        }

                    } else {
                        mAdvertisements = new String[]{" ", " ", " ", " "};
                    }
                    Log.e("dataBean", "===============>" + dataBean.size());
                } else {
                    ToastUtil.showToast(entityBeanResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On a network failure the earlier frames stay in place; only a toast is shown.
                ToastUtil.showToast("请检查手机网路");
            }
        }, false, false);

    }


    private void showShare() {
        // Builds a share sheet whose title link, page URL and site URL all point to Contants.IMG,
        // with a fixed promotional text.
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl(Contants.IMG);
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        // The image is fetched from the app server's static path instead of being bundled with the
        // app.
        oks.setImageUrl(Contants.SERVICEIP + "/style/api/images/mumingd.png");
        oks.setUrl(Contants.IMG);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(Contants.IMG);
        // A successful share shows one toast and an error shows another; cancelling is ignored.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("ssssssfff:" + platform);
                Toast.makeText(requireContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(requireContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Shown over the host activity.
        oks.show(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending self-reposted tick; otherwise the handler would keep firing every
        // three seconds after the fragment is gone.
        mHandler.removeMessages(HOME_AD_RESULT);
        dataBean.clear();
    }

    /**
     * Reads the installed versionName of this app's own package; updateVersion() compares it with
     * the server's value.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws.
        return "";
    }
}
