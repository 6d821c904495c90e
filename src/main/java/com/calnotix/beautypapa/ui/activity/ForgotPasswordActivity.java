/*
 * Lets a user reset a forgotten password by phone. A captcha image is loaded from the server, the
 * user requests an SMS code, then submits phone, SMS code and new password, and on success is
 * logged in automatically and sent to MainActivity. Each network call runs on its own new thread,
 * stores parsed results in instance fields and posts a numbered Message to hd, whose handler runs
 * on the main thread and is the only place views change. The steps chain: a successful reset
 * (message 1) starts loginRequest, and a successful login (message 6) saves what loginRequest
 * stored and leaves the screen.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.base.BaseActivity;
import com.calnotix.beautypapa.utils.LogUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * 密码找回
 */
public class ForgotPasswordActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_save)
    TextView save;
    @Bind(R.id.getCode)
    Button getCode;
    @Bind(R.id.iphone)
    EditText iphone;
    @Bind(R.id.code)
    EditText phonecode;//验证码
    @Bind(R.id.password)
    EditText ed_password;//新密码
    @Bind(R.id.codeImg)
    ImageView codeImg;
    @Bind(R.id.codeNum)
    TextView codeNum;
    /**
     * Starts at 60, but a successful SMS send resets it to 30 before any tick runs, so the visible
     * countdown always starts from 30.
     */
    private int verifyCodeCountdown = 60;
    /**
     * Interval between countdown ticks, one second.
     */
    private static final int DELAY_MILLIS = 1000;
    /**
     * Runs only the resend countdown; onDestroy clears it so ticks stop touching the button once
     * the screen is gone.
     */
    protected Handler taskHandler = new Handler();
    /**
     * Holds the "flag" of whichever SMS-send or reset response was parsed last; both worker
     * threads write it.
     */
    private String smsflag;
    private String errorCode;
    private String code;
    private String generateWord;
    private String phone;
    //登录
    private String user_image;
    private String user_name;
    private String user_token;
    //登录返回
    private String flag;
    /**
     * user_image, user_name, user_token and user_id are written by loginRequest on its worker
     * thread before it posts message 6, and saveLoginInformation reads them when that message is
     * handled.
     */
    private String user_id;
    /**
     * Message codes: 0 SMS sent, 1 password changed, 2–5 SMS send rejected with server errorCode
     * 1–4, 6 login succeeded, 7 login failed, 8 reset failed. Created on the main thread while the
     * activity is constructed, so handleMessage runs there and may touch views.
     */
    Handler hd = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                //当验证码发送成功后
                case 0:
                    Toast.makeText(ForgotPasswordActivity.this, "验证码已发出，请耐心等待", Toast.LENGTH_LONG).show();
                    verifyCodeCountdown = 30;
                    // Blocks repeat requests while counting down; the tick that finds zero makes
                    // the button clickable again.
                    getCode.setClickable(false);
                    // Trace: the first tick one second later shows 30 and leaves 29; the tick at
                    // 30 s shows 1 and leaves 0; the tick at 31 s sees 0, restores the label and
                    // white text and does not re-post, which ends the chain.
                    taskHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (verifyCodeCountdown == 0) {
                                getCode.setClickable(true);
                                getCode.setText("获取验证码");
                                getCode.setTextColor(Color.rgb(255,255,255));
                            } else {
                                getCode.setTextColor(Color.rgb(255,0,0));
                                getCode.setText(verifyCodeCountdown + "秒后重新发送");
                                verifyCodeCountdown--;
                                // Each run schedules exactly one next run of the same Runnable,
                                // which keeps the countdown going until zero.
                                taskHandler.postDelayed(this, DELAY_MILLIS);
                            }
                        }
                    }, DELAY_MILLIS);
                    break;
                case 1:
                    LogUtil.d("哈哈","修改成功");
                    Toast.makeText(ForgotPasswordActivity.this,"密码已修改",Toast.LENGTH_SHORT).show();
                    //密码修改成功后直接登录
                    loginRequest(iphone.getText().toString(),ed_password.getText().toString());
                    break;
                case 2:
                    Toast.makeText(ForgotPasswordActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    // After every rejected send the captcha image is reloaded; NO_CACHE makes
                    // Picasso skip its memory cache, so the previous image is not reused from
                    // memory.
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(ForgotPasswordActivity.this).load("http://api.example/index.php/Home/Api/getCode").memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);
                    break;
                case 3:
                    Toast.makeText(ForgotPasswordActivity.this, "手机号码有误", Toast.LENGTH_SHORT).show();
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(ForgotPasswordActivity.this).load("http://api.example/index.php/Home/Api/getCode").memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);
                    break;
                case 4:
                    Toast.makeText(ForgotPasswordActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(ForgotPasswordActivity.this).load("http://api.example/index.php/Home/Api/getCode").memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);
                    break;
                case 5:
                    Toast.makeText(ForgotPasswordActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(ForgotPasswordActivity.this).load("http://api.example/index.php/Home/Api/getCode").memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);
                    break;
                case 6:
                    LogUtil.d("哈哈1","user_image="+user_image+"user_name="+user_name);
                    // The two arguments come from fields, and saveLoginInformation also writes
                    // user_token and user_id from fields; loginRequest set all four before posting
                    // this message.
                    saveLoginInformation(user_image,user_name);
                    Intent it = new Intent(ForgotPasswordActivity.this, MainActivity.class);
                    startActivity(it);
                    // Finishing removes this screen, so Back from MainActivity does not return to
                    // the reset form.
                    ForgotPasswordActivity.this.finish();
                    break;
                case 7:
                    Toast.makeText(ForgotPasswordActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(ForgotPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        ButterKnife.bind(this);
        toolbar.setTitle("密码找回");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loads the first captcha image as soon as the views are bound, the same request the
        // refresh paths make.
        codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(this).load("http://api.example/index.php/Home/Api/getCode").memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);
    }

    @OnClick({R.id.tv_save, R.id.getCode,R.id.codeImg })
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the captcha image fetches a new one.
            case R.id.codeImg:
                codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(this).load("http://api.example/index.php/Home/Api/getCode").memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);
                break;
            case R.id.getCode:
                // Sends the phone number and the text of codeNum as the code parameter; the
                // verdict comes back as flag and errorCode and reaches the UI through hd.
                forgotPasswordCode(iphone.getText().toString(), codeNum.getText().toString());
                break;

            case R.id.tv_save:
                // Submits phone, SMS code and new password exactly as typed; empty fields go out
                // as empty strings.
                saveForgotInfo(iphone.getText().toString(),phonecode.getText().toString(),ed_password.getText().toString());
                break;
        }
    }
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can track this screen's
        // session.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and undelivered messages so neither runs against views
        // after destroy.
        taskHandler.removeCallbacksAndMessages(null);
        hd.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    //正则表达式验证手机号码
    public boolean isMobileNo(String mobile) {
        // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
        // example, 12345678901 fails because its second digit is 2.
        Pattern p = Pattern
                .compile("^1[34578]\\d{9}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }
    //产生验证码
    private String generateWord() {
        // Shuffles the ten digits into a random order. For example, the order 3815902467 gives
        // substring(5, 9) = "0246", characters at indices 5 to 8.
        String[] beforeShuffle = new String[]{"0", "1", "2", "3", "4", "5",
                "6", "7", "8", "9"};
        List list = Arrays.asList(beforeShuffle);
        Collections.shuffle(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        String afterShuffle = sb.toString();
        // Because the ten digits are a permutation, the four digits taken are always distinct.
        String result = afterShuffle.substring(5, 9); //最终产生的4位数字
        return result;
    }
    public void saveLoginInformation(String user_image, String user_name) {
        // Writes to the private "user" preferences; commit writes synchronously before returning.
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_image", user_image);
        editor.putString("user_name", user_name);
        editor.putString("user_token", user_token);
        editor.putString("user_id",user_id);
        editor.commit();
    }
    /**
     * Sends the SMS-code request as a GET with phone and code URL-encoded by Uri.encode. Only a
     * 200 response is parsed; other statuses and I/O errors are printed and post no message, so
     * the screen shows nothing.
     */
    public  void forgotPasswordCode(final String phone,final String code){
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI = "http://api.example/index.php/Home/Api/getbackPsdSendMsg?"+ "phone=" + Uri.encode(phone) + "&code="+Uri.encode(code);
                HttpGet httpRequest = new HttpGet(uriAPI);
                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        // Carriage returns are stripped from the body before JSON parsing.
                        strResult = strResult.replaceAll("\r", "");

                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            smsflag = codeObj.get("flag").toString();
                            LogUtil.d("哈哈","codeObj="+codeObj);
                            LogUtil.d("哈哈","smsflag="+smsflag);

                            // Every request runs on a new thread, so this prepare runs once for
                            // that thread before the Message is built.
                            Looper.prepare();
                            Message msg = new Message();
                            //当验证码发送成功后
                            if (smsflag.equals("true")) {
                                msg.what = 0;
                                hd.sendMessage(msg);
                            System.out.println("已存入");}
                            else if (smsflag.equals("false")) {
                                errorCode = codeObj.get("errorCode").toString();
                                if (errorCode.equals("1")) {
                                    msg.what = 2;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("2")) {
                                    msg.what = 3;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("3")) {
                                    msg.what = 4;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("4")) {
                                    msg.what = 5;
                                    hd.sendMessage(msg);
                                }

                            }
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
    //密码重置
    public void saveForgotInfo(final String phone,final String sms,final String newpassword){
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI ="https://api.example/index.php/Home/Api/getbackPsd";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("phone", phone));
                params.add(new BasicNameValuePair("sms", sms));
                params.add(new BasicNameValuePair("newpassword", newpassword));

                try {
                    // Form values are encoded as UTF-8, so non-ASCII characters in the password
                    // become UTF-8 percent escapes.
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);//以上步骤已成功获取JSON数据！
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            smsflag = codeObj.get("flag").toString();
                            Looper.prepare();
                            Message msg = new Message();
                            //当密码修改成功后
                            if (smsflag.equals("true")) {
                                msg.what = 1;
                                hd.sendMessage(msg);
                             }
                            else if (smsflag.equals("false")) {
                                    msg.what = 8;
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
    /**
     * Posts username and password as a form. On flag "true" it copies the profile fields from
     * "data" into the instance fields and then posts message 6. On "false" it posts 7, and on
     * other failures it only prints them.
     */
    public void loginRequest(final String username,final String userpassword) {
        Runnable postf = new Runnable() {
            public void run() {
                String uriAPI ="https://api.example/index.php/Home/Api/login";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("username", username));
                params.add(new BasicNameValuePair("password", userpassword));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            flag = codeObj.get("flag").toString();
                            if(flag.equals("true")){
                                // The body is parsed again to read the "data" object; all fields
                                // are assigned before the message below is sent.
                                JSONObject jsonObj = new JSONObject(strResult).getJSONObject("data");
                                user_image = jsonObj.get("headpic").toString();
                                //当昵称为空时，用户名代替
                                if(jsonObj.get("nickname").equals("")){
                                    user_name = jsonObj.get("username").toString();
                                }
                                else {
                                    user_name = jsonObj.get("nickname").toString();
                                }
                                user_token = jsonObj.get("token").toString(); //保存token
                                user_id = jsonObj.get("id").toString();
                            }
                            Looper.prepare();
                            Message msg = new Message();
                            //登录成功
                            if (flag.equals("true")) {
                                msg.what = 6;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            }
                            //登录失败
                            else if (flag.equals("false")) {
                                msg.what = 7;
                                hd.sendMessage(msg);
                            } } catch (JSONException e) {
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
