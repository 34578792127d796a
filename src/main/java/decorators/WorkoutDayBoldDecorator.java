package decorators;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;

/**
 * Each workout day's number in bold.
 */
public class WorkoutDayBoldDecorator extends DayListDecorator {

    public WorkoutDayBoldDecorator(Collection<CalendarDay> days, int color) {
        super(days, color);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }
}
