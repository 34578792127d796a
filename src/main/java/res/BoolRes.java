package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's bool resources; each field is the id that the generated R gives it.
 */
public abstract class BoolRes {

    public static final int isTablet = R.bool.isTablet;
}
