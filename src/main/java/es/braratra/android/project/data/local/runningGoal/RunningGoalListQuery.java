/*
 * Reads the rows of a Room query over running goals into RunningGoalEntity objects, one per row,
 * in cursor order. The bound query stays held across call() invocations and is released in
 * finalize().
 */
package es.braratra.android.project.data.local.runningGoal;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.kilometer.RunningGoalEntity;

public final class RunningGoalListQuery implements Callable<List<RunningGoalEntity>> {
    
    public final RunningGoalDaoImpl dao;

    public final RoomSQLiteQuery roomSql;

    public RunningGoalListQuery(RunningGoalDaoImpl dao, RoomSQLiteQuery roomSql) {
        this.dao = dao;
        this.roomSql = roomSql;
    }

    @Override
    protected final void finalize() {
        roomSql.release();
    }

    @Override
    public final List<RunningGoalEntity> call() {
        // Passes false for copying and null for cancellation, so the cursor is read in place and
        // cannot be cancelled.
        Cursor cursor = DBUtil.query(this.dao.get__db(), roomSql, false, null);
        try {
            // Column positions are resolved by name up front; a missing column throws before the
            // loop starts.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int runningIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "runningId");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int ppmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ppm");
            int initialTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initialTime");
            int finishedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedTime");
            // Presized to getCount(); zero rows return an empty list.
            ArrayList<RunningGoalEntity> list = new ArrayList<RunningGoalEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id1 = cursor.getLong(idIndex);
                long runningId = cursor.getLong(runningIdIndex);
                // duration, distance and ppm are read as int, while the id and both timestamps are
                // read as long.
                int duration = cursor.getInt(durationIndex);
                int distance = cursor.getInt(distanceIndex);
                int ppm = cursor.getInt(ppmIndex);
                long initialTime = cursor.getLong(initialTimeIndex);
                long finishedTime = cursor.getLong(finishedTimeIndex);
                list.add(new RunningGoalEntity(id1, runningId, duration, distance, ppm, initialTime, finishedTime));
            }
            return list;
        } finally {
            // Closed in finally, including when a read throws.
            cursor.close();
        }
    }
}
