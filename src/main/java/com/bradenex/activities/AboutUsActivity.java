/*
 * A titled text page for the about-us section.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class AboutUsActivity extends InfoPageActivity {

    public AboutUsActivity() {
        super(R.string.nav_about_us, R.string.about_us_text);
    }
}
