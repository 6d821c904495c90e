/*
 * Robolectric tests that drive VideoPlayActivity and CommentDetailsActivity against a
 * BackendServer whose Store they seed and read directly, with helpers such as waitFor, field,
 * texts and backend inherited from JobTest. build turns a stored video into the launch extras, and
 * row, contents and headers map a comment's text to its adapter position so that a test can tap
 * it. Every read or write of the store is made under the store's lock, because the server changes
 * the same objects from its own threads. A test signs in first, then opens a screen, and waits
 * until settled or the row's like state is known before it taps anything.
 */
package com.calnotix.beautypapa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnotix.beautypapa.model.CommentEntity;
import com.calnotix.beautypapa.ui.activity.CommentDetailsActivity;
import com.calnotix.beautypapa.ui.activity.VideoPlayActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video play, its comments and a comment's replies (VideoPlayActivity, CommentDetailsActivity). */
public class VideoPlayTest extends JobTest {
    /**
     * Toast texts expected for a signed-out user and for one whose token was replaced. The
     * signed-out test compares against these with ==, which holds only because its loop iterates
     * over these same references.
     */
    private static final String SIGN_IN = "请先登录", ELSEWHERE = "帐号已登录,请重新登录";

    /** A user of this test alone: no likes, follows or collections but its own. */
    private static Store.User me() throws Exception {
        // The lookup and the add share one lock, so two concurrent calls cannot both add the user:
        // the first call creates it and every later call returns that same record.
        Store store = backend.store();
        synchronized (store) {
            Store.User me = store.userByName("17708000001");
            return me != null ? me : store.addUser("17708000001", "pass8");
        }
    }

    private static void signInMe() throws Exception {
        // me() is called twice, but the lookup after the first call always returns the same stored
        // user.
        signIn(me().username, me().password);
    }

    /** Starts the screen as MainActivity's rows do, with the extras of the store's video. */
    private static ActivityController<VideoPlayActivity> open(int vid) {
        // setup() drives the activity through create, start, resume and visible, so the returned
        // screen is already laid out.
        return build(vid).setup();
    }

    /**
     * Builds the launch intent but starts no lifecycle step, so callers can stop at create() to
     * observe the screen before its first layout.
     */
    private static ActivityController<VideoPlayActivity> build(int vid) {
        Bundle bundle = new Bundle();
        Store store = backend.store();
        // All values are read under one lock so the extras describe a single consistent snapshot
        // of the video and its publisher.
        synchronized (store) {
            Store.Video v = store.video(vid);
            Store.User u = store.user(v.uid);
            bundle.putString("URI", v.url);
            bundle.putString("ImageUrl", v.imagename);
            bundle.putString("content", v.content);
            bundle.putString("title", v.title);
            // Every extra is a String, so numeric fields are turned into text with "" + value.
            bundle.putString("thumbsup", "" + v.thumbsup);
            bundle.putString("vid", "" + v.id);
            // An empty nickname falls back to the username as the publisher's name.
            bundle.putString("publisher", u.nickname.equals("") ? u.username : u.nickname);
            bundle.putString("pubtime", "" + v.pubtime);
            bundle.putString("publisherImg", u.headpic);
            bundle.putString("uid", "" + v.uid);
            bundle.putString("background", u.background);
            bundle.putString("playnum", "" + v.playnum);
            // The comment count comes from the store's live count, not from a field on the video.
            bundle.putString("commentnum", "" + store.commentCount(v.id));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent);
    }

    /** Waits until the like, follow and collect states came back (a tap before that does nothing useful). */
    private static void settled(VideoPlayActivity a) throws Exception {
        // Completes only when all three pairs are known, so a test that calls this before tapping
        // never taps a button whose state is still loading.
        waitFor("the states", () -> known(a, "videoThumbflag", "videoThumbErrorCode")
                && known(a, "focusStateFlag", "focusStateErrorCode") && known(a, "collectionflag", "collectionErrorCode"));
    }

