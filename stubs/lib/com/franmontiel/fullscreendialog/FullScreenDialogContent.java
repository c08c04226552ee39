/* Stand-in for the FullScreenDialog library, which no registry here serves: the fragment shown
 * inside the dialog. */
package com.franmontiel.fullscreendialog;

public interface FullScreenDialogContent {

    void onDialogCreated(FullScreenDialogController dialogController);

    boolean onConfirmClick(FullScreenDialogController dialogController);

    /**
     * Called when the close button (X) is tapped; true lets the dialog close.
     */
    boolean onDiscardClick(FullScreenDialogController dialogController);
}
