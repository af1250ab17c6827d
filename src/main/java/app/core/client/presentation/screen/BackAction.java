/*
 * Singleton event; the confirm booking presenter finishes the activity on receiving it.
 */
package app.core.client.presentation.screen;

public enum BackAction {
    INSTANCE
}
