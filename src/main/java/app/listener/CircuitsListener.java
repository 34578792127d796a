package app.listener;

/**
 * Told when the exercise and rest seconds or the number of circuits change.
 */
public interface CircuitsListener {
    void onValueChanged();
}
