/*
 * Awards workout trophies from the full workout log: onHandleIntent loads every WorkoutLog and,
 * when there is at least one, checks count, longest-workout and total-duration thresholds in that
 * order. Each check first loads the trophy by its numeric id and awards it only when it is not yet
 * achieved, so running the service again does not award one twice. An award saves the achievement
 * before posting a TrophyUnlockedEvent on the default EventBus, and several trophies can be
 * unlocked in one pass.
 */
package com.norvelio.sevenminuteworkout.services;

import android.app.IntentService;
import android.content.Intent;

import app.data.Trophy;
import app.data.WorkoutLog;

import events.TrophyUnlockedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ServiceTrophyCheck extends IntentService {

    private static final String TAG = "ServiceTrophyCheck";

    public ServiceTrophyCheck() {
        super("ServiceTrophyCheck");
    }

    /**
     * Stores the award first; a TrophyUnlockedEvent for the same id follows.
     */
    private void awardTrophy(int trophyId) {
        Trophy.TrophyDao.markAchieved(this, trophyId);
        EventBus.getDefault().post(new TrophyUnlockedEvent(trophyId));
    }

    /**
     * Sums every workout's duration and compares it with hour thresholds converted to seconds; for
     * example a total of 4000 seconds passes the 3600-second mark for trophy 15 but not the 28800
     * needed for trophy 16.
     */
    private void checkDurationTrophies(ArrayList<WorkoutLog> workouts) {

        long totalWorkoutsTime = 0L;

        for (WorkoutLog workout : workouts) {
            totalWorkoutsTime = totalWorkoutsTime + workout.getDuration();
        }

        if (!Trophy.TrophyDao.load(this, 15).isAchieved()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(1)) {
                //award Total Duration - 1 hour
                awardTrophy(15);
            }
        }

        if (!Trophy.TrophyDao.load(this, 16).isAchieved()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(8)) {
                //award Total Duration - 8 hour
                awardTrophy(16);
            }
        }

        if (!Trophy.TrophyDao.load(this, 17).isAchieved()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(24)) {
                //award Total Duration - 24 hour
                awardTrophy(17);
            }
        }

        if (!Trophy.TrophyDao.load(this, 18).isAchieved()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(100)) {
                //award Total Duration - 100 hour
                awardTrophy(18);
            }
        }
    }

    /**
     * Uses the number of logged workouts as the count, so 12 workouts unlock trophies 1 and 3 but
     * not 4, which needs 40.
     */
    private void checkCountTrophies(ArrayList<WorkoutLog> workouts) {

        int totalWorkoutsCount = workouts.size();

        if (!Trophy.TrophyDao.load(this, 1).isAchieved()) {
            if (totalWorkoutsCount >= 1) {
                //award first workout trophy
                awardTrophy(1);
            }
        }

        if (!Trophy.TrophyDao.load(this, 3).isAchieved()) {
            if (totalWorkoutsCount >= 10) {
                //award ten workouts trophy
                awardTrophy(3);
            }
        }

        if (!Trophy.TrophyDao.load(this, 4).isAchieved()) {
            if (totalWorkoutsCount >= 40) {
                //award 40 workouts trophy
                awardTrophy(4);
            }
        }

        if (!Trophy.TrophyDao.load(this, 5).isAchieved()) {
            if (totalWorkoutsCount >= 100) {
                //award 100 workouts trophy
                awardTrophy(5);
            }
        }

        if (!Trophy.TrophyDao.load(this, 6).isAchieved()) {
            if (totalWorkoutsCount >= 250) {
                //award 250 workouts trophy
                awardTrophy(6);
            }
        }
    }

    /**
     * Requires a non-empty list, which onHandleIntent ensures by returning when there are no
     * workouts; index 0 seeds the running maximum.
     */
    private void checkLongestWorkoutTrophies(ArrayList<WorkoutLog> workouts) {

        long longestWorkout = workouts.get(0).getDuration();

        for (int i = 0; i < workouts.size(); i++) {
            if (longestWorkout < workouts.get(i).getDuration()) {
                longestWorkout = workouts.get(i).getDuration();
            }
        }

        //check 10 minutes duration trophy
        if (!Trophy.TrophyDao.load(this, 11).isAchieved()) {
            // 10 minutes is 600 seconds; a longest workout of 25 minutes, 1500 seconds, passes
            // this and the 20-minute check but not the 30-minute one.
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(10)) {
                //award 10 minutes trophy
                awardTrophy(11);
            }
        }

        //check 20 minutes duration trophy
        if (!Trophy.TrophyDao.load(this, 12).isAchieved()) {
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(20)) {
                //award 20 minutes trophy
                awardTrophy(12);
            }
        }

        //check 30 minutes duration trophy
        if (!Trophy.TrophyDao.load(this, 13).isAchieved()) {
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(30)) {
                //award 30 minutes trophy
                awardTrophy(13);
            }
        }

        //check 40 minutes duration trophy
        if (!Trophy.TrophyDao.load(this, 14).isAchieved()) {
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(40)) {
                //award 40 minutes trophy
                awardTrophy(14);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The result is cast to ArrayList for the check methods; a null result skips every check.
        final ArrayList<WorkoutLog> workouts = (ArrayList<WorkoutLog>) WorkoutLog.WorkoutLogDao.getAll(this);

        if (workouts != null) {
            // An empty log returns early, which keeps workouts.get(0) in the longest-workout check
            // in range.
            if (workouts.size() < 1) return;

            //Check trophies
            checkCountTrophies(workouts);
            checkLongestWorkoutTrophies(workouts);
            checkDurationTrophies(workouts);
        }
    }
}
