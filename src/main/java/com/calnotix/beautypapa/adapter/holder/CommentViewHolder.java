/*
 * Shows one comment in the main comment list, with its reply count, a like button and an avatar
 * whose click depends on the user type. Construction binds the views and loads the saved token
 * once; each setData refills the texts, resets the like state and fires commentThumbState. That
 * request's worker writes commentThumbflag and commentThumbErrorCode and posts message 1 to hd
 * when the comment is already liked. A like click reads those fields and, only for error code "4",
 * calls commentThumb and updates icon and count without waiting. stateRequest is the shared
 * ticket: setData and a like each raise it, and a reply or message holding an older value is
 * ignored.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.CommentEntity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.utils.PicExistUtils;
import com.calnotix.beautypapa.utils.TimeUtils;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.wx.goodview.GoodView;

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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentViewHolder extends BaseViewHolder<CommentEntity.Data> {
    /**
     * Runs once per holder, so the GoodView and the token then serve every comment bound later; a
     * token saved after this is not seen unless getToken runs again.
     */
    public CommentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_comment);
        ButterKnife.bind(this,itemView);
        mGoodView = new GoodView(getContext());
        getToken();
    }

    @Bind(R.id.user_pic)
    CircleImageView user_pic;
    @Bind(R.id.user_name)
    TextView username;
    @Bind(R.id.thumb_up)
    ImageView thumbup;
    @Bind(R.id.user_parise_num)
    TextView userparisenum;
    @Bind(R.id.user_content)
    TextView usercontent;
    @Bind(R.id.user_time)
    TextView usertime;
    @Bind(R.id.reply_num)
    TextView userreplynum;
    GoodView mGoodView;
    String token;
    /**
     * Written by the state worker thread and read by the click listener on the UI thread; flag
     * "true" marks the comment as liked, and errorCode is filled only when flag is "false".
     */
    String commentThumbErrorCode,commentThumbflag;
    /** The latest state request; a reply to an older one is dropped. */
    volatile int stateRequest;

    /**
     * No Looper is passed, so the handler uses the constructing thread's Looper, and handleMessage
     * runs there and may update views.
     */
    Handler hd = new Handler(){
        public void handleMessage(Message msg) {
            // Only what 1 does anything: commentThumb sends 0 and commentThumbState sends 2, 3 or
            // 4, all of which land in default.
            switch (msg.what){
                case 1:
                    // A bind or a like may raise stateRequest after the worker passed its check,
                    // so the ticket is compared again here; e.g. arg1 1 against a current 2 leaves
                    // the icon as is.
                    if (msg.arg1 == stateRequest) {
                        thumbup.setImageResource(R.drawable.praise_already);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void setData(final CommentEntity.Data commentEntity){
        // The row takes the parent's full width and wraps its content height; the params are set
        // anew on each bind.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        PicExistUtils.judgeExist(commentEntity.getHeadpic(), user_pic);
        userparisenum.setText(commentEntity.getThumbsup());
        // An empty nickname shows the username instead; a null nickname would throw here.
        if(commentEntity.getNickname().equals(""))
            username.setText(commentEntity.getUsername());
        else
            username.setText(commentEntity.getNickname());
        usercontent.setText(commentEntity.getContent());
        // Scaled by 1000 before formatting, e.g. "90" becomes 90000; non-numeric text makes
        // Long.valueOf throw.
        usertime.setText(TimeUtils.getSpaceTime(Long.valueOf(commentEntity.getTime())*1000));
        // Shows the list size, e.g. three replies give "3"; an empty list gives "0" through the
        // else branch.
        if(commentEntity.getReplayComment().size()!=0)
            userreplynum.setText(String.valueOf(commentEntity.getReplayComment().size()));
        else
            userreplynum.setText("0");

        // A recycled holder forgets the like state of the comment it showed before.
        commentThumbflag = null;
        commentThumbErrorCode = null;
        // The unliked icon stays until a current state reply says the comment is liked.
        thumbup.setImageResource(R.drawable.praise);
        // Raising stateRequest here, before the worker starts, turns any reply for the comment
        // shown before into a stale one.
        commentThumbState(commentEntity.getId(),token);

        // Usertype "0" gets a toast-only listener and any other value opens OthersInfoActivity;
        // both branches set a listener, so a recycled row never keeps the previous comment's
        // action.
        if(!commentEntity.getUsertype().equals("0")){//普通用户没有个人主页
            user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(getContext(),OthersInfoActivity.class);
                    it.putExtra("UID",commentEntity.getUid());
                    it.putExtra("Headpic",commentEntity.getHeadpic());
                    // Takes the displayed name, so the extra is the nickname or the username
                    // chosen above.
                    it.putExtra("Username",username.getText());
                    it.putExtra("Background",commentEntity.getBackground());
                    getContext().startActivity(it);
                }
            });
        }else{
            user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(), "该用户是普通用户", Toast.LENGTH_SHORT).show();
                }
            });
        }


        thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While not liked: "4" likes, "1" and "2" show a toast, and any other code, null
                // included while the state reply is pending, leaves the click without effect.
                if(!"true".equals(commentThumbflag)){//如果未点赞，则需要点赞
                    if ("4".equals(commentThumbErrorCode)) {
                        commentThumbflag = "true";
                        // Raising the ticket here makes a state reply still in flight fail its
                        // check, so the optimistic "true" set above is not overwritten.
                        stateRequest++; // a state reply still on its way must not undo this like
                        // Started without waiting for the server; the icon, the +1 popup and the
                        // count change right away.
                        commentThumb(commentEntity.getId(),token);
                        thumbup.setImageResource(R.drawable.praise_already);
                        mGoodView.setText("+1");
                        mGoodView.show(view);
                        // Increments the displayed count, e.g. "7" becomes "8"; text that is not
                        // an integer makes parseInt throw.
                        userparisenum.setText(""+(Integer.parseInt(userparisenum.getText().toString())+1));
                    } else if ("1".equals(commentThumbErrorCode)) {
                        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(commentThumbErrorCode)) {
                        Toast.makeText(getContext(), "帐号已登录,请重新登录", Toast.LENGTH_SHORT).show();
                    }
                }else{//已点赞
                    Toast.makeText(getContext(), "你已经点赞过了", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void getToken(){
        SharedPreferences pref = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Falls back to "" when user_token was never stored in the private "user" preferences.
        token = pref.getString("user_token", "");
    }
    /**
     * Sends id and token form-encoded in UTF-8 from a new thread; on status 200 the body is
     * printed and message 0 posted, and any other status or I/O error is only printed.
     */
    public void commentThumb(final String id,final String token){
        final Runnable postf = new Runnable() {
            @Override
            public void run() {
                String uriAPI = "https://comments.example/index.php/Home/Api/saveCommentThumb";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("id",id));
                params.add(new BasicNameValuePair("token",token));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200){
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        Looper.prepare();
                        Message msg = new Message();
                        msg.what = 0;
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
    public void commentThumbState(final String id,final String token){
        // The ticket is taken on the calling thread: the first bind gets 1, rebinding to another
        // comment gets 2, and a like then makes it 3, so replies for 1 and 2 are dropped.
        final int request = ++stateRequest;
        final Runnable postf = new Runnable() {
            @Override
            public void run() {
                String uriAPI = "https://comments.example/index.php/Home/Api/isSaveCommentThumb";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<>();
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
                            // Checked before any field is written, so a stale reply cannot change
                            // the state of the comment now shown.
                            if (request != stateRequest) {
                                return; // the holder shows another comment, or was liked, since
                            }
                            // A missing flag makes get throw JSONException, caught below, which
                            // leaves both fields null and the like click inert.
                            commentThumbflag = codeObj.get("flag").toString();
                            Looper.prepare();
                            Message msg = new Message();
                            // Carries the ticket to hd for its second comparison on the handler's
                            // thread.
                            msg.arg1 = request;
                            if (commentThumbflag.equals("true")) {
                                msg.what = 1;
                                hd.sendMessage(msg);
                            } else if (commentThumbflag.equals("false")) {
                                // Skipped when flag is "true", so errorCode stays null; the click
                                // reaches the already-liked toast before it looks at this field.
                                commentThumbErrorCode = codeObj.get("errorCode").toString();
                                if (commentThumbErrorCode.equals("4")) {
                                    msg.what = 2;
                                    hd.sendMessage(msg);
                                } else if (commentThumbErrorCode.equals("1")) {
                                    msg.what = 3;
                                    hd.sendMessage(msg);
                                } else if (commentThumbErrorCode.equals("2")) {
                                    msg.what = 4;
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
}
