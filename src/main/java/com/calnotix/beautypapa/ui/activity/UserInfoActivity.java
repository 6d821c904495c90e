/*
 * Shows the logged-in user's profile: name, avatar, background image and collection, fan and
 * comment counts. The activity first fills the views from the "user" SharedPreferences, then
 * fetches the live profile on a background thread. That thread stores the parsed values in the
 * activity's fields and posts a message to the Handler hd, which copies them into the views on the
 * main thread. Clicks open the comment, fan, collection and profile-edit screens. The exit button
 * resets the stored login, revokes QQ, WeChat and Weibo authorization and logs out through
 * LoginHelper, which reports back through logoutSucc or logoutFail.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.MySelfInfo;
import com.calnotix.beautypapa.presenter.LoginHelper;
import com.calnotix.beautypapa.presenter.viewinface.LogoutView;
import com.calnotix.beautypapa.utils.LogUtil;
import com.calnotix.beautypapa.utils.PicExistUtils;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends AppCompatActivity implements LogoutView {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.userexit) TextView userexit;
  @Bind(R.id.userimage) CircleImageView imageView;
  @Bind(R.id.username) TextView textView;
  @Bind(R.id.shoucan) TextView tv_shoucan;
  @Bind(R.id.fensi) TextView tv_fensi;
  @Bind(R.id.comment) TextView tv_comment;
  @Bind(R.id.line_shoucan) LinearLayout line_shoucan;
  @Bind(R.id.line_fensi) LinearLayout line_fensi;
  @Bind(R.id.user_set) TextView tv_set;
  @Bind(R.id.view_header) ImageView iv_view_header;

  /**
   * Counts from the server response; they stay null until a successful response and are shown only
   * when hd handles what == 1.
   */
  String user_collectionnum, user_fansnum, user_commentnum;
  Context mContext;
  /**
   * Written both by getLoginInformation on the main thread and by the request thread, then read by
   * hd and by the user_set click.
   */
  String user_image, user_name, user_token, user_view_header, user_sex, user_autograph,phone_name;
  String flag;
  private LoginHelper mLoginHelper;

  /**
   * getLoginInformation must run before userInfoRequest, because the request URL is built from
   * user_token, which is only loaded there.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_userinfo);
    mContext = this;
    ButterKnife.bind(this);
    toolbar.setTitle("个人信息");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    textView = (TextView) findViewById(R.id.username);
    getLoginInformation();
    userInfoRequest();
    mLoginHelper = new LoginHelper(this,this);
  }

  @OnClick({ R.id.user_shoucan, R.id.userexit, R.id.user_fensi, R.id.user_set, R.id.user_comment })
  public void onClick(View view) {
    Intent it;
    switch (view.getId()) {
      case R.id.userexit:
        // The stored profile is reset before MainActivity is started and before logout is
        // requested.
        saveLoginInformation();
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, authListener);//这是删除授权
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);//这是删除授权
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, authListener);//这是删除授权
        it = new Intent(this, MainActivity.class);
        startActivity(it);
        // mLoginHelper is created at the end of onCreate, so this click relies on onCreate having
        // finished.
        mLoginHelper.standardLogout(MySelfInfo.getInstance().getId());
        finish();
        break;
      case R.id.user_comment:
        it = new Intent(this, MyCommentActivity.class);
        startActivity(it);
        break;
      case R.id.user_fensi:
        it = new Intent(this, FansActivity.class);
        startActivity(it);
        break;
      case R.id.user_shoucan:
        it = new Intent(this, CollectionActivity.class);
        startActivity(it);
        break;
      // Passes the current field values, which come from the server if the request has succeeded
      // and from preferences otherwise.
      case R.id.user_set:
        it = new Intent(this, ShowUserInfoActivity.class);
        it.putExtra("user_image", user_image);
        it.putExtra("user_background", user_view_header);
        it.putExtra("user_name", user_name);
        it.putExtra("user_autograph", user_autograph);
        it.putExtra("user_sex", user_sex);
        it.putExtra("phone_name", phone_name);
        startActivity(it);
        break;
    }
  }

  /**
   * Re-reads preferences on every resume, so values stored while another screen was in front show
   * up on return; the counts are not refreshed here.
   */
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    getLoginInformation();
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Returns true for every item, so the action bar treats all menu selections as handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * commit writes synchronously, so the reset values are stored before the next step of the exit
   * click runs.
   */
  public void saveLoginInformation() {
    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("user_image", "http://api.server.example/Public/images/default.png");
    editor.putString("user_name", "请先登录");
    editor.putString("user_token", "");
    editor.putString("user_background", "");
    editor.putString("user_type", "0");
    editor.commit();
  }

  /**
   * Each key falls back to a default when absent, so a missing token becomes the empty string that
   * userInfoRequest then sends.
   */
  public void getLoginInformation() {
    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
    user_image = preferences.getString("user_image",
        "http://q.qlogo.cn/qqapp/YOUR_QQ_APP_ID/YOUR_OPENID/100");
    LogUtil.d("日的1", user_image + "都会好的");
    user_name = preferences.getString("user_name", "请先登录");
    user_token = preferences.getString("user_token", "");
    user_view_header = preferences.getString("user_background", "");
    LogUtil.d("狗日的", user_view_header + "哈哈");
    LogUtil.d("日的1", user_view_header + "都会好的");
    user_sex = preferences.getString("user_sex", "");
    user_autograph = preferences.getString("user_autograph", "");
    PicExistUtils.judgeExist1(user_image, imageView);
    iv_view_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // An empty background leaves iv_view_header showing whatever it already had instead of loading
    // an empty path.
    if (!user_view_header.equals("")) {
      Picasso.with(this).load(user_view_header).into(iv_view_header);
    }
    textView.setText(user_name);
  }

  /**
   * onComplete does nothing, so a successful revocation gives no feedback; only errors and
   * cancellations show a toast.
   */
  UMAuthListener authListener = new UMAuthListener() {

    @Override public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
    }

    @Override public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override public void onCancel(SHARE_MEDIA platform, int action) {
      Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
    }
  };

  // what == 1: profile loaded from the server, what == 2: the server rejected the token
  Handler hd = new Handler() {
    // The Handler is created while the activity is constructed on the main thread, so this runs on
    // the main thread and may touch views that the request thread must not.
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          PicExistUtils.judgeExist1(user_image, imageView);
          textView.setText(user_name);
          tv_shoucan.setText(user_collectionnum);
          tv_fensi.setText(user_fansnum);
          tv_comment.setText(user_commentnum);
          iv_view_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
          if (!user_view_header.equals("")) {
            Picasso.with(UserInfoActivity.this).load(user_view_header).into(iv_view_header);
          }
          break;
        case 2:
          Toast.makeText(UserInfoActivity.this, "你的帐号已登录，请退出重新登录", Toast.LENGTH_SHORT).show();
          break;
      }
      super.handleMessage(msg);
    }
  };

  /**
   * Marks "living" as false in the separate "data" preferences, apart from the "user" file that
   * saveLoginInformation resets.
   */
  @Override
  public void logoutSucc() {
    SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
    editor.putBoolean("living", false);
    editor.apply();
    Toast.makeText(this, "Logout and quite", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void logoutFail() {

  }

  /**
   * Runs the request on a new thread because network I/O is not allowed on the main thread;
   * results reach the UI only through hd.
   */
  public void userInfoRequest() {
    Runnable postf = new Runnable() {
      @Override public void run() {
        String uriAPI =
            "https://api.server.example/index.php/Home/Api/userInfo?token=" + user_token;
        HttpGet httpRequest = new HttpGet(uriAPI);
        try {
          HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
          // A status other than 200, an I/O failure or bad JSON sends no message, so the views
          // keep the values loaded from preferences.
          if (httpResponse.getStatusLine().getStatusCode() == 200) {
            String strResult = EntityUtils.toString(httpResponse.getEntity());
            // Carriage returns are stripped before the body is parsed as JSON.
            strResult = strResult.replaceAll("\r", "");
            try {
              JSONObject codeObj = new JSONObject(strResult);
              flag = codeObj.get("flag").toString();
              // flag is whatever the "flag" value prints as, so a boolean true and the string
              // "true" are both accepted.
              if (flag.equals("true")) {
                JSONObject jsonObj = new JSONObject(strResult).getJSONObject("data");
                user_image = jsonObj.get("headpic").toString();
                // Falls back to the account username when the nickname is empty, so nickname ""
                // with username "alice" displays "alice".
                if (jsonObj.get("nickname").toString().equals("")) {
                  user_name = jsonObj.get("username").toString();
                } else {
                  user_name = jsonObj.get("nickname").toString();
                }
                user_collectionnum = jsonObj.get("collectionnum").toString();
                user_fansnum = jsonObj.get("fansnum").toString();
                user_commentnum = jsonObj.get("commentnum").toString();
                user_view_header = jsonObj.get("background").toString();
                user_autograph = jsonObj.get("autograph").toString();
                user_sex =  jsonObj.get("sex").toString();
                phone_name =  jsonObj.get("username").toString();
              }
              Looper.prepare();
              Message msg = new Message();
              // flag "true" sends what 1 to refresh the views; any other flag sends what 2, which
              // shows the already-logged-in toast.
              if (flag.equals("true")) {
                msg.what = 1;
                hd.sendMessage(msg);
              } else {
                msg.what = 2;
                hd.sendMessage(msg);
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
