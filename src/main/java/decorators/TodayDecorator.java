package decorators;

import android.content.Context;
import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Today's number a little larger.
 */
public class TodayDecorator implements DayViewDecorator {

    private final CalendarDay today = CalendarDay.today();

    public TodayDecorator(Context context, MaterialCalendarView calendarView) {
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(today);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new RelativeSizeSpan(1.2f));
    }
}
