/*
 * Plays one video passed in through intent extras and shows its comments under a header with
 * publisher details and like, follow and collect buttons. onCreate reads the extras and the stored
 * login token, starts background HTTP requests for the like, follow and collect state and the play
 * count, then builds the comment list and starts the player. Each request runs on its own thread,
 * writes results into shared string fields and sends a numbered message to the main-thread handler
 * hd, which swaps icons or shows toasts. The header's click listeners later read those same fields
 * to choose a branch.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.CommentRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.CommentEntity;
import com.calnotix.beautypapa.presenter.CommentPresenter;
import com.calnotix.beautypapa.utils.LogUtil;
import com.calnotix.beautypapa.utils.PlayNumUtils;
import com.calnotix.beautypapa.utils.TimeUtils;
import com.calnotix.beautypapa.view.CommentView;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wx.goodview.GoodView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

/**
 * Serves as the CommentView for its presenter, which returns comment pages through
 * getCommentSuccess, and as the list's load-more and pull-to-refresh listener.
 */
public class VideoPlayActivity extends BaseMvpActivity<CommentPresenter> implements CommentView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MNViderPlayer";
    /**
     * Assigned in initPlayer. Every lifecycle method after onCreate dereferences it, so initPlayer
     * must have run before them.
     */
    private DemoQSVideoView demoVideoView;
    private String vid, content;
    /**
     * Copies of the intent extras. uid is the publisher id: it is sent to the follow requests and
     * handed to OthersInfoActivity.
     */
    String publisherImg, publisher, pubtime, uid, imageUrl;
    private String playnum, commentnum;
    /**
     * cid is set by collectionState or collection and sent by cancelCollection. background is only
     * forwarded to OthersInfoActivity.
     */
    String cid, background;
    private String url;
    private String title;
    String thumbsup;
    /**
     * Media-control mode last passed to play. It is kept so that onActivityResult can replay with
     * the same mode.
     */
    private int media;
    private View rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    TextView tv_pubtime;
    TextView tv_introduce;
    TextView tv_publisher;
    TextView tv_playnum;
    TextView tv_commentnum;
    CircleImageView img_publisher;
    ImageView img_thumb, img_focus, img_collection;
    /**
     * wasPlaying is captured in onPause and decides whether onResume restarts playback.
     * clickCollects and clickFollows start true and flip on every collect or follow tap, which
     * chooses between the add request and the remove request. Handler cases 3 and 12 set them to
     * false when the server reports the video already collected or the publisher already followed,
     * so the first tap then removes.
     */
    boolean wasPlaying, clickCollects = true, clickFollows = true;
    /**
     * Raw flag and errorCode strings from the responses, written on worker threads and read by the
     * header's click listeners. They stay null until the matching response arrives. A null flag
     * with a null error code matches no branch in those listeners, so an early tap does nothing.
     */
    String collectionflag, focusStateFlag, focusStateErrorCode, commentflag, videoThumbflag, videoThumbErrorCode, collectionErrorCode;
    EasyRecyclerView mRecyclerView;
    /**
     * Playback position saved by runnable just before it releases the player. A value of 0 means
     * there is nothing to restore; onResume seeks to it once and then resets it.
     */
    int position;//视频位置
    /**
     * Filled by getToken from the user preferences. token goes with every state and action
     * request, and receiverId goes with pubComment. Both are empty strings when nothing is stored.
     */
    private String token, receiverId;
    private LinearLayoutManager mLayoutManager;
    private CommentRecyclerAdapter mCommentRecyclerAdapter;
    /**
     * Must list the same items in the same order as the adapter, because onItemClick indexes this
     * list with the adapter position. onRefresh clears both together to keep them aligned.
     */
    private List<CommentEntity.Data> commentData = new ArrayList<CommentEntity.Data>();
    private List<CommentEntity.Data.ReplayComment> replayCommentData = new ArrayList<CommentEntity.Data.ReplayComment>();
    private CommentEntity commentInfo;
    /**
     * Current comment page. Page 1 comes from getCommentList, and onLoadMore increments before
     * requesting, so the first load-more asks for page 2.
     */
    private int page = 1;
    GoodView mGoodView;
    @Bind(R.id.etInput)
    EditText etInput;
    @Bind(R.id.sendInput)
    TextView tv_send;
    @Bind(R.id.linear_input)
    LinearLayout linear_input;
    /**
     * Chooses the header layout. true, which is also the default when the extra is absent,
     * inflates the video header; false inflates the record header.
     */
    private boolean type_flage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.video_play);
        // Keeps the screen on for as long as this window is showing, so the display does not sleep
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
//设置Title
        toolbar.setTitle("");
        //初始化toolbar
        initToolbar("汽车短视频");
        //开启toolbar的new 没返回键时,显示返回键
        setSupportActionBar(toolbar);
        // initToolbar ran before setSupportActionBar, when the action bar could still be null. The
        // up arrow is therefore enabled again here on the toolbar-backed action bar, and its press
        // reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the state queries below, because they send token.
        getToken();
        // The intent must carry extras; a null bundle makes the next line throw
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("URI");
        title = bundle.getString("title");
        vid = bundle.getString("vid");
        Log.d("---李明", vid);
        content = bundle.getString("content");
        thumbsup = bundle.getString("thumbsup");
        publisher = bundle.getString("publisher");
        pubtime = bundle.getString("pubtime");
        publisherImg = bundle.getString("publisherImg");
        uid = bundle.getString("uid");
        background = bundle.getString("background");
        imageUrl = bundle.getString("ImageUrl");
        playnum = bundle.getString("playnum");
        commentnum = bundle.getString("commentnum");
        type_flage = bundle.getBoolean("type_flage", true);

        //状态查询
        collectionState(vid, token);
        // These state requests run on separate threads at the same time, so their messages can
        // reach hd in any order, and none of them blocks onCreate.
        videoThumbState(vid, token);
        focusState(uid, token);
        playNum(vid);
        // Draws the floating "+1" shown when a like tap is accepted.
        mGoodView = new GoodView(this);

        // init runs after the extras are read because the header it registers reads content,
        // pubtime, playnum and the publisher values when the adapter creates it.
        init();
        // Playback starts immediately, in media mode 1.
        initPlayer(url, title);
    }

    /**
     * Sets the centred title text. When an action bar already exists, it shows the back arrow and
     * hides the default title, so only toolbar_title is visible. Returns the same toolbar.
     */
    public Toolbar initToolbar(String title) {
        toolbar_title.setText(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Finds the player view, attaches a listener and starts url in media mode 1. play passes the
     * title field, not this parameter, to setUp.
     */
    private void initPlayer(String url, String title) {
        demoVideoView = (DemoQSVideoView) findViewById(R.id.qs);
        demoVideoView.setPlayListener(new PlayListener() {
            @Override
            public void onMode(int mode) {

            }

            @Override
            public void onEvent(int what, Integer... extra) {
            }

            @Override
            public void onStatus(int status) {
                // Completion is the only status the listener reacts to: it leaves window
                // fullscreen so the page is visible again.
                if (status == DemoQSVideoView.STATE_AUTO_COMPLETE) {
                    demoVideoView.quitWindowFullscreen();
                }
            }
        });

        play(url, 1);
    }

    /**
     * Releases the current source before setting the mode and the new source, so the same view can
     * be reused for a replay. url and media are stored last so that onActivityResult can repeat
     * the call.
     */
    private void play(String url, int media) {
        Log.e("=====url:", url);
        demoVideoView.release();
        demoVideoView.setiMediaControl(media);
        demoVideoView.setUp(url, title);
        demoVideoView.play();
        this.url = url;
        this.media = media;
    }

    /**
     * Builds the comment list in order: adapter, header, load-more and error footers, refresh
     * listener and item-click listener. It then requests the first page. Always returns true.
     */
    private boolean init() {
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCommentRecyclerAdapter = new CommentRecyclerAdapter(this);
        mRecyclerView.setAdapter(mCommentRecyclerAdapter);

        // The adapter calls onCreateView when it builds the header. That call assigns the header
        // widget fields, so hd's icon cases depend on the header having been created first.
        mCommentRecyclerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(VideoPlayActivity.this);
                View view;
                Log.d("---type_flag", "llll" + type_flage);
                if (!type_flage) {
                    // type_flage false selects the record header. Both layouts must contain every
                    // id looked up below.
                    view = inflater.inflate(R.layout.activity_record_play_header, null);
                } else {
                    view = inflater.inflate(R.layout.activity_video_play_header, null);
                }
                tv_introduce = (TextView) view.findViewById(R.id.introduce);
                tv_publisher = (TextView) view.findViewById(R.id.publisher);
                tv_pubtime = (TextView) view.findViewById(R.id.pubtime);
                img_publisher = (CircleImageView) view.findViewById(R.id.civ_video_publisher);

                tv_playnum = (TextView) view.findViewById(R.id.tv_playnum);
                tv_commentnum = (TextView) view.findViewById(R.id.tv_commentnum);

                img_thumb = (ImageView) view.findViewById(R.id.thumb_up);
                img_focus = (ImageView) view.findViewById(R.id.img_focus);
                img_collection = (ImageView) view.findViewById(R.id.img_collection);
                tv_introduce.setText(content);
                tv_publisher.setText(publisher);
                // pubtime is scaled by 1000 before TimeUtils.getSpaceTime; for example "90"
                // becomes 90000. A null or non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                tv_pubtime.setText(TimeUtils.getSpaceTime(Long.valueOf(pubtime) * 1000));
                Picasso.with(VideoPlayActivity.this).load(publisherImg).into(img_publisher);

                // playnum must parse as a number, because Double.parseDouble throws on null or on
                // text. The parsed value is formatted by PlayNumUtils.
                tv_playnum.setText(PlayNumUtils.getPlayNum(Double.parseDouble(playnum)));
                tv_commentnum.setText(commentnum);

                img_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A like is sent only when the state said "not yet liked" with error code
                        // "4". The flag is set to "true" locally before the request, so a second
                        // tap shows the already-liked toast without sending anything. Codes "1"
                        // and "2" only show login toasts, and any other state does nothing.
                        if (!"true".equals(videoThumbflag)) {
                            if ("4".equals(videoThumbErrorCode)) {
                                videoThumbflag = "true";
                                videoThumb(vid, token);
                                img_thumb.setImageResource(R.drawable.praise_already);
                                mGoodView.setText("+1");
                                mGoodView.show(v);
                            } else if ("1".equals(videoThumbErrorCode)) {
                                Toast.makeText(VideoPlayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(videoThumbErrorCode)) {
                                Toast.makeText(VideoPlayActivity.this, "帐号已登录,请重新登录", Toast.LENGTH_SHORT).show();
                            }
                        } else if ("true".equals(videoThumbflag)) {
                            Toast.makeText(VideoPlayActivity.this, "你已经点赞过了", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
                // Opens the publisher's profile with the uid, avatar, name and background taken
                // from the extras.
                img_publisher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(VideoPlayActivity.this, OthersInfoActivity.class);
                        it.putExtra("UID", uid);
                        it.putExtra("Headpic", publisherImg);
                        it.putExtra("Username", publisher);
                        it.putExtra("Background", background);
                        startActivity(it);
                    }
                });
                img_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // focusFlag runs when the publisher was already followed or the error code
                        // was "3", and clickFollows then decides between follow and unfollow.
                        // focusStateFlag is assigned only in focusState, so taps never change
                        // which branch applies; only clickFollows alternates.
                        if (!"true".equals(focusStateFlag)) {
                            if ("3".equals(focusStateErrorCode)) {
                                focusFlag(clickFollows);
                            } else if ("1".equals(focusStateErrorCode)) {
                                Toast.makeText(VideoPlayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(focusStateErrorCode)) {
                                Toast.makeText(VideoPlayActivity.this, "帐号已登录,请重新登录", Toast.LENGTH_SHORT).show();
                            }
                        } else if ("true".equals(focusStateFlag)) {
                            focusFlag(clickFollows);
                        }
                    }

                });

                img_collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same scheme for collecting, with error code "4" as the "allowed, not yet
                        // collected" case. collectionflag is assigned only in collectionState, so
                        // repeated taps alternate through clickCollects alone.
                        if (!"true".equals(collectionflag)) {
                            if ("4".equals(collectionErrorCode)) {
                                collectionFlag(clickCollects);
                            } else if ("1".equals(collectionErrorCode)) {
                                Toast.makeText(VideoPlayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(collectionErrorCode)) {
                                Toast.makeText(VideoPlayActivity.this, "帐号已登录,请重新登录", Toast.LENGTH_SHORT).show();
                            }
                        } else if ("true".equals(collectionflag)) {
                            collectionFlag(clickCollects);
                        }
                    }
                });


                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // setMore both shows the no-more footer and registers this activity as the load-more
        // listener, so scrolling to the end calls onLoadMore.
        mCommentRecyclerAdapter.setMore(R.layout.view_nomore, this);
        mCommentRecyclerAdapter.setError(R.layout.view_error);
        // Pull-to-refresh calls onRefresh, which reloads from page 1.
        mRecyclerView.setRefreshListener(this);

        // position is used directly as an index into commentData and is forwarded together with
        // that comment and the video id to CommentDetailsActivity.
        mCommentRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent it = new Intent(VideoPlayActivity.this, CommentDetailsActivity.class);
                it.putExtra("position", position);
                it.putExtra("commentDate", commentData.get(position));
                it.putExtra("vid", "" + vid);
                startActivity(it);
            }
        });

        // Requests the first page. getCommentSuccess appends the result to both commentData and
        // the adapter.
        mvpPresenter.getCommentList(vid);
        return true;
    }

    /**
     * The comment is sent in the background while the keyboard is hidden and the field cleared at
     * once, before the server answers. The outcome arrives at hd as message 0, 1, 2 or 19.
     */
    @OnClick({R.id.sendInput})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendInput:
                // The text is read before setText("") below clears it, so this order matters.
                pubComment(vid, etInput.getText().toString(), token, receiverId);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus must return a view here, otherwise getWindowToken throws
                // NullPointerException.
                imm.hideSoftInputFromWindow(VideoPlayActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                etInput.setText("");
                break;
        }

    }

    /**
     * The player handles back first; when its onBackPressed returns true, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (demoVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Both sides of & are evaluated, which gives the same result as && here. When request 1000
     * returns RESULT_OK, the last url is replayed in the last media mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 & resultCode == RESULT_OK) {
            play(url, media);
        }
    }

    /**
     * Restarts playback only if it was running at onPause, then cancels a release still pending
     * from onStop. If that release already ran, position holds the saved point: the player seeks
     * there once and position is reset to 0 so later resumes do not seek again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            demoVideoView.play();
        }
        handler.removeCallbacks(runnable);
        if (position > 0) {
            demoVideoView.seekTo(position);
            position = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before pausing, so that it records whether playback was running when the user left.
        wasPlaying = demoVideoView.isPlaying();
        demoVideoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 10 * 1000 ms is 10 s. If the activity stays stopped that long, runnable releases the
        // player; onResume and onDestroy remove it if it has not run yet.
        handler.postDelayed(runnable, 10 * 1000);
    }

    /**
     * Created during construction on the main thread, so runnable runs on the main thread too.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After the video has finished, position is left as it was, so resuming does not seek
            // back into a completed video.
            if (demoVideoView.getCurrentState() != DemoQSVideoView.STATE_AUTO_COMPLETE) {
                position = demoVideoView.getPosition();
            }
            demoVideoView.release();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed release is removed first so it cannot run after this final release.
        handler.removeCallbacks(runnable);
        demoVideoView.release();
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    /**
     * Advances page before requesting it and passes 5 as the third argument. Results return
     * through the presenter's callbacks.
     */
    @Override
    public void onLoadMore() {
        page++;
        mvpPresenter.getLoadCommentList(vid, page, 5);
        Log.d("姐姐哦哦", "" + page);
    }

    /**
     * Resets page, the data list, the cached response and the adapter together so that commentData
     * and the adapter stay index-aligned, then requests the first page again. hd also calls it
     * after a comment is posted.
     */
    @Override
    public void onRefresh() {
        page = 1;
        commentData.clear();
        commentInfo = null;
        mCommentRecyclerAdapter.clear();
        mvpPresenter.getCommentList(vid);
    }

    /**
     * Appends rather than replaces, so each response adds to what is already shown. commentInfo
     * keeps only the latest response.
     */
    @Override
    public void getCommentSuccess(CommentEntity commentEntity) {
        commentInfo = commentEntity;
        commentData.addAll(commentEntity.getData());
        mCommentRecyclerAdapter.addAll(commentEntity.getData());

    }

    /**
     * A failed load leaves the list as it is and shows nothing to the user.
     */
    @Override
    public void getCommentFail(String msg) {

    }

    private UMShareListener mShareListener;
    /**
     * Reports the share outcome with a toast that names the platform. onError also logs the
     * throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            Toast.makeText(VideoPlayActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(VideoPlayActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(VideoPlayActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    private ShareAction mShareAction;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.videoinfo_menu, menu);
        return true;
    }

    /**
     * home finishes the activity. action_share opens a share panel with the preview image, the
     * title and a page link built from vid, limited to six platforms, with umShareListener
     * reporting the outcome. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                // The preview image is loaded from the imageUrl extra.
                UMImage image = new UMImage(this, imageUrl);//网络图片

                String url = "http://video-portal.example/index.php/Home/Index/contentp/id/" + vid + ".html";
                new ShareAction(this).withText("汽车短视频").withTitle(title).withMedia(image)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
        return true;
    }

    /**
     * true sends a collect request and flips clickCollects to false; false sends a cancel request
     * with the current cid and flips it back. The toast appears immediately, before the request
     * finishes, and the icon changes only when hd receives message 7 or 8.
     */
    public void collectionFlag(Boolean b) {
        if (b) {
            clickCollects = false;
            collection(vid, token);
            LogUtil.d("收藏成功", "" + cid);
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            clickCollects = true;
            LogUtil.d("取消收藏", "" + cid);
            cancelCollection(cid, token);
            Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true sends a follow request and flips clickFollows to false; false sends an unfollow request
     * and flips it back. The toast appears immediately, and the icon follows later through message
     * 16 or 17.
     */
    public void focusFlag(Boolean b) {
        if (b) {
            clickFollows = false;
            focus(uid, token);
            LogUtil.d("关注成功", "" + uid);
            Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
        } else {
            clickFollows = true;
            LogUtil.d("取消关注", uid);
            cancelFocus(uid, token);
            Toast.makeText(this, "取消关注", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stored token and user id, each defaulting to an empty string. It is called only
     * from onCreate, so later preference changes are not seen by this activity.
     */
    public void getToken() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = preferences.getString("user_token", "");
        receiverId = preferences.getString("user_id", "");

    }

    /**
     * Overwrites the stored image, name, token and background with logged-out values and commits
     * synchronously. user_id is left unchanged, and this activity's token field keeps its old
     * value.
     */
    public void saveLoginInformation() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
        editor.putString("user_image", "http://q.qlogo.cn/qqapp/YOUR_QQ_APP_ID/YOUR_OPENID/100");
        editor.putString("user_name", "请先登录");
        editor.putString("user_token", "");
        editor.putString("user_background", "");
        editor.commit();
    }

    /**
     * Posts vid, content, token and receiverId as a form on a new thread. Only a 200 response body
     * is parsed. Any network, status or JSON failure is printed and nothing is sent to hd, so the
     * user sees no result.
     */
    public void pubComment(final String vid, final String content, final String token, final String receiverId) {
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/pubComment";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // "" + vid turns a null vid into the text "null" rather than failing.
                params.add(new BasicNameValuePair("vid", "" + vid));
                params.add(new BasicNameValuePair("content", content));
                params.add(new BasicNameValuePair("token", token));
                params.add(new BasicNameValuePair("receiverId", receiverId));
                try {
                    // UTF-8 keeps non-ASCII comment text intact in the form encoding. Every Java
                    // runtime supports this charset.
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Any status other than 200 ends the thread without a message.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            commentflag = codeObj.get("flag").toString();
                            // Gives this short-lived worker thread a Looper. The message still
                            // goes through hd, so handleMessage runs on the main thread.
                            Looper.prepare();
                            Message msg = new Message();
                            // flag "true" wins and sends 0, which reloads the comments. Otherwise
                            // errorCode is compared as a raw JSON value, so only string codes "1",
                            // "2" and "4" match, sending 1, 2 and 19. A missing errorCode throws
                            // JSONException, which is caught below.
                            if (commentflag.equals("true")) {
                                msg.what = 0;
                                hd.sendMessage(msg);
                            } else if (codeObj.get("errorCode").equals("1")) {
                                msg.what = 1;
                                hd.sendMessage(msg);
                            } else if (codeObj.get("errorCode").equals("2")) {
                                msg.what = 2;
                                hd.sendMessage(msg);
                            } else if (codeObj.get("errorCode").equals("4")) {
                                msg.what = 19;
                                hd.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Every call starts a fresh thread, so two quick taps send two separate comments.
        new Thread(postf).start();
    }


    /**
     * Main-thread dispatcher for all worker results, keyed by msg.what: 0 reloads the comments, 1
     * and 2 show login toasts, 2 and 5 reset the stored login, 3, 7, 8 and 9 set the collect or
     * like icons, 12, 16 and 17 set the follow icon, 11 only logs, and 19 reports empty content.
     * Values without a case here (4, 6, 10, 13 to 15, 18) pass to super.handleMessage and change
     * nothing on screen.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onRefresh();
                    break;
                case 1:
                    Toast.makeText(VideoPlayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(VideoPlayActivity.this, "帐号已登录,请重新登录", Toast.LENGTH_SHORT).show();
                    saveLoginInformation();
                    break;
                // The video was already collected at load: show the checked icon and make the next
                // tap uncollect.
                case 3:
                    img_collection.setImageResource(R.drawable.collection_checked);
                    clickCollects = false;
                    break;
                case 5:
                    saveLoginInformation();
                    break;
                case 7:
                    LogUtil.d("收藏成功1", "" + cid);
                    img_collection.setImageResource(R.drawable.collection_checked);
                    break;
                case 8:
                    LogUtil.d("取消收藏1", "" + cid);
                    img_collection.setImageResource(R.drawable.collection);
                    break;
                case 9:
                    img_thumb.setImageResource(R.drawable.praise_already);
                    break;
                case 11:
                    LogUtil.d("点赞+1", "" + cid);
                    break;
                // The publisher was already followed at load: show the followed icon and make the
                // next tap unfollow.
                case 12:
                    img_focus.setImageResource(R.drawable.focus);
                    clickFollows = false;
                    break;
                case 16:
                    img_focus.setImageResource(R.drawable.focus);
                    break;
                case 17:
                    img_focus.setImageResource(R.drawable.cancel_focus);
                    break;
                case 19:
                    Toast.makeText(VideoPlayActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Posts vid and token. On flag "true" it also takes cid from data.id, so a later uncollect has
     * an id, then sends 3. On "false" it stores errorCode for the collect button and sends 4, 5 or
     * 6 for "1", "2" or "4". Any other flag is stored but sends nothing.
     */
    public void collectionState(final String vid, final String token) {
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/isCollectVideo";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("vid", "" + vid));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            collectionflag = codeObj.get("flag").toString();

                            if (collectionflag.equals("true")) {
                                // Parses the same body a second time to reach the data object. If
                                // data or id is missing, the JSONException skips the message
                                // below, although collectionflag is already set.
                                JSONObject jsonObj = (new JSONObject(strResult)).getJSONObject("data");
                                cid = jsonObj.get("id").toString();
                            }

                            Looper.prepare();
                            Message msg = new Message();

                            LogUtil.d("分发", collectionflag);

                            if (collectionflag.equals("true")) {
                                msg.what = 3;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (collectionflag.equals("false")) {
                                // Stored before it is compared, because the collect button reads
                                // this field later.
                                collectionErrorCode = codeObj.get("errorCode").toString();
                                if (collectionErrorCode.equals("1")) {
                                    msg.what = 4;
                                    hd.sendMessage(msg);
                                } else if (collectionErrorCode.equals("2")) {
                                    msg.what = 5;
                                    hd.sendMessage(msg);
                                } else if (collectionErrorCode.equals("4")) {
                                    msg.what = 6;
                                    hd.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    /**
     * Any 200 reply counts as success. The whole data value replaces cid, and message 7 checks the
     * icon without looking at flag.
     */
    public void collection(final String vid, final String token) {
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/collectVideo";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("vid", "" + vid));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            // A missing data key throws JSONException, so no message is sent and
                            // the icon stays unchecked.
                            cid = codeObj.get("data").toString();
                            LogUtil.d("收藏", cid);
                            Looper.prepare();
                            Message msg = new Message();
                            msg.what = 7;
                            hd.sendMessage(msg);
                            System.out.println("已存入");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }
//取消收藏

    public void cancelCollection(final String cid, final String token) {
        // Sends cid and token as query parameters of a GET, appended as-is without URL encoding.
        // Any 200 reply sends message 8 to restore the plain icon; the body is read but not used.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/delCollection?id=" + cid + "&token=" + token;
                HttpGet httpRequest = new HttpGet(uriAPI);
                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        EntityUtils.toString(httpResponse.getEntity()).replaceAll("\r", "");
                        try {
                            Looper.prepare();
                            Message msg = new Message();
                            msg.what = 8;
                            hd.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    //视频点赞状态查询
    public void videoThumbState(final String vid, final String token) {
        // Follows the same pattern for the like state. flag "true" sends 9 to show the liked icon.
        // On "false" the errorCode is stored for the like button, and "4", "1" or "2" sends 10, 4
        // or 5.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/isSaveThumb";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("vid", "" + vid));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            videoThumbflag = codeObj.get("flag").toString();
                            Looper.prepare();
                            Message msg = new Message();

                            if (videoThumbflag.equals("true")) {
                                msg.what = 9;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (videoThumbflag.equals("false")) {
                                // The like button's listener reads this field, so it must be
                                // stored before the message is sent.
                                videoThumbErrorCode = codeObj.get("errorCode").toString();
                                if (videoThumbErrorCode.equals("4")) {
                                    msg.what = 10;
                                    hd.sendMessage(msg);
                                } else if (videoThumbErrorCode.equals("1")) {
                                    msg.what = 4;
                                    hd.sendMessage(msg);
                                } else if (videoThumbErrorCode.equals("2")) {
                                    msg.what = 5;
                                    hd.sendMessage(msg);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    //视频点赞+1
    public void videoThumb(final String vid, final String token) {
        // Posts the like. Any 200 reply sends message 11, which only logs, because the tap already
        // showed the liked icon.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/saveThumb";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("vid", "" + vid));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);

                        Looper.prepare();
                        Message msg = new Message();
                        msg.what = 11;
                        hd.sendMessage(msg);
                        System.out.println("已存入");
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    //是否已关注
    public void focusState(final String id, final String token) {
        // Sends the publisher id as id. "true" sends 12, which marks the icon as followed and sets
        // clickFollows to false. On "false" the errorCode is stored for the follow button, and
        // "1", "2" or "3" sends 13, 14 or 15.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/isFan";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            focusStateFlag = codeObj.get("flag").toString();
                            Looper.prepare();
                            Message msg = new Message();

                            if (focusStateFlag.equals("true")) {
                                msg.what = 12;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (focusStateFlag.equals("false")) {
                                focusStateErrorCode = codeObj.get("errorCode").toString();
                                if (focusStateErrorCode.equals("1")) {
                                    msg.what = 13;
                                    hd.sendMessage(msg);
                                } else if (focusStateErrorCode.equals("2")) {
                                    msg.what = 14;
                                    hd.sendMessage(msg);
                                } else if (focusStateErrorCode.equals("3")) {
                                    msg.what = 15;
                                    hd.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    //点击关注
    public void focus(final String uid, final String token) {
        // Sends the publisher id as uid. The reply is parsed only to check that it is JSON; its
        // content is not examined before message 16 sets the followed icon.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/saveFan";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uid", uid));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            // A body that is not JSON throws here and skips message 16, so the
                            // icon stays as it was.
                            new JSONObject(strResult);
                            Looper.prepare();
                            Message msg = new Message();

                            msg.what = 16;
                            hd.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    //取消关注
    public void cancelFocus(final String id, final String token) {
        // Mirrors focus, but with the publisher id sent as id. A parseable reply sends 17, which
        // shows the unfollowed icon.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "https://video-portal.example/index.php/Home/Api/delFans";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                params.add(new BasicNameValuePair("token", token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            new JSONObject(strResult);
                            Looper.prepare();
                            Message msg = new Message();

                            msg.what = 17;
                            hd.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();
    }

    //播放次数+1
    public void playNum(final String id) {
        // Issues a GET with the video id in the query, once per onCreate. A reply whose data is an
        // object sends message 18, which hd has no case for, so the count shown in the header
        // stays as it came from the extras.
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "http://video-portal.example/index.php/Home/Api/playNumAdd?id=" + id;
                HttpGet httpRequest = new HttpGet(uriAPI);
                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        strResult.replaceAll("\r", "");
                        try {
                            new JSONObject(strResult).getJSONObject("data");
                            Looper.prepare();
                            Message msg = new Message();
                            msg.what = 18;
                            hd.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(postf).start();

    }
}
