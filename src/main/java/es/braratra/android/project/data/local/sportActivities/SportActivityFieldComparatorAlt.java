/*
 * Sorts RunningGoalEntity by ascending getInitTime, using Long.compare so very large or negative
 * times cannot overflow.
 */
package es.braratra.android.project.data.local.sportActivities;


import java.util.Comparator;

import app.kilometer.RunningGoalEntity;

public final class SportActivityFieldComparatorAlt implements Comparator<RunningGoalEntity> {
	@Override
	public final int compare(RunningGoalEntity o1, RunningGoalEntity o2) {
		return Long.compare(o1.getInitTime(), o2.getInitTime());
	}

}
