/*
 * Tests the collections screen, the collections and following fragments that MainActivity opens
 * from its menu, and their long-press and icon actions. Each test makes its own users in a
 * reserved phone range, seeds their collections or follows straight into the store, and signs them
 * in. It then drives the lists through paging. The expected order is always read back from the
 * store under its lock, and deletes and unfollows are checked there too. Lists are expected to end
 * with an extra "more" row, so a list of n items has n+1 adapter rows.
 */
package com.calnotix.beautypapa;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calnotix.beautypapa.ui.activity.CollectionActivity;
import com.calnotix.beautypapa.ui.activity.MainActivity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.ui.activity.VideoPlayActivity;
import com.calnotix.beautypapa.ui.fragment.CollectionFragment;
import com.calnotix.beautypapa.ui.fragment.FocusFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collections (CollectionActivity, CollectionFragment) and the following list (FocusFragment). */
public class CollectionFocusTest extends JobTest {
    /**
     * The counter is pre-incremented, so the first phone tried ends in 0001.
     */
    private static int phones;

    /** A user of these tests alone (phones 1770707....), so deleting and unfollowing touch no one else's data. */
    private static Store.User newUser(String nickname) {
        // Numbers already in the store are skipped, so a number reused from an earlier run or test
        // never clashes.
        synchronized (backend.store()) {
            String phone;
            do {
                phone = String.format("1770707%04d", ++phones);
            } while (backend.store().userByName(phone) != null);
            // Each user's password differs, since it is built from the counter.
            Store.User u = backend.store().addUser(phone, "pw" + phones);
            u.nickname = nickname;
            // An empty nickname also means an empty signature; otherwise the signature is the
            // nickname followed by 的签名.
            u.autograph = nickname.isEmpty() ? "" : nickname + "的签名";
            return u;
        }
    }

    /** A new signed-in user who has collected the videos given, the last one newest. */
    private static Store.User collector(int... vids) throws Exception {
        Store.User me = newUser("");
        synchronized (backend.store()) {
            for (int vid : vids) {
                // The times are in seconds and can tie within one loop, so "newest" means added to
                // the store last, which is the order collected() reads.
                backend.store().collect(me.id, vid, System.currentTimeMillis() / 1000);
            }
        }
        signIn(me.username, me.password);
        return me;
    }

    /** A new signed-in user following new users, the first followed last (so listed first). */
    private static Store.User follower(String... nicknames) throws Exception {
        Store.User me = newUser("");
        // The list is walked backwards, so the first nickname is followed last and, as the list
        // shows newest first, is listed first.
        for (int i = nicknames.length - 1; i >= 0; i--) {
            Store.User u = newUser(nicknames[i]);
            synchronized (backend.store()) {
                backend.store().follow(me.id, u.id, System.currentTimeMillis() / 1000);
            }
        }
        signIn(me.username, me.password);
        return me;
    }

    /** The videos uid has collected, newest collection first. */
    private static List<Store.Video> collected(int uid) {
        List<Store.Video> videos = new ArrayList<>();
        synchronized (backend.store()) {
            // Walks the collections list from its end, so the most recently added collection comes
            // first.
            for (int i = backend.store().collections.size() - 1; i >= 0; i--) {
                if (backend.store().collections.get(i).uid == uid) {
                    videos.add(backend.store().video(backend.store().collections.get(i).vid));
                }
            }
        }
        return videos;
    }

    private static List<Store.User> followed(int uid) {
        synchronized (backend.store()) {
            // Whatever follows(uid, false) returns is taken as the order the following list must
            // show.
            return backend.store().follows(uid, false);
        }
    }

    private static String nickname(int uid) {
        synchronized (backend.store()) {
            return backend.store().user(uid).nickname;
        }
    }

