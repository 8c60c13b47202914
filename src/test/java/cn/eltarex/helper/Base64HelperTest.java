/*
 * Checks that Base64Helper encodes text as UTF-8 Base64 on one line, decodes it back, and rejects
 * malformed input.
 */
package cn.eltarex.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64HelperTest {

    @Test
    public void encodesUtf8OnOneLineAndDecodesBack() throws Exception {
        // Long enough that a wrapping encoder would break the line.
        String word = "中文 and a word long enough to pass seventy-six Base64 characters";
        String coded = Base64Helper.encodeWord(word);
        // The JDK's basic encoder never inserts line breaks, so equality proves the helper does
        // not wrap.
        assertEquals(java.util.Base64.getEncoder().encodeToString(word.getBytes("UTF-8")), coded);
        assertEquals(word, Base64Helper.decodeWord(coded));
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedInputThrows() throws Exception {
        // The asterisk lies outside the Base64 alphabet.
        Base64Helper.decodeWord("not*base64");
    }
}
