package com.franmontiel.fullscreendialog;

/**
 * Stand-in for the FullScreenDialog library, which no registry here serves: what the dialog
 * offers its content.
 */
public interface FullScreenDialogController {

    /**
     * Closes the dialog and tells the discard listener.
     */
    void discard();
}
