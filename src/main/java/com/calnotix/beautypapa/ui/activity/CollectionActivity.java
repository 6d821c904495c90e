/*
 * Shows the signed-in user's collected videos as a paged list with pull-to-refresh. onCreate reads
 * the saved token, then init wires up the list and asks the presenter for page 1. Results come
 * back through getCollectionSuccess, which appends each page to both collectionData and the
 * adapter, so a position means the same item in both. Scrolling to the end requests the next page,
 * while refreshing resets to page 1 and empties both lists. A long press offers deletion: a
 * background GET request that, on HTTP 200, posts a message to hd so the list reloads.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.CollectionRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.CollectionEntity;
import com.calnotix.beautypapa.presenter.CollectionPresenter;
import com.calnotix.beautypapa.view.CollectionView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CollectionActivity extends BaseMvpActivity<CollectionPresenter> implements CollectionView, View.OnClickListener,RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Mirrors the adapter's items in the same order, so an adapter position can index this list in
     * the click handlers.
     */
    private List<CollectionEntity.Data> collectionData = new ArrayList<CollectionEntity.Data>();
    /**
     * Holds the last page response received; onRefresh sets it back to null.
     */
    private CollectionEntity collectionInfo;
    private CollectionRecyclerAdapter mCollectionRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Page number sent to the presenter; onLoadMore increments it and onRefresh resets it to 1.
     */
    private int page = 1;
    private int limit = 5;
    /**
     * User token read from the "user" preferences; it is sent with both list and delete requests.
     */
    private String token = "";
    private View rootView;


    @Bind(R.id.toolbar)
   Toolbar toolbar;
    /**
     * Not bound by annotation; init assigns it through findViewById.
     */
    EasyRecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Binding must come after setContentView so the toolbar exists, and before the toolbar is
        // used on the next lines.
        ButterKnife.bind(this);
        toolbar.setTitle("用户收藏");
        setSupportActionBar(toolbar);
        // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The token must be read before init, because init sends the first list request with it.
        getToken();
        init();
    }


    public void init(){
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCollectionRecyclerAdapter = new CollectionRecyclerAdapter(this);
        mRecyclerView.setAdapter(mCollectionRecyclerAdapter);
        // Reaching the footer calls onLoadMore on this activity; the error and empty layouts cover
        // failed and empty results.
        mCollectionRecyclerAdapter.setMore(R.layout.view_more_empty,this);
        mCollectionRecyclerAdapter.setError(R.layout.view_error);
        // A pull-to-refresh gesture calls onRefresh on this activity.
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);
        mCollectionRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The position comes from the adapter but indexes collectionData, which is valid
                // only while both lists hold the same items in the same order.
                bundle.putString("URI",""+collectionData.get(position).getUrl());
                bundle.putString("ImageUrl",collectionData.get(position).getImagename());
                bundle.putString("content", collectionData.get(position).getContent());
                bundle.putString("title", collectionData.get(position).getTitle());
                bundle.putString("thumbsup",collectionData.get(position).getThumbsup());
                bundle.putString("vid", collectionData.get(position).getId());
                // A non-empty nickname is shown as the publisher; an empty one falls back to
                // getPublisher.
                if(collectionData.get(position).getNickname().equals("")) {
                    bundle.putString("publisher", collectionData.get(position).getPublisher());
                }else {
                    bundle.putString("publisher", collectionData.get(position).getNickname());
                }
                bundle.putString("pubtime",collectionData.get(position).getPubtime());
                bundle.putString("publisherImg", collectionData.get(position).getHeadpic());
                bundle.putString("uid", collectionData.get(position).getPublisher_id());
                bundle.putString("background", collectionData.get(position).getBackground());
                bundle.putString("playnum", collectionData.get(position).getPlaynum());
                bundle.putString("commentnum", collectionData.get(position).getCommentnum());
                intent.putExtras(bundle);
                // Every field of the tapped item is passed to VideoPlayActivity as a string extra.
                intent.setClass(CollectionActivity.this,VideoPlayActivity.class);
                startActivity(intent);
            }
        });
        mCollectionRecyclerAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                // Only the dialog's first button deletes, using the item's cid; the other two
                // buttons just show a toast.
                StyledDialog.buildIosAlert(CollectionActivity.this, "收藏", "是否对 " + collectionData.get(position).getTitle() + " 进行删除", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        cancelCollection(collectionData.get(position).getCid(),token);
                    }

                    @Override
                    public void onSecond() {
                        Toast.makeText(CollectionActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onThird() {
                        Toast.makeText(CollectionActivity.this, "不知道", Toast.LENGTH_SHORT).show();
                    }
                }).show();
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        // Sends the first request, page 1 with limit 5.
        mvpPresenter.getCollectionList(page,limit,token);

    }

    public void getToken(){
        SharedPreferences sharedPre = CollectionActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Falls back to an empty string when no token was saved, so token is never null.
        token = sharedPre.getString("user_token", "");
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    public void getCollectionSuccess(CollectionEntity collectionEntity) {
        collectionInfo = collectionEntity;
        // New items are appended to both lists rather than replacing them, so pages build up and
        // positions stay aligned.
        collectionData.addAll(collectionEntity.getData());
        mCollectionRecyclerAdapter.addAll(collectionEntity.getData());
    }

    @Override
    public void getCollectionFail(String msg) {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {
        // The page number is increased before the request, so after the first load of page 1 this
        // asks for page 2.
        page++;
        mvpPresenter.getCollectionList(page,limit,token);
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared before page 1 is requested again; otherwise the reloaded items
        // would be added after the old ones.
        page = 1;
        collectionData.clear();
        collectionInfo = null;
        mCollectionRecyclerAdapter.clear();
        mvpPresenter.getCollectionList(page,limit,token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled, and true is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 取消收藏
     * @param cid
     * @param token
     */
    public void cancelCollection(final String cid,final String token){
        // The HTTP call blocks, so it runs on a new thread instead of the UI thread.
        Runnable postf = new Runnable(){
            public void run() {
                // The collection id and token are sent as query parameters of a GET request.
                final String uriAPI = "https://collection-api.example/index.php/Home/Api/delCollection?id="+cid+"&token="+token;
                // 创建HttpGet对象。
                HttpGet httpRequest = new HttpGet(uriAPI);
                try {
                    // 发送请求并等待响应
                    HttpResponse httpResponse = new DefaultHttpClient()
                            .execute(httpRequest);
                    // 判断是否请求成功
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // The body is read and stripped of carriage returns but not used further;
                        // success is judged from the status alone.
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        // 替换掉\r，不然结果中会出现换行
                        strResult = strResult.replaceAll("\r", "");
                        try {
                            Looper.prepare();
                            Message msg = new Message();
                            // A what of 0 is the only code hd reacts to, and it means the delete
                            // succeeded.
                            msg.what = 0;
                            // The message goes through hd so that onRefresh, which changes the
                            // adapter, runs on the main thread rather than on this worker thread.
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

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled there.
     */
    Handler hd = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Reloads from page 1 so the deleted item drops out of the list.
                    onRefresh();
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
