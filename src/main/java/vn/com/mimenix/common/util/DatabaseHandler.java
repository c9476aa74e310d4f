/*
 * Stores schedules in a local SQLite table and reads them back as Schedule objects.
 * SQLiteOpenHelper creates the table on first open. When DATABASE_VERSION rises it drops and
 * recreates the table, losing the stored rows. getSchedules reads every row, ordered by time and
 * then by id.
 */
package vn.com.mimenix.common.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import vn.com.mimenix.objects.Schedule;

public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this runs onUpgrade on existing installs, which discards all stored schedules.
	 */
	private static final int	DATABASE_VERSION	= 1;
	private static final String	DATABASE_NAME		= "unitv.db";
	
	private static final String	TABLE_SCHEDULES		= "schedules";
	private static final String	KEY_ID				= "id";
	private static final String	KEY_TITLE			= "title";
	private static final String	KEY_HOUR			= "hour";
	private static final String	KEY_OBJECT_TYPE		= "object_type";
	private static final String	KEY_STARTED_TIME	= "started_time";
	private static final String	KEY_MARKED			= "marked";
	private static final String	KEY_TIME			= "time";
	private static final String	KEY_CHANEL_ID		= "chanel_id";
	
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// marked, time and chanel_id are NOT NULL with default 0, so a row inserted without them
		// reads back as false, 0 and 0.
		db.execSQL("CREATE TABLE " + TABLE_SCHEDULES + " ("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_TITLE + " TEXT, "
				+ KEY_HOUR + " TEXT, "
				+ KEY_OBJECT_TYPE + " TEXT, "
				+ KEY_STARTED_TIME + " TEXT, "
				+ KEY_MARKED + " INTEGER NOT NULL DEFAULT 0, "
				+ KEY_TIME + " INTEGER NOT NULL DEFAULT 0, "
				+ KEY_CHANEL_ID + " INTEGER NOT NULL DEFAULT 0)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table instead of migrating it; every row is lost on any version change.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULES);
		onCreate(db);
	}
	
	/**
	 * @return every stored schedule, by time
	 */
	public ArrayList<Schedule> getSchedules() {
		ArrayList<Schedule> schedules = new ArrayList<Schedule>();
		SQLiteDatabase db = getReadableDatabase();
		// The column order fixes the indexes read below: title is 0 and chanel_id is 6. The id
		// column is only used to order rows, so rows with equal times come back in insertion
		// order.
		Cursor cursor = db.query(TABLE_SCHEDULES, new String[] { KEY_TITLE, KEY_HOUR, KEY_OBJECT_TYPE,
				KEY_STARTED_TIME, KEY_MARKED, KEY_TIME, KEY_CHANEL_ID }, null, null, null, null, KEY_TIME + ", " + KEY_ID);
		try {
			while (cursor.moveToNext()) {
				Schedule schedule = new Schedule();
				schedule.title = cursor.getString(0);
				schedule.hour = cursor.getString(1);
				schedule.object_type = cursor.getString(2);
				schedule.started_time = cursor.getString(3);
				// Any non-zero stored value counts as marked; for example, 2 reads as true.
				schedule.marked = cursor.getInt(4) != 0;
				schedule.time = cursor.getLong(5);
				schedule.chanel_id = cursor.getInt(6);
				schedules.add(schedule);
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
		VegaLog.i("DatabaseHandler: " + schedules.size() + " schedules");
		return schedules;
	}
}
