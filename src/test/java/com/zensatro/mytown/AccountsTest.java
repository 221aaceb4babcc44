/*
 * Robolectric tests that drive the account screens the way a user would, mostly starting from
 * MainActivity's me tab: login, registration, finding and changing the password, settings, logout,
 * QQ and WeChat sign-in, the about page and feedback. Each test clicks a view, reads the intent it
 * started from the activity's shadow, builds the next screen from that intent and types into its
 * fields. Session state lives in ShareUtil preferences, which the tests read to see what a screen
 * stored. Backend.post asks the backend directly whether a token still works. Replies from the
 * backend are awaited with Backend.waitFor, while purely local checks only drain the main looper
 * with idle.
 */
package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zensatro.mytown.ui.activity.AboutUsActivity;
import com.zensatro.mytown.ui.activity.ChangePasswordActivity;
import com.zensatro.mytown.ui.activity.FindPasswordActivity;
import com.zensatro.mytown.ui.activity.IdeaActivity;
import com.zensatro.mytown.ui.activity.LoginActivity;
import com.zensatro.mytown.ui.activity.MyCollectActivity;
import com.zensatro.mytown.ui.activity.MyReleaseActivity;
import com.zensatro.mytown.ui.activity.PostDynamicActivity;
import com.zensatro.mytown.ui.activity.RegisterActivity;
import com.zensatro.mytown.ui.activity.SettingsActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static com.zensatro.mytown.ChannelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: accounts and the "me" tab, each job started from MainActivity's 我的 tab against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Runs before every test, and every test's requests rely on it.
     */
    @Before
    public void setUp() {
        Backend.start();
    }

    /** Issue 3's proof: log in with phone and password from the tab, through OkHttpUtils and back. */
    @Test
    public void logsInWithPhoneAndPasswordFromTheMeTab() {
        // No session has been stored yet, so the tab opens logged out, which the hidden logout
        // button shows.
        MainActivity main = meTab();
        assertEquals(View.GONE, main.findViewById(R.id.logout_btn).getVisibility());
        Intent intent = click(main, R.id.login_tv, LoginActivity.class);
        // Login opened from the tab gets flag 2. In that mode it ends by restarting MainActivity,
        // while flag 1, used by logIn and after an expired token, makes it finish with a result.
        assertEquals(2, intent.getIntExtra("key_flag", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // The token is written only once the login reply is handled, so the test waits for it
        // before reading the other session keys.
        Backend.waitFor(() -> !ShareUtil.getStringValue("spf_token").isEmpty());
        assertEquals("1", ShareUtil.getStringValue("spf_user_id"));
        assertFalse(ShareUtil.getStringValue("spf_user_nick").isEmpty());
        // The stored avatar must be a full URL under OkHttpUtils.SERVER, not the bare path.
        assertTrue(ShareUtil.getStringValue("spf_user_image").startsWith(OkHttpUtils.SERVER));
        Intent home = next(login, MainActivity.class);
        // Both flags together clear the old task, this login screen included, so MainActivity
        // starts afresh.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        // The restarted task shows the profile on the tab's first show.
        MainActivity again = meTab();
        // The name replaces the login prompt only after the tab's profile request returns, so it
        // is awaited rather than read at once.
        Backend.waitFor(() -> text(again, R.id.login_tv).equals(ShareUtil.getStringValue("spf_user_nick")));
        assertEquals(View.VISIBLE, again.findViewById(R.id.logout_btn).getVisibility());
    }

    @Test
    public void meTabOpensItsEntries() {
        // Stores a session first, so the freshly built tab opens logged in.
        logIn("13800000001", "123456");
        MainActivity main = meTab();
        Backend.waitFor(() -> text(main, R.id.login_tv).equals(ShareUtil.getStringValue("spf_user_nick")));
        main.findViewById(R.id.login_tv).performClick();
        // Once logged in, tapping the name opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.release_dynamic_tv, PostDynamicActivity.class);
        click(main, R.id.my_release_tv, MyReleaseActivity.class);
        // The default of -1 tells a missing extra apart from the id 0 this entry passes.
        assertEquals(0L, click(main, R.id.my_shop_tv, ShopDetailsActivity.class).getLongExtra("key_id", -1));
        click(main, R.id.my_collect_tv, MyCollectActivity.class);
        click(main, R.id.my_password_tv, ChangePasswordActivity.class);
        // About us from the tab and the agreement link on the login screen open the same
        // AboutUsActivity with different channel ids: 025 here, 026 there.
        assertEquals("025", click(main, R.id.about_us_tv, AboutUsActivity.class).getStringExtra("key_channel_id"));
        assertNull(click(main, R.id.idea_back_tv, IdeaActivity.class).getStringExtra("key_id"));
        main.findViewById(R.id.contact_my_tv).performClick();
        // Contact us opens the dialer with the number filled in instead of placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
        click(main, R.id.settings_iv, SettingsActivity.class);
    }

    @Test
    public void meTabWithoutAShopRefusesMyShop() {
        // The tab refuses My shop for a new user, who has no shop.
        logIn(Backend.newUser(), "123456");
        MainActivity main = meTab();
        Backend.waitFor(() -> text(main, R.id.login_tv).equals(ShareUtil.getStringValue("spf_user_nick")));
        main.findViewById(R.id.my_shop_tv).performClick();
        // Draining the looper lets the click's work finish before the toast and the started
        // activity are read.
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("未添加店铺", ShadowToast.getTextOfLatestToast());
    }

    /** An expired token: the tab's PostUser gets -5, which opens login with flag 1; it returns OK. */
    @Test
    public void expiredTokenLogsInAgainAndReturnsOk() {
        // Any token the backend rejects will do here; the value itself carries no meaning.
        ShareUtil.setValue("spf_token", "expired");
        MainActivity main = meTab();
        // peek rather than get, so the intent stays queued for next to check and remove below.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("登录信息失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        Intent intent = next(main, LoginActivity.class);
        // The tab reopens login with flag 1, so after signing in it should finish with a result
        // instead of starting MainActivity.
        assertEquals(1, intent.getIntExtra("key_flag", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login_btn).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The session now belongs to the second account and replaces the rejected token.
        assertEquals("2", ShareUtil.getStringValue("spf_user_id"));
        // Flag 1 starts nothing, so the caller's screen carries on where it was.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginScreenRefusesBadInputAndOffersItsLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                click(meTab(), R.id.login_tv, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        // Both fields are empty, and the account check comes first, so its toast is the one shown.
        idle();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.password, "wrong1");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password is refused by the backend, so the toast is awaited.
        Backend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no token and leaves the screen open.
        assertEquals("", ShareUtil.getStringValue("spf_token"));
        assertFalse(login.isFinishing());

        EditText password = login.findViewById(R.id.password);
        // Each tap toggles the password field between hidden and shown, and two taps bring back
        // the hidden state.
        login.findViewById(R.id.lock_password).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.lock_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Each link on the login screen must open the screen named here, checked through click.
        assertEquals("026", click(login, R.id.register_deal, AboutUsActivity.class).getStringExtra("key_channel_id"));
        click(login, R.id.register_btn, RegisterActivity.class);
        click(login, R.id.retrieve_password_btn, FindPasswordActivity.class);
    }

    @Test
    public void registersWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                click(meTab(), R.id.login_tv, LoginActivity.class)).setup().get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                click(login, R.id.register_btn, RegisterActivity.class)).setup().get();
        // A phone number with no account yet, so registration can go through.
        String phone = Backend.newPhone();
        type(register, R.id.phone_et, phone);
        register.findViewById(R.id.send_code_tv).performClick();
        // The countdown text on the send button appears only after the code request succeeds.
        // While it runs, the button cannot be clicked.
        Backend.waitFor(() -> text(register, R.id.send_code_tv).endsWith("s后重新获取"));
        assertFalse(register.findViewById(R.id.send_code_tv).isClickable());
        // Backend.sentCode returns the code issued for this phone, so no SMS is involved.
        type(register, R.id.code_et, Backend.sentCode(phone));
        type(register, R.id.password, "abc123");
        register.findViewById(R.id.complete_btn).performClick();
        Backend.waitFor(register::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows that the account now exists.
        logIn(phone, "abc123");
    }

    @Test
    public void registerAndFindPasswordRefuseBadInput() {
        // Built directly rather than from the tab, since only the form's own checks are tested.
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        String phone = Backend.newPhone();
        type(register, R.id.phone_et, phone);
        type(register, R.id.password, "abc123");
        register.findViewById(R.id.complete_btn).performClick();
        idle();
        // The code field is checked before the password length, so with no code typed that is the
        // toast shown.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Any non-empty code passes the local check, which lets the five-character password reach
        // the 6 to 16 length check.
        type(register, R.id.code_et, "x");
        type(register, R.id.password, "abc12");
        register.findViewById(R.id.complete_btn).performClick();
        idle();
        assertEquals("密码长度为6-16位字符", ShadowToast.getTextOfLatestToast());
        type(register, R.id.password, "abc123");
        register.findViewById(R.id.complete_btn).performClick();
        // With every local check passed, the request goes out and the backend refuses the made-up
        // code.
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // The registration above failed, so this phone still has no account and the code request
        // is refused.
        FindPasswordActivity find = Robolectric.setupActivity(FindPasswordActivity.class);
        type(find, R.id.phone_et, phone);
        find.findViewById(R.id.send_code_tv).performClick();
        Backend.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused request the send button stays clickable for another try.
        assertTrue(find.findViewById(R.id.send_code_tv).isClickable());
    }

    @Test
    public void findsThePasswordWithTheSmsCode() {
        // The other tests log in to accounts from newUser with 123456.
        String phone = Backend.newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                click(meTab(), R.id.login_tv, LoginActivity.class)).setup().get();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                click(login, R.id.retrieve_password_btn, FindPasswordActivity.class)).setup().get();
        // The tips layout starts hidden on this screen.
        assertEquals(View.GONE, find.findViewById(R.id.tips_layout).getVisibility());
        type(find, R.id.phone_et, phone);
        find.findViewById(R.id.send_code_tv).performClick();
        Backend.waitFor(() -> text(find, R.id.send_code_tv).endsWith("s后重新获取"));
        type(find, R.id.code_et, Backend.sentCode(phone));
        type(find, R.id.password, "new456");
        find.findViewById(R.id.complete_btn).performClick();
        Backend.waitFor(find::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the reset reached the backend.
        logIn(phone, "new456");
    }

    @Test
    public void changesThePasswordAndStoresTheNewToken() {
        String phone = Backend.newUser();
        logIn(phone, "123456");
        // Kept to show that the change issues a new token.
        String oldToken = ShareUtil.getStringValue("spf_token");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                click(meTab(), R.id.my_password_tv, ChangePasswordActivity.class)).setup().get();
        type(change, R.id.old_password, "123456");
        type(change, R.id.new_password, "654321");
        type(change, R.id.affirm_password, "654321");
        change.findViewById(R.id.succeed_btn).performClick();
        Backend.waitFor(change::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        String token = ShareUtil.getStringValue("spf_token");
        // The change replaces the stored token, and status 1 from the profile request shows the
        // backend accepts the new one.
        assertNotEquals(oldToken, token);
        assertEquals(1, Backend.post("common/APIIndex/PostUser", "token", token).get("status").getAsInt());
        logIn(phone, "654321");
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPassword() {
        logIn(Backend.newUser(), "123456");
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        type(change, R.id.old_password, "123456");
        type(change, R.id.new_password, "654321");
        // The confirmation differs in its last digit, which is refused before any request is sent.
        type(change, R.id.affirm_password, "654320");
        change.findViewById(R.id.succeed_btn).performClick();
        idle();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Now the confirmation matches but the old password is wrong, which only the backend can
        // tell, so the toast is awaited.
        type(change, R.id.old_password, "000000");
        type(change, R.id.affirm_password, "654321");
        change.findViewById(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void settingsSavesNicknameAndAvatarAndTheTabReloads() throws Exception {
        logIn(Backend.newUser(), "123456");
        MainActivity main = meTab();
        Intent intent = click(main, R.id.settings_iv, SettingsActivity.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Waiting for the loaded name makes sure the later typing is not overwritten when the
        // profile load fills the field.
        Backend.waitFor(() -> text(settings, R.id.name_tv).equals(ShareUtil.getStringValue("spf_user_nick")));

        // The avatar row opens the photo picker, and its result is delivered by hand below.
        Intent pick = click(settings, R.id.head_layout, PhotoPickerActivity.class);
        // The upload needs a real image file, so one is written under the app's files directory.
        File photo = new File(settings.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8DA8B+MgBgAHfAD/dPQfSYAAAAASUVORK5CYII=", 0));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Returns the picked path under PhotoPicker's key, as the picker itself would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        // The upload's reply is logged just before it is handed to the main thread, where it
        // queues ahead of the save's reply.
        Backend.waitFor(() -> ShadowLog.getLogsForTag("OkHttpUtils").stream()
                .anyMatch(log -> log.msg.startsWith("common/PublicOperation/UploadPicMobile 请求成功")));

        // The nickname is typed only after the upload has been handled.
        type(settings, R.id.name_tv, "新昵称");
        settings.findViewById(R.id.save_btn).performClick();
        Backend.waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Reads the profile back from the backend, so the check does not rest on what the screen
        // shows.
        JsonObject user = Backend.post("common/APIIndex/PostUser", "token", ShareUtil.getStringValue("spf_token"))
                .getAsJsonObject("list");
        assertEquals("新昵称", user.get("UserNick").getAsString());
        // The Imgage field must hold an uploaded file's URL, which shows the save carried the new
        // avatar.
        assertTrue(user.get("Imgage").getAsString().startsWith(OkHttpUtils.SERVER + "upload/"));

        // Returning RESULT_OK to the tab for the settings request makes it reload the profile and
        // show the new name.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> text(main, R.id.login_tv).equals("新昵称"));
    }

    @Test
    public void logsOutFromTheMeTab() {
        logIn(Backend.newUser(), "123456");
        // Kept to check afterwards that the backend no longer accepts it.
        String token = ShareUtil.getStringValue("spf_token");
        MainActivity main = meTab();
        // Logout is tapped only after the tab shows the loaded profile.
        Backend.waitFor(() -> main.findViewById(R.id.logout_btn).getVisibility() == View.VISIBLE
                && text(main, R.id.login_tv).equals(ShareUtil.getStringValue("spf_user_nick")));
        main.findViewById(R.id.logout_btn).performClick();
        Backend.waitFor(() -> ShareUtil.getStringValue("spf_token").isEmpty());
        // The default of none is returned only when a key is absent, so this shows the keys were
        // removed, not set to empty strings.
        for (String key : new String[]{"spf_user_id", "spf_user_nick", "spf_user_image"}) {
            assertEquals(key, "none", ShareUtil.getStringValue(key, "none"));
        }
        // Logout opens login in flag-2 mode.
        assertEquals(2, next(main, LoginActivity.class).getIntExtra("key_flag", 0));
        // Status -5 for the old token shows the session was also ended on the backend, not just
        // forgotten locally.
        assertEquals(-5, Backend.post("common/APIIndex/PostUser", "token", token).get("status").getAsInt());
    }

    @Test
    public void signsInWithQq() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                click(meTab(), R.id.login_tv, LoginActivity.class)).setup().get();
        // The QQ button on its own must lead to a stored session, with no other screen in between.
        login.findViewById(R.id.qq_iv).performClick();
        Backend.waitFor(() -> !ShareUtil.getStringValue("spf_token").isEmpty());
        assertTrue(ShareUtil.getStringValue("spf_user_nick").startsWith("QQ用户"));
        // Like phone login from the tab, QQ sign-in ends by starting MainActivity.
        next(login, MainActivity.class);
    }

    @Test
    public void signsInWithWeChat() {
        // The controller is kept so login can be paused and resumed around the WeChat reply.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                click(meTab(), R.id.login_tv, LoginActivity.class)).setup();
        controller.get().findViewById(R.id.we_chat_iv).performClick();
        // Pausing matches leaving the app for WeChat. The reply arrives at WXEntryActivity, not at
        // login.
        controller.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(0, "auth-code-1")).setup().get();
        Backend.waitFor(entry::isFinishing);
        // WXEntryActivity leaves spf_wx_call set to true, so login can tell on resume that a
        // WeChat sign-in finished.
        assertEquals("true", ShareUtil.getStringValue("spf_wx_call"));
        assertTrue(ShareUtil.getStringValue("spf_user_nick").startsWith("微信用户"));
        assertFalse(ShareUtil.getStringValue("spf_token").isEmpty());
        // On resume, login sees the flag, starts MainActivity and sets the flag back to false.
        controller.resume();
        next(controller.get(), MainActivity.class);
        assertEquals("false", ShareUtil.getStringValue("spf_wx_call"));
    }

    @Test
    public void weChatRefusalSignsNobodyIn() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(SendAuth.Resp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        // A cancelled auth finishes the entry at once, before any request.
        assertTrue(entry.isFinishing());
        assertEquals("", ShareUtil.getStringValue("spf_token"));
        // A code WeChat's token call refuses (here an empty one) ends there: no sign-in is tried.
        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(0, "")).setup().get();
        Backend.waitFor(refused::isFinishing);
        // No request reached the sign-in endpoint, so a refused code stops before sign-in.
        assertTrue(HomeTest.posts("common/APIIndex/PostOpen").isEmpty());
        assertEquals("", ShareUtil.getStringValue("spf_token"));
    }

    @Test
    public void aboutUsShowsTheChannelsFirstArticle() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                click(meTab(), R.id.about_us_tv, AboutUsActivity.class)).setup().get();
        // The screen's title is set to its title bar's text view, which is what this reads.
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.include_title_bar).findViewById(R.id.title)).getText().toString());
        WebView web = about.findViewById(R.id.web_view);
        // The article comes from the backend and is shown with loadDataWithBaseURL, so the test
        // waits until that call is recorded.
        Backend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page shown is the channel's first article, whose HTML begins with its heading.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>关于我们</h3>"));
    }

    @Test
    public void sendsFeedbackFromTheMeTab() {
        logIn(Backend.newUser(), "123456");
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class,
                click(meTab(), R.id.idea_back_tv, IdeaActivity.class)).setup().get();
        // Spaces alone count as empty, so the text is trimmed before the check.
        type(idea, R.id.describe_et, "   ");
        idea.findViewById(R.id.post_btn).performClick();
        idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(idea, R.id.describe_et, "希望增加夜间模式");
        idea.findViewById(R.id.post_btn).performClick();
        Backend.waitFor(idea::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // Sending finishes the screen with RESULT_OK, which is what the caller checks.
        assertEquals(Activity.RESULT_OK, shadowOf(idea).getResultCode());
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Runs everything queued on the main looper. That is enough for work that stays local, but
        // not for replies from the backend.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new MainActivity and switches it to the me tab by clicking center_tv.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.center_tv).performClick();
        idle();
        return main;
    }

    /** Clicks the view and returns the screen it started, which must be of the given class. */
    private static Intent click(Activity activity, int id, Class<?> screen) {
        // Idling after the click lets any work it posted run before the started activity is read.
        activity.findViewById(id).performClick();
        idle();
        return next(activity, screen);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen is checked only
     * once. If nothing was started, the call on a null intent throws instead of failing an
     * assertion.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through LoginActivity opened with flag 1, which stores the session and finishes. */
    private static void logIn(String phone, String password) {
        // Flag 1 makes login finish rather than start MainActivity, so the caller's activities are
        // left as they were.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("key_flag", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_btn).performClick();
        // Finishing is the sign that the reply was handled and the session stored.
        Backend.waitFor(login::isFinishing);
    }

    /**
     * The intent the WeChat app sends back to the app's WXEntryActivity after an auth request: the
     * SendAuth.Resp's bundle, sent through the SDK's own channel (which adds the content, package and
     * checksum that IWXAPI.handleIntent verifies), plus the token key WeChat adds.
     */
    private static Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // toBundle writes the response under the SDK's own keys, the ones WXEntryActivity reads
        // back through handleIntent.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        // send returns false when it could not start the message. Checking that here makes a
        // failed send fail at this line, not at the intent read below.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // back from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
