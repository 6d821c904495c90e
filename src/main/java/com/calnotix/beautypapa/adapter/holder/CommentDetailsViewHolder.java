/*
 * Shows one comment in a details list and lets the user like it. The constructor binds the views
 * and loads the saved token; setData fills the texts, resets the like icon and starts
 * commentThumbState. That request's worker thread writes commentThumbflag and
 * commentThumbErrorCode and, for a liked comment, posts message 1 to hd so the icon changes on the
 * handler's thread. The like click reads those two fields, and only for error code "4" calls
 * commentThumb and updates icon and count at once. stateRequest is a ticket shared by the click,
 * the workers and hd: each bind or like raises it, and a reply or message holding an older ticket
 * is dropped.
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

public class CommentDetailsViewHolder extends BaseViewHolder<CommentEntity.Data> {
    /**
     * Runs once per holder, not once per bind, so the GoodView and the token serve every comment
     * this holder later shows.
     */
    public CommentDetailsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_comment_details);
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
    GoodView mGoodView;
    /**
     * Empty string when no token is saved; it is sent as-is with both requests.
     */
    String token;
    /**
     * Both start null and are written by the state reply on a worker thread, while the click
     * listener reads them on the UI thread; flag "true" marks the comment as liked, and errorCode
     * is filled only when flag is "false".
     */
    String commentThumbErrorCode,commentThumbflag;
    /** The latest state request; a reply to an older one is dropped. */
    volatile int stateRequest;

    /**
     * No Looper is passed, so the handler runs on the Looper of the thread that constructs the
     * holder. Only what 1 acts: commentThumb sends 0 and commentThumbState sends 2, 3 or 4, all of
     * which fall to default.
     */
    Handler hd = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A bind or a like may raise stateRequest after the worker passed its own
                    // check, so the ticket is compared again here; e.g. a message with arg1 1
                    // while the holder is at 2 leaves the icon alone.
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
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        PicExistUtils.judgeExist(commentEntity.getHeadpic(), user_pic);

        userparisenum.setText(commentEntity.getThumbsup());
        // An empty nickname falls back to the username; a null nickname would throw on equals.
        if(commentEntity.getNickname().equals(""))
            username.setText(commentEntity.getUsername());
        else
            username.setText(commentEntity.getNickname());
        usercontent.setText(commentEntity.getContent());
        // The stored time is scaled by 1000 before formatting, e.g. "90" becomes 90000;
        // non-numeric text makes Long.valueOf throw.
        usertime.setText(TimeUtils.getSpaceTime(Long.valueOf(commentEntity.getTime())*1000));
        // A recycled holder forgets the like state of the comment it showed before.
        commentThumbflag = null;
        commentThumbErrorCode = null;
        // Shows the unliked icon until a current state reply says otherwise, so a recycled row
        // never shows the previous comment's like.
        thumbup.setImageResource(R.drawable.praise);
        // stateRequest is raised here, before the worker starts, which is what makes any reply for
        // the previous comment stale.
        commentThumbState(commentEntity.getId(),token);

        // Set again on every bind so the listener captures the current commentEntity; Username
        // comes from the TextView, so it carries the nickname or username chosen above.
        user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(),OthersInfoActivity.class);
                it.putExtra("UID",commentEntity.getUid());
                it.putExtra("Headpic",commentEntity.getHeadpic());
                it.putExtra("Username",username.getText());
                getContext().startActivity(it);
            }
        });


        thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While not liked there are three outcomes: "4" likes, "1" or "2" shows a toast,
                // and any other code, null included while the state reply is pending, does
                // nothing.
                if(!"true".equals(commentThumbflag)){//如果未点赞，则需要点赞
                    if ("4".equals(commentThumbErrorCode)) {
                        commentThumbflag = "true";
                        stateRequest++; // a state reply still on its way must not undo this like
                        // Started without waiting for the server; the icon, the +1 popup and the
                        // count change right away.
                        commentThumb(commentEntity.getId(),token);
                        thumbup.setImageResource(R.drawable.praise_already);
                        mGoodView.setText("+1");
                        mGoodView.show(view);
                        // Adds one to the count on screen, e.g. "12" becomes "13"; text that is
                        // not a plain integer makes parseInt throw.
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

    /**
     * Reads user_token from the private "user" preferences, yielding "" when it was never stored.
     */
    public void getToken(){
        SharedPreferences pref = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        token = pref.getString("user_token", "");
    }
    /**
     * Posts id and token as a UTF-8 form from a new thread; a 200 reply is printed and answered
     * with message 0, and any other status or I/O error is only printed.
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
    /**
     * Same form and threading as commentThumb, sent to isSaveCommentThumb; its reply sets the two
     * state fields and, when the comment is liked, the icon.
     */
    public void commentThumbState(final String id,final String token){
        // The ticket is taken on the calling thread; e.g. the first bind gets 1 and rebinding to
        // another comment gets 2, so the first reply is then dropped.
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
                            // Checked after parsing but before any field is written, so a stale
                            // reply leaves the current comment's state untouched.
                            if (request != stateRequest) {
                                return; // the holder shows another comment, or was liked, since
                            }
                            // get throws JSONException when flag is missing; the inner catch
                            // prints it, leaving both fields null and the like click inert.
                            commentThumbflag = codeObj.get("flag").toString();
                            Looper.prepare();
                            Message msg = new Message();
                            msg.arg1 = request;
                            if (commentThumbflag.equals("true")) {
                                msg.what = 1;
                                hd.sendMessage(msg);
                            } else if (commentThumbflag.equals("false")) {
                                // With flag "true" this is skipped and errorCode stays null; the
                                // click reaches the already-liked toast before looking at it.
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
