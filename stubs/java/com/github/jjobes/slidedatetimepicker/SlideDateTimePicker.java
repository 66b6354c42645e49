// Small replacement for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker),
// not the real one: shows a plain DatePickerDialog, then a TimePickerDialog, and hands the chosen
// Date to the listener (or calls onDateTimeCancel when either dialog is backed out of).
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;

    private SlideDateTimePicker(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.listener = builder.listener;
        this.initialDate = builder.initialDate != null ? builder.initialDate : new Date();
    }

    public void show() {
        if (listener == null) {
            throw new IllegalStateException("SlideDateTimePicker needs a listener (Builder.setListener)");
        }
        PickerFragment fragment = new PickerFragment();
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /** Holds the date dialog; kept across configuration changes so the listener survives. */
    public static class PickerFragment extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(initialDate != null ? initialDate : new Date());
            // The real library shows date and time as tabs of one dialog; here a separate time
            // dialog opens only after a date is set.
            return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    askTime(getActivity(), calendar, listener);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) {
                listener.onDateTimeCancel();
            }
        }
    }

    private static void askTime(Context context, final Calendar calendar, final SlideDateTimeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                listener.onDateTimeSet(calendar.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onDateTimeCancel();
            }
        });
        dialog.show();
    }
}
