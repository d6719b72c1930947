package es.braratra.android.project.data.local.sportActivities;

import ac.p_2;

import java.util.Comparator;

import runninggoal.RunningGoalEntity;

public final class SportActivityFieldComparator<T> implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		// Only initialTime takes part. Elements that are not RunningGoalEntity throw
		// ClassCastException.
		return p_2.c(((RunningGoalEntity) o1).initialTime, ((RunningGoalEntity) o2).initialTime );
	}

}
