/*
 * Singleton event that cancels the pending ride just like a tap on cancel.
 */
package app.core.client.presentation.screen;

public enum CancelRequestAction {
    INSTANCE
}
