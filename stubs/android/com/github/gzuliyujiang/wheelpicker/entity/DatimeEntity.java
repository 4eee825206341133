// Stand-in for AndroidPicker 4.1 (not served by the registry): a point in time that bounds the date-time wheels.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeEntity {
    private final long timeInMillis;

    private DatimeEntity(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public static DatimeEntity now() {
        return new DatimeEntity(System.currentTimeMillis());
    }

    public static DatimeEntity yearOnFuture(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return new DatimeEntity(calendar.getTimeInMillis());
    }

    public long toTimeInMillis() {
        return timeInMillis;
    }
}
