package billing.db;

import LORLEVIO.Layer.PageData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class NotesDbAdapter {
	
	public static final String KEYPRODUCT_ID = "productid";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_STATe = "state";
	public static final String KEY_PAGE = "page";

	private static final String TAG = "NotesDbAdapter";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	private HashMap<Integer, PageData> PageDATA = null;

	/**
	 * Column order matters. getPageDATA reads SELECT * by index as _id, name, state, productid,
	 * page.
	 */
	private static final String DATABASE_CREATE = "create table status (_id integer primary key autoincrement, name text not null,state integer not null,productid text not null,page integer not null)";

	private static final String DATABASE_NAME = "data";
	private static final String DATABASE_TABLE = "status";
	private static final int DATABASE_VERSION = 2;

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION );
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be opened/created
	 * 
	 * @param ctx the Context within which to work
	 */
	public NotesDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the Notes database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialisation call)
	 * @throws SQLException if the database could be neither opened or created
	 */
	public NotesDbAdapter open() throws SQLException {
		// open() must run before any other method, since every query uses mDb.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Requires a prior open(), or mDbHelper is null.
		mDbHelper.close();
	}

	/**
	 * Create a new row with an empty product id. If the row is successfully created return the new rowId, otherwise return a -1 to
	 * indicate failure.
	 * 
	 * @param name the name of the row
	 * @param state the state of the row
	 * @param page the page of the row
	 * @return rowId or -1 if failed
	 */
	public long createNote(String name, int state,int page) {
		// productid is NOT NULL, so this overload stores "" instead.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_STATe, state);
		initialValues.put(KEYPRODUCT_ID, "");
		initialValues.put(KEY_PAGE, page);
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}
	
	public long createNote(String name, String pruductid, int state,int page) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_STATe, state);
		initialValues.put(KEYPRODUCT_ID, pruductid);
		initialValues.put(KEY_PAGE, page);
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteNote(long rowId) {
		Log.i( "!", "value__" + rowId );
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public Cursor fetchAllNotes() {
		// productid is not selected. Callers needing it use GetPage or getPageDATA.
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME, KEY_STATe ,KEY_PAGE},
				null, null, null, null, null);
	}

	public Cursor fetchNote(long rowId) throws SQLException {
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_NAME, KEY_STATe ,KEY_PAGE }, KEY_ROWID + "="
				+ rowId, null, null, null, null, null);
		// moveToFirst returns false when no row matches, so callers must check the cursor before
		// reading. Callers also close it.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	
	
	/**
	 * Map keys start at index and rise by one per row: index 5 with three rows gives keys 5, 6, 7.
	 * No rows gives an empty map. Any exception closes the cursor and returns null, never a
	 * partial map.
	 */
	public HashMap<Integer, PageData> getPageDATA( int page, int index )
	{
		HashMap<Integer, PageData> data = new HashMap<Integer, PageData>();
		int cindex = index;
		
		String qr = "SELECT * FROM status WHERE page = " + page;
		
		Cursor cur = mDb.rawQuery( qr, null );

		 try{
		 if (cur.moveToFirst()) {
	 	        do {

	     	        int id = cur.getInt( 0 );
	     	        String name = cur.getString( 1 );
	     	        int state = cur.getInt( 2 );
	     	        String puductid = cur.getString( 3 );
	     	        int pageinfo = cur.getInt( 4 );
	     	        
	     	        data.put( cindex, new PageData(puductid, name, id, state, pageinfo ) );
	     	        cindex++;
	     	        
	 	        } while (cur.moveToNext());
	 	      }
		 
		 	cur.close();
		 	
		 }catch( Exception ae ){
			 	cur.close();
			 	data = null;
		}
		 return data;
	}
	 
	/**
	 * Returns one row with one column holding the number of rows with state 1. The caller closes
	 * the cursor.
	 */
	public Cursor CountNOte() throws SQLException
	{
		 
			String qr = "SELECT count(*) FROM status WHERE state = 1";
		 
		 	Cursor cur = mDb.rawQuery( qr, null );
			return cur;
	}
	
	/**
	 * This and the two queries below return open cursors that the caller must close.
	 */
	public Cursor GetPage( int page ) throws SQLException
	{
		 
	 	String qr = "SELECT * FROM status WHERE page = " + page;
	 	Cursor cur = mDb.rawQuery( qr, null );
	 	return cur;
	}
	
	public Cursor GetAutoPlay( ) throws SQLException
	{
		 
	 	String qr = "SELECT * FROM status WHERE name = 'AutoPlay'";
	 	Cursor cur = mDb.rawQuery( qr, null );

	 	return cur;
	}
	
	public Cursor GetAutoPlay_Numbuers() throws SQLException
	{
		 
	 	String qr = "SELECT * FROM status WHERE state = 2 AND name = 'movie'";
	 	Cursor cur = mDb.rawQuery( qr, null );

	 	return cur;
	}


	/**
	 * Update the state of the row specified by rowId.
	 * 
	 * @param rowId id of row to update
	 * @param state value to set the state to
	 * @return true if the row was successfully updated, false otherwise
	 */
	public boolean updateNote(int rowId, int state  ) {
		ContentValues args = new ContentValues();
		args.put(KEY_STATe, state );
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	
	/**
	 * Updates every row with this product id. Rows from the three-argument createNote all share
	 * "". A null id is bound as the text "null". Returns true if any row changed.
	 */
	public boolean updateNote(String purductId, int body ) {
		ContentValues args = new ContentValues();
		args.put(KEY_STATe, body );
		return mDb.update(DATABASE_TABLE, args, KEYPRODUCT_ID + " = ?", new String[] { String.valueOf( purductId ) }) > 0;
	}
	
	/**
	 * Sets state and product id together on the single row with this id.
	 */
	public boolean updateNote(int rowId, int body, String productID ) {
		ContentValues args = new ContentValues();
		args.put( KEY_STATe, body );
		args.put( KEYPRODUCT_ID, productID );
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}


}
