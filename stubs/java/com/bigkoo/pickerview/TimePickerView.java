// Stand-in for Android-PickerView's TimePickerView (not served here): a working date picker.
// show() opens a dialog with the title, a DatePicker limited to the range and starting at the
// given date, and the cancel and submit buttons; submit hands the chosen day (at local
// midnight) to the listener. It always picks year, month and day; the type flags and the
// centre-label switch are kept only.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    private final Builder mBuilder;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final DatePicker datePicker = new DatePicker(mBuilder.context);
        if (mBuilder.startDate != null) {
            datePicker.setMinDate(mBuilder.startDate.getTimeInMillis());
        }
        if (mBuilder.endDate != null) {
            datePicker.setMaxDate(mBuilder.endDate.getTimeInMillis());
        }
        datePicker.updateDate(mBuilder.date.get(Calendar.YEAR), mBuilder.date.get(Calendar.MONTH),
                mBuilder.date.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(mBuilder.context)
                .setTitle(mBuilder.titleText)
                .setView(datePicker)
                .setNegativeButton(mBuilder.cancelText, null)
                .setPositiveButton(mBuilder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        mBuilder.listener.onTimeSelect(chosen.getTime(), datePicker);
                    }
                })
                .show();
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date = Calendar.getInstance();
        private String cancelText;
        private String submitText;
        private String titleText;
        private boolean centerLabel;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute and second to show.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
