/*
 * A Robolectric test that opens the address editor of HomeActivity with a prepared bundle. It
 * tries to save with each of the five fields left blank in turn, then with all of them filled.
 * TestServer runs for the class, and each attempt is judged by the toast it shows.
 */
package com.im.zeepson.teacher.more;

import static com.im.zeepson.teacher.more.Steps.*;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.more.EditAddressFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An address is saved only with all five of its fields filled in. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void everyFieldIsRequired() {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        Bundle b = new Bundle();
        b.putString("type", "0");
        b.putString("addressId", "801");
        b.putString("sysAreaId", "1101");
        home.pushFragment(EditAddressFragment.newInstance(new FragmentBundle(null, b)));
        TestServer.waitUntil(() -> top(home) instanceof EditAddressFragment);
        View v = top(home).getView();
        int[] fields = {R.id.et_receiver_name, R.id.et_phone_number, R.id.tv_choose_address, R.id.et_address, R.id.et_post_code};
        String[] values = {"张伟", "13800000001", "北京市北京市", "体育路2号", "100084"};
        // empty runs from 0 to 5. While below fields.length it names the one field to blank; at 5
        // no field is blank, so only the last pass may save. For empty = 2, only tv_choose_address
        // is cleared.
        for (int empty = 0; empty <= fields.length; empty++) {
            for (int i = 0; i < fields.length; i++) text(v, fields[i], i == empty ? "" : values[i]);
            // Clearing toasts first means the wait below can only be met by this save's toast, not
            // the previous pass's.
            ShadowToast.reset();
            click(v.findViewById(R.id.id_main_titlebar_option));
            int e = empty;
            TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The field index in the message shows which blank field was let through when the
            // check fails.
            assertEquals("field " + e, e < fields.length ? "请填写完整的地址信息" : "保存成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
