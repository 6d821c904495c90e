/*
 * Resolves the launcher activity through the package manager and builds it under Robolectric with
 * the launcher intent made explicit. It then waits for the first rows of its list and prints the
 * title and each row's texts. It relies on the launcher screen having a list under
 * R.id.recyclerView; without one, the wait throws.
 */
package com.calnotix.beautypapa;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the app's launcher activity under Robolectric the way Android does
 * and prints what the screen shows. Not part of the test run (mvn test -Dtest=StartExample).
 */
public class StartExample extends JobTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // setClassName turns the implicit launcher intent into an explicit one for the resolved
        // class.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        android.app.Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), launcher).setup().get();
        final RecyclerView list = recycler(activity.findViewById(R.id.recyclerView));
        waitFor("the list", () -> list.getChildCount() > 0);
        System.out.println("== " + activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + texts(list.getChildAt(i)));
        }
    }
}
