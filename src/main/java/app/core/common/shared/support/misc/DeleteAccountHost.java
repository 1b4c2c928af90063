/*
 * Callbacks a screen implements so the deletion flow's parts can drive it: loading and progress
 * indicators, numbered actions, messages, and the deleted and exit outcomes.
 */
package app.core.common.shared.support.misc;

/**
 * The screen that hosts the account deletion flow (the key-area feedback form, the confirmation
 * sheet and the done screen). Actions: 2 deactivate, 3 confirm delete, 4 order in progress,
 * 5 track the order in progress.
 */
public interface DeleteAccountHost {

    void showLoading(boolean show);

    void showProgress(boolean show);

    void handleAction(int action);

    void showMessage(String message);

    void onAccountDeleted();

    void onExitClicked();
}
