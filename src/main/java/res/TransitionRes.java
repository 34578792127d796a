package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's transition resources; each field is the id that the generated R gives it.
 */
public abstract class TransitionRes {

    public static final int fragment_edit_exercise_shared_element_transition = R.transition.fragment_edit_exercise_shared_element_transition;
}
