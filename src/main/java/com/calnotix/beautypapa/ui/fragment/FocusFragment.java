/*
 * Shows the users the signed-in user follows as a paged list, with a count label above it. Paging
 * follows the same presenter flow: the token is read, initView asks for page 1, load-more raises
 * the page and refresh resets it. focusNum fetches the count on a worker thread, stores it in
 * focusCount and posts message 1; hd then writes the value into tv_focusnum. A long press confirms
 * an unfollow, and cancelFocus POSTs it on another worker thread. If the reply is HTTP 200 with a
 * JSON body, it posts message 0, which reloads the list and fetches the count again.
 */
package com.calnotix.beautypapa.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.FocusRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpFragment;
import com.calnotix.beautypapa.model.FocusEntity;
import com.calnotix.beautypapa.presenter.FocusPresenter;
import com.calnotix.beautypapa.view.FocusView;
import com.umeng.analytics.MobclickAgent;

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

public class FocusFragment extends BaseMvpFragment<FocusPresenter> implements FocusView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private View rootView;
    private LinearLayoutManager mLayoutManager;
    private FocusRecyclerAdapter mFocusRecyclerAdapter;
    private FocusEntity focusInfo;
    final Context context = getActivity();
    private List<FocusEntity.Data> focusData = new ArrayList<>();
    private int page = 1;
    /**
     * Five items per page; the count request in focusNum uses its own fixed paging.
     */
    private int limit = 5;
    String token  ="";
    /**
     * Bound in onCreateView and nulled by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tv_focusnum)
    TextView tv_focusnum;
    /**
     * Written by the focusNum worker thread just before it posts message 1, and read by hd when
     * that message is handled.
     */
    String focusCount;
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // After an unfollow both the list and the count are out of date, so both are
                    // fetched again.
                    onRefresh();
                    focusNum(token);
                    break;
                // Message 1 comes only from focusNum, after focusCount has been set.
                case 1:
                    // the view may be gone (and unbound) by the time the count comes
                    if (tv_focusnum != null) {
                        tv_focusnum.setText(focusCount);
                    }
                    break;
            }
            super.handleMessage(msg);

        }
    } ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once and reused across view recreation; binding is redone each time because
            // onDestroyView unbinds.
            rootView = inflater.inflate(R.layout.fragment_focus, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected FocusPresenter createPresenter() {
        return new FocusPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both focusNum and the first list request inside initView need the token, so it is read
        // first.
        getToken();
        initView();
    }

    private void initView() {
        // a view made again (back stack) starts its list again
        page = 1;
        // Keeps the mirror list empty along with the fresh adapter that is created below.
        focusData.clear();
        // The count request runs on its own thread in parallel with the list request, so either
        // may finish first.
        focusNum(token);

        mRecyclerView = (EasyRecyclerView)  rootView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFocusRecyclerAdapter = new FocusRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mFocusRecyclerAdapter);
        mFocusRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mFocusRecyclerAdapter.setError(R.layout.view_error);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);
      mFocusRecyclerAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                // The confirm dialog's message includes the nickname of the pressed entry.
                StyledDialog.buildIosAlert(FocusFragment.this.getContext(), "关注", "是否取消对 "+focusData.get(position).getNickname()+" 的关注", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // Sends that entry's id; the list reloads only if the server answers 200
                        // with a JSON body.
                        cancelFocus(focusData.get(position).getId(),token);

                    }

                    @Override
                    public void onSecond() {
                        Toast.makeText(FocusFragment.this.getContext(), "取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onThird() {
                        Toast.makeText(FocusFragment.this.getContext(), "不知道", Toast.LENGTH_SHORT).show();
                    }
                }).show();
                // Consumes the long press so no click is also reported.
                return true;
            }
        });
        // Page 1 comes back through getFocusSuccess; getFocusFail ignores errors.
        mvpPresenter.getFocusList(page, limit,token);
    }

    public void  getToken(){

        SharedPreferences sharedPreferences=this.getContext().getSharedPreferences("user", Activity.MODE_PRIVATE);
        // A missing "user_token" key gives an empty token.
        token =sharedPreferences.getString("user_token","");

    }
    @Override
    public void getFocusSuccess(FocusEntity focusEntity) {
        focusInfo = focusEntity;
        // Appends each page to both the mirror list and the adapter so that positions stay
        // matched.
        focusData.addAll(focusEntity.getData());
        mFocusRecyclerAdapter.addAll(focusEntity.getData());
    }

    @Override
    public void getFocusFail(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, tv_focusnum is null until the next onCreateView, which is why the message 1
        // handler checks it.
        ButterKnife.unbind(this);
    }


    @Override
    public void onLoadMore() {
        // With limit 5, the first load-more asks for page 2.
        page = page+1;
        mvpPresenter.getFocusList(page, limit,token);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Cleared before the request so the new first page does not follow stale entries.
        focusData.clear();
        focusInfo = null;
        mFocusRecyclerAdapter.clear();
        mvpPresenter.getFocusList(page, limit,token);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("FocusFragment"); //统计页面，"FocusFragment"为页面名称
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FocusFragment");
    }
    public void cancelFocus(final String id, final String token) {
        Runnable postf = new Runnable() {

            @Override
            public void run() {
                String uriAPI = "https://api.example/index.php/Home/Api/delFans";
                HttpPost httpRequest = new HttpPost(uriAPI);
                // The id and token are sent as form fields in the request body, encoded as UTF-8
                // by the entity built below.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                params.add(new BasicNameValuePair("token", token));

                try {
                    // Building the form entity can throw UnsupportedEncodingException, which is
                    // why it sits inside the try.
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Only a 200 reply is read; other codes and exceptions leave the list
                    // unchanged.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        //取出回应字符串
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            // The parsed object is discarded: parsing only checks that the body is
                            // JSON. A non-JSON body throws JSONException, so no refresh message is
                            // sent.
                            new JSONObject(strResult);
                            Looper.prepare();
                            Message msg = new Message();
                            msg.what = 0;
                            // 发送消息 修改UI线程中的组件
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
        // Each unfollow gets a new thread, so the network call stays off the calling thread.
        new Thread(postf).start();

    }
public void focusNum(final String token){
    Runnable postf = new Runnable() {

        @Override
        public void run() {
            // The page and limit in this query are fixed; the label shows the server's "fansCount"
            // value, not the number of items returned.
            String uriAPI = "https://api.example/index.php/Home/Api/userGetGuanzhu?page=1&limit=2&token="+token;
            HttpGet httpRequest = new HttpGet(uriAPI);
            try {
                HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    //取出回应字符串
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    strResult = strResult.replaceAll("\r", "");
                    try {
                        JSONObject codeObj = new JSONObject(strResult);
                         // org.json's get throws JSONException when "fansCount" is absent; the
                         // catch below then leaves the label unchanged. A numeric value such as 12
                         // becomes "12".
                         focusCount = codeObj.get("fansCount").toString();
                        Looper.prepare();
                        Message msg = new Message();
                        msg.what = 1;
                        // hd receives message 1 and sets the label, skipping it if the view has
                        // been unbound.
                        hd.sendMessage(msg);
                        System.out.println("已存入");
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
    // A new thread runs on every call, including each refresh that follows an unfollow.
    new Thread(postf).start();
}
}
