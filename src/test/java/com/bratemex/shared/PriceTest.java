/*
 * Checks Util's cent-to-yuan conversions for int and string input, including the empty string,
 * which gives 0.
 */
package com.bratemex.shared;

import static org.junit.Assert.assertEquals;

import com.bratemex.utils.Util;

import org.junit.Test;

/**
 * The server sends prices in cents; the screens show yuan.
 */
public class PriceTest {

    @Test
    public void centsBecomeYuan() {
        assertEquals("19.9", "" + Util.changePrice(1990));
        assertEquals("0.05", "" + Util.changePrice("5"));
        assertEquals(0f, Util.changePrice(""), 0f);
    }

    @Test
    public void wholeYuanDropsTheFraction() {
        // 1999 cents gives 19, not 20: the fraction is cut off rather than rounded.
        assertEquals(19, Util.changePriceToInt(1999));
        assertEquals(3, Util.changePriceToInt("300"));
    }
}
