/*
 * A titled text page showing the shop's return policy.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class ReturnPolicyActivity extends InfoPageActivity {

    public ReturnPolicyActivity() {
        super(R.string.nav_return_policy, R.string.return_policy_text);
    }
}
