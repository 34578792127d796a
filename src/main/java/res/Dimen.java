package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's dimen resources; each field is the id that the generated R gives it.
 */
public abstract class Dimen {

    public static final int circuit_minutes_text_size = R.dimen.circuit_minutes_text_size;
    public static final int circuit_number_text_size = R.dimen.circuit_number_text_size;
    public static final int premium_icon_padding = R.dimen.premium_icon_padding;
}
