package com.melmelin.gtl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register, log in, change password and nickname, from their screens to the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void loggedOut() {
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Resetting after the match keeps a later toastIs from passing on an old toast. For example,
     * changedPasswordReplacesTheOldOne waits for "登录成功" twice, and only the reset makes the second
     * wait need a new toast.
     */
    static void toastIs(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * A new LoginActivity is built on every call, so repeated logins in one test each start from
     * empty fields.
     */
    static LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loading_acount, account);
        type(login, R.id.et_loading_password, password);
        login.findViewById(R.id.bt_loading_load).performClick();
        // lets ButterKnife's click debouncer, shared by all screens, take the next click
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void registersWithTheTextedCodeThenLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("extra", "注册")).setup().get();
        type(register, R.id.et_register_acount, "newbie");
        type(register, R.id.et_register_phone, "13900000009");
        register.findViewById(R.id.bt_register_get).performClick();
        toastIs("获取验证码成功");
        List<Map<String, Object>> sms = Backend.server.table("sms");
        // The last sms row is the code sent by the click above; the pattern takes the four digits
        // that follow 验证码.
        Matcher code = Pattern.compile("验证码(\\d{4})").matcher(String.valueOf(sms.get(sms.size() - 1).get("content")));
        assertTrue(code.find());
        type(register, R.id.et_register_setpasssword, "pw9999");
        type(register, R.id.et_register_setpassword_next, "pw9999");

        // This code always differs from the real one: if the real code is 0000, 1111 is typed, and
        // otherwise 0000.
        type(register, R.id.et_registrt_enter, code.group(1).equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.bt_register_complete).performClick();
        toastIs("验证失败，请重试");

        // The right code is entered on the same screen after the refusal, so the test also covers
        // a retry.
        type(register, R.id.et_registrt_enter, code.group(1));
        register.findViewById(R.id.bt_register_complete).performClick();
        toastIs("登录成功");
        assertEquals("newbie", UserGlobal.getInstance().getNickname());
    }

    @Test
    public void logsInAndKeepsTheUser() {
        LoginActivity login = logIn("13800000001", "123456");
        toastIs("登录成功");
        assertEquals("1", UserGlobal.getInstance().getUserid());
        // sp_user_info is the login screen's own SharedPreferences; the account typed is stored
        // there under "username".
        assertEquals("13800000001", login.sp_user_info.getString("username", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("13800000001", "wrong");
        toastIs("用户名或密码错误");
        assertEquals("", UserGlobal.getInstance().getUserid());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        logIn("", "123456");
        // No wait is needed here because this toast comes straight from the click handler, not
        // from a reply.
        assertEquals("请输入账户!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        logIn("13800000005", "123456");
        toastIs("登录成功");
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(update, R.id.et_old_password, "123456");
        type(update, R.id.et_new_passwrod, "654321");
        type(update, R.id.et_ver_passwrod, "654321");
        update.findViewById(R.id.btn_update_nickname).performClick();
        toastIs("修改密码成功");

        // The old password must now be refused, which shows the backend replaced it rather than
        // adding a second one.
        logIn("13800000005", "123456");
        toastIs("用户名或密码错误");
        logIn("13800000005", "654321");
        toastIs("登录成功");
    }

    @Test
    public void changedNicknameIsStored() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        UpdateNicknameActivity update = Robolectric.buildActivity(UpdateNicknameActivity.class).setup().get();
        type(update, R.id.et_nickname, "老王");
        update.findViewById(R.id.btn_update_nickname).performClick();
        toastIs("修改昵称成功");
        String id = UserGlobal.getInstance().getUserid();
        // String.valueOf lets the comparison match whatever type the table holds in its id column.
        assertTrue(Backend.server.table("users").stream()
                .anyMatch(u -> id.equals(String.valueOf(u.get("id"))) && "老王".equals(u.get("nickname"))));
    }

    @Test
    public void aNicknameWithAPercentSignIsStoredAsTyped() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        UpdateNicknameActivity update = Robolectric.buildActivity(UpdateNicknameActivity.class).setup().get();
        type(update, R.id.et_nickname, "满仓100%");
        update.findViewById(R.id.btn_update_nickname).performClick();
        toastIs("修改昵称成功");
        // The row must equal "满仓100%" exactly, so any change to the % sign between the screen and
        // the table fails the match.
        assertTrue(Backend.server.table("users").stream()
                .anyMatch(u -> "2".equals(String.valueOf(u.get("id"))) && "满仓100%".equals(u.get("nickname"))));
    }
}
