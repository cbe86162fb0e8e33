/*
 * Defines three int codes for location progress, and an IntDef annotation that limits annotated
 * ints to them.
 */
package com.bratemex.submodule.little.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocateState {
    /**
     * 正在定位
     */
    public static final int LOCATING = 123;
    /**
     * 定位成功
     */
    public static final int SUCCESS = 132;
    /**
     * 定位失败
     */
    public static final int FAILURE = 321;

    /**
     * SOURCE retention means the check happens only in tooling; nothing is kept at runtime.
     */
    @IntDef({LOCATING,SUCCESS,FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State{}

}
