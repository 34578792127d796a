package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's xml resources; each field is the id that the generated R gives it.
 */
public abstract class XmlRes {

    public static final int PREFERENCES = R.xml.preferences;
}
