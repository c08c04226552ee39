/*
 * A titled text page showing the terms and conditions.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class TermsConditionActivity extends InfoPageActivity {

    public TermsConditionActivity() {
        super(R.string.nav_terms, R.string.terms_text);
    }
}
