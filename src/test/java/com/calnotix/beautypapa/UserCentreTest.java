/*
 * Checks the signed-in user's own screens against the shared store: the user centre with its
 * counts and rows, logout, the fans list and the list of comments addressed to the user. Expected
 * values are read from the store under its lock before a screen starts, and the screen is then
 * polled with waitFor because its data comes from the backend. Users 1 and 2 are existing store
 * accounts. Two tests add their own users or comments so that there is more than one page. One
 * test stops the backend and puts a newly started server in the shared field, so later tests still
 * find one.
 */
package com.calnotix.beautypapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnotix.beautypapa.base.MyApplication;
import com.calnotix.beautypapa.model.MySelfInfo;
import com.calnotix.beautypapa.presenter.LoginHelper;
import com.calnotix.beautypapa.presenter.viewinface.LoginView;
import com.calnotix.beautypapa.ui.activity.CollectionActivity;
import com.calnotix.beautypapa.ui.activity.FansActivity;
import com.calnotix.beautypapa.ui.activity.MainActivity;
import com.calnotix.beautypapa.ui.activity.MyCommentActivity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.ui.activity.ShowUserInfoActivity;
import com.calnotix.beautypapa.ui.activity.UserInfoActivity;
import com.calnotix.beautypapa.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCentreTest extends JobTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife lets one click through a frame
    }

    private static Intent next(Activity activity) {
        // Returns null when the activity started nothing, which the ordinary-fan check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String shownName(Store.User u) {
        // An empty nickname falls back to the phone number, which is what rows and extras show.
        return u.nickname.isEmpty() ? u.username : u.nickname;
    }

    /** The comments addressed to uid, newest first. */
    private static List<Store.Comment> received(int uid) {
        List<Store.Comment> list = new ArrayList<>();
        synchronized (backend.store()) {
            // Walks the store's comments from the end, so the last added come first, the order the
            // comments screen shows.
            for (int i = backend.store().comments.size() - 1; i >= 0; i--) {
                if (backend.store().comments.get(i).receiverid == uid) {
                    list.add(backend.store().comments.get(i));
                }
            }
        }
        return list;
    }

    @Test
    public void userCentreShowsTheProfileAndOpensEachRow() throws Exception {
        signIn("13800000001", "pass001");
        Store.User me = backend.store().user(1);
        // Counted before the screen starts, so they match what the profile request will see.
        int fans, collections = 0, comments = received(1).size();
        synchronized (backend.store()) {
            fans = backend.store().follows(1, true).size();
            for (Store.Collection c : backend.store().collections) {
                collections += c.uid == 1 ? 1 : 0;
            }
        }
        UserInfoActivity activity;
        // the answer comes after onResume, as on a device (onResume reads the preferences again)
        synchronized (backend.store()) {
            // The screen starts while the store's lock is held, so a backend answer that needs the
            // lock can only be built once setup, including onResume, has returned.
            activity = start(UserInfoActivity.class);
        }
        assertEquals("车评老王", text(activity, R.id.username)); // from the preferences at once
        // Matching the fans count stands for the whole profile answer. Collections and comments
        // are then read without waiting.
        waitFor("the profile", () -> text(activity, R.id.fensi).equals("" + fans));
        assertEquals("" + collections, text(activity, R.id.shoucan));
        assertEquals("" + comments, text(activity, R.id.comment));

        // Rows and screens are paired by index. click idles the looper so each click is handled
        // before next reads the intent.
        int[] rows = {R.id.user_comment, R.id.user_fensi, R.id.user_shoucan};
        Class<?>[] screens = {MyCommentActivity.class, FansActivity.class, CollectionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }

        click(activity.findViewById(R.id.user_set));
        Intent profile = next(activity);
        assertEquals(ShowUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets its avatar and background from extras and is built from the very
        // intent the row started.
        assertEquals(me.headpic, profile.getStringExtra("user_image"));
        assertEquals(me.background, profile.getStringExtra("user_background"));
        ShowUserInfoActivity shown = Robolectric.buildActivity(ShowUserInfoActivity.class, profile).setup().get();
        assertEquals(me.nickname, text(shown, R.id.username));
        assertEquals(me.autograph, text(shown, R.id.user_autograph));
        assertEquals(me.sex, text(shown, R.id.user_sex));
        assertEquals(me.username, text(shown, R.id.phone_name));
    }

    @Test
    public void aReplacedTokenGivesItsMessageAndNoCounts() throws Exception {
        String old = signIn("13800000001", "pass001");
        signIn("13800000001", "pass001"); // signed in elsewhere: the first token is replaced
        // The first token is put back, so the screen sends a token the backend has replaced.
        prefs("user").edit().putString("user_token", old).commit();
        UserInfoActivity activity = start(UserInfoActivity.class);
        waitFor("the message", () -> "你的帐号已登录，请退出重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("车评老王", text(activity, R.id.username));
        // The profile is refused, so the counts stay at 0, while the name still comes from the
        // preferences.
        assertEquals("0", text(activity, R.id.fensi));
        assertEquals("0", text(activity, R.id.comment));
    }

    @Test
    public void logoutForgetsTheUserEverywhereAndGoesToMain() throws Exception {
        signIn("13900000002", "pass002");
        // the live account, registered the way RegisterActivity does it
        final boolean[] live = {false};
        new LoginHelper(RuntimeEnvironment.getApplication(), new LoginView() {
            @Override
            public void loginSucc() {
                live[0] = true;
            }

            @Override
            public void loginFail(String module, int errCode, String errMsg) {
            }
        }).standardRegister("13900000002", MyApplication.tencentpassword);
        assertTrue(live[0]);
        // Marks the user as live, a flag the logout must clear as well.
        prefs("data").edit().putBoolean("living", true).commit();

        int fans;
        synchronized (backend.store()) {
            fans = backend.store().follows(2, true).size();
        }
        UserInfoActivity activity = start(UserInfoActivity.class);
        waitFor("the profile", () -> text(activity, R.id.fensi).equals("" + fans));
        click(activity.findViewById(R.id.userexit));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences user = prefs("user");
        // Logout writes signed-out defaults instead of removing the keys. A removed key would make
        // getString return the null default.
        assertEquals("", user.getString("user_token", null));
        assertEquals("请先登录", user.getString("user_name", null));
        assertEquals("0", user.getString("user_type", null));
        assertEquals("http://api.server.example/Public/images/default.png", user.getString("user_image", null));
        assertEquals("", user.getString("user_background", null));
        assertEquals("Logout and quite", ShadowToast.getTextOfLatestToast());
        // The shared MySelfInfo instance loses its id too.
        assertNull(MySelfInfo.getInstance().getId());
        assertFalse(prefs("data").getBoolean("living", true));
    }

    @Test
    public void fansShowTheirCountAndOpenAPublishersPage() throws Exception {
        signIn("13800000001", "pass001");
        List<Store.User> fans;
        synchronized (backend.store()) {
            fans = new ArrayList<>(backend.store().follows(1, true));
        }
        // The first page holds at most five fans, so shown is how many rows to check: 3 fans give
        // 3 rows, and 8 give 5.
        int shown = Math.min(5, fans.size());
        FansActivity activity = start(FansActivity.class);
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        // Waits both for the total in the header and for enough laid-out rows.
        waitFor("the fans", () -> text(activity, R.id.tv_fansnum).equals("" + fans.size())
                && list.getChildCount() >= shown);
        View publisher = null, ordinary = null;
        Store.User publisherUser = null;
        for (int i = 0; i < shown; i++) {
            View row = list.getChildAt(i);
            // Rows follow the store's follows order, and a row's first text is the name.
            assertEquals(shownName(fans.get(i)), texts(row).get(0)); // an empty nickname gives the phone
            // usertype "0" is an ordinary user; any other value counts as a publisher whose avatar
            // opens the profile.
            if (!fans.get(i).usertype.equals("0")) {
                publisher = row;
                publisherUser = fans.get(i);
            } else {
                ordinary = row;
            }
        }
        assertTrue("user 1 has a publisher and an ordinary fan", publisher != null && ordinary != null);

        publisher.findViewById(R.id.item_video_header).performClick();
        Intent page = next(activity);
        assertEquals(OthersInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("" + publisherUser.id, page.getStringExtra("UID"));
        assertEquals(shownName(publisherUser), page.getStringExtra("Username"));
        assertEquals(publisherUser.headpic, page.getStringExtra("Headpic"));
        assertEquals(publisherUser.background, page.getStringExtra("Background"));

        // An ordinary fan's avatar shows a toast and starts nothing, so next returns null.
        ordinary.findViewById(R.id.item_video_header).performClick();
        assertEquals("该用户是普通用户", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    @Test
    public void fansComeInPagesOfFiveAndRefreshStartsAgain() throws Exception {
        // a user of this test's own with seven fans, so that there is a second page
        String phone = "17006000000";
        List<String> names = new ArrayList<>();
        synchronized (backend.store()) {
            // The setup runs only when this user is not yet in the store, so its seven fans are
            // never added twice.
            if (backend.store().userByName(phone) == null) {
                Store.User me = backend.store().addUser(phone, "u6pass");
                for (int i = 1; i <= 7; i++) {
                    // Fans get phones 17006000001 to 17006000007 and distinct increasing times,
                    // which fixes the order of the follows.
                    backend.store().follow(backend.store().addUser("1700600000" + i, "u6pass").id, me.id, 1600000000L + i);
                }
            }
            // names is the order the screen must show.
            for (Store.User fan : backend.store().follows(backend.store().userByName(phone).id, true)) {
                names.add(shownName(fan));
            }
        }
        assertEquals(7, names.size());
        signIn(phone, "u6pass");
        FansActivity activity = start(FansActivity.class);
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        // The second round checks that after onRefresh the same two pages load again.
        for (int round = 0; round < 2; round++) {
            waitFor("the first page", () -> list.getAdapter().getItemCount() >= 5 + 1);
            waitFor("every fan", () -> {
                // Scrolling to the last item, the footer, asks for the next page. This repeats on
                // each poll until all seven fans and the footer are in.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return list.getAdapter().getItemCount() == 7 + 1;
            });
            list.scrollToPosition(0);
            // Waiting for eight child views makes sure every row has a holder before its text is
            // read.
            waitFor("the rows laid out", () -> list.getChildCount() == 7 + 1);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
            }
            assertEquals(names, rows);
            assertEquals("7", text(activity, R.id.tv_fansnum));
            activity.onRefresh();
            // onRefresh empties the adapter at once, before the first page comes back.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    /** Signs in user 1, who is answered more than a page (6) of times. */
    private static void signInUser1() throws Exception {
        signIn("13800000001", "pass001");
        synchronized (backend.store()) { // more than a page of answers to user 1's comment 13
            // Runs from the current count up to 6 and adds one reply each time. With 4 received it
            // adds three (i = 4, 5, 6), giving seven. With seven or more it adds none.
            for (int i = received(1).size(); i <= 6; i++) {
                backend.store().addComment(3, 13, 4, 1, "reply to user 1, " + i);
            }
        }
    }

    @Test
    public void aPageOfMyCommentsThatFailsShowsTheErrorRowAndATapLoadsIt() throws Exception {
        signInUser1();
        int n = received(1).size();
        // Only create runs, so the first page loads before the screen is started and shown.
        ActivityController<MyCommentActivity> controller = Robolectric.buildActivity(MyCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class)).create();
        RecyclerView list = recycler(controller.get().findViewById(R.id.recyclerView));
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 6 + 1);
        backend.stop(); // the network is down when the list shows its end and asks for more
        View error;
        try {
            // Starting and showing the screen lays out the footer while the server is down, so its
            // request for the next page fails.
            controller.start().resume().visible();
            waitFor("the error row", () -> {
                // Position 6 is the footer after the six-item first page.
                list.scrollToPosition(6);
                return list.findViewHolderForAdapterPosition(6) != null
                        && texts(list.findViewHolderForAdapterPosition(6).itemView).contains("加载失败");
            });
            error = list.findViewHolderForAdapterPosition(6).itemView;
        } finally {
            // In finally, so the shared field holds a running server for the later tests even when
            // the wait fails.
            backend = BackendServer.start();
        }
        // Tapping the error row asks again for the failed page, now from the new server.
        error.performClick();
        waitFor("every comment", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == n + 1;
        });
    }

    @Test
    public void myCommentsPageOnAndOpenTheirVideo() throws Exception {
        signInUser1();
        List<Store.Comment> got = received(1);
        int n = got.size();
        MyCommentActivity activity = start(MyCommentActivity.class);
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        // The first page is six comments plus the footer, and a laid-out row is needed to read its
        // texts.
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 6 + 1 && list.getChildCount() > 0);
        Store.Comment newest = got.get(0);
        List<String> first = texts(list.getChildAt(0));
        // The newest row shows the commenter's name, the text and what it answers: the video title
        // when pid is 0, otherwise the parent comment's text.
        assertTrue(first.contains(shownName(backend.store().user(newest.uid))));
        assertTrue(first.contains(newest.content));
        assertTrue(first.contains(newest.pid == 0 ? backend.store().video(newest.vid).title
                : backend.store().comment(newest.pid).content));

        waitFor("every comment", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == n + 1;
        });
        // n - 1 is the oldest comment, the last item before the footer.
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(n - 1) != null);
        Store.Comment oldest = got.get(n - 1);
        assertTrue(texts(list.findViewHolderForAdapterPosition(n - 1).itemView).contains(oldest.content));
        // The click opens the comment's video. Every extra is compared with the store's video and
        // its publisher.
        list.findViewHolderForAdapterPosition(n - 1).itemView.performClick();
        Intent play = next(activity);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        Store.Video video = backend.store().video(oldest.vid);
        Store.User publisher = backend.store().user(video.uid);
        assertEquals("" + video.id, play.getStringExtra("vid"));
        assertEquals(video.url, play.getStringExtra("URI"));
        assertEquals(video.imagename, play.getStringExtra("ImageUrl"));
        assertEquals(video.title, play.getStringExtra("title"));
        assertEquals(video.content, play.getStringExtra("content"));
        assertEquals(shownName(publisher), play.getStringExtra("publisher"));
        assertEquals("" + publisher.id, play.getStringExtra("uid"));
        assertEquals(publisher.headpic, play.getStringExtra("publisherImg"));
        assertEquals("" + video.pubtime, play.getStringExtra("pubtime"));
        assertEquals("" + video.playnum, play.getStringExtra("playnum"));
        assertEquals("" + backend.store().commentCount(video.id), play.getStringExtra("commentnum"));

        // a refresh starts again at the first page, in place of what was shown
        activity.onRefresh();
        // onRefresh empties the list at once.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor("the first page again", () -> list.getAdapter().getItemCount() >= 6 + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms more the list must not exceed all comments plus the footer, so the refresh
        // did not add onto the old items.
        assertTrue(list.getAdapter().getItemCount() <= n + 1);
    }
}
