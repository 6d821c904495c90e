/*
 * Shows another user's profile with a header image, an avatar and a name taken from the launching
 * intent, fan and following counts, and a paged list of that user's videos, and lets the viewer
 * follow or unfollow them. The presenter fetches the video list, and each page arrives in
 * getOthersInfoSuccess, which appends it to both the adapter and othersInfoData so that item
 * positions line up. Follow state comes from three background HTTP posts, which report back by
 * sending numbered messages to hd, and hd updates the focus icon on the main thread. clickFollows,
 * focusStateFlag and focusStateErrorCode are shared between those threads and the click handler,
 * and together they decide whether a tap follows or unfollows.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.OthersInfoRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.OthersInfoEntity;
import com.calnotix.beautypapa.presenter.OthersInfoPresenter;
import com.calnotix.beautypapa.utils.LogUtil;
import com.calnotix.beautypapa.view.OthersInfoView;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersInfoActivity extends BaseMvpActivity<OthersInfoPresenter> implements OthersInfoView, RecyclerArrayAdapter.OnLoadMoreListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.userimage)
    CircleImageView user_image; //个人头像
    @Bind(R.id.username)
    TextView tv_username;//个人昵称
    @Bind(R.id.view_header)
    ImageView iv_view_header; //个人背景视图
    @Bind(R.id.user_fans_num)
    TextView user_fans_num;

    @Bind(R.id.img_focus)
    ImageView img_focus;

    /**
     * Not bound by annotation; init assigns it with findViewById, so it stays null until init has
     * run.
     */
    EasyRecyclerView mRecyclerView;

    @Bind(R.id.user_focus_num)
    TextView user_focus_num;

    private OthersInfoEntity othersInfo;//个人视频的实体类
    private LinearLayoutManager mLayoutManager;
    private OthersInfoRecyclerAdapter mOthersInfoRecyclerAdapter;
    /**
     * Holds every item loaded so far, in the same order as the adapter, so the click listener can
     * map a row position back to its data.
     */
    private List<OthersInfoEntity.Data> othersInfoData = new ArrayList<>();//存视频列表的实体类
    private GoogleApiClient client;
    /**
     * Page size sent with every list request; page is one-based and only moves forward.
     */
    private int limit = 2;
    private int page = 1;
    private String headpic;//发布视频用户的头像
    private String username;//发布视频用户的昵称
    private String background;//发布视频用户的背景图片
    private String token;//用户唯一识别码
    /**
     * Set on the status thread from the response's flag field, and null until that request
     * answers.
     */
    private String focusStateFlag;//问用户是否关注过个人
    private String focusStateErrorCode;//未关注过，则传一个错误原因
    private int uid;
    private String headpicflag;
    private View rootView;

    /**
     * Starts in follow mode; hd sets it to false when the server reports an existing follow, and
     * focusFlag flips it on every accepted tap.
     */
    boolean clickFollows = true;//为true时点击为关注，为false时点击为取消关注


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othersinfo);
        // Binding has to come after setContentView so the generated binder can find the views.
        ButterKnife.bind(this);
        toolbar.setTitle("个人发布视频");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before init, because init passes token straight into focusState.
        getToken();//获取本地token


        init();

    }

    public void init() {
        //接受相对用的信息
        Intent it = getIntent();
        // The UID extra must be a decimal number string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException out of onCreate.
        uid = Integer.parseInt(it.getStringExtra("UID"));
        LogUtil.d("哈哈", " uid=" + uid);
        headpic = it.getStringExtra("Headpic");
        username = it.getStringExtra("Username");
        background = it.getStringExtra("Background");
        iv_view_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Runs on its own thread, so the page renders before the follow state is known, and the
        // icon changes later through hd.
        focusState(it.getStringExtra("UID"), token);  //判断用户是否关注过该人

        if (background instanceof String) {
            // An empty background string leaves the header image as laid out instead of loading
            // it.
            if (!background.equals("")) {
                Picasso.with(this).load(background).into(iv_view_header);
            }
        } else {
            if (background != "") {
                Picasso.with(this).load(background).into(iv_view_header);
            }
        }
        Picasso.with(this).load(headpic).into(user_image);
        tv_username.setText(username);

        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mOthersInfoRecyclerAdapter = new OthersInfoRecyclerAdapter(this);
        mRecyclerView.setAdapter(mOthersInfoRecyclerAdapter);
        // Reaching the end of the list calls onLoadMore on this activity, which fetches the next
        // page.
        mOthersInfoRecyclerAdapter.setMore(R.layout.view_more_empty, this);
        mOthersInfoRecyclerAdapter.setError(R.layout.view_error);
        mRecyclerView.setEmptyView(R.layout.view_empty);

        mOthersInfoRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // The URL is concatenated with an empty string, so a null URL is passed on as the
                // text null rather than as a missing extra.
                bundle.putString("URI", "" + othersInfoData.get(position).getUrl());
                bundle.putString("ImageUrl", othersInfoData.get(position).getImagename());
                bundle.putString("content", othersInfoData.get(position).getContent());
                bundle.putString("title", othersInfoData.get(position).getTitle());
                bundle.putString("thumbsup", othersInfoData.get(position).getThumbsup());
                bundle.putString("vid", othersInfoData.get(position).getId());
                // Uses the nickname when it is non-empty and falls back to the publisher field
                // otherwise; for example, nickname "" and publisher "p1" send "p1".
                if (othersInfoData.get(position).getNickname().equals("")) {
                    bundle.putString("publisher", othersInfoData.get(position).getPublisher());
                } else {
                    bundle.putString("publisher", othersInfoData.get(position).getNickname());
                }
                bundle.putString("pubtime", othersInfoData.get(position).getPubtime());
                bundle.putString("publisherImg", othersInfoData.get(position).getHeadpic());
                // Passes the profile owner's uid rather than a per-item value, so every video
                // opened here is tied to this user.
                bundle.putString("uid", String.valueOf(uid));
                bundle.putString("background", othersInfoData.get(position).getBackground());
                bundle.putString("playnum", othersInfoData.get(position).getPlaynum());
                bundle.putString("commentnum", othersInfoData.get(position).getCommentnum());
                intent.putExtras(bundle);
                intent.setClass(OthersInfoActivity.this, VideoPlayActivity.class);
                startActivity(intent);
            }
        });
        // The first request asks for page 1 with a limit of 2; later pages come from onLoadMore.
        mvpPresenter.getOthersInfoList(uid, limit, page);
    }

    /**
     * Reads the stored login token from the private user preferences, or an empty string when none
     * is saved, and that value is sent to the server as is.
     */
    public void getToken() {
        SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
        token = settings.getString("user_token", "");
    }

    @Override
    protected OthersInfoPresenter createPresenter() {
        return new OthersInfoPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so the requests go to page 1, 2, 3 and so on; a failed
        // page is not retried, and the next scroll asks for the page after it.
        page++;
        mvpPresenter.getOthersInfoList(uid, limit, page);
    }

    @Override
    public void getOthersInfoSuccess(OthersInfoEntity othersInfoEntity) {
        othersInfo = othersInfoEntity;
        // Both lists get the same items in the same order, which keeps positions in the click
        // listener valid.
        othersInfoData.addAll(othersInfoEntity.getData());
        mOthersInfoRecyclerAdapter.addAll(othersInfoEntity.getData());
        // 最后一页之后的空页不带人数
        if (!othersInfo.getData().isEmpty()) {
            // The counts are read from the first item of every non-empty page, so each new page
            // overwrites them with its own values.
            user_fans_num.setText(othersInfo.getData().get(0).getFansnum().toString());
            user_focus_num.setText(othersInfo.getData().get(0).getGuanzhunum().toString());
        }

    }

    @Override
    public void getOthersInfoFail(String msg) {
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
        // Returns true for every item, so no other handler sees the menu event.
        return true;
    }

    //关注个人的点击事件
    @OnClick(R.id.img_focus)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_focus:
                // 关注状态尚未取得时不做处理
                if (!"true".equals(focusStateFlag)) {
                    // When the flag is not "true", only errorCode 3 (not yet following) goes on to
                    // focusFlag; codes 1 and 2 only show a prompt.
                    if ("3".equals(focusStateErrorCode)) {
                        focusFlag(clickFollows);
                    } else if ("1".equals(focusStateErrorCode)) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(focusStateErrorCode)) {
                        Toast.makeText(this, "帐号已登录,请重新登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    focusFlag(clickFollows);
                }
                break;
        }
    }

    /**
     * Flips clickFollows before the request goes out and shows its toast at once, without waiting
     * for the server; the icon changes only when hd receives message 16 or 17. For example, a
     * first tap with clickFollows true sets it to false and posts a follow, so the next tap posts
     * an unfollow.
     */
    public void focusFlag(Boolean b) {
        if (b) {
            clickFollows = false;//下次点击为取消关注
            focus(String.valueOf(uid), token);
            LogUtil.d("关注成功", uid + "token=" + token);
            Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
        } else {
            clickFollows = true;//下次点击为关注
            LogUtil.d("取消关注", uid);
            cancelFocus(String.valueOf(uid), token);
            Toast.makeText(this, "取消关注", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server on a new thread whether the viewer already follows id. A 200 reply whose
     * JSON flag is "true" sends message 12; a "false" flag stores errorCode and sends 13, 14 or 15
     * for codes 1, 2 or 3. Any other status, an unparsable body or an IO error is printed and
     * sends nothing, so focusStateFlag and focusStateErrorCode keep their earlier values.
     */
    public void focusState(final String id, final String token) {
        Runnable postf = new Runnable() {
            @Override
            public void run() {
                // 创建HttpPost对象。
                String uriAPI = "https://videoapp.example/index.php/Home/Api/isFan";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                params.add(new BasicNameValuePair("token", token));
                try {

                    // 发出HTTP request
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    // 取得HTTP response
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // 若状态码为200,request成功
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // 取得返回的JSON字符串
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);

                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            // Stored before any message is sent, so onClick can read the flag even
                            // for outcomes that hd does not act on.
                            focusStateFlag = codeObj.get("flag").toString();

                            Looper.prepare();
                            Message msg = new Message();
                            //若为true,则已关注过
                            if (focusStateFlag.equals("true")) {
                                msg.what = 12;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (focusStateFlag.equals("false")) {
                                focusStateErrorCode = codeObj.get("errorCode").toString();
                                if (focusStateErrorCode.equals("1"))//帐号未登录
                                {
                                    msg.what = 13;
                                    hd.sendMessage(msg);
                                } else if (focusStateErrorCode.equals("2")) //帐号异地登录
                                {
                                    msg.what = 14;
                                    hd.sendMessage(msg);
                                } else if (focusStateErrorCode.equals("3"))//未关注过
                                {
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

    /**
     * Posts the follow request with the target id under the uid key. Only a 200 reply whose body
     * parses as JSON sends message 16; the body's content is not otherwise checked.
     */
    public void focus(final String uid, final String token) {
        Runnable postf = new Runnable() {
            @Override
            public void run() {

                // 创建HttpPost对象。
                String uriAPI = "https://videoapp.example/index.php/Home/Api/saveFan";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uid", uid));
                params.add(new BasicNameValuePair("token", token));
                try {

                    // 发出HTTP request
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                    // 取得HTTP response
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // 若状态码为200,request成功
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // 取得返回的JSON字符串
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            // The parsed object is discarded; parsing only decides whether message
                            // 16 is sent.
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

    /**
     * Posts the unfollow request with the target id under the id key. A 200 reply that parses as
     * JSON sends message 17, and any other outcome is printed and leaves the icon as it was.
     */
    public void cancelFocus(final String id, final String token) {
        Runnable postf = new Runnable() {
            @Override
            public void run() {

                // 创建HttpPost对象。
                String uriAPI = "https://videoapp.example/index.php/Home/Api/delFans";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                params.add(new BasicNameValuePair("token", token));
                try {

                    // 发出HTTP request
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                    // 取得HTTP response
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // 若状态码为200,request成功
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // 取得返回的JSON字符串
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

    /**
     * Created during construction on the main thread, so handleMessage runs there and can update
     * views on behalf of the network threads.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 13 to 15 match no case and change nothing on screen; the error code they
            // carry is read later by onClick.
            switch (msg.what) {
                case 12://用户已关注过
                    img_focus.setImageResource(R.drawable.focus1);
                    // Makes the next tap unfollow, matching the state the server reported.
                    clickFollows = false;
                    break;
                case 16: //已关注
                    img_focus.setImageResource(R.drawable.focus1);
                    break;
                case 17://取消关注
                    img_focus.setImageResource(R.drawable.cancel_focus1);
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
