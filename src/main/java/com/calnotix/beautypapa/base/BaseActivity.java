/*
 * Closes the current screen when the toolbar's up arrow is tapped; any other item falls through to
 * the normal AppCompat handling.
 */
package com.calnotix.beautypapa.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * 描述:Activity基类，标题栏返回键关闭页面
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This only fires if a subclass has turned on the up arrow with setDisplayHomeAsUpEnabled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
