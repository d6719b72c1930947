/*
 * Turns a training query into one SportActivityWithRelationsDbo holding the training and its
 * locations, heart rates and running goals. call() makes two passes over the cursor: the first
 * collects training ids into three LongSparseArray maps, the DAO's loadLocations, loadHeartRates
 * and loadRunningGoals then receive those maps, and the second pass maps the first row and takes
 * its three lists from the maps by id. The bound RoomSQLiteQuery is not released by call().
 */
package es.braratra.android.project.data.local.sportActivities;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;

import app.training.db.SportActivityWithRelationsDbo;
import app.training.db.TrainingDbo;

import heartrate.HeartRateDbo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import runninggoal.RunningGoalEntity;

import tracking.location.LocationDbo;

public final class SportActivityWithRelationsQuery implements Callable {

	public final TrainingDaoImpl dao;

	public final RoomSQLiteQuery roomSql;


	public SportActivityWithRelationsQuery( TrainingDaoImpl dao, RoomSQLiteQuery roomSql) {

		this.dao = dao;
		this.roomSql = roomSql;
	}


	@Override
	public final void finalize() {
		// Release is tied to garbage collection, so repeated call() invocations reuse the same
		// bound query.
		roomSql.release();
	}

	@Override
	public final Object call() {

		Cursor _cursor = i3.b_2.b(dao.database, roomSql, true);
		try {
			// Each column index is resolved once by name before any row is read.
			int _cursorIndexOfId = i3.a_2.b(_cursor, "id");
			int _cursorIndexOfDate = i3.a_2.b(_cursor, "date");
			int _cursorIndexOfDistance = i3.a_2.b(_cursor, "distance");
			int _cursorIndexOfDuration = i3.a_2.b(_cursor, "duration");
			int _cursorIndexOfSlope = i3.a_2.b(_cursor, "slope");
			int _cursorIndexOfCalories = i3.a_2.b(_cursor, "calories");
			int _cursorIndexOfPaceKm = i3.a_2.b(_cursor, "paceKm");
			int _cursorIndexOfPpm = i3.a_2.b(_cursor, "ppm");
			int _cursorIndexOfStatusCode = i3.a_2.b(_cursor, "statusCode");
			int _cursorIndexOfSportCode = i3.a_2.b(_cursor, "sportCode");
			int _cursorIndexOfVideoId = i3.a_2.b(_cursor, "videoId");
			int _cursorIndexOfOrigin = i3.a_2.b(_cursor, "origin");
			// Each map is keyed by training id; the first pass gives every id an empty list, so an
			// id with no related rows still maps to an empty list rather than null.
			final LongSparseArray<ArrayList<LocationDbo>> _collectionSplits = new LongSparseArray<ArrayList<LocationDbo>>();
			final LongSparseArray<ArrayList<HeartRateDbo>> _collectionHeartRates = new LongSparseArray<ArrayList<HeartRateDbo>>();
			final LongSparseArray<ArrayList<RunningGoalEntity>> _collectionGoals = new LongSparseArray<ArrayList<RunningGoalEntity>>();
			// Collect every row id first so the related rows can be loaded in one pass
			while (_cursor.moveToNext()) {
				final long _tmpKey;
				_tmpKey = _cursor.getLong(_cursorIndexOfId);
				// containsKey keeps a single list per id when the cursor holds the same id on
				// several rows.
				if (!_collectionSplits.containsKey(_tmpKey)) {
					_collectionSplits.put(_tmpKey, new ArrayList<LocationDbo>());
				}
				final long _tmpKey_1;
				_tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
				if (!_collectionHeartRates.containsKey(_tmpKey_1)) {
					_collectionHeartRates.put(_tmpKey_1, new ArrayList<HeartRateDbo>());
				}
				final long _tmpKey_2;
				_tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
				if (!_collectionGoals.containsKey(_tmpKey_2)) {
					_collectionGoals.put(_tmpKey_2, new ArrayList<RunningGoalEntity>());
				}
			}
			// Rewinds to before the first row once every id has been gathered.
			_cursor.moveToPosition(-1);
			// The three maps go to the DAO before any result is built, so whatever the loads put
			// into the lists is what the returned object holds.
			dao.loadLocations(_collectionSplits);
			dao.loadHeartRates(_collectionHeartRates);
			dao.loadRunningGoals(_collectionGoals);
			final SportActivityWithRelationsDbo _result_1;
			// Only the first row becomes the result: for rows with ids 7 then 9, both ids are
			// keyed and passed to the loads, but only the training with id 7 is returned. An empty
			// cursor returns null.
			if (_cursor.moveToFirst()) {
				final TrainingDbo _tmpTraining;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmpDate;
				// date, sportCode, videoId and origin are checked with isNull so SQL NULL becomes
				// Java null.
				if (_cursor.isNull(_cursorIndexOfDate)) {
					_tmpDate = null;
				} else {
					_tmpDate = _cursor.getString(_cursorIndexOfDate);
				}
				final int _tmpDistance;
				_tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
				final long _tmpDuration;
				_tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
				final int _tmpSlope;
				_tmpSlope = _cursor.getInt(_cursorIndexOfSlope);
				final float _tmpCalories;
				_tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
				final int _tmpPaceKm;
				_tmpPaceKm = _cursor.getInt(_cursorIndexOfPaceKm);
				final int _tmpPpm;
				_tmpPpm = _cursor.getInt(_cursorIndexOfPpm);
				final int _tmpStatusCode;
				_tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
				final String _tmpSportCode;
				if (_cursor.isNull(_cursorIndexOfSportCode)) {
					_tmpSportCode = null;
				} else {
					_tmpSportCode = _cursor.getString(_cursorIndexOfSportCode);
				}
				final String _tmpVideoId;
				if (_cursor.isNull(_cursorIndexOfVideoId)) {
					_tmpVideoId = null;
				} else {
					_tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
				}
				final String _tmpOrigin;
				if (_cursor.isNull(_cursorIndexOfOrigin)) {
					_tmpOrigin = null;
				} else {
					_tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
				}
				_tmpTraining = new TrainingDbo(_tmpId,_tmpDate,_tmpDistance,_tmpDuration,_tmpSlope,_tmpCalories,_tmpPaceKm,_tmpPpm,_tmpStatusCode,_tmpSportCode,_tmpVideoId,_tmpOrigin);
				ArrayList<LocationDbo> _tmpLocationsCollection = null;
				final long _tmpKey_3;
				_tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
				// The lookup by id is non-null here, because the first pass keyed every id in the
				// cursor.
				_tmpLocationsCollection = _collectionSplits.get(_tmpKey_3);
				ArrayList<HeartRateDbo> _tmpHeartRatesCollection = null;
				final long _tmpKey_4;
				_tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
				_tmpHeartRatesCollection = _collectionHeartRates.get(_tmpKey_4);
				ArrayList<RunningGoalEntity> _tmpRunningGoalsCollection = null;
				final long _tmpKey_5;
				_tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
				_tmpRunningGoalsCollection = _collectionGoals.get(_tmpKey_5);
				_result_1 = new SportActivityWithRelationsDbo(_tmpTraining,_tmpLocationsCollection,_tmpHeartRatesCollection,_tmpRunningGoalsCollection);
			} else {
				_result_1 = null;
			}
			return _result_1;
		} finally {
			// Closed in finally, so the cursor is released whether mapping succeeds, throws or
			// finds no row.
			_cursor.close();
		}
	}

}
