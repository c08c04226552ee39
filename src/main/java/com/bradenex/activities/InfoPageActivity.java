/*
 * Base for the drawer's static pages: each subclass supplies a title and a text resource through
 * its constructor. onCreate then shows the text and puts the title on the action bar with an up
 * button.
 */
package com.bradenex.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.bradenex.R;

/**
 * A drawer page that shows a title and a plain text from string resources; the up button closes
 * it.
 */
public abstract class InfoPageActivity extends BaseActivity {

    /**
     * Resource ids fixed at construction; onCreate resolves them.
     */
    private final int titleRes;
    private final int textRes;

    /**
     * Subclasses pass their ids from a no-argument constructor, because Android creates activities
     * through that constructor.
     */
    protected InfoPageActivity(int titleRes, int textRes) {
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.tv_text)).setText(textRes);
        updateFragmentTitle(getString(titleRes), true, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
