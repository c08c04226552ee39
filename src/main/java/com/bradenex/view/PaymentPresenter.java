/*
 * Builds the gateway payment request as a multipart Volley POST and adds it to the shared queue.
 * On a reply it starts PaymentSuccessActivity and then tells the PaymentView. On an error it turns
 * the Volley error or the JSON error body into a message and shows it as a toast. Nothing is
 * returned, and all results arrive through the two listeners after payment returns.
 */
package com.bradenex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bradenex.R;
import com.bradenex.activities.PaymentSuccessActivity;
import com.bradenex.helper.VolleyMultipartRequest;
import com.bradenex.helper.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the payment form through Volley, opens PaymentSuccessActivity with the raw reply and tells
 * the view; a failure is logged and shown to the user.
 */
public class PaymentPresenter {

    /**
     * Only onSuccess exists, so failures reach the user through the toast and not through this
     * callback.
     */
    private PaymentView view;
    /**
     * This is the Activity from the constructor; it reads the gateway URL string, starts the
     * result screen and shows toasts.
     */
    private Context context;

    public PaymentPresenter(Activity activity, PaymentView view) {
        this.view = view;
        this.context = activity;
    }

    /**
     * The listeners and getParams capture these parameters, so the values given here are the ones
     * read when Volley builds and answers the request.
     */
    public void payment(String MID, String TID, String ReturnUrl, String MobileNumber, String Amount, String PaymentDesc, String PAYMENTID) {

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, context.getString(R.string.payment_gateway_url), new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body bytes are decoded with the platform default charset.
                String resultResponse = new String(response.data);
                Intent i = new Intent(context, PaymentSuccessActivity.class);
                i.putExtra("data", resultResponse);
                // The caller's payment id goes to the next screen as "transactid" next to the raw
                // reply text.
                i.putExtra("transactid", PAYMENTID);
                context.startActivity(i);
                // The view is told only after the result activity has been started.
                view.onSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                String errorMessage = "Unknown error";
                // A null networkResponse means no HTTP reply arrived. getClass().equals matches
                // the exact class only, so a subclass of either error keeps "Unknown error".
                if (networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        errorMessage = "Request timeout";
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        errorMessage = "Failed to connect server";
                    }
                } else {
                    String result = new String(networkResponse.data);
                    try {
                        JSONObject response = new JSONObject(result);
                        // getString throws if "status" or "message" is absent, which jumps to the
                        // catch with errorMessage still "Unknown error".
                        String status = response.getString("status");
                        String message = response.getString("message");

                        Log.e("Error Status", status);
                        Log.e("Error Message", message);

                        // For example, a 400 whose message is "Bad amount" gives "Bad amount Check
                        // your inputs". A code not listed here, such as 403, keeps "Unknown error"
                        // even though the body parsed.
                        if (networkResponse.statusCode == 404) {
                            errorMessage = "Resource not found";
                        } else if (networkResponse.statusCode == 401) {
                            errorMessage = message + " Please payment again";
                        } else if (networkResponse.statusCode == 400) {
                            errorMessage = message + " Check your inputs";
                        } else if (networkResponse.statusCode == 500) {
                            errorMessage = message + " Something is getting wrong";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("Error", errorMessage);
                // The toast is shown on every error path, whichever branch set the message.
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // These keys are sent as multipart text fields; the id goes out under the
                // upper-case key PAYMENTID.
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("MID", MID);
                params.put("TID", TID);
                params.put("ReturnUrl", ReturnUrl);
                params.put("MobileNumber", MobileNumber);
                params.put("PAYMENTID", PAYMENTID);
                params.put("Amount", Amount);
                params.put("PaymentDesc", PaymentDesc);
                // PF1 to PF6 are always sent, each as an empty string.
                params.put("PF1", "");
                params.put("PF2","");
                params.put("PF3","");
                params.put("PF4","");
                params.put("PF5","");
                params.put("PF6","");
                return params;
            }

            // No file parts are sent with the payment request
            @Override
            protected Map<String, DataPart> getByteData() {
                // An empty map means only the text fields above make up the body.
                return new HashMap<>();
            }
        };

        /*
         * Adding request to the queue
         * */
        VolleySingleton.getInstance(context).addToRequestQueue(multipartRequest);
    }

}