    private static MainActivity fromTheMenu(int item, final Class<? extends Fragment> fragment) throws Exception {
        // setup() takes the activity through create, start and resume before the menu item is
        // chosen.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        // Done only when the content container holds the requested fragment class and its view
        // exists.
        waitFor(fragment.getSimpleName(), () -> fragment.isInstance(shown(activity)) && shown(activity).getView() != null);
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Waits for count data rows (and the "more" row), scrolling down so that each page asks for the next. */
    private static void showAll(final RecyclerView list, final int count) throws Exception {
        waitFor(count + " rows", () -> {
            if (list.getAdapter().getItemCount() > 0) {
                // Scrolling to the last row makes the list ask for the next page. For three items
                // in pages of two, it sees 2+1 rows, scrolls, then sees 3+1 rows.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            // The +1 is the trailing "more" row.
            return list.getAdapter().getItemCount() == count + 1;
        });
    }

    private static View row(final RecyclerView list, final int position) throws Exception {
        // Scrolling first makes the list lay out and bind the row; the wait covers the layout that
        // runs later on the looper.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog asked(String message) {
        // The dialog the last click opened; it must still be showing and ask exactly the message
        // given.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The pause is the system long-press timeout plus 200 ms, so the long-press callback has
        // run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs whatever the click or long press posted, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment's view goes and is made again, as when it comes back from the back stack. */
    private static RecyclerView madeAgain(MainActivity activity, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Detach and then attach destroys the fragment's view and builds it again. commitNow makes
        // each step happen before the next line.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        // The list inside the new view, not the old one.
        return recycler(fragment.getView());
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the button's handler and the work it posts run before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every extra is checked as a string, so numeric ids must be passed as text.
     */
    private static void assertOpensTheVideo(Intent started, Store.Video video) {
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("" + video.id, started.getStringExtra("vid"));
        assertEquals(video.url, started.getStringExtra("URI"));
        assertEquals(video.title, started.getStringExtra("title"));
        assertEquals(nickname(video.uid), started.getStringExtra("publisher"));
        assertEquals("" + video.uid, started.getStringExtra("uid"));
        assertEquals("" + video.pubtime, started.getStringExtra("pubtime"));
    }

    @Test
    public void theCollectionsScreenListsTheVideosAndOneOpensIt() throws Exception {
        // A seeded user whose collections collected(3) is taken to hold.
        signIn("15000000003", "pass003");
        CollectionActivity activity = start(CollectionActivity.class);

        List<Store.Video> videos = collected(3);
        // An empty list would make the row checks below pass without checking anything.
        assertFalse(videos.isEmpty());
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        showAll(list, videos.size());
        for (int i = 0; i < videos.size(); i++) {
            List<String> shown = texts(row(list, i));
            // Each row must show its video's title and its publisher's nickname.
            assertTrue(shown + "", shown.contains(videos.get(i).title));
            assertTrue(shown + "", shown.contains(nickname(videos.get(i).uid)));
        }
        row(list, 0).performClick();
        // Tapping the first row opens the newest collection.
        assertOpensTheVideo(shadowOf(activity).getNextStartedActivity(), videos.get(0));
    }

    @Test
    public void aCollectionIsDeletedOnlyWhenTheDeletionIsConfirmed() throws Exception {
        // Video 3 is collected last, so it is the first row.
        Store.User me = collector(1, 3);
        CollectionActivity activity = start(CollectionActivity.class);
        final RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        showAll(list, 2);
        Store.Video newest = backend.store().video(3);

        longPress(row(list, 0));
        // A long press must open the dialog and not the video.
        assertNull("a long press opens no video", shadowOf(activity).getNextStartedActivity());
        press(asked("是否对 " + newest.title + " 进行删除"), AlertDialog.BUTTON_NEGATIVE);
        // Cancelling shows 取消 and deletes nothing.
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, collected(me.id).size());

        // performLongClick is checked as well as the touch sequence.
        row(list, 0).performLongClick();
        press(asked("是否对 " + newest.title + " 进行删除"), AlertDialog.BUTTON_POSITIVE);
        // The deletion reaches the store some time after the button is pressed, so the test waits
        // for it.
        waitFor("the deletion", () -> collected(me.id).size() == 1);
        assertEquals(1, collected(me.id).get(0).id);
        // the list is fetched again and shows what is left
        showAll(list, 1);
        assertTrue(texts(row(list, 0)).contains(backend.store().video(1).title));
    }

    @Test
    public void theMenuListsTheCollectionsTwoAPageAndOneOpensItsVideo() throws Exception {
        signIn("15000000003", "pass003");
        MainActivity activity = fromTheMenu(R.id.action_collection, CollectionFragment.class);
        assertEquals("我的收藏", activity.getTitle().toString());
        List<Store.Video> videos = collected(3);
        // More than two, so paging is actually exercised.
        assertTrue("more than a page", videos.size() > 2);
        RecyclerView list = recycler(shown(activity).getView());
        // The first page alone brings two data rows and the "more" row.
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 2 + 1);
        showAll(list, videos.size());
        for (int i = 0; i < videos.size(); i++) {
            assertTrue(texts(row(list, i)).contains(videos.get(i).title));
        }
        // The last row comes from a later page and must open its own video.
        row(list, videos.size() - 1).performClick();
        assertOpensTheVideo(shadowOf(activity).getNextStartedActivity(), videos.get(videos.size() - 1));
    }

    @Test
    public void theMenuCollectionsDeleteOneAndRefresh() throws Exception {
        // With pages of two, videos 5 and 3 come on the first page and video 1 on the second.
        Store.User me = collector(1, 3, 5);
        MainActivity activity = fromTheMenu(R.id.action_collection, CollectionFragment.class);
        RecyclerView list = recycler(shown(activity).getView());
        showAll(list, 3);
        // the last row came with the second page
        Store.Video oldest = backend.store().video(1);
        // Row 2 is the oldest collection, which came with the second page.
        longPress(row(list, 2));
        assertNull("a long press opens no video", shadowOf(activity).getNextStartedActivity());
        press(asked("是否对 " + oldest.title + " 进行删除"), AlertDialog.BUTTON_POSITIVE);
        waitFor("the deletion", () -> collected(me.id).size() == 2);
        assertFalse(collected(me.id).contains(oldest));
        // After the deletion the list is fetched again: videos 5 and 3, with nothing left on a
        // second page.
        showAll(list, 2);
        assertTrue(texts(row(list, 0)).contains(backend.store().video(5).title));
        assertTrue(texts(row(list, 1)).contains(backend.store().video(3).title));
    }

    @Test
    public void theMenuListsTheFollowedUsersAndAnAvatarOpensTheirPage() throws Exception {
        signIn("18600000004", "pass004");
        MainActivity activity = fromTheMenu(R.id.action_focus, FocusFragment.class);
        assertEquals("我的关注", activity.getTitle().toString());
        View screen = shown(activity).getView();
        List<Store.User> users = followed(4);
        assertFalse(users.isEmpty());
        // The count label must equal the number of followed users in the store.
        waitFor("the number followed", () -> text(activity, R.id.tv_focusnum).equals("" + users.size()));
        RecyclerView list = recycler(screen);
        showAll(list, users.size());
        for (int i = 0; i < users.size(); i++) {
            // Each row shows exactly the nickname and then the signature.
            assertEquals(users.get(i).nickname + "|" + users.get(i).autograph, String.join("|", texts(row(list, i))));
        }
        // The avatar, not the whole row, opens the user's page with their id, head picture, name
        // and background.
        row(list, 0).findViewById(R.id.item_video_header).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OthersInfoActivity.class.getName(), started.getComponent().getClassName());
        Store.User user = users.get(0);
        assertEquals("" + user.id, started.getStringExtra("UID"));
        assertEquals(user.headpic, started.getStringExtra("Headpic"));
        assertEquals(user.nickname, started.getStringExtra("Username"));
        assertEquals(user.background, started.getStringExtra("Background"));
    }

    @Test
    public void aLongPressUnfollowsAndTheListPagesAndRefreshes() throws Exception {
        // six followed users: a page of five and one more; one without a nickname shows the phone
        Store.User me = follower("甲", "乙", "丙", "丁", "戊", "");
        List<Store.User> users = followed(me.id);
        MainActivity activity = fromTheMenu(R.id.action_focus, FocusFragment.class);
        // The count shows all six, although the first page holds only five of them.
        waitFor("the number followed", () -> text(activity, R.id.tv_focusnum).equals("6"));
        RecyclerView list = recycler(shown(activity).getView());
        showAll(list, 6);
        // The user with no nickname shows the phone in its place.
        assertEquals(users.get(5).username, texts(row(list, 5)).get(0));

        row(list, 0).performLongClick();
        // The dialog names the user by nickname.
        press(asked("是否取消对 甲 的关注"), AlertDialog.BUTTON_POSITIVE);
        waitFor("the unfollow", () -> followed(me.id).size() == 5);
        assertFalse(followed(me.id).contains(users.get(0)));
        // After the unfollow the list reloads from its start, so 乙 is now first.
        showAll(list, 5);
        assertEquals("乙", texts(row(list, 0)).get(0));
    }

    @Test
    public void theFollowIconUnfollowsOnlyWhenConfirmedAndCollapsesTheRow() throws Exception {
        Store.User me = follower("子", "丑");
        List<Store.User> users = followed(me.id);
        MainActivity activity = fromTheMenu(R.id.action_focus, FocusFragment.class);
        RecyclerView list = recycler(shown(activity).getView());
        showAll(list, 2);
        View first = row(list, 0);

        // The follow icon asks the same question as a long press.
        first.findViewById(R.id.img_focus).performClick();
        press(asked("是否取消对 子 的关注"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, followed(me.id).size());
        // A cancelled unfollow leaves the row's height as it was.
        assertTrue(first.getLayoutParams().height != 0);

        first.findViewById(R.id.img_focus).performClick();
        press(asked("是否取消对 子 的关注"), AlertDialog.BUTTON_POSITIVE);
        // The row collapses at once, before the backend answers.
        assertEquals(0, first.getLayoutParams().height);
        waitFor("the unfollow", () -> followed(me.id).size() == 1);
        assertEquals(users.get(1), followed(me.id).get(0));
        waitFor("the toast", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // the row is only hidden: the list keeps both, and the row stays hidden when bound again
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        // Binding position 0 again must keep the row collapsed.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 0);
        assertEquals(0, first.getLayoutParams().height);
    }

    @Test
    public void aCancelTheBackendRefusesShowsTheRowAgain() throws Exception {
        Store.User me = follower("寅");
        MainActivity activity = fromTheMenu(R.id.action_focus, FocusFragment.class);
        RecyclerView list = recycler(shown(activity).getView());
        showAll(list, 1);
        get("https://app-server.example/index.php/Home/Api/login?username=" + me.username + "&password=" + me.password);
        // signed in elsewhere since: the app's token is refused
        row(list, 0).findViewById(R.id.img_focus).performClick();
        // With the app's token refused, the cancel fails and the row must show again.
        press(asked("是否取消对 寅 的关注"), AlertDialog.BUTTON_POSITIVE);
        waitFor("the toast", () -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, followed(me.id).size());
        assertTrue(row(list, 0).getLayoutParams().height != 0);
    }

    @Test
    public void listsWhoseViewIsMadeAgainStartAgain() throws Exception {
        // Six users fill a page of five and one more, so the rebuilt list must page again to show
        // all six.
        follower("甲", "乙", "丙", "丁", "戊", "己");
        MainActivity activity = fromTheMenu(R.id.action_focus, FocusFragment.class);
        showAll(recycler(shown(activity).getView()), 6);
        // After the view is rebuilt, the list must load again from its first page.
        RecyclerView list = madeAgain(activity, shown(activity));
        showAll(list, 6);
        row(list, 0).performLongClick();
        // The long press still works on the new view; it is cancelled, so the next part starts
        // from the same data.
        press(asked("是否取消对 甲 的关注"), AlertDialog.BUTTON_NEGATIVE);

        // Signing in this new user replaces the follower's session before the collections part
        // runs.
        collector(1, 3, 5);
        activity = fromTheMenu(R.id.action_collection, CollectionFragment.class);
        showAll(recycler(shown(activity).getView()), 3);
        list = madeAgain(activity, shown(activity));
        showAll(list, 3);
        row(list, 0).performClick();
        // The rebuilt collections list still opens the newest video from its first row.
        assertOpensTheVideo(shadowOf(activity).getNextStartedActivity(), backend.store().video(5));
    }

    @Test
    public void leavingTheFollowingListBeforeItsCountComesIsSafe() throws Exception {
        follower("卯");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_focus));
        // Running the pending transaction builds the view, which asks for the follow count.
        activity.getSupportFragmentManager().executePendingTransactions(); // the view asks for the count
        Fragment focus = shown(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_newest));
        // Switching to another menu item removes the view before the count arrives.
        activity.getSupportFragmentManager().executePendingTransactions(); // and is gone before it comes
        assertNull(focus.getView());
        // focusCount becoming non-null shows that the answer came back and was handled after the
        // view was gone.
        waitFor("the count", () -> field(focus, "focusCount") != null);
        // Idling runs any work the late answer posted; the test passes as long as none of it
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
