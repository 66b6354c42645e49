// Small replacement for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker),
// not the real one.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * The real library makes this an abstract class with an empty onDateTimeCancel; here both methods
 * must be implemented.
 */
public interface SlideDateTimeListener {
    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
