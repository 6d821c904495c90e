/*
 * Shows one top-level comment with a paged list of its replies, and lets the user post a reply
 * either to that comment or to a reply in the list. onCreate binds the views and reads the stored
 * login data, then calls init. init fills the header from the comment passed in the intent and
 * asks the presenter for the first page. The presenter answers through getCommentDetailsSuccess,
 * which appends to both the adapter and commentData, so list positions index commentData. Posting
 * runs on a worker thread and reports back through the Handler hd, whose success case reloads the
 * list from page 1.
 */
package com.calnotix.beautypapa.ui.activity;

import android.app.Dialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.adapter.CommentDetailsRecyclerAdapter;
import com.calnotix.beautypapa.base.BaseMvpActivity;
import com.calnotix.beautypapa.model.CommentEntity;
import com.calnotix.beautypapa.presenter.CommentDetailsPresenter;
import com.calnotix.beautypapa.utils.LogUtil;
import com.calnotix.beautypapa.utils.PicExistUtils;
import com.calnotix.beautypapa.utils.TimeUtils;
import com.calnotix.beautypapa.view.CommentDetailsView;
import com.calnotix.beautypapa.widget.CircleImageView;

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

public class CommentDetailsActivity extends BaseMvpActivity<CommentDetailsPresenter> implements CommentDetailsView,
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Not bound by ButterKnife; init looks it up by ID, so it is null until init runs.
     */
    EasyRecyclerView mRecyclerView;
    @Bind(R.id.user_pic_top)
    CircleImageView head_userpic;
    @Bind(R.id.user_name_top)
    TextView head_username;
    @Bind(R.id.user_parise_num_top)
    TextView head_userparisenum;
    @Bind(R.id.user_content_top)
    TextView head_usercontent;
    @Bind(R.id.user_time_top)
    TextView head_usertime;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.etInput)
    EditText etInput;
    @Bind(R.id.sendInput)
    TextView sendInput;

    private View rootView;
    private LinearLayoutManager mLayoutManager;
    private CommentEntity commentInfo;
    private CommentDetailsRecyclerAdapter mCommentDetailsRecyclerAdapter;
    /**
     * Mirrors the adapter's items in the same order, so a click position from the adapter can
     * index it directly. It is cleared together with the adapter on refresh.
     */
    private List<CommentEntity.Data> commentData = new ArrayList<>();
    /**
     * Page numbers start at 1, and limit is the page size passed with every list request.
     */
    private int page = 1;
    private int limit = 3;
    CommentEntity.Data topComment;
    private String token;
    String vid;
    private String id;
    EditText et_replay;
    /**
     * Set twice: getToken stores the stored user ID here, then init overwrites it with the top
     * comment's receiver ID. That second value is what the bottom input sends with its replies.
     */
    private String receiverId;
    /**
     * errorCode and flag are written by the posting thread, and each post overwrites them.
     */
    private String errorCode;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_details);
        ButterKnife.bind(this);
        toolbar.setTitle("评论详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getToken must run before init, since init replaces the receiverId that getToken sets. In
        // the other order, bottom-input replies would carry the stored user ID instead.
        getToken();
        init(); /*界面初始化*/
    }

    public void init(){
       //获取评论信息
        Intent it = getIntent();
        // The intent must carry the comment under the key commentDate. The id and receiverId taken
        // from it drive the list requests and the replies sent from the bottom input.
        topComment = (CommentEntity.Data) it.getSerializableExtra("commentDate");
        vid = it.getStringExtra("vid");
        id = topComment.getId();
        receiverId  = topComment.getReceiverid();
        //填充评论信息
        PicExistUtils.judgeExist(topComment.getHeadpic(),head_userpic);
        // An empty nickname falls back to the username; the reply dialog picks its hint by the
        // same rule.
        if (topComment.getNickname().equals("")){
            head_username.setText(topComment.getUsername());
        }else {
            head_username.setText(topComment.getNickname());
        }

        head_userparisenum.setText(topComment.getThumbsup());
        head_usercontent.setText(topComment.getContent());
        // The stored time is in seconds and is scaled to milliseconds before formatting as a
        // relative time. For example, "1500000000" becomes 1500000000000. A non-numeric value
        // makes Long.valueOf throw.
        head_usertime.setText(TimeUtils.getSpaceTime(Long.valueOf(topComment.getTime())*1000));

        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCommentDetailsRecyclerAdapter = new CommentDetailsRecyclerAdapter(this);
        mRecyclerView.setAdapter(mCommentDetailsRecyclerAdapter);
        // Registering this activity on the load-more footer means that reaching the end of the
        // list calls onLoadMore for the next page.
        mCommentDetailsRecyclerAdapter.setMore(R.layout.view_nomore, this);
        mCommentDetailsRecyclerAdapter.setError(R.layout.view_error);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.view_empty);
        // Tapping a reply opens a bottom-anchored dialog. Its send button posts a reply aimed at
        // that reply rather than at the top comment.
        mCommentDetailsRecyclerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                final Dialog dialog = new Dialog(CommentDetailsActivity.this);
                final View dialogView = LayoutInflater.from(CommentDetailsActivity.this).inflate(R.layout.dialog_replaycomment, null);

                // Bottom gravity, zero decor padding, full width and a transparent background
                // together make the dialog sit flush along the bottom edge of the screen.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setContentView(dialogView);
                TextView tv_sendComment = (TextView) dialog.findViewById(R.id.sendComment);
                // Held in a field, so each new dialog replaces the previous reference. The send
                // listener reads the field when tapped, and by then it points at this dialog's
                // input.
                et_replay = (EditText) dialog.findViewById(R.id.et_replay);
                if (commentData.get(position).getNickname().equals("")){
                    et_replay.setHint("回复  "+commentData.get(position).getUsername());
                }else {
                    et_replay.setHint("回复  "+commentData.get(position).getNickname());
                }
                // the dialog answers this reply's author; the input below keeps answering the top comment
                final String pid = commentData.get(position).getPid();
                // pid and the receiver are captured when the dialog opens, so a refresh that
                // reloads commentData while the dialog is showing does not change who is answered.
                final String replyReceiverId = commentData.get(position).getUid();
                LogUtil.d("跑跑",replyReceiverId);
                tv_sendComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the post on a worker thread and returns at once, so the dialog
                        // closes and the keyboard hides before the server has answered.
                        pubReplyComment(vid, pid, et_replay.getText().toString(), token, replyReceiverId);
                        dialog.dismiss();
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The window token comes from getCurrentFocus, so some view must hold
                        // focus at this point.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.show();
            }
        });
        // Requests the first page. Later pages come from onLoadMore, and a full reload from
        // onRefresh. id must parse as an integer.
        mvpPresenter.getCommentDetailsList(Integer.valueOf(id), page, limit);
    }




    @OnClick({R.id.sendInput})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendInput: /*二级评论*/
                // The bottom input always replies to the top comment: the top comment's own ID is
                // sent as the parent, and receiverId is the value read in init.
                pubReplyComment(vid, id, etInput.getText().toString(), token, receiverId);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The input is cleared as soon as the request has been started, not when the
                // server confirms it.
                etInput.setText("");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Back finishes the activity, and the key event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CommentDetailsPresenter createPresenter() {
        return new CommentDetailsPresenter(this);
    }

    @Override
    public void getCommentDetailsSuccess(CommentEntity commentEntity) {
        // Each page is appended, so results accumulate until onRefresh clears them. commentInfo
        // keeps only the most recently received page's entity.
        commentInfo = commentEntity;
        commentData.addAll(commentEntity.getData());
        mCommentDetailsRecyclerAdapter.addAll(commentEntity.getData());
    }

    @Override
    public void getCommentDetailsFail(String msg) {

    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting. For example, after the first load page becomes 2,
        // and the presenter is asked for page 2 with the same limit of 3.
        page += 1;
        mvpPresenter.getCommentDetailsList(Integer.valueOf(id), page, limit);
    }

    @Override
    public void onRefresh() {
        // Clears the local list, the stored entity and the adapter before asking for page 1, so
        // the reloaded first page is not appended after old items. hd also calls this after a
        // successful post.
        page = 1;
        commentData.clear();
        commentInfo = null;
        mCommentDetailsRecyclerAdapter.clear();
        mvpPresenter.getCommentDetailsList(Integer.valueOf(id), page, limit);
    }

    /*获取sharedPreferences*/
    public void getToken() {
        // Missing keys read as empty strings, so with nothing stored both token and receiverId
        // start empty.
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        token = preferences.getString("user_token", "");
        receiverId = preferences.getString("user_id", "");
    }

    //二级评论
    public void pubReplyComment(final String vid, final String pid, final String content, final String token, final String receiverId) {
        // The network work runs off the main thread; its results reach the UI only as messages to
        // hd.
        Runnable postf = new Runnable() {
            public void run() {

                String uriAPI = "https://api.example/index.php/Home/Api/pubComment";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("vid", vid));
                params.add(new BasicNameValuePair("pid", pid));
                params.add(new BasicNameValuePair("content", content));
                params.add(new BasicNameValuePair("token", token));
                params.add(new BasicNameValuePair("receiverId", receiverId));
                try {
                    // The five values are sent as a URL-encoded form body in UTF-8.
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Only an HTTP 200 response is parsed; any other status becomes message 7.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            flag = codeObj.get("flag").toString();
                            // Each post runs on a fresh thread, so this prepare happens once per
                            // thread. The messages are still handled by hd on the thread hd was
                            // created on.
                            Looper.prepare();
                            Message msg = new Message();
                            // A flag of true becomes message 0. A flag of false maps errorCode 1
                            // to 6 onto messages 1 to 6. Any other flag or error code sends no
                            // message at all.
                            if (flag.equals("true")) {
                                msg.what = 0;
                                hd.sendMessage(msg);

                            } else {
                                if (flag.equals("false")) {
                                    errorCode = codeObj.get("errorCode").toString();
                                    if (errorCode.equals("1")) {
                                        msg.what = 1;
                                        hd.sendMessage(msg);
                                    } else if (errorCode.equals("2")) {
                                        msg.what = 2;
                                        hd.sendMessage(msg);
                                    }else if (errorCode.equals("3")) {
                                        msg.what = 3;
                                        hd.sendMessage(msg);
                                    }else if (errorCode.equals("4")) {
                                        msg.what = 4;
                                        hd.sendMessage(msg);
                                    }else if (errorCode.equals("5")) {
                                        msg.what = 5;
                                        hd.sendMessage(msg);
                                    }else if (errorCode.equals("6")) {
                                        msg.what = 6;
                                        hd.sendMessage(msg);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or that lacks flag (or lacks errorCode when
                            // flag is false), is reported the same way as a network failure, as
                            // message 7.
                            hd.sendEmptyMessage(7);
                        }
                    } else {
                        hd.sendEmptyMessage(7);
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    hd.sendEmptyMessage(7);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    hd.sendEmptyMessage(7);
                } catch (IOException e) {
                    e.printStackTrace();
                    hd.sendEmptyMessage(7);
                }

            }
        };

        // Every call starts its own thread, so two quick posts run in parallel and their results
        // can arrive in either order.
        new Thread(postf).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views. Messages 5 and 6 have no case and fall to default without a
     * toast.
     */
    Handler hd = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //发表成功，刷新列表
                    onRefresh();
                    break;
                case 1:
                    Toast.makeText(CommentDetailsActivity.this, "请先登录",
                            Toast.LENGTH_SHORT).show();
                    break;
                // Codes 2 and 3 show the same message.
                case 2:
                    Toast.makeText(CommentDetailsActivity.this, "帐号已登录,请重新登录",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(CommentDetailsActivity.this, "帐号已登录,请重新登录",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(CommentDetailsActivity.this, "内容不能为空",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    //网络或服务器出错，回复未发表
                    Toast.makeText(CommentDetailsActivity.this, "回复失败，请重试",
                            Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
