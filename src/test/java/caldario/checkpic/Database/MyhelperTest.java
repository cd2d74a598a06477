/*
 * Tests the Myhelper gallery store under Robolectric, so the database code runs on the JVM without
 * a device. A new helper is built on the test application before each test, and getAllInOrderAdded
 * expects the store to start empty. Each test adds PicTex posts through the helper and reads them
 * back by name, as a list, after deletion, through search, or after an upgrade.
 */
package caldario.checkpic.Database;

import static org.junit.Assert.*;

import caldario.checkpic.Common.PicTex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyhelperTest {
    /**
     * Rebuilt by open() before every test, so no test depends on another's rows.
     */
    private Myhelper helper;

    @Before
    public void open() {
        helper = new Myhelper(RuntimeEnvironment.getApplication());
    }

    /**
     * assertArrayEquals compares image bytes by content; equals on arrays would compare identity
     * and fail on equal copies.
     */
    private void assertPost(PicTex p, String name, byte[] image, String text) {
        assertEquals(name, p.getName());
        assertArrayEquals(image, p.getImage());
        assertEquals(text, p.getText());
    }

    @Test
    public void openMakesGalleryTable() {
        Cursor c = helper.getReadableDatabase().rawQuery("select * from gallery", null);
        // Checks the column names and their order exactly, so adding, renaming or reordering a
        // column fails here.
        assertArrayEquals(new String[]{"id", "name", "image", "resolver"}, c.getColumnNames());
        c.close();
    }

    @Test
    public void addThenGetOne() {
        helper.addPicTex(new PicTex("cat", new byte[]{1, 2}, "first"));
        helper.addPicTex(new PicTex("cat", new byte[]{3}, "second"));
        // Both posts share the name "cat", and the lookup must return the later one, {3} with
        // "second".
        assertPost(helper.getPicTex("cat"), "cat", new byte[]{3}, "second");
        assertNull(helper.getPicTex("dog"));
    }

    @Test
    public void getAllInOrderAdded() {
        assertTrue(helper.getAllPicTex().isEmpty());
        helper.addPicTex(new PicTex("b", new byte[]{1}, "one"));
        helper.addPicTex(new PicTex("a", new byte[]{2}, "two"));
        ArrayList<PicTex> all = helper.getAllPicTex();
        assertEquals(2, all.size());
        assertPost(all.get(0), "b", new byte[]{1}, "one");
        assertPost(all.get(1), "a", new byte[]{2}, "two");
    }

    @Test
    public void deleteRemovesEveryPostOfName() {
        helper.addPicTex(new PicTex("cat", new byte[]{1}, "x"));
        helper.addPicTex(new PicTex("dog", new byte[]{2}, "y"));
        helper.addPicTex(new PicTex("cat", new byte[]{3}, "z"));
        assertTrue(helper.deletePicTex("cat"));
        // Both "cat" rows went in the first call, so nothing is left to delete and the result is
        // false.
        assertFalse(helper.deletePicTex("cat"));
        ArrayList<PicTex> all = helper.getAllPicTex();
        assertEquals(1, all.size());
        assertPost(all.get(0), "dog", new byte[]{2}, "y");
    }

    @Test
    public void searchTellsWhetherPostExists() {
        assertFalse(helper.search("cat"));
        helper.addPicTex(new PicTex("cat", new byte[]{1}, "x"));
        assertTrue(helper.search("cat"));
    }

    @Test
    public void upgradeEmptiesGallery() {
        helper.addPicTex(new PicTex("cat", new byte[]{1}, "x"));
        SQLiteDatabase db = helper.getWritableDatabase();
        // Calls the upgrade directly from version 1 to 2; the later add and get show the table
        // still accepts and returns posts.
        helper.onUpgrade(db, 1, 2);
        assertTrue(helper.getAllPicTex().isEmpty());
        helper.addPicTex(new PicTex("dog", new byte[]{2}, "y"));
        assertPost(helper.getPicTex("dog"), "dog", new byte[]{2}, "y");
    }
}
