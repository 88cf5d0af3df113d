/*
 * Maps diary rows in a SQLite database to and from DiaryEntry objects and their Meal, MealItem,
 * WeightRecord and Exercise parts. open() must run before any other method, since it creates the
 * helper and the database handle that every query uses. The integer type column decides which
 * columns are read or written. Meal events also own rows in the foods table, linked by id_event to
 * the event's _id. Reads and writes for those rows go through fetchFoods, foodToValues, addEvent,
 * updateElement and deleteElementFood.
 */
package it.dm.fooddiary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;
import it.dm.fooddiary.model.Meal;
import it.dm.fooddiary.model.MealItem;
import it.dm.fooddiary.model.WeightRecord;

import java.util.ArrayList;

public class DiaryDatabase {
	private static final String tag = DiaryDatabase.class.getSimpleName();
	
	/**
	 * Kept only so that open() can build the helper later.
	 */
	private Context context;
	
	private DiaryDbHelper dbHelper;
	/**
	 * Null until open() runs, so any fetch, add, update or delete before that throws
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	
	public DiaryDatabase(Context context) {
		this.context = context;
	}
	
	/**
	 * Each call builds a new helper and writable handle. Returning this lets construction and
	 * opening be chained.
	 */
	public DiaryDatabase open() {
		dbHelper = new DiaryDbHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Closes through the helper, which also closes the handle it gave out. Calling this before
	 * open() fails because dbHelper is still null.
	 */
	public void close() {
		dbHelper.close();
	}
	
	/**
	 * Reads every food row whose id_event equals rowId into MealItem objects. The weight column
	 * becomes grams and info becomes serving. A meal with no foods gives an empty list.
	 */
	private ArrayList fetchFoods(long rowId) {
		Cursor cursor = database.query(true, "foods", new String[]{"_id","id_event","kcal","weight","name","info"}, "id_event = " + rowId, null, null, null, null, null);
		
		ArrayList dataList = new ArrayList();
		while (cursor.moveToNext()) {
			MealItem data = new MealItem();
			data.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
			data.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
			data.name = cursor.getString(cursor.getColumnIndex("name"));
			data.grams = cursor.getFloat(cursor.getColumnIndex("weight"));
			data.serving = cursor.getString(cursor.getColumnIndex("info"));
			
			dataList.add(data);
		}
		cursor.close();
		
		return dataList;
	}
	
	// Event types: 0 meal, 1 weight, 2 exercise, 3 and 4 further exercise-like entries
	public ArrayList fetchEvents(long day1, long day2) {
		// Both bounds are inclusive, so an event stamped exactly day2 is returned. Rows come back
		// ordered by timestamp.
		Cursor cursor = database.query(true, "events", 
				new String[]{"_id", "type", "timestamp", "value", "description", "kcal","note", "data"}, 
				"timestamp >= " + day1 + " AND timestamp <= " + day2, 
				null, 
				null, 
				null, 
				"timestamp", null);
		
		ArrayList dataList = new ArrayList();
		while (cursor.moveToNext()) {
			DiaryEntry data = new DiaryEntry();
			
			data.type = cursor.getInt(cursor.getColumnIndex("type"));
			data.entryId = cursor.getInt(cursor.getColumnIndex("_id"));
			data.timeMillis = cursor.getLong(cursor.getColumnIndex("timestamp"));
			// The data column holds the day key string, not a payload.
			data.day = cursor.getString(cursor.getColumnIndex("data"));
			if (data.type == 1) {
				data.weight = new WeightRecord();
				data.weight.value = cursor.getFloat(cursor.getColumnIndex("value"));
				data.weight.unit = cursor.getString(cursor.getColumnIndex("description"));
			} else if (data.type == 2) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
				data.exercise.name = cursor.getString(cursor.getColumnIndex("description"));
				// The shared value column holds the distance for exercise rows. It holds the
				// weight for type 1 rows.
				data.exercise.distance = cursor.getInt(cursor.getColumnIndex("value"));
			} else if (data.type == 0) {
				data.meal = new Meal();
				data.meal.name = cursor.getString(cursor.getColumnIndex("description"));
				data.meal.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
				data.meal.note = cursor.getString(cursor.getColumnIndex("note"));
				// Runs one extra query per meal row to load its foods.
				data.meal.items = fetchFoods(data.entryId);
			}else if (data.type == 3) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
				data.exercise.name = cursor.getString(cursor.getColumnIndex("description"));
				data.exercise.distance = cursor.getInt(cursor.getColumnIndex("value"));
			}else if (data.type == 4) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
				data.exercise.name = cursor.getString(cursor.getColumnIndex("description"));
				data.exercise.distance = cursor.getInt(cursor.getColumnIndex("value"));
			}
			
