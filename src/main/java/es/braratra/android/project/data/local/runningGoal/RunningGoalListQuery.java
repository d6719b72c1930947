package es.braratra.android.project.data.local.runningGoal;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import runninggoal.RunningGoalEntity;

/**
 * Maps every row of roomSql to a RunningGoalEntity. An empty result gives an empty list.
 */
public final class RunningGoalListQuery implements Callable {
    
    public final RunningGoalDaoImpl dao;

    public final RoomSQLiteQuery roomSql;

    public RunningGoalListQuery(RunningGoalDaoImpl dao, RoomSQLiteQuery roomSql) {
        this.dao = dao;
        this.roomSql = roomSql;
    }

    @Override
    public final void finalize() {
        // Releasing here ties the query's lifetime to finalization, not to a single call().
        roomSql.release();
    }

    @Override
    public final Object call() {
        Cursor cursor = i3.b_2.b(this.dao.database, roomSql, false);
        try {
            int idIndex = i3.a_2.b(cursor, "id");
            int runningIdIndex = i3.a_2.b(cursor, "runningId");
            int durationIndex = i3.a_2.b(cursor, "duration");
            int distanceIndex = i3.a_2.b(cursor, "distance");
            int ppmIndex = i3.a_2.b(cursor, "ppm");
            int initialTimeIndex = i3.a_2.b(cursor, "initialTime");
            int finishedTimeIndex = i3.a_2.b(cursor, "finishedTime");
            // Sized from the row count so the list never resizes while filling.
            ArrayList<RunningGoalEntity> list = new ArrayList<RunningGoalEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                // All numeric columns are read without null checks.
                long id1 = cursor.getLong(idIndex);
                long runningId = cursor.getLong(runningIdIndex);
                int duration = cursor.getInt(durationIndex);
                int distance = cursor.getInt(distanceIndex);
                int ppm = cursor.getInt(ppmIndex);
                long initialTime = cursor.getLong(initialTimeIndex);
                long finishedTime = cursor.getLong(finishedTimeIndex);
                list.add(new RunningGoalEntity(id1, runningId, duration, distance, ppm, initialTime, finishedTime));
            }
            return list;
        } finally {
            // Runs even when mapping a row throws, so the cursor is never left open.
            cursor.close();
        }
    }
}
