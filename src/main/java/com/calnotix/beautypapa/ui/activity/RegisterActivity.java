/*
 * Runs the phone-number registration screen. A captcha image is loaded into codeImg, and the user
 * requests an SMS code with the phone number and the typed captcha, then submits phone, SMS code
 * and the password twice. Each network call runs on a new thread, parses a JSON reply whose "flag"
 * is "true" or "false", stores what it needs in fields and posts a numbered message to hd, which
 * updates the views on the main thread. A successful register (message 2) chains into loginRequest
 * and mLoginHelper.standardRegister; a successful login (message 9) saves the user fields to
 * preferences and opens MainActivity.
 */
package com.calnotix.beautypapa.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.calnotix.beautypapa.base.MyApplication;
import com.calnotix.beautypapa.presenter.LoginHelper;
import com.calnotix.beautypapa.presenter.viewinface.LoginView;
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
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements LoginView {

    /**
     * log tag
     */
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Step of the resend countdown in milliseconds; each tick lowers verifyCodeCountdown by one.
     */
    private static final int DELAY_MILLIS = 1000;
    /**
     * Seconds left before getCode is enabled again; message 0 resets it to 30 before the countdown
     * starts, and the countdown runnable reads and decrements it.
     */
    private int verifyCodeCountdown = 60;
    /**
     * 定时任务
     */
    protected Handler taskHandler = new Handler();
    @Bind(R.id.toolbar)
    Toolbar toolbar; //顶部标题栏
    @Bind(R.id.tv_register)
    TextView register;//注册按钮
    @Bind(R.id.getCode)
    Button getCode;//获取验证码
    @Bind(R.id.iphone)
    EditText iphone;//手机号码
    @Bind(R.id.code)
    EditText phonecode;//手机验证码
    @Bind(R.id.password)
    EditText ed_password;//输入密码
    @Bind(R.id.againpassword)
    EditText ed_againpassword;//重新输入密码
    /**
     * Raw "flag" value from the SMS-code reply, written by the registerCode worker thread.
     */
    private String smsflag;
    /**
     * Shared by the register and loginRequest threads; each overwrites it with its own reply's
     * flag just before branching on it.
     */
    private String flag;
    /**
     * user_image through user_type are filled by the loginRequest thread before it posts message
     * 9, and are read by the handler and saveLoginInformation; they stay null until a login
     * succeeds.
     */
    private String user_image;
    private String user_name;
    private String user_token;
    private String user_id;
    private String user_type;
    private String phone;
    private String code;
    private String generateWord;
    /**
     * Server error number from a "false" reply, shared by registerCode and register; a value that
     * neither method tests produces no message, so the user sees nothing.
     */
    private String errorCode;
    @Bind(R.id.codeImg)
    ImageView codeImg;
    @Bind(R.id.codeNum)
    TextView codeNum;
    MyApplication mMyApplication;
    /**
     * Moves worker-thread results onto the main thread by msg.what: 0 starts the resend countdown,
     * 1 shows a bitmap in codeImg, 2 is registration success, 3, 4 and 11 are registration errors,
     * 5 to 8 are SMS-code errors that also reload the captcha, 9 is login success and 10 is login
     * failure.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(RegisterActivity.this, "验证码已发出，请耐心等待", Toast.LENGTH_LONG).show();
                    // Trace: set to 30; one second later the runnable shows 30 and drops it to 29,
                    // and so on until it shows 1 and drops to 0; the next tick, about 31 seconds
                    // after the message, makes getCode clickable again and restores its label.
                    verifyCodeCountdown = 30;
                    // Blocking clicks for the whole countdown keeps the user from requesting
                    // another SMS code before it ends.
                    getCode.setClickable(false);
                    taskHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (verifyCodeCountdown == 0) {
                                getCode.setClickable(true);
                                getCode.setText("获取验证码");
                                getCode.setTextColor(Color.rgb(255, 255, 255));
                            } else {
                                getCode.setTextColor(Color.rgb(255, 0, 0));
                                getCode.setText(verifyCodeCountdown + "秒后重新发送");
                                verifyCodeCountdown--;
                                // Reposting this same runnable is what keeps the countdown going;
                                // onDestroy removes it from taskHandler.
                                taskHandler.postDelayed(this, DELAY_MILLIS);
                            }
                        }
                    }, DELAY_MILLIS);
                    break;
                case 1:
                    // The sender must put a Bitmap in msg.obj for this case.
                    codeImg.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 2:
                    //用户注册成功，然后开始登陆
                    LogUtil.d("哈哈", "注册成功");
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    // Logs in with the phone and password that were just registered; the result
                    // comes back as message 9 or 10.
                    loginRequest(iphone.getText().toString(), ed_password.getText().toString());
                    //账号注册成功，同时向腾讯服务器注册
                    mLoginHelper.standardRegister(iphone.getText().toString(), MyApplication.tencentpassword);
                    break;
                case 3:
                    Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(RegisterActivity.this, "手机号码已注册", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    //手机号码为空
                    Toast.makeText(RegisterActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    // A failed SMS request reloads the captcha so the next attempt uses a fresh
                    // image; cases 6 to 8 repeat the same three steps.
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // NO_CACHE makes Picasso fetch a new image rather than reuse the one it keeps
                    // in memory for the same address, which would otherwise be the old captcha.
                    Picasso.with(RegisterActivity.this).load("http://app-server.example/index.php/Home/Api/regGetCode")
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);//禁止缓存，加载新的验证码
                    break;
                case 6:
                    //手机号码有误
                    Toast.makeText(RegisterActivity.this, "手机号码有误", Toast.LENGTH_SHORT).show();
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(RegisterActivity.this).load("http://app-server.example/index.php/Home/Api/regGetCode")
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);//禁止缓存，加载新的验证码
                    break;
                case 7:
                    //验证码输入有误
                    Toast.makeText(RegisterActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(RegisterActivity.this).load("http://app-server.example/index.php/Home/Api/regGetCode")
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);//禁止缓存，加载新的验证码
                    break;
                case 8:
                    //发送失败
                    Toast.makeText(RegisterActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(RegisterActivity.this).load("http://app-server.example/index.php/Home/Api/regGetCode")
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(codeImg);//禁止缓存，加载新的验证码
                    break;
                case 9:
                    LogUtil.d("哈哈1", "user_image=" + user_image + "user_name=" + user_name);
                    //用户登陆成功
                    saveLoginInformation(user_image, user_name);

                    //跳转到主界面
                    Intent it = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(it);
                    // Finishing removes the registration screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();//登陆后销毁该页面
                    break;
                case 10:
                    //登陆失败
                    Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    //手机号码尚未注册
                    Toast.makeText(RegisterActivity.this, "手机号码尚未注册", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Created in onCreate and released in onDestroy; message 2 calls it, so it has to exist before
     * any registration reply arrives.
     */
    LoginHelper mLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Must run right after setContentView so the @Bind fields are set before toolbar and
        // codeImg are used below.
        ButterKnife.bind(this);
        toolbar.setTitle("注册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//返回按钮
        codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the first captcha image; the user types its characters into codeNum before asking
        // for an SMS code.
        Picasso.with(this).load("http://app-server.example/index.php/Home/Api/regGetCode").memoryPolicy(MemoryPolicy
                .NO_CACHE).into(codeImg);//禁止缓存，加载新的验证码
        mMyApplication = (MyApplication) getApplication();

        //初始化登录辅助类
        mLoginHelper = new LoginHelper(this, this);
    }

    /**
     * Handles the three views that the generated binder also wires to this method; each case is
     * picked by view id.
     */
    @OnClick({R.id.codeImg, R.id.getCode, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.codeImg:
                codeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(this).load("http://app-server.example/index.php/Home/Api/regGetCode").memoryPolicy(MemoryPolicy
                        .NO_CACHE).into(codeImg);//禁止缓存，加载新的验证码
                break;
            case R.id.getCode:
                //获取验证码
                registerCode(iphone.getText().toString(), codeNum.getText().toString());
                break;
            case R.id.tv_register:
                // Passwords must match first, then each must be at least 6 characters; for
                // example, "abc12" typed twice gives the length toast, while "abc123" and "abc124"
                // give the mismatch toast.
                if (ed_password.getText().toString().equals(ed_againpassword.getText().toString())) {
                    if (ed_password.getText().toString().length() < 6 || ed_againpassword.getText().toString().length() < 6) {
                        Toast.makeText(this, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
                    } else {
                        // The literal "true" is always sent as the xieyi value.
                        register(iphone.getText().toString(), phonecode.getText().toString(), ed_password.getText().toString


                                (), ed_againpassword.getText().toString(), "true");
                    }
                } else {
                    Toast.makeText(this, "两次密码输入密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the helper, then drops the pending countdown runnable and any queued messages
        // so none of them touches the views after the activity is destroyed.
        mLoginHelper.onDestory();
        taskHandler.removeCallbacksAndMessages(null);
        hd.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public boolean isMobileNo(String mobile) {
        // Accepts exactly 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8; for
        // example, "13812345678" matches, while "16812345678" and "1381234567" do not.
        Pattern p = Pattern.compile("^1[34578]\\d{9}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * Shuffles the ten digits into a random order and returns characters 5 to 8 of it, so the
     * result is always four distinct digits; for example, the order "7302819456" gives "1945".
     */
    private String generateWord() {
        String[] beforeShuffle = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        // Arrays.asList is backed by the array, so shuffle reorders beforeShuffle itself.
        List<String> list = Arrays.asList(beforeShuffle);
        Collections.shuffle(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        String afterShuffle = sb.toString();
        String result = afterShuffle.substring(5, 9);
        return result;
    }

    /**
     * 保存登陆信息
     */
    public void saveLoginInformation(String user_image, String user_name) {
        // Writes to the private "user" preferences file; the token, id and type come from the
        // fields set by loginRequest, not from the parameters.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //将登录信息存储到Share里面
        editor.putString("user_image", user_image);
        editor.putString("user_name", user_name);
        editor.putString("user_token", user_token);
        editor.putString("user_id", user_id);
        editor.putString("user_type", user_type);
        LogUtil.d("哈哈", "user_image=" + user_image + "user_name=" + user_name);
        // commit writes synchronously on the calling thread, which is the main thread when message
        // 9 calls this method.
        editor.commit();
    }

    @Override
    public void loginSucc() {
    }

    @Override
    public void loginFail(String module, int errCode, String errMsg) {
        LogUtil.d("hello", "code " + errCode + "     " + errMsg);
    }

    /**
     * 手机短信获取
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    public void registerCode(final String phone, final String code) {

        // The request runs on a new thread because Android does not allow network calls on the
        // main thread; results reach the views only through hd.
        Runnable postf = new Runnable() {
            public void run() {
                // Both values are URL-encoded into the query string, so spaces or symbols in the
                // typed captcha cannot break the request.
                String uriAPI = "http://app-server.example/index.php/Home/Api/registerSendMsg?phone=" + Uri.encode(phone) + "&code=" +
                        Uri.encode(code);
                HttpGet httpRequest = new HttpGet(uriAPI);
                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Any status other than 200 is dropped without feedback, as are the network
                    // exceptions caught below.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        // Carriage returns are stripped from the reply before it is parsed.
                        strResult = strResult.replaceAll("\r", "");
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            // The reply must contain "flag"; a missing key throws, the catch below
                            // logs it, and nothing is shown.
                            smsflag = codeObj.get("flag").toString();
                            LogUtil.d("哈哈", "smsflag=" + smsflag);
                            // Prepares a looper on this worker thread; messages still go to hd,
                            // which was bound to the main thread's looper when the activity was
                            // created.
                            Looper.prepare();
                            Message msg = new Message();

                            if (smsflag.equals("true")) {
                                msg.what = 0;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (smsflag.equals("false")) {
                                // Trace: {"flag":"false","errorCode":"2"} sends message 6, which
                                // shows the wrong-number toast and reloads the captcha.
                                errorCode = codeObj.get("errorCode").toString();
                                if (errorCode.equals("1")) {
                                    msg.what = 5;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("2")) {
                                    msg.what = 6;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("3")) {
                                    msg.what = 7;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("4")) {
                                    msg.what = 8;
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

    /**
     * 用户注册账号
     *
     * @param phone     手机号码
     * @param yzm       手机验证码
     * @param password  密码
     * @param password2 再次输入密码
     * @param xieyi     协议
     */
    public void register(final String phone, final String yzm, final String password, final String password2, final
    String xieyi) {
        Runnable postf = new Runnable() {
            public void run() {
                // Unlike the SMS request, this one posts its values as a form body instead of a
                // query string.
                String uriAPI = "https://app-server.example/index.php/Home/Api/register";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("phone", phone));//手机账号
                params.add(new BasicNameValuePair("yzm", yzm));//验证码
                params.add(new BasicNameValuePair("password", password));//手机账号密码
                params.add(new BasicNameValuePair("password2", password2));//再次输入的手机账号密码
                params.add(new BasicNameValuePair("xieyi", xieyi));
                try {
                    // UTF-8 encoding keeps non-ASCII characters in the password intact in the form
                    // body.
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println(strResult);
                        try {
                            // A reply that is not valid JSON, or that lacks "flag", throws
                            // JSONException; it is only logged, and no message is sent.
                            JSONObject codeObj = new JSONObject(strResult);
                            flag = codeObj.get("flag").toString();
                            LogUtil.d("哈哈", "codeObj=" + codeObj);
                            Looper.prepare();
                            Message msg = new Message();

                            if (flag.equals("true")) {
                                LogUtil.d("哈哈", flag);
                                msg.what = 2;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (flag.equals("false")) {
                                // Only errorCode 2, 3 and 8 reach the user, as messages 3 (wrong
                                // SMS code), 4 (number already registered) and 11 (number not
                                // registered).
                                errorCode = codeObj.get("errorCode").toString();
                                if (errorCode.equals("2")) {
                                    msg.what = 3;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("3")) {
                                    msg.what = 4;
                                    hd.sendMessage(msg);
                                } else if (errorCode.equals("8")) {
                                    msg.what = 11;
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
     * 用户登陆
     *
     * @param username     用户账号
     * @param userpassword 用户密码
     */
    public void loginRequest(final String username, final String userpassword) {
        Runnable postf = new Runnable() {
            public void run() {
                // Called from the handler on message 2, so the login thread always starts after a
                // successful registration reply.
                String uriAPI = "https://app-server.example/index.php/Home/Api/login";
                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("username", username));
                params.add(new BasicNameValuePair("password", userpassword));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        try {
                            JSONObject codeObj = new JSONObject(strResult);
                            flag = codeObj.get("flag").toString();

                            if (flag.equals("true")) {
                                // Parses the reply a second time to read its "data" object, which
                                // holds the user fields.
                                JSONObject jsonObj = new JSONObject(strResult).getJSONObject("data");
                                //获取用户头像
                                user_image = jsonObj.get("headpic").toString();
                                //获取用户昵称，若昵称为空，则取用户账号
                                if (jsonObj.get("nickname").equals("")) {
                                    // An empty nickname falls back to the account name, so
                                    // user_name is never the empty nickname.
                                    user_name = jsonObj.get("username").toString();
                                } else {
                                    user_name = jsonObj.get("nickname").toString();
                                }
                                //获取用户token、id、用户类型
                                user_token = jsonObj.get("token").toString();
                                user_id = jsonObj.get("id").toString();
                                user_type = jsonObj.get("usertype").toString();
                            }

                            Looper.prepare();
                            Message msg = new Message();

                            // Message 9 is sent only after all five fields are written, so the
                            // handler and saveLoginInformation see a complete set; a "flag" other
                            // than "true" or "false" sends nothing.
                            if (flag.equals("true")) {
                                msg.what = 9;
                                hd.sendMessage(msg);
                                System.out.println("已存入");
                            } else if (flag.equals("false")) {
                                msg.what = 10;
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
