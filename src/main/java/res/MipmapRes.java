package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's mipmap resources; each field is the id that the generated R gives it.
 */
public abstract class MipmapRes {

    public static final int ic_launcher = R.mipmap.ic_launcher;
}
