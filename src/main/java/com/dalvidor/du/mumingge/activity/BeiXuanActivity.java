/*
 * Shows the signed-in user's saved candidate names and lets them share a link to that list.
 * initData sends two POST requests, both keyed by the USERID value in shared preferences. The
 * first fills the grid with full-name candidates. The second groups nickname candidates by their
 * type field into two lists. Clicking a grid cell opens BeiXuanNameActivity with that entry's
 * nameID, and long presses switch the adapters into a delete display mode. Sharing uses ShareSDK
 * through a WeChat friend button, a Moments button and a one-key share panel, all pointing at one
 * URL built from the user id. initListener dereferences the view fields, so initView must run
 * before it.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.GridAdapter;
import com.dalvidor.du.mumingge.adapter.RuMingAdapter;
import com.dalvidor.du.mumingge.bean.BeiXuanBean;
import com.dalvidor.du.mumingge.bean.RuMingBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity whose screen lifecycle hooks (initView, initData, initListener, getLayoutId) come from
 * BaseActivity.
 */
public class BeiXuanActivity extends BaseActivity {

    private TextView weiCircle;//朋友圈
    private TextView weChart;//微信好友
    private TextView title_name;
    private ImageView title_back;
    /**
     * Starts as an empty list and is replaced wholesale when the first request succeeds. The grid
     * click handler indexes into it, so it must stay the same list the grid adapter was built
     * from.
     */
    List<BeiXuanBean.DataBean> dataBean = new ArrayList<>();
    private GridView grid_view;
    private GridAdapter adapter;
    private ListView lv1, lv2;
    private ImageView iv_share;
    /**
     * Kept across long presses on the grid so that successive presses alternate: the first shows
     * delete marks, the second hides them.
     */
    private boolean isShowDelete = false;

    @Override
    public void initView() {
        title_name = findViewById(R.id.title_name);
        title_name.setText("我的备选");
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);