			dataList.add(data);
		}
		cursor.close();
		
		return dataList;
	}
	
	/**
	 * Same range query as fetchEvents, narrowed to one type. Only types 3 and 4 get an Exercise
	 * object. For any other type, entries carry only the common fields.
	 */
	public ArrayList fetchEventsBMRgFIT(long day1, long day2, int type) {
		Cursor cursor = database.query(true, "events", 
				new String[]{"_id", "type", "timestamp", "value", "description", "kcal","note", "data"}, 
				"timestamp >= " + day1 + " AND timestamp <= " + day2 + " AND type = " + type, 
				null, 
				null, 
				null, 
				"timestamp", null);
		
		ArrayList dataList = new ArrayList();
		while (cursor.moveToNext()) {
			DiaryEntry data = new DiaryEntry();
			
			data.type = cursor.getInt(cursor.getColumnIndex("type"));
			data.entryId = cursor.getInt(cursor.getColumnIndex("_id"));
			data.timeMillis = cursor.getLong(cursor.getColumnIndex("timestamp"));
			data.day = cursor.getString(cursor.getColumnIndex("data"));
			if (data.type == 3) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
				data.exercise.name = cursor.getString(cursor.getColumnIndex("description"));
				data.exercise.distance = cursor.getInt(cursor.getColumnIndex("value"));
			}else if (data.type == 4) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
				data.exercise.name = cursor.getString(cursor.getColumnIndex("description"));
				data.exercise.distance = cursor.getInt(cursor.getColumnIndex("value"));
			}
			
			dataList.add(data);
		}
		cursor.close();
		
		return dataList;
	}
	
	public ArrayList fetchAllDays() {
		// GROUP BY on the day key returns each distinct day once, sorted as text.
		Cursor cursor = database.rawQuery("SELECT data FROM events GROUP BY data ORDER BY data",null);
		
		ArrayList data = new ArrayList();
		while (cursor.moveToNext()) {
			data.add((new String(cursor.getString(cursor.getColumnIndex("data")))));
		}
		cursor.close();
		
		return data;
	}
	
	public ArrayList fetchDaySUM(long day1, long day2) {
		// Returns one row per (type, day) pair, with kcal summed and value averaged. For example,
		// weight entries of 70 and 72 on one day give a single type 1 row with value 71. Two meals
		// of 500 and 300 kcal give a type 0 row with kcal 800.
		Cursor cursor = database.rawQuery("SELECT type, data, Sum(kcal) AS kcal, AVG(value) AS value FROM events WHERE timestamp >= " + day1 + " AND timestamp <= " + day2 + " GROUP BY type, data ORDER BY data" , null);

		ArrayList dataList = new ArrayList();
		while (cursor.moveToNext()) {
			DiaryEntry data = new DiaryEntry();
			
			data.type = cursor.getInt(cursor.getColumnIndex("type"));
			// Aggregated rows have no _id or timestamp, so entryId and timeMillis keep their
			// defaults.
			data.day = cursor.getString(cursor.getColumnIndex("data"));
			if (data.type == 1) {
				data.weight = new WeightRecord();
				data.weight.value = cursor.getFloat(cursor.getColumnIndex("value"));
			} else if (data.type == 2) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
			} else if (data.type == 0) {
				data.meal = new Meal();
				data.meal.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
			}else if (data.type == 3) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
			}else if (data.type == 4) {
				data.exercise = new Exercise();
				data.exercise.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
			}
			
			dataList.add(data);
		}
		cursor.close();
		
		return dataList;	
	}
	
	
	/**
	 * Only the columns for the entry's type are put. On update, the other columns keep their
	 * stored values. On insert, they are left to the table's defaults. For an unknown type, only
	 * type, timestamp and day are written. The sub-object matching the type must be set, or the
	 * dereference throws.
	 */
	private ContentValues eventToValues(DiaryEntry data) {
		ContentValues values = new ContentValues();
		
		values.put("type", data.type);
		values.put("timestamp", data.timeMillis);
		values.put("data", data.day);
		if (data.type == 1) {
			values.put("value", data.weight.value);
			values.put("description", data.weight.unit);
		} else if (data.type == 2) {
			values.put("value", data.exercise.distance);
			values.put("description", data.exercise.name);
			values.put("kcal", data.exercise.kcal);
		} else if (data.type == 0) {
			values.put("kcal", data.meal.kcal);
			values.put("note", data.meal.note);
			values.put("description", data.meal.name);
			
		} else if (data.type == 3) {
			values.put("value", data.exercise.distance);
			values.put("description", data.exercise.name);
			values.put("kcal", data.exercise.kcal);
		} else if (data.type == 4) {
			values.put("value", data.exercise.distance);
			values.put("description", data.exercise.name);
			values.put("kcal", data.exercise.kcal);
		}

		return values;
	}
	
	/**
	 * id is the owning event's _id and becomes the food row's id_event.
	 */
	private ContentValues foodToValues(MealItem data, long id) {
		ContentValues values = new ContentValues();

		values.put("id_event", id);
		values.put("name", data.name);
		values.put("weight", data.grams);
		values.put("kcal", data.kcal);
		values.put("info", data.serving);
		
		return values;
	}

	
	/**
	 * The event is inserted first because its new row id is the id_event for each food row.
	 * insertOrThrow throws SQLException rather than returning -1.
	 */
	public long addEvent(DiaryEntry data) {
		long result;
		
		ContentValues values = eventToValues(data);
		result = database.insertOrThrow("events", null, values);
		
		if (data.type == 0) {
			for (int i = 0; i < data.meal.items.size(); i++) {
				ContentValues foodValues = foodToValues(data.meal.items.get(i),result);
				database.insertOrThrow("foods", null, foodValues);
			}
		}
		
		return result;
	}
	
	/**
	 * Foods are written before the event row, yet the result reports only whether the events
	 * update matched a row. Food rows whose items are no longer in the list are not touched here.
	 */
	public boolean updateElement(DiaryEntry data) {
		boolean result;
		
		ContentValues values = eventToValues(data);

		// This unbraced if governs the whole for loop below.
		if (data.type == 0)
		for (int i = 0; i < data.meal.items.size(); i++) {
			ContentValues foodValues = foodToValues(data.meal.items.get(i),data.entryId);
			// A row id of -1 marks a food item not yet stored
			if (data.meal.items.get(i).rowId == -1) {
				database.insertOrThrow("foods", null, foodValues);
			} else {
				// Stored items are updated by their own _id. foodValues also rewrites their
				// id_event to entryId.
				database.update("foods",foodValues, "_id=" + data.meal.items.get(i).rowId, null);
			}
		}
		
		// update returns the number of rows changed, so true means a row with entryId existed.
		result = database.update("events",values, "_id=" + data.entryId, null) > 0;
		
		return result;
	}

	public boolean deleteElement(DiaryEntry data) {
		// Removes only the events row. Food rows are removed separately through deleteElementFood.
		return database.delete("events", "_id=" + data.entryId, null) > 0;
	}
	
	public boolean deleteElementFood(MealItem data) {
		return database.delete("foods", "_id=" + data.rowId, null) > 0;
	}
}
