/*
 * Drives the sign-in screen through its four text fields and its register, login and forgot
 * buttons, and judges each step by the toast it ends on. The expected texts match the messages
 * ShopApiStub returns, except the prompts for empty fields, which the stub never sends. Tests that
 * need an account register one first, because the stub accepts a login only for an e-mail it has
 * stored. A successful sign-in is checked through the saved prefs and the next activity started.
 * Sign-out is driven through MainActivity's navigation handler, and the last test calls the REST
 * client with no screen involved.
 */
package com.bradenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bradenex.AppTest;
import com.bradenex.R;
import com.bradenex.application.App;
import com.bradenex.application.PRPrefs;
import com.bradenex.model.UserRequestPojo;
import com.bradenex.model.UserResponsePojo;
import com.bradenex.rest.APIInterface;
import com.bradenex.rest.BradenexApiClient;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import retrofit2.Response;

public class LoginActivityTest extends AppTest {

    private LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void fill(String name, String email, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    /**
     * Each step finishes only once its expected text is the latest toast, so the next fill or tap
     * starts after the previous answer has been shown.
     */
    private void tap(int button, String expectedToast) {
        login.findViewById(button).performClick();
        waitUntil(() -> expectedToast.equals(latestToast()));
    }

    @Test
    public void signUpRegistersTheUser() {
        fill("Ravi", "ravi@example.com", "5550100111", "secret1");
        tap(R.id.bt_register, "Registered successfully");
    }

    @Test
    public void signInStoresTheUserAndOpensTheCatalogue() {
        fill("Meena", "meena@example.com", "5550100112", "secret2");
        tap(R.id.bt_register, "Registered successfully");
        // Name and mobile are left empty here. The stub's /login checks only semail, spwd and
        // susertype, and its reply carries sname, semail and smobile, which the asserts below
        // expect to find in the prefs.
        fill("", "meena@example.com", "", "secret2");
        tap(R.id.bt_login, "Login successful");
        PRPrefs prefs = App.getInstance().getPrefs();
        assertEquals("Meena", prefs.getName());
        assertEquals("meena@example.com", prefs.getsetEmail());
        assertEquals("5550100112", prefs.getMobileNumber());
        openStarted(MainActivity.class);
    }

    @Test
    public void forgotPasswordAnswersForARegisteredEmail() {
        fill("Kiran", "kiran@example.com", "5550100113", "secret3");
        tap(R.id.bt_register, "Registered successfully");
        tap(R.id.bt_forgot, "Password reset instructions sent to kiran@example.com");
    }

    @Test
    public void refusalsShowTheReasonAndSignNobodyIn() {
        fill("Lata", "lata@example.com", "5550100114", "secret4");
        tap(R.id.bt_register, "Registered successfully");
        // Registering the same fields again meets the stub's duplicate check, which looks the
        // e-mail up after trimming and lowercasing it.
        tap(R.id.bt_register, "E-mail already registered");
        fill("", "lata@example.com", "", "wrong");
        // The stub gives one message for an unknown e-mail, a wrong password and a wrong user type
        // alike, so this refusal does not say which one failed.
        tap(R.id.bt_login, "Invalid e-mail, password or user type");
        fill("", "nobody@example.com", "", "");
        tap(R.id.bt_forgot, "E-mail not registered");
        // The password is empty here, and this text is not one the stub returns, so the refusal is
        // expected from the screen's own check.
        tap(R.id.bt_login, "Please enter your e-mail and password");
        fill("", "", "", "");
        tap(R.id.bt_forgot, "Please enter your e-mail");
        // No sign-in ever succeeded in this test, so the stored e-mail is still null; after
        // sign-out it is the empty string instead.
        assertEquals(null, App.getInstance().getPrefs().getsetEmail());
        assertEquals(null, shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void signOutClearsTheEmailAndReturnsToSignIn() {
        signIn("out@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_logout));
        assertEquals("", App.getInstance().getPrefs().getsetEmail());
        Intent intent = shadowOf(App.getInstance()).peekNextStartedActivity();
        // NEW_TASK together with CLEAR_TASK makes the sign-in screen start a fresh task, which
        // drops the catalogue from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        LoginActivity again = openStarted(LoginActivity.class);
        assertFalse(again.isFinishing());
    }

    @Test
    public void userJsonStoresTheRecordUnderANewId() throws Exception {
        APIInterface api = BradenexApiClient.getClient().create(APIInterface.class);
        Response<UserResponsePojo> response = api.userRegister(Collections.singletonMap("Accept", "application/json"),
                new UserRequestPojo("Ravi", "ravi@example.com", "5550100111")).execute();
        assertNotNull(response.body().getId());
    }
}
