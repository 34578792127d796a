package decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorates the days of a list, in one colour.
 */
abstract class DayListDecorator implements DayViewDecorator {

    protected final int color;
    private final HashSet<CalendarDay> days;

    DayListDecorator(Collection<CalendarDay> days, int color) {
        this.days = new HashSet<>(days);
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }
}
