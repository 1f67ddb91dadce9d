/*
 * Checks DeviceInfo's phone-number test against accepted and rejected inputs, and checks
 * formatSize(bytes, smallest unit, decimals) by worked values.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeviceInfoTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOneThenThreeToNine() {
        // Both numbers are 11 digits starting with 1 then a digit from 3 to 9. The rejects are a
        // second digit of 2, lengths 10 and 12, a letter, and null.
        assertTrue(DeviceInfo.isPhoneNumber("13800138000"));
        assertTrue(DeviceInfo.isPhoneNumber("19912345678"));
        assertFalse(DeviceInfo.isPhoneNumber("12800138000"));
        assertFalse(DeviceInfo.isPhoneNumber("1380013800"));
        assertFalse(DeviceInfo.isPhoneNumber("138001380001"));
        assertFalse(DeviceInfo.isPhoneNumber("1380013800a"));
        assertFalse(DeviceInfo.isPhoneNumber(null));
    }

    @Test
    public void sizeIsShownInTheLargestUnitNotBelowTheMinimum() {
        // 1536000 / 1048576 = 1.4648, giving "1.46MB". With smallest unit 1, 500 bytes is 500 /
        // 1024 = 0.488, giving "0.49KB"; with unit 0 it stays "500B". "1.5KB" and "2GB" (2L << 30
        // bytes) show that trailing zeros are dropped.
        assertEquals("1.46MB", DeviceInfo.formatSize(1536000, 1, 2));
        assertEquals("1.5KB", DeviceInfo.formatSize(1536, 1, 2));
        assertEquals("0.49KB", DeviceInfo.formatSize(500, 1, 2));
        assertEquals("500B", DeviceInfo.formatSize(500, 0, 2));
        assertEquals("0KB", DeviceInfo.formatSize(0, 1, 2));
        assertEquals("2GB", DeviceInfo.formatSize(2L << 30, 1, 2));
    }
}
