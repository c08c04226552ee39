/*
 * Entry screen for accounts. If a stored e-mail exists it forwards straight to MainActivity;
 * otherwise it offers sign-in, sign-up and forgot password. Each action checks its fields and
 * sends a multipart call through send, and the shared Reply callback shows the server's message.
 * Only sign-in overrides onAccepted: it saves the name, mobile and e-mail, and that saved e-mail
 * is what skips this screen on the next launch.
 */
package com.bradenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.bradenex.R;
import com.bradenex.application.App;
import com.bradenex.application.PRPrefs;
import com.bradenex.model.BradenexUserRegisterResponsePojo;
import com.bradenex.model.BradenexUserResponsePojo;
import com.bradenex.rest.BradenexAPIInterface;
import com.bradenex.rest.BradenexApiClient;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher and account screen: sign in, sign up and forgot password. A user whose e-mail is
 * stored goes straight to the catalogue.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Sent as the user type on both login and register; the status is sent only on register.
     */
    private static final String USER_TYPE = "customer";
    private static final String USER_STATUS = "active";

    EditText et_name, et_email, et_mobile, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = App.getInstance().getPrefs().getsetEmail();
        // A saved non-empty e-mail means a signed-in user, so the layout is never inflated and
        // this screen finishes at once.
        if (email != null && !email.isEmpty()) {
            openCatalogue();
            return;
        }
        setContentView(R.layout.activity_login);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(v -> signIn());
        findViewById(R.id.bt_register).setOnClickListener(v -> signUp());
        findViewById(R.id.bt_forgot).setOnClickListener(v -> forgotPassword());
    }

    private void signIn() {
        if (isBlank(et_email, et_password)) {
            Toast.makeText(this, "Please enter your e-mail and password", Toast.LENGTH_SHORT).show();
            return;
        }
        send(api().userLogin(part(et_email), part(et_password), text(USER_TYPE)), new Reply<BradenexUserResponsePojo>() {
            @Override
            void onAccepted(BradenexUserResponsePojo user) {
                PRPrefs prefs = App.getInstance().getPrefs();
                // These values are reused later as the feedback sender, the payment mobile number
                // and the order's customer details.
                prefs.setName(user.getName());
                prefs.setMobileNumber(user.getMobile());
                prefs.setsetEmail(user.getEmail());
                openCatalogue();
            }
        });
    }

    private void signUp() {
        if (isBlank(et_name, et_email, et_mobile, et_password)) {
            Toast.makeText(this, "Please fill in name, e-mail, mobile and password", Toast.LENGTH_SHORT).show();
            return;
        }
        // The Reply without an override only shows the server's message; the user stays here and
        // signs in afterwards.
        send(api().userRegister(part(et_name), part(et_email), part(et_mobile), part(et_password),
                text(USER_TYPE), text(USER_STATUS), text(getCurrentDate())), new Reply<>());
    }

    private void forgotPassword() {
        if (isBlank(et_email)) {
            Toast.makeText(this, "Please enter your e-mail", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the e-mail is sent; the outcome is shown only as the server's message.
        send(api().userforgotpassword(part(et_email)), new Reply<>());
    }

    private void openCatalogue() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so back from the catalogue does not
        // return here.
        finish();
    }

    /**
     * True as soon as any field is empty after trimming; called with no fields it returns false.
     */
    private static boolean isBlank(EditText... fields) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static BradenexAPIInterface api() {
        return BradenexApiClient.getClient().create(BradenexAPIInterface.class);
    }

    /**
     * The trimmed text of a field as a text/plain part.
     */
    private static RequestBody part(EditText field) {
        return text(field.getText().toString().trim());
    }

    /**
     * The dialog opens before the call is queued; Reply closes it in both callbacks.
     */
    private <T extends BradenexUserRegisterResponsePojo> void send(Call<T> call, Reply<T> reply) {
        showProgressDialog(this);
        call.enqueue(reply);
    }

    /**
     * Shows the server's message; a reply without the error flag goes on to onAccepted.
     */
    private class Reply<T extends BradenexUserRegisterResponsePojo> implements Callback<T> {

        /**
         * Does nothing by default; sign-in overrides it to save the user and open the catalogue.
         */
        void onAccepted(T body) {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            hideProgressDialog();
            T body = response.body();
            // Retrofit gives no body for a non-2xx status or an empty reply, so these get a
            // generic message.
            if (body == null) {
                Toast.makeText(LoginActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(LoginActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
            // A missing error flag counts as success, because only an explicit true blocks
            // onAccepted.
            if (!Boolean.TRUE.equals(body.getError())) {
                onAccepted(body);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            hideProgressDialog();
            Toast.makeText(LoginActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
        }
    }
}
