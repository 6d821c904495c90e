/*
 * Covers OthersInfoActivity, another user's profile with its follow button and paged video list,
 * and also LivePlayActivity and the manifest entries of two share-platform callback screens. Tests
 * that sign in create their own numbered users, so follow records left by other tests never apply.
 * The store is shared with the backend's threads, so every read or change of it holds the store's
 * lock. Follow actions are checked on the screen through toasts and the button's drawable, and in
 * the store. The player tests step time by idling the main looper and move the activity through
 * its lifecycle with the controller.
 */
package com.calnotix.beautypapa;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calnotix.beautypapa.ui.activity.LivePlayActivity;
import com.calnotix.beautypapa.ui.activity.MainActivity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.ui.activity.VideoPlayActivity;
import com.calnotix.beautypapa.ui.fragment.LiveViewFragment;
import com.calnotix.beautypapa.ui.fragment.MainDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.song.videoplayer.DemoQSVideoView;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OthersLiveTest extends JobTest {
    private static final String PASSWORD = "ol-pass";
    /**
     * Counter behind the phone numbers. It is static, so each call makes a new user, even across
     * tests. The first call formats 1 into "17709000001".
     */
    private static int registered;

    /** A user of this class's own (phones 17709...), signed in, who does not follow user 2. */
    private static Store.User me() throws Exception {
        Store.User me;
        // The backend's threads use the same store, so adding a user holds its lock.
        synchronized (backend.store()) {
            me = backend.store().addUser(String.format("177090%05d", ++registered), PASSWORD);
        }
        // Signing in fills the preferences, so every screen built afterwards acts as this user.
        signIn(me.username, PASSWORD);
        return me;
    }

    private static Store.Follow follow(Store.User fan, int user) {
        synchronized (backend.store()) {
            // Returns the follow record, or null when there is none. Tests poll it after a tap to
            // see the store change.
            return backend.store().follow(fan.id, user);
        }
    }

    private static int count(int uid, boolean fans) {
        synchronized (backend.store()) {
            // true counts the users who follow uid and false the users uid follows. These match
            // the fans and focus numbers on the profile.
            return backend.store().follows(uid, fans).size();
        }
    }

    /** OthersInfoActivity as VideoViewHolder and VideoPlayActivity start it. */
    private static OthersInfoActivity others(int uid) {
        Store.User u;
        synchronized (backend.store()) {
            u = backend.store().user(uid);
        }
        // UID goes in as a string. The other extras come from the store's user, so the header can
        // be compared with the store.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OthersInfoActivity.class)
                .putExtra("UID", "" + uid).putExtra("Headpic", u.headpic)
                .putExtra("Username", u.nickname).putExtra("Background", u.background);
        return Robolectric.buildActivity(OthersInfoActivity.class, it).setup().get();
    }

    /** Taps until the screen answers with a message (taps before the follow state is known do nothing). */
    private static void tapUntilToast(View view, String message) throws Exception {
        int before = ShadowToast.shownToastCount();
        waitFor(message, () -> {
            // A tap is made only while no new toast has shown. Once the screen answers, no extra
            // tap can toggle the follow back.
            if (ShadowToast.shownToastCount() == before) {
                view.performClick();
            }
            return ShadowToast.shownToastCount() > before;
        });
        // Only the latest toast is compared, so the screen's first answer must already be the
        // expected message.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static void idleRealTime(long millis) throws Exception {
        // The wait is in real time, because the backend answers on real threads that virtual
        // looper time does not advance.
        long end = System.currentTimeMillis() + millis;
        waitFor("time", () -> System.currentTimeMillis() > end);
    }

    private static MainActivity main() {
        // The launcher intent here has no package, so the resolved class is not checked.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void aVideosAvatarOpensThePublishersProfile() throws Exception {
        me();
        MainActivity main = main();
        RecyclerView rows = recycler(main.findViewById(R.id.recyclerView));
        Store.Video video;
        Store.User publisher;
        synchronized (backend.store()) {
            // Video 6 is published by user 2 and is the second row, after video 7.
            video = backend.store().video(6);
            publisher = backend.store().user(2);
        }
        waitFor("video 6", () -> rows.getChildCount() > 1 && texts(rows.getChildAt(1)).contains(video.title));
        // Only the avatar view starts the profile. The intent carries the publisher's id, name,
        // avatar and background.
        rows.getChildAt(1).findViewById(R.id.item_video_header).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OthersInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("UID"));
        assertEquals("改装小李", intent.getStringExtra("Username"));
        assertEquals(publisher.headpic, intent.getStringExtra("Headpic"));
        assertEquals(publisher.background, intent.getStringExtra("Background"));

        OthersInfoActivity activity = Robolectric.buildActivity(OthersInfoActivity.class, intent).setup().get();
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        // Pages of two videos plus the footer. childCount > 0 makes sure a row is laid out for the
        // click below.
        waitFor("the first page", () -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 2 + 1);
        assertEquals("改装小李", text(activity, R.id.username));
        assertEquals("" + count(2, true), text(activity, R.id.user_fans_num));
        assertEquals("" + count(2, false), text(activity, R.id.user_focus_num));
        assertTrue(texts(list.getChildAt(0)).contains(video.title));
        // The new user does not follow user 2, so the button shows the not-followed drawable.
        assertTrue(shows((ImageView) activity.findViewById(R.id.img_focus), R.drawable.cancel_focus1));

        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("6", play.getStringExtra("vid"));
        assertEquals(video.url, play.getStringExtra("URI"));
        assertEquals(video.title, play.getStringExtra("title"));
        assertEquals("改装小李", play.getStringExtra("publisher"));
        assertEquals("2", play.getStringExtra("uid"));
    }

    @Test
    public void theFollowButtonTogglesFromEitherState() throws Exception {
        Store.User me = me();
        OthersInfoActivity activity = others(2);
        ImageView button = (ImageView) activity.findViewById(R.id.img_focus);
        // The toast comes with the tap, while the store and the drawable change only after the
        // backend answers, so those two are polled.
        tapUntilToast(button, "关注成功");
        waitFor("followed", () -> follow(me, 2) != null && shows(button, R.drawable.focus1));
        // A plain click is enough now, because the follow state is known after the first answer.
        button.performClick();
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        waitFor("unfollowed", () -> follow(me, 2) == null && shows(button, R.drawable.cancel_focus1));

        // already a fan: the screen says so and the first tap unfollows
        synchronized (backend.store()) {
            // The follow is written straight into the store, so the new screen can only learn the
            // followed state from the backend.
            backend.store().follow(me.id, 2, 1500009000);
        }
        OthersInfoActivity again = others(2);
        ImageView button2 = (ImageView) again.findViewById(R.id.img_focus);
        // Waiting for the followed drawable makes sure the first tap acts on the known state.
        waitFor("the followed state", () -> shows(button2, R.drawable.focus1));
        tapUntilToast(button2, "取消关注");
        waitFor("unfollowed", () -> follow(me, 2) == null && shows(button2, R.drawable.cancel_focus1));
    }

    @Test
    public void followingNeedsAValidSignIn() throws Exception {
        // Taken before the attempts below; neither the guest nor the replaced token may change it.
        int fans = count(1, true);
        // With the preferences cleared there is no token, so the screen treats the user as signed
        // out.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        OthersInfoActivity guest = others(1);
        tapUntilToast(guest.findViewById(R.id.img_focus), "请先登录");

        Store.User me = me();
        get("https://app-server.example/index.php/Home/Api/login?username=" + me.username + "&password=" + PASSWORD);
        // The login just made outside the app gave the user a new token at the backend. The screen
        // built now still sends the one in the preferences, which has been replaced.
        OthersInfoActivity stale = others(1);
        tapUntilToast(stale.findViewById(R.id.img_focus), "帐号已登录,请重新登录");
        // Half a second of real time lets any late follow request land before the store and the
        // button are checked.
        idleRealTime(500);
        assertNull(follow(me, 1));
        assertEquals(fans, count(1, true));
        assertTrue(shows((ImageView) stale.findViewById(R.id.img_focus), R.drawable.cancel_focus1));
    }

    @Test
    public void pagesToTheEndAndShowsTheEmptyViewWithoutVideos() throws Exception {
        int all;
        // Counts user 2's videos in the store, the total the list must reach after paging.
        synchronized (backend.store()) {
            all = 0;
            for (Store.Video v : backend.store().videos) {
                all += v.uid == 2 ? 1 : 0;
            }
        }
        final int videos = all;
        OthersInfoActivity activity = others(2);
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        // Pages of two videos plus the footer. Scrolling to position 2, the footer, asks for the
        // next page.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 2 + 1);
        list.scrollToPosition(2);
        waitFor("every video", () -> list.getAdapter().getItemCount() == videos + 1);
        // the footer asks once more and gets an empty page, which must not break the screen
        list.scrollToPosition(videos);
        // Real time for the footer's extra request and its empty answer to be handled.
        idleRealTime(1500);
        assertFalse(activity.isFinishing());
        assertEquals(videos + 1, list.getAdapter().getItemCount());
        // The header is still filled after the empty page.
        assertEquals("" + count(2, true), text(activity, R.id.user_fans_num));

        // someone without videos: the empty view, no crash
        OthersInfoActivity nobody = others(me().id);
        idleRealTime(1000);
        assertFalse(nobody.isFinishing());
        // The empty view's text is looked up within the list's container.
        assertTrue(texts(nobody.findViewById(R.id.recyclerView)).contains("暂无数据"));
    }

    private static String roomUrl(String title) throws Exception {
        // Reads the room list straight from the backend to get the play URL of the room with this
        // title. The test fails when no room has that title.
        JSONArray rooms = new JSONObject(get("http://api.videoapp.example/zhibo/index.php?svc=live&cmd=roomlist"))
                .getJSONObject("data").getJSONArray("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject info = rooms.getJSONObject(i).getJSONObject("info");
            if (info.getString("title").equals(title)) {
                return info.getString("playurl");
            }
        }
        throw new AssertionError("no room " + title);
    }

    private static String url(DemoQSVideoView player) throws Exception {
        // The player keeps its URL in a private field, and reading it by reflection shows which
        // stream it was given.
        Field url = DemoQSVideoView.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(player);
    }

    @Test
    public void aLiveRoomPlaysWithItsLayers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class)
                .putExtra("URI", roomUrl("改装车间直播"));
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        // idle runs the posted start of playback and the fragment and dialog transactions.
        shadowOf(Looper.getMainLooper()).idle();
        DemoQSVideoView player = (DemoQSVideoView) live.findViewById(R.id.qs);
        assertTrue(player.isPlaying());
        assertEquals(intent.getStringExtra("URI"), url(player));
        assertTrue(live.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof LiveViewFragment);
        assertTrue(texts(live.findViewById(R.id.flmain)).contains("直播中"));
        // The dialog fragment is found by its tag and must be showing over the live view.
        DialogFragment dialog = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("MainDialogFragment");
        assertTrue(dialog instanceof MainDialogFragment);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void leavingAndComingBackKeepsThePosition() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class)
                .putExtra("URI", roomUrl("新车到店直播"));
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        DemoQSVideoView player = (DemoQSVideoView) controller.get().findViewById(R.id.qs);
        // Five seconds of virtual time advance playback, so the position is at least 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int at = player.getPosition();
        assertTrue(at >= 5000);

        // a short leave: paused, then playing on from where it was
        controller.pause().stop();
        // Three seconds is less than the release time, so the player is only paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DemoQSVideoView.STATE_PAUSE, player.getCurrentState());
        controller.restart().start().resume();
        assertTrue(player.isPlaying());
        // The position is unchanged because nothing played while the screen was stopped.
        assertEquals(at, player.getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The position after one more second of play is what the long leave must bring back.
        at = player.getPosition();

        // a long leave: released after 10 s, then played again at the kept position
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After release the player itself is back at its normal state with position 0. The
        // assertions after resume show the position was kept elsewhere and sought again.
        assertEquals(DemoQSVideoView.STATE_NORMAL, player.getCurrentState());
        assertEquals(0, player.getPosition());
        controller.restart().start().resume();
        assertTrue(player.isPlaying());
        assertEquals(at, player.getPosition());

        // After destroy the player is left in its normal state.
        controller.pause().stop().destroy();
        assertEquals(DemoQSVideoView.STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void platformCallbacksAreDeclaredAndReturn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // One callback screen is found by action and category within the package, the other by
        // explicit class name.
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.getPackageName());
        Intent wechat = new Intent().setComponent(new ComponentName(app.getPackageName(),
                "com.elvenor.carshortvideo.wxapi.WXEntryActivity"));
        for (Intent intent : new Intent[]{weibo, wechat}) {
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            // Each resolved screen must be exported, because other apps start it.
            assertTrue(info.name, info.exported);
            // setClassName makes the intent explicit for the resolved class before the screen is
            // built with it.
            Intent started = new Intent(intent).setClassName(app.getPackageName(), info.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(type, started).setup().get();
            // Each screen must already be finishing right after setup.
            assertTrue(info.name, activity.isFinishing());
        }
        // The action-based intent must resolve to exactly this class.
        assertEquals("com.elvenor.carshortvideo.WBShareActivity",
                app.getPackageManager().resolveActivity(weibo, 0).activityInfo.name);
    }
}
