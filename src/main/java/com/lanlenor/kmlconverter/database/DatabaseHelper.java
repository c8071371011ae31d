/*
 * Stores imported files and their metadata in one SQLite table, through an SQLiteOpenHelper that
 * creates the table on first open and recreates it when the version changes. Inserts, updates and
 * deletes open the writable database and address rows by the integer id column. Every query opens
 * the readable database and returns a raw Cursor that the caller must read and close. Callers get
 * a row's id from insertFileData or from the id column of a query, then pass it to the by-id
 * reads, updates and deletes.
 */
package com.lanlenor.kmlconverter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

  public static final String DATABASE_NAME = "KmlToConverter.db";
  /**
   * Raising this number makes the next open run onUpgrade, which drops the table, so every stored
   * row is lost on each version change.
   */
  private static final int DATABASE_VERSION = 9;
  public static final String ID = "id";

  public static final String FILENAME = "filename";
  public static final String FILEDATA = "filedata";
  public static final String FILEPATH = "filepath";
  public static final String FILEURI = "fileuri";
  public static final String FILEDATE = "filedate";
  public static final String FILESIZE = "filesize";
  public static final String FILETYPE = "filetype";
  public static final String FILE_FAV = "filefavourite";

  /**
   * The only table the helper manages; every query and write names it, and the column constants
   * above give its column names.
   */
  public static final String TABLE_FILE_DATA = "Kmlfile";


  public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The id column is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and is filled in
    // automatically when an insert leaves it out.
    db.execSQL("CREATE TABLE " + TABLE_FILE_DATA + "(" + ID + " INTEGER PRIMARY KEY, " + FILENAME + " TEXT, " + FILEDATA + " BLOB," + FILEPATH + " TEXT," + FILEURI + " TEXT," + FILEDATE + " TEXT," + FILESIZE + " TEXT," + FILETYPE + " TEXT," + FILE_FAV + " BOOLEAN" + ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // No data is migrated: the old table and its rows are dropped before onCreate builds the empty
    // schema again.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILE_DATA);
    onCreate(db);
  }

  //Add Data
  public long insertFileData(String file_name, String file_data, String filePath, String file_uri, String file_date, String file_size, String file_type, Boolean favourite_file) {
    // No id is put into the values, so SQLite picks the next rowid for the new row, returned here.
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(FILENAME, file_name);
    values.put(FILEDATA, file_data);
    values.put(FILEPATH, filePath);
    values.put(FILEURI, file_uri);
    values.put(FILEDATE, file_date);
    values.put(FILESIZE, file_size);
    values.put(FILETYPE, file_type);
    // ContentValues stores the Boolean as 1 for true and 0 for false, which is what the favourite
    // queries match against.
    values.put(FILE_FAV, favourite_file);

    // SQLiteDatabase.insert returns -1 instead of a rowid when the row cannot be inserted.
    return db.insert(TABLE_FILE_DATA, null, values);
  }

  //get All Data
  public Cursor getAllFile() {
    SQLiteDatabase db = this.getReadableDatabase();
    return db.rawQuery("SELECT * FROM " + TABLE_FILE_DATA, null);
  }

  //Get Data By Id
  public Cursor getFileDatas(int id) {
    SQLiteDatabase db = this.getReadableDatabase();
    return db.rawQuery("SELECT * FROM " + TABLE_FILE_DATA + " where id='" + id + "'", null);
  }

  //get details of all files, without file data
  public Cursor getFileDetail() {
    SQLiteDatabase db = this.getReadableDatabase();
    // Leaves out the filedata blob, so listing files does not load each file's content into the
    // cursor.
    return db.rawQuery("SELECT id , filename , filepath , fileuri , filedate , filesize , filetype , filefavourite FROM " + TABLE_FILE_DATA, null);
  }

  //get a page of five files starting at offset
  public Cursor getFile(int offset) {
    SQLiteDatabase db = this.getReadableDatabase();
    // LIMIT offset, 5 skips offset rows and returns up to five; for example, offset 10 yields the
    // 11th to 15th rows of the query, and fewer or none near the end of the table.
    return db.rawQuery("SELECT * FROM " + TABLE_FILE_DATA + " LIMIT " + offset + ", 5", null);
  }

  //Get Data By Name
  public Cursor getFileData(String filename) {
    SQLiteDatabase db = this.getReadableDatabase();
    // The name is bound as a parameter; if several rows share it, the cursor holds one filedata
    // value per match, and it is empty if no row matches.
    return db.rawQuery("SELECT filedata FROM " + TABLE_FILE_DATA + " where filename=?", new String[]{String.valueOf(filename)});
  }

  //get All Favourite File
  public Cursor getFavouriteFile() {
    SQLiteDatabase db = this.getReadableDatabase();
    return db.rawQuery("SELECT * FROM " + TABLE_FILE_DATA + " where filefavourite='" + 1 + "'", null);
  }

  //get details of all favourite files, without file data
  public Cursor getFavouriteFileData() {
    SQLiteDatabase db = this.getReadableDatabase();
    return db.rawQuery("SELECT id , filename , filepath , fileuri , filedate , filesize , filetype , filefavourite FROM " + TABLE_FILE_DATA + " where filefavourite='" + 1 + "'", null);
  }


  //Get All Data By ID
  public Cursor getAllData(int id) {
    SQLiteDatabase db = this.getReadableDatabase();
    return db.rawQuery("SELECT * FROM " + TABLE_FILE_DATA + " where id='" + id + "'", null);
  }

  //Update file Date by ID
  public Boolean updateFileDate(int id, String filedate) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(FILEDATE, filedate);
    // Matches at most one row because id is the primary key; an unknown id changes nothing.
    db.update(TABLE_FILE_DATA, values, "id='" + id + "'", null);
    return true;
  }

  //Update FavoriteStatus by ID
  public Boolean updateFavoriteStatus(int id, Boolean favourite) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(FILE_FAV, favourite);
    db.update(TABLE_FILE_DATA, values, "id='" + id + "'", null);
    return true;
  }

  //Update file Data by ID
  public Boolean updateFileData(int id, String filedata) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(FILEDATA, filedata);
    db.update(TABLE_FILE_DATA, values, "id='" + id + "'", null);
    return true;
  }

  //Delete Data by ID
  public void deleteFileData(int id) {
    SQLiteDatabase db = getWritableDatabase();
    db.delete(TABLE_FILE_DATA, "id='" + id + "'", null);
  }

  public void deleteAllData() {
    SQLiteDatabase db = getWritableDatabase();
    // A null where clause deletes every row but keeps the table itself.
    db.delete(TABLE_FILE_DATA, null, null);
  }
}
