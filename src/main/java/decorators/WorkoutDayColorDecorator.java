package decorators;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;

/**
 * Each workout day's number in the colour.
 */
public class WorkoutDayColorDecorator extends DayListDecorator {

    public WorkoutDayColorDecorator(Collection<CalendarDay> days, int color) {
        super(days, color);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
