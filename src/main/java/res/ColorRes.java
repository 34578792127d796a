package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's color resources; each field is the id that the generated R gives it.
 */
public abstract class ColorRes {

    public static final int chartGrid = R.color.chartGrid;
    public static final int chartLine = R.color.chartLine;
    public static final int highlight = R.color.highlight;
    public static final int navigationAccent = R.color.navigationAccent;
    public static final int navigationBackground = R.color.navigationBackground;
    public static final int negativeChange = R.color.negativeChange;
    public static final int windowBackgroundColorAccent = R.color.windowBackgroundColorAccent;
}
