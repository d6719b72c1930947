package es.braratra.android.project.data.local.sportActivities;

import ac.p_2;

import java.util.Comparator;

import runninggoal.RunningGoalEntity;

public final class SportActivityFieldComparatorAlt<T> implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		// Same ordering key as SportActivityFieldComparator: initialTime alone, with the same cast
		// requirement.
		return p_2.c(((RunningGoalEntity) o1).initialTime, ((RunningGoalEntity) o2).initialTime );
	}

}
