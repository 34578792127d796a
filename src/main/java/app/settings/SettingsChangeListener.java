package app.settings;

/**
 * Told after a dialog has stored a setting.
 */
public interface SettingsChangeListener {
    void refresh();
}
