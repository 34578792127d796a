/*
 * Content URI that addresses the Reminders path of the app's provider.
 */
package workout.data;

import android.net.Uri;

public abstract class RemindersContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.norvelio.sevenminuteworkout/Reminders");

}
