/*
 * Lets the user type feedback and sends it as an e-mail through a Retrofit e-mail service. The
 * sender is the stored user e-mail and the subject names the stored user. The progress dialog
 * covers the request and is closed in both callbacks. The screen closes only when the send
 * succeeds, so a failed attempt can be retried with the text still in place. The options menu
 * offers the cart and the up button.
 */
package com.bradenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.bradenex.R;
import com.bradenex.application.App;
import com.bradenex.model.EXEmailSendPojo;
import com.bradenex.rest.EmailAPIInterface;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the typed feedback to the shop's feedback address through the e-mail service.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        updateFragmentTitle("Feedback", true, false);
        EditText et_feedback = findViewById(R.id.et_feedback);
        findViewById(R.id.bt_send).setOnClickListener(v -> {
            String feedback = et_feedback.getText().toString().trim();
            // Whitespace-only text counts as empty and nothing is sent.
            if (feedback.isEmpty()) {
                Toast.makeText(this, "Please write your feedback", Toast.LENGTH_SHORT).show();
                return;
            }
            sendFeedback(feedback);
        });
    }

    private void sendFeedback(String feedback) {
        // A new Retrofit client is built on every send, using the base URL from string resources
        // and Gson for the request and reply.
        EmailAPIInterface emailApi = new Retrofit.Builder()
                .baseUrl(getString(R.string.email_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EmailAPIInterface.class);
        // The e-mail and name saved at sign-in become the sender and the subject line.
        String from = App.getInstance().getPrefs().getsetEmail();
        EXEmailSendPojo mail = new EXEmailSendPojo(from, getString(R.string.feedback_email),
                "Feedback from " + App.getInstance().getPrefs().getName(), feedback);
        showProgressDialog(this);
        // The header map asks the service for a JSON reply; the reply body is read as a plain
        // Object and never inspected.
        emailApi.sendEmail(Collections.singletonMap("Accept", "application/json"), mail).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                hideProgressDialog();
                // Any non-2xx status counts as a failure, and the typed text stays for another
                // try.
                if (response.isSuccessful()) {
                    Toast.makeText(FeedBackActivity.this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FeedBackActivity.this, "Sending feedback failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(FeedBackActivity.this, "Sending feedback failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
