/*
 * Home screen that shows one of four server lists (newest videos, recommended videos, live rooms,
 * replays) in one EasyRecyclerView, or swaps in a fragment for followed users or favourites.
 * Choosing a list sets type, replaces the presenter, picks the matching adapter and reloads from
 * page 1; scrolling to the end asks for the next page. load sends page and limit in the request
 * shape each API wants, and the presenter hands results back through the MainView callbacks, which
 * append them to the adapter. Tapping a row packs its fields into a Bundle and opens the matching
 * player screen.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.LiveRecyclerAdapter;
import com.calnotix.beautypapa.adapter.VideoRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.LiveEntity;
import com.calnotix.beautypapa.model.VideoEntity;
import com.calnotix.beautypapa.presenter.MainPresenter;
import com.calnotix.beautypapa.ui.fragment.CollectionFragment;
import com.calnotix.beautypapa.ui.fragment.FocusFragment;
import com.calnotix.beautypapa.view.MainView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 首页:最新、推荐视频,直播与回放,菜单进入关注、收藏、注册、找回密码和个人中心
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The order matters: show uses type < LIVE to choose the video adapter, so the two video lists
     * must stay below LIVE.
     */
    private static final int NEWEST = 0, TUIJIAN = 1, LIVE = 2, RECORD = 3;
    private int type = NEWEST;
    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore moves it up by one.
     */
    private int page = 1;
    /**
     * Page size sent with every request, five rows a page.
     */
    private int limit = 5;
    Toolbar toolbar;
    EasyRecyclerView mRecyclerView;
    FrameLayout flContent;
    /**
     * Both adapters live for the whole activity; only the one matching type is attached to the
     * list.
     */
    private VideoRecyclerAdapter mVideoRecyclerAdapter;
    private LiveRecyclerAdapter mLiveRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class builds the presenter here, so show can detach it later in this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);
        mVideoRecyclerAdapter = new VideoRecyclerAdapter(this);
        mLiveRecyclerAdapter = new LiveRecyclerAdapter(this);
        // Reaching the more view at the bottom calls onLoadMore, which fetches the next page.
        mVideoRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mVideoRecyclerAdapter.setError(R.layout.view_error);
        mLiveRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mLiveRecyclerAdapter.setError(R.layout.view_error);
        // Rows from both video lists open VideoPlayActivity with the row's details.
        mVideoRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoEntity.Data video = mVideoRecyclerAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("URI", "" + video.getUrl());
                bundle.putString("ImageUrl", video.getImagename());
                bundle.putString("content", video.getContent());
                bundle.putString("title", video.getTitle());
                bundle.putString("thumbsup", video.getThumbsup());
                bundle.putString("vid", video.getId());
                // Falls back to the publisher field when the nickname is empty.
                bundle.putString("publisher", video.getNickname().equals("") ? video.getPublisher() : video.getNickname());
                bundle.putString("pubtime", video.getPubtime());
                bundle.putString("publisherImg", video.getHeadpic());
                bundle.putString("uid", video.getUid());
                bundle.putString("background", video.getBackground());
                bundle.putString("playnum", video.getPlaynum());
                bundle.putString("commentnum", video.getCommentnum());
                startActivity(new Intent(MainActivity.this, VideoPlayActivity.class).putExtras(bundle));
            }
        });
        // Rows from both live lists come through here; the room number decides which player opens.
        mLiveRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LiveEntity.Data.Rooms.Info info = mLiveRecyclerAdapter.getItem(position).getInfo();
                Bundle bundle = new Bundle();
                bundle.putString("URI", info.getPlayurl());
                // A live room needs only the stream URI, so LivePlayActivity gets just that;
                // roomnum -1 marks a replay and goes on to VideoPlayActivity.
                if (info.getRoomnum() != -1) {
                    startActivity(new Intent(MainActivity.this, LivePlayActivity.class).putExtras(bundle));
                    return;
                }
                // Replays reuse the video screen's extras, so the keys must match those in the
                // video click handler above.
                bundle.putString("ImageUrl", info.getCover());
                bundle.putString("content", info.getContent());
                bundle.putString("title", info.getTitle());
                bundle.putString("thumbsup", info.getThumbsup());
                bundle.putString("vid", info.getVid());
                bundle.putString("publisher", info.getNickname());
                bundle.putString("pubtime", info.getCreateTime());
                bundle.putString("publisherImg", info.getHeadpic());
                bundle.putString("uid", info.getUid());
                bundle.putString("background", info.getBackground());
                bundle.putString("playnum", info.getPlaynum());
                bundle.putString("commentnum", info.getCommentnum());
                // Only replays set this flag, which lets the video screen tell them from ordinary
                // videos.
                bundle.putBoolean("type_flage", false);
                startActivity(new Intent(MainActivity.this, VideoPlayActivity.class).putExtras(bundle));
            }
        });
        // Starts on the newest videos, which also makes the first request.
        show(NEWEST, "最新视频");
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    // 切换列表:最新、推荐、直播、回放
    private void show(int type, String title) {
        this.type = type;
        setTitle(title);
        // 取消上一个列表未返回的请求
        mvpPresenter.detachView();
        // A new presenter is needed because the detached one has an unsubscribed
        // CompositeSubscription and would cancel every new request at once.
        mvpPresenter = createPresenter();
        // Drops any followed-user or favourites fragment left by the other show overload.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        flContent.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The 0 and 1 types use the video adapter, 2 and 3 the live adapter.
        mRecyclerView.setAdapter(type < LIVE ? mVideoRecyclerAdapter : mLiveRecyclerAdapter);
        // Resets to page 1 and clears both adapters before loading, so rows from the previous list
        // never remain.
        onRefresh();
    }

    // 关注、收藏页面
    private void show(Fragment fragment, String title) {
        // The presenter is not detached here, so a list request still in flight can still add rows
        // to the hidden adapter.
        setTitle(title);
        mRecyclerView.setVisibility(View.GONE);
        flContent.setVisibility(View.VISIBLE);
        // replace swaps out any earlier fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    /**
     * Requests the current page of the current type; the matching MainView callback appends the
     * result.
     */
    private void load() {
        // The video APIs take page and limit as a map.
        if (type == NEWEST || type == TUIJIAN) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page", page);
            map.put("limit", limit);
            if (type == NEWEST) {
                mvpPresenter.getHomePageVideoList(map);
            } else {
                mvpPresenter.getTuiJianVideoList(map);
            }
        } else {
            // The live APIs take a JSON body instead; page 2 with limit 5 sends
            // {"index":2,"size":5}.
            RequestBody route = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    "{\"index\":" + page + ",\"size\":" + limit + "}");
            if (type == LIVE) {
                mvpPresenter.getLiveVideoList(route);
            } else {
                mvpPresenter.getRecordVideoList(route);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before loading, so the second call after a refresh requests page
        // 3.
        page++;
        load();
    }

    @Override
    public void onRefresh() {
        // Both adapters are cleared, not just the one on screen.
        page = 1;
        mVideoRecyclerAdapter.clear();
        mLiveRecyclerAdapter.clear();
        load();
    }

    @Override
    public void getVideoSuccess(VideoEntity videoEntity) {
        // Appends to rows already shown, which is how later pages extend the list.
        mVideoRecyclerAdapter.addAll(videoEntity.getData());
    }

    @Override
    public void getVideoFail(String msg) {
    }

    @Override
    public void getLiveSuccess(LiveEntity liveEntity) {
        // Takes the rooms from inside data; a response without data fails here.
        mLiveRecyclerAdapter.addAll(liveEntity.getData().getRooms());
    }

    @Override
    public void getLiveFail(String msg) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Options for the four lists reload in place, the two fragment options swap the content
        // area, and the rest open separate activities.
        switch (item.getItemId()) {
            case R.id.action_newest:
                show(NEWEST, "最新视频");
                break;
            case R.id.action_tuijian:
                show(TUIJIAN, "推荐视频");
                break;
            case R.id.action_live:
                show(LIVE, "直播");
                break;
            case R.id.action_record:
                show(RECORD, "回放");
                break;
            case R.id.action_focus:
                show(new FocusFragment(), "我的关注");
                break;
            case R.id.action_collection:
                show(new CollectionFragment(), "我的收藏");
                break;
            case R.id.action_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.action_forgot:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.action_userinfo:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
        }
        // Returns true for every item and never calls super, so BaseActivity's up-arrow handling
        // is not used on this screen.
        return true;
    }
}