        grid_view = (GridView) findViewById(R.id.grid_view);
        lv1 = (ListView) findViewById(R.id.lv_1);
        lv2 = (ListView) findViewById(R.id.lv_2);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);

        weChart = findViewById(R.id.weChart);
        weiCircle = findViewById(R.id.weiCircle);
    }

    @Override
    protected void initData() {
        // Both requests go out back to back without waiting for each other. Each callback fills
        // its own views, so the order in which they finish does not matter.
        Request();
        Request1();
    }

    //姓名起名备选
    private void Request() {
        Request<String> request = NoHttp.createStringRequest(Contants.ME_BEI_XUAN, RequestMethod.POST);
        // The same preference key also supplies the user id appended to every share URL in this
        // class.
        String qmId = SpUtil.getSp(mContext).getString("USERID", "");
        request.add("userid", qmId);
        // 43 is this request's what value, distinct from the 44 used by Request1.
        NoHttpData.getRequestInstance().add(BeiXuanActivity.this, 43, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("备选数据：" + response.get());
                BeiXuanBean beiXuanBean = JSONObject.parseObject((String) response.get(), BeiXuanBean.class);
                // This endpoint signals success through getStatus; any other status shows the
                // server's message as a toast.
                if (beiXuanBean.getStatus().equals("1")) {
                    dataBean = beiXuanBean.getData();
                    // A fresh adapter is built on each success, and the adapter field then points
                    // at it for the grid's long-press handler.
                    adapter = new GridAdapter(BeiXuanActivity.this, dataBean);
                    grid_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(beiXuanBean.getMsg());
                }
            }

            // Failures are dropped without any message to the user.
            @Override
            public void onFailed(int what, Response response) {
            }
        }, false, false);
    }

    //乳名备选
    private void Request1() {
        Request<String> request = NoHttp.createStringRequest(Contants.FINDALTERNATIVE, RequestMethod.POST);
        String qmId = SpUtil.getSp(mContext).getString("USERID", "");
        request.add("userid", qmId);
        NoHttpData.getRequestInstance().add(BeiXuanActivity.this, 44, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("乳名备选数据：" + response.get());
                RuMingBean ruMingBean = JSONObject.parseObject((String) response.get(), RuMingBean.class);
                // The nickname endpoint reports success through getCode rather than getStatus.
                if (ruMingBean.getCode().equals("1")) {
                    // Groups entries by type while keeping server order within each group. For
                    // example, types "1","0","1" for entries a,b,c give {"1":[a,c], "0":[b]}.
                    Map<String, List<RuMingBean.DataBean>> map = new HashMap<>();
                    for (int i = 0; i < ruMingBean.getData().size(); i++) {
                        RuMingBean.DataBean bean = ruMingBean.getData().get(i);
                        String type = bean.getType();
                        if (map.containsKey(type)) {
                            //key存在，表示已经插入过，只需要把bean插入到key的list尾部即可
                            map.get(type).add(bean);
                        } else {
                            //key不存在，这个条目肯定是第一个插入，所以直接插入即可
                            List<RuMingBean.DataBean> tempList = new ArrayList<>();
                            tempList.add(bean);
                            map.put(type, tempList);
                        }
                    }

                    // Entries of type "1" go to lv1 and type "0" to lv2. Entries of any other type
                    // are built into the map but shown in neither list.
                    final RuMingAdapter adapter = new RuMingAdapter(BeiXuanActivity.this, map.get("1"));
                    lv1.setAdapter(adapter);
                    // A long press on any row switches the whole list into delete mode. This
                    // handler only ever sets it to true.
                    lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            adapter.setDelete(true);
                            adapter.notifyDataSetChanged();
                            // Returning true consumes the long press, so no ordinary item click
                            // follows it.
                            return true;
                        }
                    });
                    adapter.notifyDataSetChanged();

                    final RuMingAdapter adapter2 = new RuMingAdapter(BeiXuanActivity.this, map.get("0"));
                    lv2.setAdapter(adapter2);
                    lv2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            adapter2.setDelete(true);
                            adapter2.notifyDataSetChanged();
                            return true;
                        }
                    });
                    adapter2.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(ruMingBean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
            }
        }, false, false);
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(BeiXuanActivity.this, BeiXuanNameActivity.class);
                // position indexes dataBean directly, which matches the grid because the adapter
                // was built from that same list.
                i.putExtra("nameID", dataBean.get(position).getNameID());
                startActivity(i);
            }
        });

        grid_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the shared flag: a first press gives true, a second press gives false.
                if (isShowDelete) {
                    isShowDelete = false;
                } else {
                    isShowDelete = true;
                }
                adapter.setShowDelete(isShowDelete);
                // The adapter receives both the flag and which cell was pressed.
                adapter.setClickItemIndex(position);
                return true;
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        weChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // SHARE_WEBPAGE makes WeChat show a link card built from the title, text, URL and
                // thumbnail below.
                sp.setShareType(Platform.SHARE_WEBPAGE);

                sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
                sp.setTitle(getString(R.string.beixuan));
                // The user id as a query parameter makes the shared link point at this user's
                // list.
                sp.setUrl(Contants.SHARE_BEI_NAME + "?userid=" + SpUtil.getSp(mContext).getString("USERID", ""));
                //设置缩略图
                sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.mumingb));
                // Wechat.NAME targets a friend chat, while the weiCircle handler below uses
                // WechatMoments.NAME for Moments.
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                //微信分享回调
                weixin.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //分享成功
                        LogUtils.i("Platform:" + platform);
                        // The toast is shown when ShareSDK reports completion. onCancel does
                        // nothing, so cancelling is silent.
                        Toast.makeText(mContext, "完成", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.i("Platformerror:" + platform);
                        //分享失败
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        //分享取消
                    }
                });
                //执行图文分享
                weixin.share(sp);
            }
        });

        weiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Platform.ShareParams spn = new Platform.ShareParams();
                // Same link card as the friend share, but posted to Moments.
                spn.setShareType(Platform.SHARE_WEBPAGE);
                spn.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
                spn.setTitle(getString(R.string.beixuan));
                spn.setUrl(Contants.SHARE_BEI_NAME + "?userid=" + SpUtil.getSp(mContext).getString("USERID", ""));
                //设置缩略图
                spn.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.mumingb));

                Platform sp = ShareSDK.getPlatform(WechatMoments.NAME);
                //微信朋友圈回调
                sp.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platWechatMoments, int i, HashMap<String, Object> hashMap) {
                        Log.d("ShareSDK", "onComplete ---->  分享成功");
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        //检测客户端是否可用
                        platWechatMoments.isClientValid();
                    }

                    @Override
                    public void onError(Platform platWechatMoments, int i, Throwable throwable) {
                        // Logs the exception text and message and shows a failure toast, then
                        // prints the stack trace.
                        Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                        Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                        throwable.getMessage();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platWechatMoments, int i) {
                        Log.d("ShareSDK", "onCancel ---->  分享取消");
                    }
                });
                // 执行图文分享
                sp.share(spn);
            }
        });
    }

    private void showShare() {
        // Opens ShareSDK's one-key share panel, which lets the user pick the target platform.
        // Unlike the two WeChat buttons, its image is a server-hosted URL under SERVICEIP rather
        // than the bundled mipmap.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(getString(R.string.beixuan));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(Contants.SHARE_BEI_NAME + "?userid=" + SpUtil.getSp(mContext).getString("USERID", ""));
        // text是分享文本
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        //分享网络图片
        oks.setImageUrl(Contants.SERVICEIP + "/style/api/images/mumingd.png");
        // 分享链接
        oks.setUrl(Contants.SHARE_BEI_NAME + "?userid=" + SpUtil.getSp(mContext).getString("USERID", ""));
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(Contants.SHARE_BEI_NAME + "?userid=" + SpUtil.getSp(mContext).getString("USERID", ""));

        // One callback serves whichever platform the user picks in the panel. Success and error
        // each show a toast, and cancel does nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功
                LogUtils.i("ssssssfff:" + platform);
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(BeiXuanActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Adds no cleanup of its own beyond the base class.
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id looked up in initView.
        return R.layout.activity_bei_xuan;
    }
}
