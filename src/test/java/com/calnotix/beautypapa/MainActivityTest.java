/*
 * Drives MainActivity, the launcher screen, against the backend. It covers the newest-videos list
 * with its paging and refresh, the live and replay lists chosen from the options menu, the
 * fragments and screens the menu reaches, and the extras each row click puts into the started
 * intent. Every test starts the screen through the launcher intent and waits for the list's answer
 * before acting. Adapter counts include one footer item, so a page of five shows as six items.
 */
package com.calnotix.beautypapa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calnotix.beautypapa.adapter.LiveRecyclerAdapter;
import com.calnotix.beautypapa.adapter.VideoRecyclerAdapter;
import com.calnotix.beautypapa.model.LiveEntity;
import com.calnotix.beautypapa.ui.activity.ForgotPasswordActivity;
import com.calnotix.beautypapa.ui.activity.LivePlayActivity;
import com.calnotix.beautypapa.ui.activity.MainActivity;
import com.calnotix.beautypapa.ui.activity.RegisterActivity;
import com.calnotix.beautypapa.ui.activity.UserInfoActivity;
import com.calnotix.beautypapa.ui.activity.VideoPlayActivity;
import com.calnotix.beautypapa.ui.fragment.CollectionFragment;
import com.calnotix.beautypapa.ui.fragment.FocusFragment;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends JobTest {

    private MainActivity start() throws Exception {
        // The launcher intent is first resolved through the package manager, so the manifest must
        // name MainActivity as the entry point before the same intent launches it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.calnotix.beautypapa");
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(launcher, 0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private RecyclerView rows(final MainActivity activity, final int count) throws Exception {
        final RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        // Waits for laid-out child views rather than adapter items, so the rows can be read and
        // clicked right away.
        waitFor(count + " rows", () -> list.getChildCount() >= count);
        return list;
    }

    @Test
    public void listsTheNewestVideosAndOpensOne() throws Exception {
        MainActivity activity = start();
        // The first two rows are the store's videos 7 and 6, newest first.
        RecyclerView list = rows(activity, 2);
        assertEquals("最新视频", activity.getTitle().toString());
        Store.Video newest = backend.store().video(7);
        assertTrue(texts(list.getChildAt(0)).contains(newest.title));
        assertTrue(texts(list.getChildAt(1)).contains(backend.store().video(6).title));

        // Under Robolectric the click only records the intent, which getNextStartedActivity then
        // takes back.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("vid"));
        assertEquals(newest.url, started.getStringExtra("URI"));
        assertEquals("车评老王", started.getStringExtra("publisher"));
        assertEquals(String.valueOf(newest.pubtime), started.getStringExtra("pubtime"));
        assertTrue(started.getBooleanExtra("type_flage", true));
    }

    @Test
    public void listsLiveRoomsAndReplaysFromTheMenu() throws Exception {
        MainActivity activity = start();
        rows(activity, 1);
        // Calling onOptionsItemSelected directly switches the list the way a tap on that menu item
        // would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_live));
        RecyclerView list = rows(activity, 1);
        assertEquals("直播", activity.getTitle().toString());
        Store.Room room = null;
        for (Store.Room r : backend.store().rooms) {
            // Rooms with roomnum -1 are not counted as live. The loop keeps the live room whose
            // title the first row shows.
            if (r.roomnum != -1 && texts(list.getChildAt(0)).contains(r.title)) {
                room = r;
            }
        }
        assertTrue("a live room is listed", room != null);
        // a row that showed a room without a time, bound again to a room with one, shows its time
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(0));
        View time = holder.itemView.findViewById(R.id.item_video_data);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        ((BaseViewHolder<LiveEntity.Data.Rooms>) holder).setData(new Gson().fromJson(
                "{\"info\":{\"title\":\"t\",\"cover\":\"\",\"nickname\":\"n\",\"roomnum\":9}}", LiveEntity.Data.Rooms.class));
        // The JSON room above has no time field, so setData hides the time view. The rebind that
        // follows must make it visible again.
        assertEquals(View.GONE, time.getVisibility());
        // Binding through the adapter puts the real room at position 0 back into the same holder.
        list.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.setLayoutParams(params); // the list's own params on the row, as after any bind of the list
        assertEquals(View.VISIBLE, time.getVisibility());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), started.getComponent().getClassName());
        // Only the scheme is checked. The play URL itself comes from the room list answer.
        assertTrue(started.getStringExtra("URI").startsWith("http"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_record));
        list = rows(activity, 1);
        View replay = list.getChildAt(0);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.tv_record).getVisibility());
        replay.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // false marks a replay; a click on a newest video gives true.
        assertFalse(started.getBooleanExtra("type_flage", true));
        // The vid extra selects the store video whose URL the intent must carry.
        Store.Video video = backend.store().video(Integer.parseInt(started.getStringExtra("vid")));
        assertEquals(video.url, started.getStringExtra("URI"));
    }

    @Test
    public void anAnswerForAListNoLongerShownStaysOut() throws Exception {
        MainActivity activity = start();
        rows(activity, 1);
        // Replays and then live are chosen back to back, so the replays' answer can arrive after
        // the live one. The one-second real wait below gives it time to land before the adapter is
        // read.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_record));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_live));
        RecyclerView list = rows(activity, 2);
        long until = System.currentTimeMillis() + 1000;
        waitFor("the replays' answer too", () -> System.currentTimeMillis() > until);
        LiveRecyclerAdapter adapter = (LiveRecyclerAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        // getItemCount() - 1 leaves out the footer. Any replay row that got in would make the
        // sizes differ or fail containsAll.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            shown.add(adapter.getItem(i).getInfo().getTitle());
        }
        List<String> live = new ArrayList<>();
        for (Store.Room r : backend.store().rooms) {
            if (r.roomnum != -1) {
                live.add(r.title);
            }
        }
        assertEquals(live.size(), shown.size());
        assertTrue(shown.containsAll(live));
    }

    @Test
    public void theMenuReachesEveryPart() throws Exception {
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_focus));
        // A fragment change can take effect after the call returns, so the test waits until
        // fl_content holds the expected fragment.
        waitFor("following", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof FocusFragment);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_collection));
        waitFor("collections", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CollectionFragment);
        // While a fragment is shown the list is hidden. Choosing the recommended item shows it
        // again at once, so no wait is needed.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_tuijian));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
        VideoRecyclerAdapter videos = (VideoRecyclerAdapter) recycler(activity.findViewById(R.id.recyclerView)).getAdapter();
        // Three recommended videos plus the footer.
        waitFor("the recommended videos", () -> videos.getItemCount() == 3 + 1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(videos.getItem(i).getTitle());
        }
        assertEquals("the latest recommended first", Arrays.asList("车身贴膜全过程", "轮毂与避震改装", "新款SUV试驾"), titles);
        Class<?>[] screens = {RegisterActivity.class, ForgotPasswordActivity.class, UserInfoActivity.class};
        int[] items = {R.id.action_register, R.id.action_forgot, R.id.action_userinfo};
        // screens and items are paired by index, and each menu item starts its screen directly.
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theListPagesOnAndRefreshes() throws Exception {
        MainActivity activity = start();
        final RecyclerView list = rows(activity, 1);
        final int all = backend.store().videos.size();
        // The first page holds five videos, plus the footer.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5 + 1);
        // the "more" row asks for the next page when it comes into view, until a page is empty
        list.scrollToPosition(5);
        // all + 1 is reached only after every page has been appended, so every store video must
        // come out of this list.
        waitFor("every video", () -> list.getAdapter().getItemCount() == all + 1);
        list.scrollToPosition(all);
        // The holder stays null until the footer is laid out after the scroll.
        waitFor("the footer", () -> list.findViewHolderForAdapterPosition(all) != null);
        // Once an empty page has arrived, the footer shows no text at all.
        assertTrue("the footer shows nothing", texts(list.findViewHolderForAdapterPosition(all).itemView).isEmpty());
        // Called as pull-to-refresh would call it. The count must fall back to five plus the
        // footer, so the pages loaded earlier are replaced, not kept.
        activity.onRefresh();
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 5 + 1);
    }
}
