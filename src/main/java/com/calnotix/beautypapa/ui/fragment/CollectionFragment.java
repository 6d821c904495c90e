/*
 * Shows the signed-in user's collected items as a paged list. The presenter fills it, each page
 * arriving through getCollectionSuccess. onViewCreated reads the token first and then calls
 * initView, which wires the list and asks for page 1; the load-more and pull-to-refresh callbacks
 * move or reset the page. A long press opens a confirm dialog, and its first button runs
 * cancelCollection on a worker thread. On HTTP 200 that worker posts message 0 to hd, which calls
 * onRefresh to reload from page 1. collectionData is kept in step with the adapter so that click
 * positions index the same entries.
 */
package com.calnotix.beautypapa.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.CollectionRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpFragment;
import com.calnotix.beautypapa.model.CollectionEntity;
import com.calnotix.beautypapa.presenter.CollectionPresenter;
import com.calnotix.beautypapa.ui.activity.VideoPlayActivity;
import com.calnotix.beautypapa.view.CollectionView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CollectionFragment extends BaseMvpFragment<CollectionPresenter> implements CollectionView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * ButterKnife binds this in onCreateView, and initView then sets it again from rootView's own
     * lookup of the same id.
     */
    @Bind(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    /**
     * Inflated only once and kept after the view is destroyed, so a fragment that comes back
     * reuses the same view tree.
     */
    private View rootView;
    private LinearLayoutManager mLayoutManager;
    private CollectionRecyclerAdapter mCollectionRecyclerAdapter;
    private CollectionEntity collectionInfo;
    final Context context=getActivity();
    /**
     * Mirrors the adapter's items in the same order; the click and long-click handlers read
     * entries from here by adapter position.
     */
    private List<CollectionEntity.Data> collectionData = new ArrayList<>();
    /**
     * One-based page number sent to the presenter; onLoadMore raises it and onRefresh and initView
     * put it back to 1.
     */
    private int page = 1;
    /**
     * Items asked for per page.
     */
    private int limit = 2;
    /**
     * Stays empty until getToken runs, and stays empty if no token was saved under "user_token".
     */
    String   token  ="";
    /**
     * A Handler made with no Looper argument uses the Looper of the thread that constructs the
     * fragment, so message 0 runs onRefresh there and not on cancelCollection's worker thread.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onRefresh();
                    break;

            }
            super.handleMessage(msg);

        }
    } ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip inflation and return the kept view; binding still runs each time
        // because onDestroyView unbinds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The token must be loaded before initView, because initView sends the first request with
        // it.
        getToken();
        initView();
    }

    private void initView() {
        // a view made again (back stack) starts its list again
        page = 1;
        // Clearing here keeps the mirror list aligned with the new, empty adapter before page 1 is
        // appended.
        collectionData.clear();

        mRecyclerView = (EasyRecyclerView)  rootView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCollectionRecyclerAdapter = new CollectionRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mCollectionRecyclerAdapter);
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        mCollectionRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mCollectionRecyclerAdapter.setError(R.layout.view_error);
        // Pull-to-refresh calls onRefresh, which clears the list and asks for page 1 again.
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);
        mCollectionRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Concatenating with "" turns a null URL into the text "null" rather than storing
                // null.
                bundle.putString("URI", "" + collectionData.get(position).getUrl());
                bundle.putString("ImageUrl", collectionData.get(position).getImagename());
                bundle.putString("content", collectionData.get(position).getContent());
                bundle.putString("title", collectionData.get(position).getTitle());
                bundle.putString("thumbsup", collectionData.get(position).getThumbsup());
                bundle.putString("vid", collectionData.get(position).getId());
              // An empty nickname falls back to the publisher field, so "publisher" always carries
              // one of the two names.
              if(collectionData.get(position).getNickname().equals("")){
                  bundle.putString("publisher", collectionData.get(position).getPublisher());
              }else{
                      bundle.putString("publisher", collectionData.get(position).getNickname());
                  }
                bundle.putString("pubtime", collectionData.get(position).getPubtime());
                bundle.putString("publisherImg", collectionData.get(position).getHeadpic());
                bundle.putString("uid", collectionData.get(position).getPublisher_id());
                bundle.putString("background", collectionData.get(position).getBackground());
                bundle.putString("playnum", collectionData.get(position).getPlaynum());
                bundle.putString("commentnum", collectionData.get(position).getCommentnum());
                intent.putExtras(bundle);
                intent.setClass(rootView.getContext(), VideoPlayActivity.class);
                startActivity(intent);
            }
        });


        mCollectionRecyclerAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                // The confirm dialog's message includes the title of the pressed item; the three
                // listener methods handle its three buttons.
                StyledDialog.buildIosAlert(CollectionFragment.this.getContext(), "收藏", "是否对 "+collectionData.get(position).getTitle()+" 进行删除", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // The list reloads only if the delete request returns HTTP 200; otherwise
                        // nothing on screen changes.
                        cancelCollection(collectionData.get(position).getCid(),token);

                    }

                    @Override
                    public void onSecond() {
                        Toast.makeText(CollectionFragment.this.getContext(), "取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onThird() {
                        Toast.makeText(CollectionFragment.this.getContext(), "不知道", Toast.LENGTH_SHORT).show();
                    }
                }).show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
        // Results come back asynchronously through getCollectionSuccess, or through
        // getCollectionFail, which does nothing.
        mvpPresenter.getCollectionList(page, limit,token);
    }
    public void  getToken(){

        // Reads the private "user" preferences; a missing key yields an empty token, which is
        // still sent with every request.
        SharedPreferences sharedPreferences=this.getContext().getSharedPreferences("user", Activity.MODE_PRIVATE);

        token =sharedPreferences.getString("user_token","");

    }
    @Override
    public void getCollectionSuccess(CollectionEntity collectionEntity) {
        // Holds the most recent page's entity; onRefresh resets it to null.
        collectionInfo = collectionEntity;
        // Each page is appended to both the mirror list and the adapter, so page 2 lands after
        // page 1's items.
        collectionData.addAll(collectionEntity.getData());
        mCollectionRecyclerAdapter.addAll(collectionEntity.getData());
    }

    @Override
    public void getCollectionFail(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; rootView itself is kept for reuse.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so after the first load-more the presenter is
        // asked for page 2.
        page = page+1;
        mvpPresenter.getCollectionList(page, limit,token);
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared before the request so that the new page 1 is not appended after
        // old items.
        page = 1;
        collectionData.clear();
        collectionInfo = null;
        mCollectionRecyclerAdapter.clear();
        mvpPresenter.getCollectionList(page, limit,token);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible span of this screen is counted once
        // under the same name.
        MobclickAgent.onPageStart("CollectionFragment"); //统计页面，"CollectionFragment"为页面名称
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectionFragment");
    }
    public void  cancelCollection(final String cid,final String token){
        Runnable postf = new Runnable() {

            @Override
            public void run() {
                // The collection id and the token go in the query string of a GET request.
                String uriAPI = "https://api.example/index.php/Home/Api/delCollection?id="+cid+"&token="+token;
                HttpGet httpRequest = new HttpGet(uriAPI);

                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Other status codes and any thrown exception are only printed, so the list is
                    // left as it was.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        //取出回应字符串
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        // The carriage returns are stripped, but the body is not read further;
                        // status 200 alone triggers the refresh.
                        strResult = strResult.replaceAll("\r", "");
                        try {
                            Looper.prepare();
                            Message msg = new Message();
                            msg.what = 0;
                            // Hands message 0 to hd, moving the reload onto hd's thread.
                            hd.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch(ClientProtocolException e){
                    e.printStackTrace();
                } catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        };
        // Each delete runs on its own new thread, which keeps the network call off the calling
        // thread.
        new Thread(postf).start();
    }
}
