/*
 * Tests the 个人资料 screen and the 绑定手机号 screen against the server. The first test loads a new user's
 * defaults, edits each field through its dialog, binds a phone, then reopens the screen to confirm
 * the server kept every value. The album test registers MediaProvider under the MediaStore
 * authority with a small temporary PNG. An album pick then resolves to that file and is uploaded
 * and shown. The third test covers the phone screen's number check, its resend countdown and its
 * empty-code check. edit opens one edit dialog, types a value and confirms it.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvidor.du.mumingge.activity.PersonDataActivity;
import com.dalvidor.du.mumingge.activity.PhoneSMSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 个人资料 and 绑定手机号. */
public class PersonDataTest extends AppTest {

    @Test
    public void profileShowsEditsAndReadsThemBack() {
        String userid = login();
        PersonDataActivity screen = start(PersonDataActivity.class);
        // The profile fills in after the server answers; a new user's nickname is 慕名阁用户 followed
        // by the user id.
        waitFor(() -> text(screen, R.id.tv_nick_name).equals("慕名阁用户" + userid));
        assertEquals("未填写", text(screen, R.id.et_birthday));
        assertEquals("未填写", text(screen, R.id.tv_homeplace));
        // The bind-phone entry shows only while no phone is bound, and the reopened screen below
        // hides it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.do_merge_tv_phone).getVisibility());
        click(screen, R.id.do_merge_tv_phone);
        Intent bind = nextStarted(screen);
        assertEquals(PhoneSMSActivity.class.getName(), bind.getComponent().getClassName());

        // A value of one space is refused, so blank input never reaches the server.
        edit(screen, R.id.input_edit, " ");
        waitForToast("输入内容不能为空");
        edit(screen, R.id.input_edit, "李明");
        waitFor(() -> text(screen, R.id.tv_zhen_name).equals("李明"));
        edit(screen, R.id.nuck_name_edit, "明明");
        waitFor(() -> text(screen, R.id.tv_nick_name).equals("明明"));
        edit(screen, R.id.QQ_edit, "123456");
        waitFor(() -> text(screen, R.id.tv_qq_num).equals("123456"));

        click(screen, R.id.birthday_edit);
        AlertDialog birthday = (AlertDialog) ShadowDialog.getLatestDialog();
        birthday.findViewById(R.id.username).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, shown as 2020-05-06.
        picker.updateDate(2020, 4, 6);
        // The date picker is confirmed first and then the outer birthday dialog, and only the
        // outer confirmation submits the date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(screen, R.id.et_birthday).equals("2020-05-06"));

        click(screen, R.id.homeplace_edit);
        // Only the city wheel is turned, and the place shows province and city joined with no
        // space, 江苏省苏州市.
        pick("city", "苏州市");
        popup().findViewWithTag("ok").performClick();
        waitFor(() -> text(screen, R.id.tv_homeplace).equals("江苏省苏州市"));

        PhoneSMSActivity sms = start(PhoneSMSActivity.class, bind);
        bindPhone(sms, "13912345678", "1234");
        // The bind screen finishes itself once the number and code are accepted.
        waitFor(sms::isFinishing);
        PersonDataActivity again = start(PersonDataActivity.class);
        waitFor(() -> text(again, R.id.tv_zhen_name).equals("李明"));
        assertEquals("明明", text(again, R.id.tv_nick_name));
        assertEquals("123456", text(again, R.id.tv_qq_num));
        assertEquals("2020-05-06", text(again, R.id.et_birthday));
        assertEquals("江苏省苏州市", text(again, R.id.tv_homeplace));
        assertEquals("13912345678", text(again, R.id.tv_phone));
        assertEquals(View.GONE, again.findViewById(R.id.do_merge_tv_phone).getVisibility());
    }

    @Test
    public void albumImageIsUploadedAndShown() throws Exception {
        login();
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // The PNG is 7 by 5 pixels, so a shown width of 7 marks the uploaded image.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", photo);
        // path must be set before the provider is registered, because every query returns it.
        MediaProvider.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        PersonDataActivity screen = start(PersonDataActivity.class);
        ImageView pic = screen.findViewById(R.id.person_pic);
        // The wait uses 16 before any pick and 7, the PNG's width, after the upload.
        waitForImage(pic, 16);
        pic.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work, so the pick intent has been started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a media URI makes the screen query MediaProvider, upload the file and show it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitForImage(pic, 7);
        // A content URI under an authority with no registered provider cannot be read, and the
        // screen reports 修改失败！.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.photos/0/1")));
        assertEquals("修改失败！", ShadowToast.getTextOfLatestToast());

        // A fresh screen shows the uploaded image, so the server kept it.
        PersonDataActivity again = start(PersonDataActivity.class);
        waitForImage(again.findViewById(R.id.person_pic), 7);
    }

    @Test
    public void phoneBindingChecksNumberAndCode() {
        login();
        PhoneSMSActivity sms = start(PhoneSMSActivity.class);
        // The bound-number line starts hidden on this screen.
        assertEquals(View.GONE, sms.findViewById(R.id.tv_phone).getVisibility());
        TextView send = sms.findViewById(R.id.send);
        ((EditText) sms.findViewById(R.id.et_input_num)).setText("1391234567");
        send.performClick();
        // Ten digits are rejected; the eleven-digit number below is accepted.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_input_num)).setText("13912345678");
        send.performClick();
        // A valid number starts the resend countdown at 60 and makes the button unclickable until
        // it ends. The wait checks one tick, down to 59.
        assertEquals("重新发送(60)", send.getText().toString());
        assertFalse(send.isClickable());
        waitFor(() -> send.getText().toString().equals("重新发送(59)"));

        click(sms, R.id.login);
        // Submitting with no code fails locally with a toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Opens an edit dialog, types the value and submits it. */
    private static void edit(Activity activity, int button, String value) {
        click(activity, button);
        // Each edit button opens its own AlertDialog with a username text field, and the latest
        // one is taken.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.username)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The gallery's media store, holding one picked image file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The test sets path before registering the provider; it is static because Robolectric
         * creates the provider instance itself.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns this one row with only the DATA column, whatever URI, projection
            // or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports itself as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing, because the tests only read from this
            // provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
