/*
 * Checks that StringHelper.notEmpty keeps empty text empty and hands other text back unchanged.
 */
package cn.eltarex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {

    @Test
    public void emptyStaysEmptyAndOtherTextIsUnchanged() {
        assertEquals("", StringHelper.notEmpty(""));
        // A fresh instance lets assertSame show that the very same object comes back.
        String text = new String("text");
        assertSame(text, StringHelper.notEmpty(text));
    }
}
