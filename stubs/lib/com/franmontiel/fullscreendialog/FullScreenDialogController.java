/* Stand-in for the FullScreenDialog library, which no registry here serves: what the dialog offers
 * its content. */
package com.franmontiel.fullscreendialog;

public interface FullScreenDialogController {

    /**
     * Closes the dialog and tells the discard listener.
     */
    void discard();
}