    private static boolean known(Object o, String flag, String code) throws Exception {
        // A state counts as known when its flag is the string "true" or its error code is set. A
        // not-liked or not-followed answer therefore has to arrive with a non-null error code.
        return "true".equals(field(o, flag)) || field(o, code) != null;
    }

    private static RecyclerView list(android.app.Activity a) {
        return recycler(a.findViewById(R.id.recyclerView));
    }

    /** The contents of the listed comments, in order. */
    private static List<String> contents(RecyclerView list) {
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                // contents.size() is the index of this row among the data items, because each
                // comment row seen so far has added one. For example, with a header at position 0,
                // the row at i = 1 reads getItem(0).
                contents.add(((CommentEntity.Data) adapter.getItem(contents.size())).getContent());
            }
        }
        return contents;
    }

    /** The header row, or 0 where there is none. */
    private static int headers(RecyclerView list) {
        // The test treats a first row whose view type is -1000 or lower as a header. The 0 or 1
        // returned here is added to a data index to get an adapter position.
        return list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) <= -1000 ? 1 : 0;
    }

    /** Store comments of a video (pid 0) or replies to comment pid, newest first. */
    private static List<String> stored(int vid, int pid) {
        List<String> contents = new ArrayList<>();
        // The server thread may be adding comments, so the list is copied under the lock.
        synchronized (backend.store()) {
            for (Store.Comment c : backend.store().comments(vid, pid)) {
                contents.add(c.content);
            }
        }
        return contents;
    }

    /** Scrolls down (the "more" row loads the next page) until n comments are listed. */
    private static List<String> scrolled(RecyclerView list, int n) throws Exception {
        // Each poll scrolls to the last row so that the "more" row binds and asks for the next
        // page. Polling stops once at least n comments are listed, not exactly n.
        waitFor(n + " comments", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return contents(list).size() >= n;
        });
        return contents(list);
    }

    /** Scrolls to the row showing the comment (null: the header) and returns it. */
    private static View row(RecyclerView list, String content) throws Exception {
        if (content != null) {
            // Keeps paging until the wanted comment has been loaded; otherwise indexOf below would
            // return -1.
            waitFor(content + " listed", () -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return contents(list).contains(content);
            });
        }
        // For example, a comment at index 2 under a header maps to adapter position 3. A null
        // content means the header at position 0.
        int position = content == null ? 0 : contents(list).indexOf(content) + headers(list);
        list.scrollToPosition(position);
        // The view holder exists only after the scroll has been laid out, so the code waits for it
        // before reading it.
        waitFor("the row of " + content, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the comment details as a tap on the comment's row does. */
    private static CommentDetailsActivity details(VideoPlayActivity a, String content) throws Exception {
        row(list(a), content).performClick();
        // The click only records the intent. The test reads that intent and builds the details
        // activity from it itself.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommentDetailsActivity.class, started).setup().get();
    }

    private static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text GoodView raised last. */
    private static String popup() {
        // Reads the latest popup window's content as a TextView, which is where the "+1" from a
        // like appears.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    private static void toast(String message, Runnable act) throws Exception {
        // Clearing first stops a toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        act.run();
        waitFor("the toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void send(android.app.Activity a, String text) {
        EditText input = a.findViewById(R.id.etInput);
        // The send button is clicked only after the input has focus and its text is set.
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input); // as a tap on it does
        input.setText(text);
        a.findViewById(R.id.sendInput).performClick();
    }

    /**
     * The play count is captured under the lock before the screen opens, so the wait below sees
     * exactly one increment caused by this screen.
     */
    @Test
    public void playsTheVideoWithTheScreenAndShowsItsHeader() throws Exception {
        Store.Video video = backend.store().video(3);
        int plays;
        synchronized (backend.store()) {
            plays = video.playnum;
        }
        ActivityController<VideoPlayActivity> controller = open(3);
        VideoPlayActivity a = controller.get();
        View player = a.findViewById(R.id.qs);
        assertEquals(video.url, field(player, "url"));
        assertEquals(video.title + " playing", texts(player).get(0));
        waitFor("one more play", () -> {
            synchronized (backend.store()) {
                return video.playnum == plays + 1;
            }
        });

        // The expected header strings below are fixed values of video 3 and its publisher in the
        // seeded store.
        View header = row(list(a), null);
        assertEquals(video.content, shown(header, R.id.introduce));
        assertEquals("改装小李", shown(header, R.id.publisher));
        assertEquals("2017-07-17", shown(header, R.id.pubtime));
        assertEquals("4万", shown(header, R.id.tv_playnum));
        assertEquals("" + backend.store().commentCount(3), shown(header, R.id.tv_commentnum));

        controller.pause();
        assertEquals(video.title + " pause", texts(player).get(0));
        controller.resume();
        assertEquals(video.title + " playing", texts(player).get(0));
        // Two seconds of playback here are what the later check, position >= 2000 milliseconds
        // after the screen is shown again, relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop();
        // Eleven seconds is one second more than the ten-second release delay that the assertion
        // message describes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("released ten seconds after it is hidden", video.title + " normal", texts(player).get(0));
        controller.restart().resume();
        assertEquals(video.title + " playing", texts(player).get(0));
        assertTrue("back where it was", (Integer) field(player, "position") >= 2000);
        controller.pause().stop().destroy();
        assertEquals(video.title + " normal", texts(player).get(0));
    }

    @Test
    public void sharesFromTheMenu() throws Exception {
        VideoPlayActivity a = open(3).get();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The share menu item shows a list dialog with six entries. Clicking entry 1 must raise
        // the matching success toast.
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, board.getListView().getAdapter().getCount());
        toast("WEIXIN 分享成功啦", () -> shadowOf(board).clickOnItem(1));
    }

    @Test
    public void commentsComeInPagesRefreshAndOpenTheirReplies() throws Exception {
        // Signs in before the screen opens, so its requests carry this test's user.
        signInMe();
        VideoPlayActivity a = open(1).get();
        RecyclerView list = list(a);
        List<String> all = stored(1, 0);
        // Requires video 1 to have more than five comments, which is what the paging check below
        // needs.
        assertTrue(all.size() > 5);
        // the "more" row asks for page 2 when it comes into view, not page 1 again
        assertEquals(all, scrolled(list, all.size()));
        // After a refresh the list must again equal the stored list exactly, with no page listed
        // twice.
        a.onRefresh();
        assertEquals(all, scrolled(list, all.size()));

        Store.Comment first = backend.store().comment(1);
        // Comment 1 is expected last in the newest-first list, so it is the oldest.
        assertEquals(first.content, all.get(all.size() - 1));
        row(list, first.content).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the row's data index (all.size() - 1), the video id as a String, and
        // the comment itself as the "commentDate" extra.
        assertEquals(all.size() - 1, started.getIntExtra("position", -1));
        assertEquals("1", started.getStringExtra("vid"));
        CommentDetailsActivity d = Robolectric.buildActivity(CommentDetailsActivity.class, started).setup().get();
        assertEquals("15000000003", text(d, R.id.user_name_top));
        assertEquals(first.content, text(d, R.id.user_content_top));
        // The like count shown at the top of the details screen is taken from the comment passed
        // in the intent.
        assertEquals(((CommentEntity.Data) started.getSerializableExtra("commentDate")).getThumbsup(), text(d, R.id.user_parise_num_top));
        assertEquals("2017-07-14", text(d, R.id.user_time_top));
        RecyclerView replies = list(d);
        List<String> stored = stored(1, 1);
        // Replies to comment 1 of video 1 must page in the same way, complete and in store order.
        assertEquals(stored, scrolled(replies, stored.size()));
    }

    @Test
    public void postingACommentRefreshesTheList() throws Exception {
        signInMe();
        VideoPlayActivity a = open(3).get();
        RecyclerView list = list(a);
        // Waiting for the first page before counting keeps the initial load from racing the post.
        waitFor("the comments", () -> !contents(list).isEmpty());
        int count = backend.store().commentCount(3);
        // An empty send is refused with a toast and reaches no request; the unchanged count below
        // depends on that.
        toast("内容不能为空", () -> send(a, ""));
        // nanoTime makes the text unique, so matching it at the top of the list identifies this
        // post.
        String text = "new comment " + System.nanoTime();
        send(a, text);
        waitFor("the list with the new comment", () -> !contents(list).isEmpty() && text.equals(contents(list).get(0)));
        synchronized (backend.store()) {
            assertEquals(count + 1, backend.store().commentCount(3));
            Store.Comment c = backend.store().comments(3, 0).get(0);
            assertEquals(text, c.content);
            assertEquals(me().id, c.uid);
            // A top-level comment is stored with the poster as its own receiver.
            assertEquals(me().id, c.receiverid);
        }
    }

    @Test
    public void likeFollowAndCollectReadTheirStateAndToggle() throws Exception {
        signInMe();
        Store store = backend.store();
        Store.User me = me();
        Store.Video video = store.video(3);
        int likes;
        synchronized (store) {
            // Clears this user's like, follow and collection for video 3 and its publisher (user
            // 2), so every run starts from the unset state.
            store.likes.remove(me.id + ":3");
            store.follows.remove(store.follow(me.id, 2));
            store.collections.remove(store.collection(me.id, 3));
            likes = video.thumbsup;
        }
        ActivityController<VideoPlayActivity> controller = open(3);
        settled(controller.get());
        View header = row(list(controller.get()), null);
        View like = header.findViewById(R.id.thumb_up), follow = header.findViewById(R.id.img_focus),
                collect = header.findViewById(R.id.img_collection);
        // The images are compared by drawable, so each check reads which state icon the view
        // shows.
        assertFalse(shows(like, R.drawable.praise_already));
        assertTrue(shows(like, R.drawable.praise) && shows(follow, R.drawable.cancel_focus) && shows(collect, R.drawable.collection));

        like.performClick();
        // The icon and the "+1" popup change right on the tap, before the backend answers; the
        // wait below then checks the store.
        assertTrue(shows(like, R.drawable.praise_already));
        assertEquals("+1", popup());
        waitFor("the like", () -> {
            synchronized (store) {
                return store.likes.contains(me.id + ":3") && video.thumbsup == likes + 1;
            }
        });
        // A like cannot be undone: the second tap only raises a toast.
        toast("你已经点赞过了", like::performClick);

        // Follow and collect each toggle on every tap, and each change must reach the store and
        // the icon.
        toast("关注成功", follow::performClick);
        waitFor("followed", () -> store.follow(me.id, 2) != null && shows(follow, R.drawable.focus));
        toast("取消关注", follow::performClick);
        waitFor("unfollowed", () -> store.follow(me.id, 2) == null && shows(follow, R.drawable.cancel_focus));
        toast("收藏成功", collect::performClick);
        waitFor("collected", () -> store.collection(me.id, 3) != null && shows(collect, R.drawable.collection_checked));
        toast("取消收藏", collect::performClick);
        waitFor("uncollected", () -> store.collection(me.id, 3) == null && shows(collect, R.drawable.collection));
        // Leaves both set so the second screen can show states that only the backend holds.
        follow.performClick();
        collect.performClick();
        waitFor("followed and collected", () -> store.follow(me.id, 2) != null && store.collection(me.id, 3) != null);
        controller.pause().stop().destroy();

        // a new screen shows the states the backend holds, and undoes them
        VideoPlayActivity a = open(3).get();
        settled(a);
        View header2 = row(list(a), null);
        waitFor("the states", () -> shows(header2.findViewById(R.id.thumb_up), R.drawable.praise_already)
                && shows(header2.findViewById(R.id.img_focus), R.drawable.focus)
                && shows(header2.findViewById(R.id.img_collection), R.drawable.collection_checked));
        toast("你已经点赞过了", header2.findViewById(R.id.thumb_up)::performClick);
        toast("取消关注", header2.findViewById(R.id.img_focus)::performClick);
        toast("取消收藏", header2.findViewById(R.id.img_collection)::performClick);
        waitFor("unfollowed and uncollected", () -> store.follow(me.id, 2) == null && store.collection(me.id, 3) == null);
        // After the second screen's taps, only the like is still counted: the total stays at one
        // more than at the start.
        assertEquals(likes + 1, video.thumbsup);
    }

    @Test
    public void aStateThatComesBeforeTheFirstLayoutShowsInTheHeader() throws Exception {
        // This user already follows user 1, so the follow state arrives as "followed".
        signIn("15000000003", "pass003"); // a fan of user 1, who published video 7
        // Only create() runs, so the state can come back before the header has ever been laid out.
        ActivityController<VideoPlayActivity> controller = build(7).create();
        VideoPlayActivity a = controller.get();
        waitFor("the follow state", () -> shows((View) field(a, "img_focus"), R.drawable.focus));
        controller.start().resume().visible();
        // The header must reuse the same image view the activity held before layout, so the state
        // set earlier is the one shown.
        assertTrue(row(list(a), null).findViewById(R.id.img_focus) == field(a, "img_focus"));
    }

    @Test
    public void commentRowsReadTheirLikeAndCountOneMore() throws Exception {
        signInMe();
        Store store = backend.store();
        Store.User me = me();
        Store.Comment top = store.comment(13), reply = store.comment(12);
        int topLikes, replyLikes;
        synchronized (store) {
            // Clears this user's likes on comment 13 and reply 12 and captures their counts, which
            // like() compares against.
            store.commentLikes.remove(me.id + ":13");
            store.commentLikes.remove(me.id + ":12");
            topLikes = top.thumbsup;
            replyLikes = reply.thumbsup;
        }
        VideoPlayActivity a = open(3).get();
        like(list(a), top, topLikes);
        // A fresh screen must read the like back from the backend rather than from the earlier
        // screen's memory.
        a = open(3).get();
        View row = row(list(a), top.content);
        waitFor("the like from the backend", () -> shows(row.findViewById(R.id.thumb_up), R.drawable.praise_already));
        toast("你已经点赞过了", row.findViewById(R.id.thumb_up)::performClick);

        // Reply 12 is listed among the replies to comment 11, so the same like rules are checked
        // on the details screen.
        like(list(details(a, store.comment(11).content)), reply, replyLikes);
    }

    @Test
    public void repliesComeInPagesAndAreAnsweredFromTheInputAndTheDialog() throws Exception {
        signInMe();
        Store store = backend.store();
        Store.Comment top = store.comment(11); // by user 4 on user 2's video
        // Adds four replies by user 2, except reply 2 which is by user 1, each to top comment
        // author 4. That gives the list more to page through and gives the dialog a different
        // author to answer.
        synchronized (store) {
            for (int i = 1; i <= 4; i++) {
                store.addComment(3, top.id, i == 2 ? 1 : 2, 4, "reply " + i + " " + top.id);
            }
        }
        CommentDetailsActivity d = details(open(3).get(), top.content);
        assertEquals(top.content, text(d, R.id.user_content_top));
        RecyclerView list = list(d);
        List<String> replies = stored(3, top.id);
        assertEquals(replies, scrolled(list, replies.size()));

        toast("内容不能为空", () -> send(d, ""));
        String text = "answer " + System.nanoTime();
        send(d, text);
        waitFor("the answer on top", () -> !contents(list).isEmpty() && text.equals(contents(list).get(0)));
        // Newest first, so index 0 is the answer just sent.
        Store.Comment answer = store.comments(0, top.id).get(0);
        assertEquals(text, answer.content);
        assertEquals(me().id, answer.uid);
        // An answer from the input goes to the top comment's author.
        assertEquals("the top comment's author", 4, answer.receiverid);

        // Tapping a reply row opens a dialog whose hint names that reply's author.
        row(list, "reply 2 " + top.id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_replay);
        assertEquals("回复  车评老王", input.getHint().toString());
        input.setText(text + " again");
        // The focus is set explicitly, as send() does for the screen's own input.
        shadowOf(d).setCurrentFocus(input);
        dialog.findViewById(R.id.sendComment).performClick();
        // Sending from the dialog must also dismiss it.
        assertFalse(dialog.isShowing());
        waitFor("the reply on top", () -> !contents(list).isEmpty() && (text + " again").equals(contents(list).get(0)));
        synchronized (store) {
            Store.Comment reply = store.comments(0, top.id).get(0);
            assertEquals(text + " again", reply.content);
            // An answer from the dialog goes to the author of the tapped reply, user 1, not to the
            // top comment's author.
            assertEquals(1, reply.receiverid);
            assertEquals(me().id, reply.uid);
        }
        // the input below still answers the top comment, not the reply answered in the dialog
        send(d, text + " below");
        waitFor("the answer below on top", () -> !contents(list).isEmpty() && (text + " below").equals(contents(list).get(0)));
        synchronized (store) {
            // Receiver 4 shows that the input below still targets the top comment.
            assertEquals(4, store.comments(0, top.id).get(0).receiverid);
        }
    }

    @Test
    public void aReplyThatCannotBeSentSaysSo() throws Exception {
        signInMe();
        // The details screen is opened while the backend is still up, so only the send fails.
        CommentDetailsActivity d = details(open(3).get(), backend.store().comment(11).content);
        int count = backend.store().commentCount(3);
        backend.stop(); // the network is down
        try {
            toast("回复失败，请重试", () -> send(d, "unsent"));
        } finally {
            // Restarted in finally so later tests get a running backend even if the toast never
            // comes.
            backend = BackendServer.start();
        }
        // The failed send must leave the stored comment count unchanged.
        assertEquals(count, backend.store().commentCount(3));
    }

    @Test
    public void tapsBeforeTheStatesComeDoNothing() throws Exception {
        signInMe();
        // Only create() runs, so the taps reach the buttons before any state has come back.
        VideoPlayActivity a = build(3).create().get();
        for (String image : new String[]{"img_thumb", "img_focus", "img_collection"}) {
            ((View) field(a, image)).performClick();
        }
        // The test passes only if, after those early taps, all three states still arrive.
        settled(a);
    }

    @Test
    public void aRecycledCommentRowShowsAndLikesItsNewComment() throws Exception {
        signInMe();
        Store store = backend.store();
        // Comments 3 and 7 start liked and 4 and 8 unliked. 3 and 4 are listed on video 1; 7 and 8
        // are replies to comment 1.
        synchronized (store) {
            for (int id : new int[]{3, 4, 7, 8}) {
                store.commentLikes.remove(me().id + ":" + id);
            }
            store.commentLikes.add(me().id + ":3");
            store.commentLikes.add(me().id + ":7");
        }
        VideoPlayActivity a = open(1).get();
        recycled(list(a), store.comment(3), store.comment(4));
        recycled(list(details(a, store.comment(1).content)), store.comment(7), store.comment(8));
    }

    /** Binds the row of a liked comment to an unliked one, as the list does with a row it reuses. */
    private static void recycled(RecyclerView list, Store.Comment liked, Store.Comment other) throws Exception {
        View row = row(list, liked.content);
        // The row must first show the liked icon, so any state that leaks into the rebind would be
        // visible.
        waitFor("the like from the backend", () -> shows(row.findViewById(R.id.thumb_up), R.drawable.praise_already));
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        ViewGroup.LayoutParams params = row.getLayoutParams();
        // Rebinding the holder to the other comment's adapter position (its data index plus any
        // header) reproduces what the list does when it reuses a row.
        list.getAdapter().bindViewHolder(holder, contents(list).indexOf(other.content) + headers(list));
        row.setLayoutParams(params); // the list's own params on the row, as after any bind of the list
        assertEquals(other.content, shown(row, R.id.user_content));
        // The unliked comment must show the plain icon, not the state left on the row by the
        // comment it showed before.
        assertTrue(shows(row.findViewById(R.id.thumb_up), R.drawable.praise));
        // The holder's like state is reloaded for the new comment; tapping before it is known
        // would do nothing.
        waitFor("the like state", () -> known(holder, "commentThumbflag", "commentThumbErrorCode"));
        row.findViewById(R.id.thumb_up).performClick();
        waitFor("the like of " + other.content, () -> {
            synchronized (backend.store()) {
                return backend.store().commentLikes.contains(me().id + ":" + other.id);
            }
        });
    }

    @Test
    public void signedOutOrSignedInElsewhereGetTheirMessages() throws Exception {
        // Every attempt in both passes must fail, so the count must not change.
        int count = backend.store().commentCount(3);
        for (String message : new String[]{SIGN_IN, ELSEWHERE}) {
            // The first pass runs signed out. The second signs in and then replaces the token at
            // the backend.
            if (message == ELSEWHERE) {
                signInMe();
                elsewhere();
            }
            VideoPlayActivity a = open(3).get();
            settled(a);
            View header = row(list(a), null);
            for (int id : new int[]{R.id.thumb_up, R.id.img_focus, R.id.img_collection}) {
                toast(message, header.findViewById(id)::performClick);
            }
            // Posting a comment gets the same message as the buttons.
            toast(message, () -> send(a, "unsent"));
            String first = stored(3, 0).get(0);
            // The comment row's like is checked only in the signed-out pass. In the other pass the
            // token is cleared by then, so the row would answer with the signed-out message.
            if (message == SIGN_IN) {
                View row = row(list(a), first);
                Object holder = list(a).getChildViewHolder(row);
                waitFor("the like state", () -> known(holder, "commentThumbflag", "commentThumbErrorCode"));
                toast(message, row.findViewById(R.id.thumb_up)::performClick);
            } else {
                // a token replaced elsewhere signs the user out
                assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_token", null));
                signInMe();
                // Signs in and replaces the token again, so the details screen meets the
                // replaced-token case and not the signed-out one.
                elsewhere();
            }
            CommentDetailsActivity d = details(a, first);
            toast(message, () -> send(d, "unsent"));
        }
        // Nothing sent in either pass may have been stored.
        assertEquals(count, backend.store().commentCount(3));
    }

    /** Signs in at the backend elsewhere: the token this app keeps is replaced. */
    private static void elsewhere() throws Exception {
        get("https://app-server.example/index.php/Home/Api/login?username=" + me().username + "&password=" + me().password);
    }

    /** Likes the comment's row: once, +1 on the row and in the store; a second tap says so. */
    private static void like(RecyclerView list, Store.Comment comment, int likes) throws Exception {
        View row = row(list, comment.content);
        Object holder = list.getChildViewHolder(row);
        // The tap counts only after the row's like state has come back from the backend.
        waitFor("the like state", () -> known(holder, "commentThumbflag", "commentThumbErrorCode"));
        View thumb = row.findViewById(R.id.thumb_up);
        TextView count = row.findViewById(R.id.user_parise_num);
        // The row must show the captured count and the plain icon before the tap.
        assertEquals("" + likes, count.getText().toString());
        assertTrue(shows(thumb, R.drawable.praise));
        thumb.performClick();
        assertTrue(shows(thumb, R.drawable.praise_already));
        // The shown count goes up by one right on the tap, before the store is checked.
        assertEquals("" + (likes + 1), count.getText().toString());
        assertEquals("+1", popup());
        waitFor("the like in the store", () -> {
            synchronized (backend.store()) {
                return backend.store().commentLikes.contains(me().id + ":" + comment.id) && comment.thumbsup == likes + 1;
            }
        });
        // A second tap only raises a toast and leaves the shown count at one more.
        toast("你已经点赞过了", thumb::performClick);
        assertEquals("" + (likes + 1), count.getText().toString());
    }
}
