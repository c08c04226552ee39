/*
 * A titled text page showing the shop's shipping policy.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class ShippingPolicyActivity extends InfoPageActivity {

    public ShippingPolicyActivity() {
        super(R.string.nav_shipping_policy, R.string.shipping_policy_text);
    }
}
