/*
 * Shows and edits the signed-in user's profile. The user id is read from shared preferences under
 * "USERID", and the screen posts it to the server once to fill the name, nickname, phone,
 * birthday, QQ and birthplace labels and the avatar. Each pencil icon opens its own dialog or
 * picker, posts one field plus the user id, and rewrites the matching label only when the reply's
 * status is "1". The avatar is picked from the gallery and handed back through onActivityResult
 * for upload. The shared username field and the progress dialog link the view setup, the data load
 * and the click handlers.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.PersonDataBean;
import com.dalvidor.du.mumingge.bean.ResultBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.lidroid.xutils.util.LogUtils;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.Calendar;

/**
 * Handles clicks for every edit control itself, so onClick dispatches on the view id instead of
 * using one listener per view.
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_name;                //标题
    private ImageView title_back;           //返回

    private ImageView input_edit;                 //修改真名
    private ImageView nuck_name_edit;             //修改昵称
    private ImageView birthday_edit;               //修改生日
    private ImageView QQ_edit;                      //修改QQ
    private ImageView homeplace_edit;              //修改籍贯所在地

    /**
     * Holds the input box of whichever edit dialog was built last. Each case in onClick reassigns
     * it, and each submit handler reads it only when the button is pressed.
     */
    EditText username;

    private TextView tv_zhen_name;
    private TextView tv_nick_name;
    private TextView tv_phone;
    private TextView et_birthday;
    private TextView tv_qq_num;
    private TextView tv_homeplace;                  //籍贯所在地

    /**
     * Link to the phone-binding screen. initData shows it only when the server returns no phone
     * number.
     */
    private TextView do_merge_tv_phone;             //绑定手机号码

    private ImageView person_pic;                 //头像

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_data;
    }

    /**
     * Progress dialog created and shown in initView. Both callbacks of the profile request in
     * initData dismiss it, so it must exist before that response arrives.
     */
    ProgressDialog dialog;

    @Override
    public void initView() {

        //进度条
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);// 设置是可以通过返回键取消
        dialog.setMessage("老师正在测算中，请稍后...");// 设置提示文字
        // Shown before the views are looked up. It stays up until the profile request in initData
        // succeeds, fails or returns a non-success status, or until the user presses back, because
        // it is cancelable.
        dialog.show();//显示

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("个人资料");

        title_back = (ImageView) findViewById(R.id.title_back);
        // The back arrow is made visible here, and onClick finishes the activity when it is
        // tapped.
        title_back.setVisibility(View.VISIBLE);

        input_edit = (ImageView) findViewById(R.id.input_edit);
        tv_zhen_name = (TextView) findViewById(R.id.tv_zhen_name);
        person_pic = (ImageView) findViewById(R.id.person_pic);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_birthday = (TextView) findViewById(R.id.et_birthday);
        tv_qq_num = (TextView) findViewById(R.id.tv_qq_num);
        birthday_edit = (ImageView) findViewById(R.id.birthday_edit);
        QQ_edit = (ImageView) findViewById(R.id.QQ_edit);
        nuck_name_edit = (ImageView) findViewById(R.id.nuck_name_edit);
        homeplace_edit = (ImageView) findViewById(R.id.homeplace_edit);
        tv_homeplace = (TextView) findViewById(R.id.tv_homeplace);
        do_merge_tv_phone = (TextView) findViewById(R.id.do_merge_tv_phone);


    }

    /**
     * Loads the whole profile in one POST to MODIFY_FINDALL with only the user id. Labels are
     * filled only from a reply whose status is "1"; otherwise the server's msg is toasted. Either
     * way the progress dialog is dismissed.
     */
    @Override
    protected void initData() {
        //网络端获取个人信息
        Request<String> requestone = NoHttp.createStringRequest(Contants.MODIFY_FINDALL, RequestMethod.POST);
        // The user id comes from shared preferences under "USERID", with an empty string as the
        // default. Every request in this activity sends it the same way.
        requestone.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        NoHttpData.getRequestInstance().add(mContext, 54, requestone, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("Modify_findAll:" + response.get());
                // The reply body is parsed with fastjson into PersonDataBean. Its status and data
                // fields drive the rest of this handler.
                PersonDataBean bean = JSONObject.parseObject((String) response.get(), PersonDataBean.class);
                if (bean.getStatus().equals("1")) {
                    PersonDataBean.DataBean dataBean = bean.getData();
                    tv_zhen_name.setText(dataBean.getRealName());
                    tv_nick_name.setText(dataBean.getNickname());
                    // A null phone means no number is bound yet. In that case the phone label is
                    // left as the layout set it, and the bind link is shown instead.
                    if (dataBean.getPhone() != null) {
                        tv_phone.setText(dataBean.getPhone());
                        do_merge_tv_phone.setVisibility(View.GONE);

                    } else {
                        do_merge_tv_phone.setVisibility(View.VISIBLE);
                    }

                    // Birthday and birthplace show the placeholder "未填写" when null. Real name,
                    // nickname and QQ are set directly from whatever the server sent.
                    if (dataBean.getBirthday() == null) {
                        et_birthday.setText("未填写");
                    } else {
                        et_birthday.setText(dataBean.getBirthday());
                    }
                    if (dataBean.getBirthAddress() == null) {
                        tv_homeplace.setText("未填写");
                    } else {
                        tv_homeplace.setText(dataBean.getBirthAddress());
                    }
                    tv_qq_num.setText(dataBean.getQqNumber());
                    // The avatar URL is SERVICEIP with the server's headImg path appended. Picasso
                    // shows the loading image until the download ends and the error image if it
                    // fails.
                    Picasso.with(mContext).load(Contants.SERVICEIP + dataBean.getHeadImg()).placeholder(R.mipmap.loading)
                            .error(R.mipmap.loadingerror).into(person_pic);
                    dialog.dismiss();


                } else {
                    // A non-success status shows the server's own message, and every label keeps
                    // its layout text.
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network or transport failure only closes the progress dialog; no message is
                // shown.
                dialog.dismiss();

            }
        }, false, false);

    }

    /**
     * All eight clickable views send their clicks to this activity's onClick.
     */
    @Override
    protected void initListener() {
        input_edit.setOnClickListener(this);
        title_back.setOnClickListener(this);
        birthday_edit.setOnClickListener(this);
        QQ_edit.setOnClickListener(this);
        nuck_name_edit.setOnClickListener(this);
        person_pic.setOnClickListener(this);
        homeplace_edit.setOnClickListener(this);
        do_merge_tv_phone.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:                   //返回
                finish();
                break;

            case R.id.input_edit:                     //修改真实姓名
                // Real name, nickname, birthday and QQ all follow one pattern: a dialog with "提交"
                // and "关闭", where submit trims the input, rejects it if empty, posts it, and
                // updates the label only on status "1".
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("修改真名");
                View view = LayoutInflater.from(this).inflate(R.layout.item_modify_phone, null);
                builder.setView(view);
                // Rebinds the shared username field to this dialog's EditText, which the submit
                // handler below reads.
                username = (EditText) view.findViewById(R.id.username);
                builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input made only of spaces counts as empty.
                        final String str = username.getText().toString().trim();
                        //网络请求
                        Request<String> request = NoHttp.createStringRequest(Contants.MODIFY_NAME, RequestMethod.POST);
                        request.add("userid", SpUtil.getSp(PersonDataActivity.this).getString("USERID", ""));
                        // The check runs after the request is built. On empty input the request is
                        // simply never queued. The dialog still closes, because AlertDialog
                        // buttons dismiss it, so the user must reopen it to try again.
                        if (str.length() == 0) {
                            Toast.makeText(PersonDataActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        request.add("realName", str);

                        // All four field edits and the birthplace edit pass 33 where the initial
                        // load passes 54.
                        NoHttpData.getRequestInstance().add(PersonDataActivity.this, 33, request, new HttpListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                LogUtils.i("改名数据：" + response.get());
                                ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                                if (bean.getStatus().equals("1")) {
                                    // The label is set from the captured str rather than from the
                                    // reply. The reply is only checked for status "1".
                                    tv_zhen_name.setText(str);
                                } else {
                                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                // On a transport failure the label keeps its old value and only a
                                // generic failure toast appears.
                                Toast.makeText(PersonDataActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, false, false);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;


            case R.id.nuck_name_edit:               //修改昵称
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("修改昵称");
                View view1 = LayoutInflater.from(this).inflate(R.layout.item_modify_qq, null);
                builder1.setView(view1);
                // Rebinds username to the EditText inside the QQ-style layout that this nickname
                // dialog reuses.
                username = (EditText) view1.findViewById(R.id.username);
                TextView textView1 = (TextView) view1.findViewById(R.id.text);
                // The nickname dialog reuses the QQ layout, so the input type is forced to plain
                // text here to override the layout's own setting.
                username.setInputType(InputType.TYPE_CLASS_TEXT);
                // The reused layout's caption and hint are relabelled for nicknames. Only the
                // dialog title was set before this.
                textView1.setText("修改昵称：");
                username.setHint("请输入您的昵称");

                builder1.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final String str = username.getText().toString().trim();
                        //网络请求
                        Request<String> request = NoHttp.createStringRequest(Contants.MODIFY_NICK_NAME, RequestMethod.POST);
                        request.add("userid", SpUtil.getSp(PersonDataActivity.this).getString("USERID", ""));
                        if (str.length() == 0) {
                            Toast.makeText(PersonDataActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The nickname is posted under "nickName", while the real-name request
                        // uses "realName".
                        request.add("nickName", str);

                        NoHttpData.getRequestInstance().add(PersonDataActivity.this, 33, request, new HttpListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                LogUtils.i("昵称" + response.get());
                                ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                                if (bean.getStatus().equals("1")) {
                                    // Updates the nickname label with the submitted text once the
                                    // server answers with status "1".
                                    tv_nick_name.setText(str);
                                } else {
                                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                Toast.makeText(PersonDataActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, false, false);
                    }
                });
                builder1.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                builder1.show();
                break;


            case R.id.birthday_edit:                //修改生日
                // Declared final so the anonymous listeners can reach it, although only the outer
                // code uses it.
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("修改日期");
                View view2 = LayoutInflater.from(this).inflate(R.layout.item_modify_birthday, null);
                builder2.setView(view2);
                // The birthday layout's input is filled by the date picker opened when the box is
                // tapped. Submit reads whatever text the box holds at that moment.
                username = (EditText) view2.findViewById(R.id.username);

                // Tapping the box opens a DatePickerDialog instead of relying on typed input.
                username.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 创建DatePickerDialog并设置日期选择监听器
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog datePickerDialog = new DatePickerDialog(
                                PersonDataActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // 在这里处理用户选择的日期
                                        String selectedDate = year + "-" + padNumber(monthOfYear + 1) + "-" + padNumber(dayOfMonth);
                                        username.setText(selectedDate);
                                    }

                                    // 辅助方法：补零
                                    private String padNumber(int number) {
                                        // Left-pads values below 10 with one zero. Month and day
                                        // never exceed two digits, so nothing longer is produced.
                                        if (number < 10) {
                                            return "0" + number;
                                        } else {
                                            return "" + number;
                                        }
                                    }
                                },
                                year, month, day);

                        // 显示日期选择器对话框
                        datePickerDialog.show();
                    }
                });

                builder2.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String str = username.getText().toString().trim();
                        //网络请求
                        Request<String> request = NoHttp.createStringRequest(Contants.MODIFY_BIRTHDAY, RequestMethod.POST);
                        request.add("userid", SpUtil.getSp(PersonDataActivity.this).getString("USERID", ""));
                        if (str.length() == 0){
                            Toast.makeText(PersonDataActivity.this, "请输入日期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The date string built by the picker, or any text already in the box, is
                        // posted as "birthday" without further format checks.
                        request.add("birthday", str);

                        NoHttpData.getRequestInstance().add(PersonDataActivity.this, 33, request, new HttpListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                LogUtils.i("改名数据：" + response.get());
                                ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                                if (bean.getStatus().equals("1")) {
                                    // On status "1" the birthday label shows the submitted string,
                                    // replacing the "未填写" placeholder if it was there.
                                    et_birthday.setText(str);
                                } else {
                                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                Toast.makeText(PersonDataActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, false, false);
                    }
                });
                builder2.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder2.show();
                break;


            case R.id.QQ_edit:                       //修改QQ
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setTitle("修改QQ");
                View view4 = LayoutInflater.from(this).inflate(R.layout.item_modify_qq, null);
                builder4.setView(view4);
                // No input type is forced here, so the box keeps the input type from the
                // item_modify_qq layout.
                username = (EditText) view4.findViewById(R.id.username);

                builder4.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String str = username.getText().toString().trim();
                        //网络请求
                        Request<String> request = NoHttp.createStringRequest(Contants.MODIFY_QQ, RequestMethod.POST);
                        request.add("userid", SpUtil.getSp(PersonDataActivity.this).getString("USERID", ""));
                        if (str.length() == 0) {
                            Toast.makeText(PersonDataActivity.this, "请输入QQ号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The trimmed QQ number is sent as text under "qqNumber". Its length and
                        // characters are not checked beyond being non-empty.
                        request.add("qqNumber", str);
                        NoHttpData.getRequestInstance().add(PersonDataActivity.this, 33, request, new HttpListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                LogUtils.i("QQ数据：" + response.get());
                                ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                                if (bean.getStatus().equals("1")) {
                                    // Updates the QQ label with the submitted text once the server
                                    // answers with status "1".
                                    tv_qq_num.setText(str);
                                } else {
                                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                Toast.makeText(PersonDataActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, false, false);
                    }
                });
                builder4.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder4.show();
                break;


            //修改籍贯所在地

            case R.id.homeplace_edit:
                // The wheel picker opens on a fixed default province, city and district. Only the
                // province wheel wraps around. 0xa0000000 is a translucent black backdrop behind
                // the popup.
                CityPickerView mPicker = new CityPickerView.Builder(this)
                        .textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .province("江苏省")
                        .city("南京市")
                        .district("秦淮区")
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();

                // The selection listener is attached right after show. This works because
                // onSelected fires only when the user confirms, which is later.
                mPicker.show();

                mPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Only province and city are shown and sent; the district is ignored. The
                        // label is set before the server answers, so it shows the new place while
                        // the request is pending, and goes back to the saved place if the change fails.
                        final String saved = tv_homeplace.getText().toString();
                        // Province and city names are joined with no separator. For example, 江苏省
                        // and 南京市 give "江苏省南京市", which is also the value posted.
                        tv_homeplace.setText(province.getName() + city.getName());
                        final String str = tv_homeplace.getText().toString().trim();
                        //添加请求
                        Request<String> request = NoHttp.createStringRequest(Contants.MODIFY_HOMEPLACE, RequestMethod.POST);
                        request.add("userid", SpUtil.getSp(PersonDataActivity.this).getString("USERID", ""));
                        // Unlike the dialog edits, this request is sent as soon as a selection is
                        // made, with no confirm dialog or empty check.
                        request.add("address", str);
                        NoHttpData.getRequestInstance().add(PersonDataActivity.this, 33, request, new HttpListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                LogUtils.i("修改出生地：" + response.get());
                                ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                                Log.e("修改出生地", "================>"+response.get());
                                if (bean.getStatus().equals("1")) {
                                    tv_homeplace.setText(str);
                                } else {
                                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                    tv_homeplace.setText(saved);
                                }
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                Toast.makeText(PersonDataActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                                tv_homeplace.setText(saved);
                            }
                        }, false, false);

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the picker sends nothing and leaves the label text unchanged;
                        // it only sets the label enabled.
                        tv_homeplace.setEnabled(true);
                    }


                });


                break;


            case R.id.do_merge_tv_phone:            //绑定手机号码
                // Opens the phone-binding screen. This activity does not itself refresh the phone
                // label after that screen returns.
                startActivity(new Intent(this, PhoneSMSActivity.class));
                break;


            case R.id.person_pic:                         //修改头像
                // This local dialog hides the progress-dialog field within this case. The click
                // callbacks below also name their own parameter dialog.
                AlertDialog dialog = null;
                AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
                builder5.setTitle("请选择");
                builder5.setCancelable(true);
                builder5.setPositiveButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the gallery picker. Request code 1 must match the check in
                        // onActivityResult, or the chosen image is ignored.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 1);
                    }
                });

                builder5.setNeutralButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialog = builder5.create();
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the gallery pick with request code 1. It turns the returned content Uri into a
     * file path through the MediaStore DATA column, starts the upload, and then previews the file
     * locally.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, or no data, and is ignored
        // without any message.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {

            Uri selectedImage = data.getData();
            // Only the DATA column is requested, because the upload call takes a file path rather
            // than a Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A provider may give no row or no file path (newer storage); then nothing is sent.
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0
                    || cursor.isNull(cursor.getColumnIndex(filePathColumn[0]))) {
                if (cursor != null) {
                    cursor.close();
                }
                Toast.makeText(PersonDataActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Looked up again after the guard. That guard has already ensured the index is valid
            // and the value is not null.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);

            // The upload is passed the user id, the avatar endpoint and the local path. Its
            // outcome is handled inside NoHttpData, not here.
            NoHttpData.getRequestInstance().Upload(PersonDataActivity.this, SpUtil.getSp(PersonDataActivity.this).getString("USERID", ""), Contants.MODIFY_PEROSN_PIC, picturePath);

            // The preview is loaded from the local file right away, without waiting for the upload
            // result, so the avatar changes even if the upload later fails.
            Picasso.with(mContext).load(new File(picturePath)).placeholder(R.mipmap.loading)
                    .error(R.mipmap.loadingerror).into(person_pic);
            // The cursor is closed only after the path has been read from it.
            cursor.close();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
