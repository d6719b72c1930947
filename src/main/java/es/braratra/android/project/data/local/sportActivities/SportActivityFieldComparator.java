/*
 * Orders running-goal entities by ascending getInitTime; Long.compare avoids the overflow that
 * subtracting two longs could cause.
 */
package es.braratra.android.project.data.local.sportActivities;


import java.util.Comparator;

import app.kilometer.RunningGoalEntity;

public final class SportActivityFieldComparator implements Comparator<RunningGoalEntity> {
	@Override
	public final int compare(RunningGoalEntity o1, RunningGoalEntity o2) {
		return Long.compare(o1.getInitTime(), o2.getInitTime());
	}

}
