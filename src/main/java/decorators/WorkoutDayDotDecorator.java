package decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;

/**
 * A dot under each workout day.
 */
public class WorkoutDayDotDecorator extends DayListDecorator {

    public WorkoutDayDotDecorator(Collection<CalendarDay> days, int color) {
        super(days, color);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5f, color));
    }
}
