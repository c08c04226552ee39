/* Stand-in for the FullScreenDialog library, which no registry here serves: a full-screen dialog
 * with a bar (close button X and title) above a content fragment. The content must implement
 * FullScreenDialogContent; X goes through its onDiscardClick, and discard() closes the dialog and
 * tells the OnDiscardListener. */
package com.franmontiel.fullscreendialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FullScreenDialogFragment extends DialogFragment implements FullScreenDialogController {

    public interface OnDiscardListener {
        void onDiscard();
    }

    private String title;
    private Class<? extends Fragment> contentClass;
    private Bundle contentArguments;
    private OnDiscardListener onDiscardListener;
    private FullScreenDialogContent content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 24, 32, 24);
        close.setOnClickListener(v -> {
            if (content.onDiscardClick(this)) {
                discard();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(0, 24, 0, 24);
        // The bar holds only X and the title. The FullScreenDialog library also puts a confirm
        // button in its toolbar that leads to onConfirmClick, but this stub has none, so
        // onConfirmClick is never called here.
        bar.addView(close);
        bar.addView(titleView);
        root.addView(bar);
        FrameLayout frame = new FrameLayout(context);
        frame.setId(View.generateViewId());
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Fragment fragment = Fragment.instantiate(context, contentClass.getName(), contentArguments);
        getChildFragmentManager().beginTransaction().add(frame.getId(), fragment).commit();
        content = (FullScreenDialogContent) fragment;
        content.onDialogCreated(this);
        return root;
    }

    @Override
    public void discard() {
        if (onDiscardListener != null) {
            onDiscardListener.onDiscard();
            onDiscardListener = null;
        }
        dismissAllowingStateLoss();
    }

    public static class Builder {
        private final FullScreenDialogFragment dialog = new FullScreenDialogFragment();

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setOnDiscardListener(OnDiscardListener listener) {
            dialog.onDiscardListener = listener;
            return this;
        }

        public Builder setContent(Class<? extends Fragment> contentClass, Bundle contentArguments) {
            dialog.contentClass = contentClass;
            dialog.contentArguments = contentArguments;
            return this;
        }

        public FullScreenDialogFragment build() {
            return dialog;
        }
    }
}
