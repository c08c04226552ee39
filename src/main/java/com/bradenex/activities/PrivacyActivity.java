/*
 * A titled text page showing the privacy policy.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class PrivacyActivity extends InfoPageActivity {

    public PrivacyActivity() {
        super(R.string.nav_privacy, R.string.privacy_text);
    }
}
