/*
 * Shows one followed user in a list row and lets the user cancel that follow. setData fills the
 * row, and the follow button asks for confirmation. On confirm the entry is marked cancelled, the
 * row collapses to zero height, and cancelFocus posts the id and the stored token on a background
 * thread. That thread reports back through the Handler hd; on failure it clears the cancelled mark
 * and refreshes the adapter so the row shows again. The token is read from preferences once, in
 * the constructor, so holders built before a login never see the new token.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.base.MyApplication;
import com.calnotix.beautypapa.model.FocusEntity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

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

public class FocusViewHolder extends BaseViewHolder<FocusEntity.Data> {
    @Bind(R.id.item_video_header)
    CircleImageView itemVideoHeader;
    @Bind(R.id.item_video_caption)
    TextView itemVideoCaption;
    @Bind(R.id.item_video_autograph)
    TextView item_video_autograph;
    @Bind(R.id.img_focus)
    ImageView img_focus;//关注按钮

    /**
     * Stays empty until getToken runs, and stays empty if the preference is missing.
     */
    String token = "";

    public FocusViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_focus);
        ButterKnife.bind(this, itemView);

        // Read once per holder, so a token saved later is not seen by holders that already exist.
        getToken();

    }

    @Override
    public void setData(final FocusEntity.Data focusEntity) {

        // Replacing the params on every bind gives wrap-content height, or zero for an entry whose
        // follow was cancelled, whichever entry this recycled row showed before.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                focusEntity.isCancelled() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        Picasso.with(getContext()).load(focusEntity.getHeadpic()).into(itemVideoHeader);
        // An empty nickname falls back to the username; getNickname must not return null.
        if (focusEntity.getNickname().equals("")) {
            itemVideoCaption.setText(focusEntity.getUsername());
        } else {
            itemVideoCaption.setText(focusEntity.getNickname());
        }
        item_video_autograph.setText(focusEntity.getAutograph());

        itemVideoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it = new Intent(getContext(), OthersInfoActivity.class);
                it.putExtra("UID", focusEntity.getId());
                it.putExtra("Headpic", focusEntity.getHeadpic());
                it.putExtra("Username", itemVideoCaption.getText());
                it.putExtra("Background", focusEntity.getBackground());
                getContext().startActivity(it);


            }
        });

        // The listener captures this bind's focusEntity, so a recycled row cancels the entry it
        // shows now, not an earlier one.
        img_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StyledDialog.buildIosAlert(getContext(), "关注", "是否取消对 " + itemVideoCaption.getText().toString() + " 的关注", new MyDialogListener() {
                    @Override
                    public void onFirst() {//取消关注

                        // The request runs on its own thread. The row is collapsed at once without
                        // waiting, and shown again if the cancel fails.
                        focusEntity.setCancelled(true);
                        cancelFocus(focusEntity, token);
                        // The cast needs RecyclerView.LayoutParams; RecyclerView puts its own
                        // params in place of the plain ones from setData after each bind.
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                        // Setting the height here hides the row at once instead of waiting for the
                        // next bind to read the cancelled flag.
                        params.height = 0;
                        itemView.setLayoutParams(params);


                    }

                    @Override
                    public void onSecond() {

                    }

                    @Override
                    public void onThird() {
                        // The third button only shows a toast; a duration of 0 is the value of
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(getContext(), "不知道", 0).show();
                    }
                }).show();
            }
        });


    }

    /**
     * 获取token
     */
    public void getToken() {
        // Reads the private "user" preferences; if user_token is missing, the empty default is
        // kept.
        SharedPreferences tokens = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        token = tokens.getString("user_token", "");

    }

    /**
     * 取消关注
     */
    public void cancelFocus(final FocusEntity.Data focusEntity, final String token) {

        // The body is form-encoded as UTF-8 with two fields, id and token.
        Runnable postf = new Runnable() {

            @Override
            public void run() {
                String uriAPI = "https://api.example/index.php/Home/Api/delFans";
                // 创建HttpPost对象
                HttpPost httpRequest = new HttpPost(uriAPI);
                // 使用NameValuePair来保存要传递的Post参数
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // 添加要传递的参数
                params.add(new BasicNameValuePair("id", focusEntity.getId()));
                params.add(new BasicNameValuePair("token", token));
                // The message starts as what 1 (failure) carrying the entry. It is switched to 0
                // only on a confirmed success, so every path that does not reach that line reports
                // failure.
                Message msg = hd.obtainMessage(1, focusEntity);
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    // 使用execute()方法发送HTTP POST请求，并返回HttpResponse对象
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Only status 200 with flag "true" is a success. Any other answer or exception
                    // shows the row again and tells the user.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // 获得响应信息
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            // optString returns an empty string for a missing flag, so a reply
                            // without it counts as failure; a JSON boolean true also reads as
                            // "true".
                            if ("true".equals(new JSONObject(strResult).optString("flag"))) {
                                msg.what = 0;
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
                // Sent after a success and after each caught exception, so each of those paths
                // gives the Handler one reply.
                hd.sendMessage(msg);
            }

        };
        // Each confirmed cancel starts its own thread, so repeated confirms send separate
        // requests.
        new Thread(postf).start();
    }

    /**
     * Handler更新数据
     */
    Handler hd = new Handler() {
        // Runs on the Looper of the thread that built the holder: what == 0 the cancel succeeded,
        // what == 1 it failed. Every message is still passed on to super.
        public void handleMessage(android.os.Message msg) {
            // msg.obj is the entry captured when the request started, so a failure restores that
            // entry even if this holder now shows another one.
            switch (msg.what) {
                case 0:
                    // Uses the application context rather than the row's context.
                    Toast.makeText(MyApplication.mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ((FocusEntity.Data) msg.obj).setCancelled(false);
                    // When the row is detached its parent is null. Then only the flag is reset,
                    // and the next bind of the entry shows it at full height again.
                    if (itemView.getParent() != null) {
                        ((RecyclerView) itemView.getParent()).getAdapter().notifyDataSetChanged();
                    }
                    Toast.makeText(MyApplication.mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }

    };
}
