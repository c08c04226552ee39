/*
 * A titled text page showing the frequently asked questions.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class FaqActivity extends InfoPageActivity {

    public FaqActivity() {
        super(R.string.nav_faq, R.string.faq_text);
    }
}
