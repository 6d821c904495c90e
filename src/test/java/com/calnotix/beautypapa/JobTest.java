/*
 * Shared base for the Robolectric job tests. One backend server is started per test class and
 * shared by all its tests. Its record of cleartext sends is emptied before each test and must
 * still be empty after it. Screens run on the main looper while their network answers come from
 * other threads, so tests poll with waitFor, which idles the looper between checks. signIn must
 * run before a screen starts, because screens read the token and profile from the "user"
 * preferences. The view helpers walk view trees depth first to find lists and texts.
 */
package com.calnotix.beautypapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in (started once), a signed-in user, and waiting for the
 * app's background threads, Rx and Picasso, which all hand their results to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @Before
    public void forgetCleartext() {
        // Emptied before each test so the @After check sees only what the current test sent.
        backend.cleartext.clear();
    }

    /** Every job sends its tokens and passwords over https only. */
    @After
    public void noTokenOrPasswordInCleartext() {
        assertTrue("sent in cleartext: " + backend.cleartext, backend.cleartext.isEmpty());
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of real time. The looper is idled in 50 ms steps of virtual
        // time, so the loop ends on the wall clock, not on the simulated one.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs whatever background threads have handed to the main looper. Without it
            // those results stay queued and the condition never changes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here. The condition has already been checked once
                // after the last idle.
                fail("timed out waiting for " + what);
            }
            // The short real sleep leaves background threads time to work between idles.
            Thread.sleep(20);
        }
    }

    /** Logs in at the backend and keeps the user in the "user" preferences as the app does. */
    protected static String signIn(String phone, String password) throws Exception {
        // The phone goes into the query as it is, while the password is URL-encoded. The answer's
        // data object supplies the token, id, nickname, headpic and usertype that are stored
        // below.
        JSONObject data = new JSONObject(get("https://app-server.example/index.php/Home/Api/login?username="
                + phone + "&password=" + URLEncoder.encode(password, "UTF-8"))).getJSONObject("data");
        // commit writes synchronously, so a screen started right after this call already reads the
        // new user.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user_token", data.getString("token"))
                .putString("user_id", data.getString("id"))
                .putString("user_name", data.getString("nickname"))
                .putString("user_image", data.getString("headpic"))
                .putString("user_type", data.getString("usertype"))
                .commit();
        // The token is returned so a test can later put an older one back and see how the app
        // handles a replaced token.
        return data.getString("token");
    }

    /** A field of the app's object, as the screen holds it. */
    protected static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The list inside an EasyRecyclerView (or any view group). */
    protected static RecyclerView recycler(View view) {
        // Returns the view itself or the first RecyclerView found depth first, or null when there
        // is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text a view shows, depth first. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Button and EditText are TextViews too, so their text is collected as well. Texts follow
        // child order, which lets callers take get(0) as a row's first text.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A screen started with a plain Intent, as the app's menus and rows start most of them. */
    protected static <A extends Activity> A start(Class<A> screen) {
        // setup() takes the screen through create, start, resume and visible, so it is laid out
        // when returned. Its network answers still need waitFor.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Whether an image view shows the given drawable. */
    protected static boolean shows(View image, int drawable) {
        // Drawables loaded from the same resource share a constant state, so equal states mean the
        // same image. A view with no drawable throws here.
        return ((ImageView) image).getDrawable().getConstantState()
                == image.getContext().getDrawable(drawable).getConstantState();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
