package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's menu resources; each field is the id that the generated R gives it.
 */
public abstract class MenuRes {

    public static final int bottomNavigation = R.menu.bottom_navigation;
    public static final int main = R.menu.main;
    public static final int mainPremium = R.menu.main_premium;
    public static final int menu_custom_exercise_list_item = R.menu.menu_custom_exercise_list_item;
    public static final int timeRange = R.menu.time_range;
}
