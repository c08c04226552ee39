package com.bradenex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.franmontiel.fullscreendialog.FullScreenDialogContent;
import com.franmontiel.fullscreendialog.FullScreenDialogController;
import com.github.chrisbanes.photoview.PhotoView;
import com.bradenex.R;

/**
 * This is full-screen dialog content that shows one image in a zoomable PhotoView. The image to
 * load comes from the EXTRA_NAME argument.
 */
public class DialogFragment extends Fragment implements FullScreenDialogContent {

    private FullScreenDialogController dialogController;
    /**
     * This is the argument key; its String value is passed to Glide's load as the image source.
     */
    public static final String EXTRA_NAME = "EXTRA_NAME";

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_image, container, false);
    }

    /**
     * Called when the Dialog is ready to be shown
     *
     * @param dialogController the controller of the FullScreenDialog
     */
    @Override
    public void onDialogCreated(FullScreenDialogController dialogController) {
        this.dialogController = dialogController;

    }

    /**
     * Called when user clicks on the Confirm Button
     *
     * @param controller the controller of the FullScreenDialog
     */
    @Override
    public boolean onConfirmClick(FullScreenDialogController controller) {
        // Returning false means confirm never closes this dialog.
        return false;
    }

    /**
     * Called when user clicks on the Discard Button (X)
     *
     * @param controller the controller of the FullScreenDialog
     * @return true if the Dialog can be closed
     */
    @Override
    public boolean onDiscardClick(FullScreenDialogController controller) {
        // Discard is delegated to the controller, and true reports that the dialog may close.
        controller.discard();
        return true;
    }

    /**
     * Called when the activity's onCreate() method has returned.
     * This is called when the view hierarchy has been created.
     *
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView always returns the inflated layout. The
        // arguments must be set before showing, since getArguments() is dereferenced directly.
        PhotoView photoView = getView().findViewById(R.id.photo_view);
        Glide.with(getActivity())
                .load(getArguments().getString(EXTRA_NAME))
                .into(photoView);
    }
}
