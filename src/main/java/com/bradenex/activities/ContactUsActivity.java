/*
 * A titled text page for the contact-us section.
 */
package com.bradenex.activities;

import com.bradenex.R;

public class ContactUsActivity extends InfoPageActivity {

    public ContactUsActivity() {
        super(R.string.nav_contact_us, R.string.contact_us_text);
    }
}
