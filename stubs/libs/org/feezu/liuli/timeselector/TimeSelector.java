/*
 * Stand-in for the feezu TimeSelector library (not the original): a date-and-time picker made of
 * the platform's DatePickerDialog followed by a TimePickerDialog (24-hour). It opens on the start
 * time, lets the user pick only between the start and end times given as "yyyy-MM-dd HH:mm", and
 * hands the chosen time back to the handler (TimeSelector.ResultHandler) in that same format.
 * show() shows it. Only the members this app calls are here.
 */
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    /** Receives the chosen time, formatted as "yyyy-MM-dd HH:mm". */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final String startDate;
    private final String endDate;
    private boolean loop = true;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Whether the pickers' wheels wrap round. Kept for the callers; the platform dialogs used here
     * follow the device's picker style, which decides this itself.
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /** Shows the date picker, then the time picker. */
    public void show() {
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
        final Calendar start = Calendar.getInstance();
        Date parsedStart = parse(format, startDate);
        if (parsedStart != null) {
            start.setTime(parsedStart);
        }
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Date parsedEnd = parse(format, endDate);
        final Calendar end;
        if (parsedEnd != null && !parsedEnd.before(start.getTime())) {
            end = Calendar.getInstance();
            end.setTime(parsedEnd);
        } else {
            end = null;
        }

        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                        if (chosen.before(start)) {
                            chosen.setTimeInMillis(start.getTimeInMillis());
                        } else if (end != null && chosen.after(end)) {
                            chosen.setTimeInMillis(end.getTimeInMillis());
                        }
                        if (handler != null) {
                            handler.handle(format.format(chosen.getTime()));
                        }
                    }
                }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) {
            dateDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        dateDialog.show();
    }

    private static Date parse(SimpleDateFormat format, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
