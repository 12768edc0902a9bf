/*
 * Robolectric tests of the screens behind the My tab, each starting from a fresh login as PHONE on
 * a TestServer that runs for the class. Views are reached through the Steps helpers. Persistence
 * is proved by logging out and in again with relogin and reading the screen anew. QR images are
 * read back with decode, so what a screen draws is compared with the text it should carry. The
 * address helpers navigate from the personal information page into the address list.
 */
package com.im.zeepson.teacher.more;

import static com.im.zeepson.teacher.more.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.chat.GroupInfoFragment;
import com.im.zeepson.teacher.ui.fragment.more.AboutUsFragment;
import com.im.zeepson.teacher.ui.fragment.more.HissQrcodeFragment;
import com.im.zeepson.teacher.ui.fragment.more.PersonalInfomationFragment;
import com.im.zeepson.teacher.ui.fragment.more.SettingFragment;
import com.im.zeepson.teacher.ui.fragment.more.SuggestBackFragment;
import com.im.zeepson.teacher.ui.fragment.more.ZXingFragment;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The My tab: QR code, about us, settings, feedback, personal information. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    static HomeActivity login() {
        return TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
    }

    /**
     * Reads the QR code drawn in v. The drawable's bitmap is copied row by row into ARGB ints with
     * a stride of the width, turned into luminance, binarised with HybridBinarizer and decoded by
     * QRCodeReader. The drawable must be a BitmapDrawable, and an image with no readable code
     * makes decode throw. The class uses native graphics so that the bitmap holds real drawn
     * pixels.
     */
    static String decode(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void myQrCode() throws Exception {
        Fragment qr = my(login(), R.id.zxing);
        assertTrue(qr instanceof ZXingFragment);
        // The code shown for this teacher must decode to 1001,0.
        assertEquals("1001,0", decode(qr.getView().findViewById(R.id.iv_zxing)));
    }

    @Test
    public void groupQrCard() throws Exception {
        HomeActivity home = login();
        // Opens the options of tab 3 and then its scanner item, which starts the scanner for a
        // result.
        click(tab(home, 3).findViewById(R.id.id_chat_options));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_popup_chat_main_scanner));
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // Hands a result straight back as though the scanner had read 501,1, which opens that
        // group's information.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "501,1"));
        TestServer.waitUntil(() -> top(home) instanceof GroupInfoFragment);
        View info = top(home).getView();
        // The QR view gets its click listener only later, and Steps.click asserts that
        // performClick returned true, so tapping before then would fail.
        TestServer.waitUntil(() -> info.findViewById(R.id.id_group_info_qrcode).hasOnClickListeners());
        click(info.findViewById(R.id.id_group_info_qrcode));
        Fragment card = top(home);
        assertTrue(card instanceof HissQrcodeFragment);
        assertTrue(texts(card.getView()).contains("群二维码名片"));
        // The card must encode the same text that was scanned in.
        assertEquals("501,1", decode(card.getView().findViewById(R.id.id_hiss_qrcode)));
    }

    @Test
    public void aboutUs() throws Exception {
        Fragment about = my(login(), R.id.about_us);
        assertTrue(about instanceof AboutUsFragment);
        assertTrue(texts(about.getView()).contains("关于我们"));
        assertEquals("1.0", ((TextView) about.getView().findViewById(R.id.id_about_us_version)).getText().toString());
    }

    @Test
    public void settingsSwitchStoredOnServer() throws Exception {
        HomeActivity home = login();
        Fragment settings = my(home, R.id.chart_setting);
        assertTrue(settings instanceof SettingFragment);
        SwitchButton friends = settings.getView().findViewById(R.id.switch_button_1);
        // Switch 1 starts on for this account.
        assertTrue(friends.isChecked());
        click(friends);
        // Flipping the switch sends the change, and the settings screen closes once it is stored.
        TestServer.waitUntil(() -> !(top(home) instanceof SettingFragment));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // After a new login the screen shows the stored state: switch 1 now off, and switch 2,
        // never touched, still on.
        Fragment again = my(relogin(home), R.id.chart_setting);
        assertFalse(((SwitchButton) again.getView().findViewById(R.id.switch_button_1)).isChecked());
        assertTrue(((SwitchButton) again.getView().findViewById(R.id.switch_button_2)).isChecked());
    }

    @Test
    public void feedbackSent() throws Exception {
        Fragment fb = my(login(), R.id.suggest_back);
        assertTrue(fb instanceof SuggestBackFragment);
        text(fb.getView(), R.id.et_suggest, "希望增加成绩导出");
        click(fb.getView().findViewById(R.id.tv_right));
        // This screen reports success in a dialog, not a toast.
        TestServer.waitUntil(() -> "提交成功".equals(dialogMessage()));
    }

    @Test
    public void editPersonalInformation() throws Exception {
        HomeActivity home = login();
        // The name view on the My tab opens the personal information page.
        click(tab(home, 4).findViewById(R.id.id_student_presenter_name));
        Fragment info = top(home);
        assertTrue(info instanceof PersonalInfomationFragment);
        View v = info.getView();
        assertEquals("篮球教练", ((TextView) v.findViewById(R.id.et_introduction)).getText().toString());
        assertEquals("爱好各种球类", ((TextView) v.findViewById(R.id.et_aboutSelf)).getText().toString());
        text(v, R.id.et_introduction, "田径教练");
        text(v, R.id.et_hometown, "天津");
        text(v, R.id.et_interest, "游泳");
        click(v.findViewById(R.id.tv_right));
        TestServer.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The My tab shows the new introduction at once, before any new login.
        assertTrue(texts(tab(home, 4)).contains("田径教练"));
        // relogin returns a new HomeActivity, and everything after this works on that one.
        home = relogin(home);
        click(tab(home, 4).findViewById(R.id.id_student_presenter_name));
        v = top(home).getView();
        assertEquals("田径教练", ((TextView) v.findViewById(R.id.et_introduction)).getText().toString());
        assertEquals("天津", ((TextView) v.findViewById(R.id.et_hometown)).getText().toString());
        assertEquals("游泳", ((TextView) v.findViewById(R.id.et_interest)).getText().toString());
        // The field left untouched must keep its earlier value through the save.
        assertEquals("saved as it was", "爱好各种球类", ((TextView) v.findViewById(R.id.et_aboutSelf)).getText().toString());
    }

    /** From the personal information page (under the current screens) opens 我的地址 and waits for its rows. */
    static ListView addresses(HomeActivity home, int rows) {
        while (!(top(home) instanceof PersonalInfomationFragment)) {
            home.onBackPressed();
            TestServer.waitUntil(() -> true);
        }
        click(top(home).getView().findViewById(R.id.ll_below_head2));
        ListView list = top(home).getView().findViewById(R.id.id_more_address_info_listview);
        TestServer.waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    static View address(ListView list, String name) {
        // Returns the first row whose shown texts include name, and fails the test when none does.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        throw new AssertionError(name + " not listed");
    }

    static void save(HomeActivity home) {
        // Both the new-address and the edit screens save from the title bar option.
        click(top(home).getView().findViewById(R.id.id_main_titlebar_option));
        TestServer.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addresses() throws Exception {
        HomeActivity home = login();
        click(tab(home, 4).findViewById(R.id.id_student_presenter_name));
        ListView list = addresses(home, 1);
        // The one existing address shows the name first, then the region joined to the street.
        assertEquals("[张伟, 北京市北京市体育路1号]", texts(list.getChildAt(0)).subList(0, 2).toString());
        click(top(home).getView().findViewById(R.id.id_more_address_info_layout_btn));
        View edit = top(home).getView();
        assertTrue(texts(edit).contains("新增地址"));
        text(edit, R.id.et_receiver_name, "李雷");
        text(edit, R.id.et_phone_number, "13900000009");
        text(edit, R.id.et_address, "科技路8号");
        text(edit, R.id.et_post_code, "510000");
        TextView region = edit.findViewById(R.id.tv_choose_address);
        // Each pass reopens the picker, selects index 2 on its first wheel and confirms, until the
        // text reads 广东省广州市.
        TestServer.waitUntil(() -> { // the regions arrive level by level
            pick(edit.findViewById(R.id.ll_choose_address), 2);
            return region.getText().toString().equals("广东省广州市");
        });
        save(home);
        list = addresses(home, 2);
        assertTrue(texts(list.getChildAt(0)).contains("张伟"));
        // The new address appears with its region and street joined.
        assertTrue(texts(address(list, "李雷")).contains("广东省广州市科技路8号"));
        click(address(list, "李雷").findViewById(R.id.iv_edit_address));
        assertTrue(texts(top(home).getView()).contains("修改地址"));
        text(top(home).getView(), R.id.et_address, "科技路9号");
        save(home);
        ListView edited = addresses(home, 2);
        assertTrue(texts(address(edited, "李雷")).contains("广东省广州市科技路9号"));
        // The row's swipe delete view removes it. The removal is first seen in the adapter count
        // of the same list, then the list is reopened to check that only one address remains.
        click(address(edited, "李雷").findViewById(R.id.id_sns_swipe_layout_delete));
        TestServer.waitUntil(() -> edited.getCount() == 1);
        assertEquals(1, addresses(home, 1).getCount());
    }
}
