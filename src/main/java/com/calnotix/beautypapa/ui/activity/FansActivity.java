/*
 * Shows the user's fans in a two-column paged list, together with a total fan count. onCreate
 * reads the login token, then init starts two independent loads. fansNum fetches the count on a
 * worker thread and posts it to the Handler hd. Meanwhile the presenter fetches list pages and
 * answers through getFansSuccess, which appends each page. Scrolling to the end requests the next
 * page, and pull-to-refresh replaces the presenter and reloads from page 1.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.FansRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.FansEntity;
import com.calnotix.beautypapa.presenter.FansPresenter;
import com.calnotix.beautypapa.view.FansView;
import com.calnotix.beautypapa.view.FullyGridLayoutManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FansActivity extends BaseMvpActivity<FansPresenter> implements FansView,
        View.OnClickListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Looked up in init rather than bound, so it is null until init runs.
     */
    EasyRecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_fansnum)
    TextView tv_fansnum;

    private View rootView;
    private LinearLayoutManager mLayoutManager;
    private FansEntity fansInfo;
    private FansRecyclerAdapter mFansRecyclerAdapter;
    private List<FansEntity.Data> fansData = new ArrayList<>();
    private int page = 1;
    /**
     * Page size for the list requests; the count request uses its own fixed query instead.
     */
    private int limit = 5;
    /**
     * Starts empty, so requests get a non-null token even if storage holds none; getToken replaces
     * it with the stored value.
     */
    private String token = "";
    String fansCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        toolbar.setTitle("粉丝详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getToken must come before init, because init sends the token with both of its requests.
        getToken();
        init(); // 界面初始化
    }

    public void init(){

            // Runs in the background and may finish before or after the list's first page. The two
            // results update different views, so their order does not matter.
            fansNum(token) ;

        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        // Lays the fans out two per row.
        mLayoutManager = new FullyGridLayoutManager(this, 2);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFansRecyclerAdapter = new FansRecyclerAdapter(this);
        mRecyclerView.setAdapter(mFansRecyclerAdapter);
        // Reaching the end of the list calls onLoadMore through this registration.
        mFansRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mFansRecyclerAdapter.setError(R.layout.view_error);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);
        mFansRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        mvpPresenter.getFansList(page, limit, token);
    }

    /*获取sharedPreferences*/
    public void getToken() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = preferences.getString("user_token", "");
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this);
    }

    @Override
    public void getFansSuccess(FansEntity fansEntity) {
        // Pages accumulate in fansData and the adapter until onRefresh clears them; fansInfo keeps
        // only the latest page's entity.
        fansInfo = fansEntity;
        fansData.addAll(fansEntity.getData());
        mFansRecyclerAdapter.addAll(fansEntity.getData());
    }

    @Override
    public void getFansFail(String msg) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 the next call asks for page 2 with limit 5.
        page += 1;
        mvpPresenter.getFansList(page, limit, token);
    }

    @Override
    public void onRefresh() {
        // 取消上一页未返回的请求，以免它落到新列表里
        mvpPresenter.detachView();
        // The new presenter comes from createPresenter with this activity as its view, so all
        // later list results arrive through it.
        mvpPresenter = createPresenter();
        page = 1;
        fansData.clear();
        fansInfo = null;
        mFansRecyclerAdapter.clear();
        mvpPresenter.getFansList(page, limit, token);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*我的粉丝*/
    public void fansNum(final String token) {
        Runnable postf = new Runnable() {
            public void run() {

                // The count comes back inside a list response requested with fixed paging; only
                // its fansCount field is read.
                String uriAPI = "https://api.example/index.php/Home/Api/userFans?page=1&limit=2&token=" + token;
                HttpGet httpRequest = new HttpGet(uriAPI);
                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        // Carriage returns are stripped before the body is parsed as JSON.
                        strResult = strResult.replaceAll("\r", "");
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            // fansCount is written here on the worker thread, and hd reads it on
                            // the main thread after receiving the message.
                            fansCount = codeObj.get("fansCount").toString();
                            Looper.prepare();
                            Message msg = new Message();
                            msg.what = 0;
                            hd.sendMessage(msg);
                            System.out.println("已存入");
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
     * Created on the main thread along with the activity, so the label is set on the UI thread.
     */
    Handler hd = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //显示粉丝数
                    tv_fansnum.setText(fansCount);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
