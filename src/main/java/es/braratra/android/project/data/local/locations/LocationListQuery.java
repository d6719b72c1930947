/*
 * Loads the rows of a Room query over locations and maps each row to a LocationDbo, in cursor
 * order. The bound RoomSQLiteQuery is held for the object's lifetime: call() reads it without
 * releasing it, so call() can run again, and finalize() returns it only when the object is
 * collected.
 */
package es.braratra.android.project.data.local.locations;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tracking.location.LocationDbo;

public final class LocationListQuery implements Callable {
    public final LocationDaoImpl locationDao;
    public final RoomSQLiteQuery roomSql;

    public LocationListQuery(LocationDaoImpl locationDao, RoomSQLiteQuery roomSql) {
        this.locationDao = locationDao;
        this.roomSql = roomSql;
    }
    
    @Override
    public final void finalize() {
        roomSql.release();
    }

    @Override
    public final Object call() {
        // Passing false asks Room not to copy the cursor into memory, and the null cancellation
        // signal means the read cannot be cancelled.
        Cursor _cursor = androidx.room.util.DBUtil.query(locationDao.get__db(), roomSql, false, null);
        try {
            // Indexes are looked up by column name once, so the SELECT's column order does not
            // matter; a missing column throws before any row is read.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfRunningId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runningId");
            int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTimeInMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
            int _cursorIndexOfIsAutoPausedEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoPausedEnable");
            int _cursorIndexOfAltitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            // Sized to the row count; a query with no rows gives an empty list, never null.
            List<LocationDbo> _result = new ArrayList<LocationDbo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocationDbo _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpRunningId;
                _tmpRunningId = _cursor.getLong(_cursorIndexOfRunningId);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpTimeInMillis;
                _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
                final boolean _tmpIsAutoPausedEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsAutoPausedEnable);
                // SQLite has no boolean type, so the flag is stored as an integer: 0 maps to
                // false, and any other value, such as 1, maps to true.
                _tmpIsAutoPausedEnable = _tmp != 0;
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                _item = new LocationDbo(_tmpId,_tmpRunningId,_tmpLatitude,_tmpLongitude,_tmpStatus,_tmpTimeInMillis,_tmpIsAutoPausedEnable,_tmpAltitude);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so the cursor is released even when a column lookup or a row
            // mapping throws.
            _cursor.close();
        }
    }

}
