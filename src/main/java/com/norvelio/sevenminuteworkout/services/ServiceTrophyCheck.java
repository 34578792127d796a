package com.norvelio.sevenminuteworkout.services;

import android.app.IntentService;
import android.content.Intent;

import com.norvelio.sevenminuteworkout.events.TrophyAwardedEvent;
import com.norvelio.sevenminuteworkout.model.Trophy;
import com.norvelio.sevenminuteworkout.model.Workout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Awards each still-locked trophy whose threshold the stored workouts meet; one run can award
 * several.
 */
public class ServiceTrophyCheck extends IntentService {

    private static final String TAG = "ServiceTrophyCheck";

    public ServiceTrophyCheck() {
        super("ServiceTrophyCheck");
    }

    /**
     * Stores the award first; a TrophyAwardedEvent for the same ID follows.
     */
    private void awardTrophy(int trophyId) {
        Trophy.TrophyRepository.award(this, trophyId);
        org.greenrobot.eventbus.c.a().d(new TrophyAwardedEvent(trophyId));
    }

    private void checkDurationTrophies(ArrayList<Workout> workouts) {

        // Summed in seconds, matching the TimeUnit thresholds below: 3600 for 1 hour, 28800 for 8,
        // 86400 for 24, 360000 for 100.
        long totalWorkoutsTime = 0L;

        for (Workout workout : workouts) {
            totalWorkoutsTime = totalWorkoutsTime + workout.getDuration();
        }

        // The unlocked check keeps an earned trophy from being awarded again on later runs.
        if (!Trophy.TrophyRepository.getById(this, 15).isUnlocked()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(1)) {
                //award Total Duration - 1 hour
                awardTrophy(15);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 16).isUnlocked()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(8)) {
                //award Total Duration - 8 hour
                awardTrophy(16);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 17).isUnlocked()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(24)) {
                //award Total Duration - 24 hour
                awardTrophy(17);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 18).isUnlocked()) {
            if (totalWorkoutsTime >= TimeUnit.HOURS.toSeconds(100)) {
                //award Total Duration - 100 hour
                awardTrophy(18);
            }
        }
    }

    private void checkCountTrophies(ArrayList<Workout> workouts) {

        // Counts every stored workout, whatever its duration.
        int totalWorkoutsCount = workouts.size();

        if (!Trophy.TrophyRepository.getById(this, 1).isUnlocked()) {
            if (totalWorkoutsCount >= 1) {
                //award first workout trophy
                awardTrophy(1);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 3).isUnlocked()) {
            if (totalWorkoutsCount >= 10) {
                //award ten workouts trophy
                awardTrophy(3);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 4).isUnlocked()) {
            if (totalWorkoutsCount >= 40) {
                //award 40 workouts trophy
                awardTrophy(4);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 5).isUnlocked()) {
            if (totalWorkoutsCount >= 100) {
                //award 100 workouts trophy
                awardTrophy(5);
            }
        }

        if (!Trophy.TrophyRepository.getById(this, 6).isUnlocked()) {
            if (totalWorkoutsCount >= 250) {
                //award 250 workouts trophy
                awardTrophy(6);
            }
        }
    }

    /**
     * Needs a non-empty list, or get(0) throws; onHandleIntent returns before this on an empty
     * list.
     */
    private void checkLongestWorkoutTrophies(ArrayList<Workout> workouts) {

        long longestWorkout = workouts.get(0).getDuration();

        for (int i = 0; i < workouts.size(); i++) {
            if (longestWorkout < workouts.get(i).getDuration()) {
                longestWorkout = workouts.get(i).getDuration();
            }
        }

        //check 10 minutes duration trophy
        if (!Trophy.TrophyRepository.getById(this, 11).isUnlocked()) {
            // Compared in seconds: 10 minutes is 600, 20 is 1200, 30 is 1800, 40 is 2400.
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(10)) {
                //award 10 minutes trophy
                awardTrophy(11);
            }
        }

        //check 20 minutes duration trophy
        if (!Trophy.TrophyRepository.getById(this, 12).isUnlocked()) {
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(20)) {
                //award 20 minutes trophy
                awardTrophy(12);
            }
        }

        //check 30 minutes duration trophy
        if (!Trophy.TrophyRepository.getById(this, 13).isUnlocked()) {
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(30)) {
                //award 30 minutes trophy
                awardTrophy(13);
            }
        }

        //check 40 minutes duration trophy
        if (!Trophy.TrophyRepository.getById(this, 14).isUnlocked()) {
            if (longestWorkout >= TimeUnit.MINUTES.toSeconds(40)) {
                //award 40 minutes trophy
                awardTrophy(14);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null or empty list awards nothing.
        final ArrayList<Workout> workouts = (ArrayList<Workout>) Workout.WorkoutRepository.getAll(this);

        if (workouts != null) {
            if (workouts.size() < 1) return;

            //Check trophies
            checkCountTrophies(workouts);
            // Runs after the early return, so get(0) inside always has a workout.
            checkLongestWorkoutTrophies(workouts);
            checkDurationTrophies(workouts);
        }
    }
}
