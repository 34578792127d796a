package app.settings;

/**
 * Told after the height dialog has stored the height.
 */
public interface HeightListener extends SettingsChangeListener {
}
