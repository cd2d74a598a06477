/*
 * Stores and reads PicTex records (a name, image bytes and a text) in one local SQLite table
 * through Android's SQLiteOpenHelper. The helper creates the table on first open and drops and
 * rebuilds it when the version rises, so every stored row is lost on upgrade. Each of the add,
 * lookup, list, delete and existence methods opens the writable database and works on that table.
 * Names are not unique, so a lookup or delete by name can match several rows.
 */
package caldario.checkpic.Database;

import caldario.checkpic.Common.PicTex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class Myhelper extends SQLiteOpenHelper {
    private static String DB_NAME = "check";
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes the table.
     */
    private static int DB_VER = 1;
    private static String TABLE_NAME = "gallery";
    private static String COL_NAME="name";
    private static String COL_TEXT= "resolver";
    private static String COL_IMAGE="image";

    public Myhelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The id column comes first, so a query for all columns returns id, name, image, resolver
        // at indexes 0 to 3; getAllPicTex depends on this order.
        sqLiteDatabase.execSQL("create table " + TABLE_NAME+" (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT ,"+ COL_NAME +" text," +COL_IMAGE+" BLOB,"+ COL_TEXT+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("drop table " + TABLE_NAME);
        // The table is rebuilt empty; no old rows are carried over.
        onCreate(sqLiteDatabase);
    }
    /***************add post***************/
    public void addPicTex(PicTex picTex){
        SQLiteDatabase database=getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_NAME,picTex.getName());
        cv.put(COL_IMAGE,picTex.getImage());
        cv.put(COL_TEXT,picTex.getText());

        // The returned row id is not used, so the caller cannot see whether the insert succeeded.
        database.insert(TABLE_NAME,null,cv);
    }

    /***************GET ONE POST *********************/

    public PicTex getPicTex(String name){
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(TABLE_NAME);
        String[] select= {COL_IMAGE,COL_TEXT,COL_NAME};
        // The name is bound through the ? placeholder rather than joined into the SQL, and rows
        // come back in ascending id order.
        Cursor pointer = queryBuilder.query(sqLiteDatabase,select,COL_NAME+"=?",new String[]{name},null,null,"id");
        PicTex picTex = null;
        // Rows are sorted by id and each one overwrites picTex, so the last inserted match wins.
        // Returns null when no row has this name.
        if (pointer.moveToFirst()){
            do {
                // columns follow the order of select: image, text, name
                picTex = new PicTex(pointer.getString(2),pointer.getBlob(0),pointer.getString(1));
            }while (pointer.moveToNext());
        }
        pointer.close();
        return picTex;
    }

    /**********************GET ALL POSTS**************/

    public ArrayList<PicTex> getAllPicTex(){
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        // A null column list returns every column in table order, and sorting by id keeps the list
        // in insertion order.
        Cursor pointer =sqLiteDatabase.query(TABLE_NAME,null,null,null,null,null,"id");
        ArrayList<PicTex> picTexes = new ArrayList<PicTex>();
        if (pointer.moveToFirst()){
            do {
                // Indexes 1, 2 and 3 are name, image and resolver, passed in the order (name,
                // image, text) that getPicTex also uses.
                picTexes.add(new PicTex(pointer.getString(1),pointer.getBlob(2),pointer.getString(3)));
            }while (pointer.moveToNext());
        }
        pointer.close();
        return picTexes;
    }

    /****************delete on attanded POST*********************/
    public Boolean deletePicTex(String name){
        SQLiteDatabase db = getWritableDatabase();
        // Every row with this name is removed; for example, two rows named "a" give a count of 2,
        // and the method returns true.
        return db.delete(TABLE_NAME, COL_NAME+"=?",new String[]{name})>0;
    }
    /****************check whether a POST with this name exists*********************/
    public Boolean search(String name){
        SQLiteDatabase db = getWritableDatabase();
        // Only whether a first row exists matters; the selected columns are never read.
        Cursor c = db.query(TABLE_NAME,new String[]{COL_NAME,COL_TEXT,COL_IMAGE},COL_NAME+"=?",new String[]{name},null,null,null,null);
        if (c.moveToFirst()){
                c.close();
                return true;
        }
        c.close();
        return false;
    }

}
