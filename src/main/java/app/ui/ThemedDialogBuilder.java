package app.ui;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The dialog builder of the app's dialogs, styled by the app's Material theme.
 */
public class ThemedDialogBuilder extends MaterialAlertDialogBuilder {

    public ThemedDialogBuilder(Context context) {
        super(context);
    }
}
