package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's anim resources; each field is the id that the generated R gives it.
 */
public abstract class AnimRes {

    public static final int bannerAnimation = R.anim.banner_animation;
    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
}
