/*
 * Exercises SpHelper's SharedPreferences wrapper against real Robolectric preferences, reading the
 * files back directly to see what was stored. setUp binds Tools to the application and turns
 * encoding off before each test, because tests change both and they are shared static state.
 * Values go to the file default_sp_Name unless a file name is given. Files written through
 * SpHelper are listed as a JSON array under nameList in the spNameList file, and clearAll walks
 * that list. A dynamic proxy around SharedPreferences and its editor records whether a put ends in
 * commit or apply.
 */
package cn.eltarex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Tools.init(app);
        SpHelper.openEncode(false);
    }

    /**
     * Opens a file directly, bypassing SpHelper, to inspect what it actually stored.
     */
    private SharedPreferences raw(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void storesEachTypeInDefaultOrNamedFile() {
        SpHelper.put("s", "text");
        SpHelper.put("i", 1);
        SpHelper.put("l", 2L);
        SpHelper.put("f", 1.5f);
        SpHelper.put("b", Boolean.TRUE);
        // With three arguments the file name comes first, so key vip goes to the file user.
        SpHelper.put("user", "vip", Boolean.TRUE);

        assertEquals("text", SpHelper.getString("s", "none"));
        assertEquals(1, SpHelper.getInt("i", 0));
        assertEquals(Long.valueOf(2), SpHelper.getLong("l", 0L));
        assertEquals(Float.valueOf(1.5f), SpHelper.getFloat("f", 0f));
        assertEquals(Boolean.TRUE, SpHelper.getBoolean("b", false));
        assertEquals(Boolean.TRUE, SpHelper.getBoolean("user", "vip", false));
        assertEquals("text", raw("default_sp_Name").getString("s", null));
        assertTrue(raw("user").getBoolean("vip", false));
        // A missing key returns the given default.
        assertEquals("none", SpHelper.getString("missing", "none"));
    }

    @Test
    public void nullAndOtherTypesWriteNothing() {
        // A null value and a double are neither stored nor rejected with an exception, which
        // leaves the file empty.
        SpHelper.put("n", null);
        SpHelper.put("d", 1.5d);
        assertTrue(raw("default_sp_Name").getAll().isEmpty());
    }

    @Test
    public void isCommitPicksCommitOrApply() {
        SpHelper.put("k", "registered");
        List<String> calls = new ArrayList<>();
        // Every file SpHelper opens from here on is wrapped in the recording proxy.
        Tools.init(new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return recorder(SharedPreferences.class, super.getSharedPreferences(name, mode), calls);
            }
        });
        // A true final argument selects commit and false selects apply, as the expected order
        // shows.
        SpHelper.put("k", "v", true);
        SpHelper.put("k", "w", false);
        assertEquals("[commit, apply]", calls.toString());
    }

    /** Passes every call on to target and records each commit or apply. */
    private static <T> T recorder(Class<T> type, Object target, List<String> calls) {
        // The proxy implements only the given interface and forwards each call to target by
        // reflection.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = method.invoke(target, args);
            if (method.getName().equals("edit")) {
                // edit returns an editor, which is wrapped as well so that its commit or apply is
                // seen.
                return recorder(SharedPreferences.Editor.class, result, calls);
            }
            if (method.getName().matches("commit|apply")) {
                calls.add(method.getName());
            }
            // Editor methods such as putString return the editor itself; returning the proxy
            // instead keeps chained calls going through the recorder.
            return result == target ? proxy : result;
        }));
    }

    @Test
    public void encodedKeysAndStringsAreStoredEncodedAndReadDecoded() throws Exception {
        // With encoding on, keys and String values are stored Base64 encoded, while the int keeps
        // its type and only its key is encoded.
        SpHelper.openEncode(true);
        SpHelper.put("key", "value");
        SpHelper.put("count", 5);
        assertEquals("value", SpHelper.getString("key", "none"));
        assertEquals(5, SpHelper.getInt("count", 0));

        SharedPreferences stored = raw("default_sp_Name");
        assertEquals(Base64Helper.encodeWord("value"), stored.getString(Base64Helper.encodeWord("key"), null));
        assertEquals(5, stored.getInt(Base64Helper.encodeWord("count"), 0));
        assertFalse(stored.contains("key"));

        // With encoding off the plain key is looked up, so the encoded entry is not found;
        // likewise a plain entry is invisible once encoding is back on.
        SpHelper.openEncode(false);
        assertEquals("none", SpHelper.getString("key", "none"));
        SpHelper.put("plain", "text");
        SpHelper.openEncode(true);
        assertEquals("none", SpHelper.getString("plain", "none"));
    }

    @Test
    public void removeDeletesOneKey() {
        SpHelper.put("a", "1");
        SpHelper.put("b", "2");
        SpHelper.put("user", "a", "3");
        // Each call deletes one key from its own file, leaving other keys and the same key in
        // other files.
        SpHelper.removeDefault("a");
        SpHelper.remove("user", "a");
        assertFalse(raw("default_sp_Name").contains("a"));
        assertTrue(raw("default_sp_Name").contains("b"));
        assertFalse(raw("user").contains("a"));
    }

    @Test
    public void clearEmptiesOneFile() {
        SpHelper.put("a", "1");
        SpHelper.put("user", "a", "2");
        SpHelper.clear("user");
        assertTrue(raw("user").getAll().isEmpty());
        assertTrue(raw("default_sp_Name").contains("a"));
        // clearDefault empties only the default file.
        SpHelper.clearDefault();
        assertTrue(raw("default_sp_Name").getAll().isEmpty());
    }

    @Test
    public void clearAllEmptiesEveryRegisteredFileAndKeepsTheList() {
        SpHelper.put("a", "1");
        SpHelper.put("user", "a", "2");
        // This file is written directly, so it never enters SpHelper's list and clearAll leaves it
        // untouched.
        raw("other").edit().putString("a", "3").commit();
        SpHelper.clearAll();
        assertTrue(raw("default_sp_Name").getAll().isEmpty());
        assertTrue(raw("user").getAll().isEmpty());
        assertEquals("3", raw("other").getString("a", null));
        // After clearing, the list still holds the registered file names in the order they were
        // first written.
        assertEquals("[\"default_sp_Name\",\"user\"]", raw("spNameList").getString("nameList", null));
    }
}
