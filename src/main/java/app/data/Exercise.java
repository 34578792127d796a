/*
 * Models one workout exercise: its id, display name, MET value, a mid-time label, thumbnail and
 * video resource ids, and a flag for user-made exercises. Built-in exercises come from create,
 * which maps each id in exerciseIds to string, drawable and raw resources and resolves the strings
 * at once. Instances cross component boundaries as a Parcel, and the write order in writeToParcel
 * must match the read order in the Parcel constructor. ExerciseDao moves exercises to and from
 * rows of the ExercisesContract content provider. In those rows, resource ids are stored as
 * resource names and turned back into ids when a row is read.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import res.DrawableRes;
import res.RawRes;
import res.StringRes;

import workout.data.ExercisesContract;

import java.util.ArrayList;
import java.util.List;

/**
 * This is exercise model
 */
public class Exercise implements Parcelable {

    /**
     * Resource ids of the drawable thumbnail and the raw video. They are kept as ints in memory
     * and in a Parcel, but toContentValues stores their resource names and fromCursor looks the
     * ids up again.
     */
    private int thumbResId;
    private int videoResId;
    /**
     * Keeps 1.0 when an instance is built with the no-arg constructor and setMet is never called.
     */
    private float met = 1.0f; //Metabolic equivalents
    /**
     * For a built-in exercise this is the create constant. For a loaded row it is the _id column.
     * equals and hashCode compare this field together with name.
     */
    private long id;
    private String name;
    /**
     * Holds an already resolved display string, not a resource id, so it is stored and parcelled
     * as text.
     */
    private String midTimeText;

    /**
     * ExerciseDao.delete refuses any exercise where this is false. The database stores it as 1 or
     * 0 and a Parcel stores it as one byte.
     */
    private boolean userCustom = false;


    /**
     * Used by create and fromCursor, which fill every field through setters. Until then name and
     * midTimeText are null and both resource ids are 0.
     */
    public Exercise() {

    }

    /**
     * Lists the ids that create accepts, 1 through 62 in ascending order, so a caller can build
     * every built-in exercise by looping over it. The array is public, static and not final, so it
     * can be reassigned or changed in place.
     */
    public static int[] exerciseIds = {
            1,2,3,4,5,6,7,8,9,10,11,12,13,
            14,15,16,17,18,19,20,21,22,23,
            24,25,26,27,28,29,30,31,32,33,
            34,35,36,37,38,39,40,41,42,43,
            44,45,46,47,48,49,50,51,52,53,
            54,55,56,57,58,59,60,61,62
    };
    /**
     * Creates one of the built-in exercises.
     *
     * @param context    the context
     * @param exerciseId constant that defines which exercise should be created
     * @return new exercise instance
     */
    public static Exercise create( Context context, int exerciseId ) {
        // These locals start unassigned. Each case sets all five and default throws, so Java's
        // definite-assignment check passes after the switch. A new case that leaves any of them
        // unset will not compile.
        int nameResId;
        int midTimeResId;
        int  thumbResId;
        int  videoResId;
        float met;

        // Maps an exercise id to its resources. For example, id 5 gives the bicycling_crunches
        // name, thumbnail and video, the sec40 label and a MET of 4.0.
        switch( exerciseId ) {

            case 1: {
                nameResId    = StringRes.x_crunches;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.x_crunches_thumb;
                videoResId   = RawRes.x_crunches_video;
                met          = 8.0f;
                break;
            }
            case 2: {
                nameResId    = StringRes.abs_wheels;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.abs_wheels_thumb;
                videoResId   = RawRes.abs_wheels_video;
                met          = 7.0f;
                break;
            }
            case 3: {
                nameResId    = StringRes.alternate_toe_touchers;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.alternate_toe_touchers_thumb;
                videoResId   = RawRes.alternate_toe_touchers_video;
                met          = 8.0f;
                break;
            }
            case 4: {
                nameResId    = StringRes.leg_raises;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.leg_raises_thumb;
                videoResId   = RawRes.leg_raises_video;
                met          = 3.8f;
                break;
            }
            case 5: {
                nameResId    = StringRes.bicycling_crunches;
                // Most cases use StringRes.seconds for the mid-time label. A few use sec40, sec10,
                // msec14 or min10msec30 instead.
                midTimeResId = StringRes.sec40;
                thumbResId   = DrawableRes.bicycling_crunches_thumb;
                videoResId   = RawRes.bicycling_crunches_video;
                met          = 4.0f;
                break;
            }
            case 6: {
                nameResId    = StringRes.oblique_crunches;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.oblique_crunches_thumb;
                videoResId   = RawRes.oblique_crunches_video;
                met          = 5.0f;
                break;
            }
            case 7: {
                nameResId    = StringRes.reverse_curlups;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.reverse_curlups_thumb;
                videoResId   = RawRes.reverse_curlups_video;
                met          = 4.3f;
                break;
            }
            case 8: {
                nameResId    = StringRes.scissor_kicks;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.scissor_kicks_thumb;
                videoResId   = RawRes.scissor_kicks_video;
                met          = 4.0f;
                break;
            }
            case 9: {
                nameResId    = StringRes.swimmer;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.swimmer_thumb;
                videoResId   = RawRes.swimmer_video;
                met          = 10.0f;
                break;
            }

            case 10: {
                nameResId    = StringRes.seconds30side;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.seconds30side_thumb;
                videoResId   = RawRes.seconds30side_video;
                met          = 8.0f;
                break;
            }
            case 11: {
                nameResId    = StringRes.seconds30side_other;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.seconds30side_other_thumb;
                videoResId   = RawRes.seconds30side_other_video;
                met          = 4.0f;
                break;
            }
            case 12: {
                nameResId    = StringRes.seconds30front;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.seconds30front_thumb;
                videoResId   = RawRes.seconds30front_video;
                met          = 4.0f;
                break;
            }
            case 13: {
                nameResId    = StringRes.half_minute_upside_one_leg;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.half_minute_upside_one_leg_thumb;
                videoResId   = RawRes.half_minute_upside_one_leg_video;
                met          = 3.8f;
                break;
            }
            case 14: {
                nameResId    = StringRes.half_minute_upside_other_leg;
                midTimeResId = StringRes.seconds;
                thumbResId   = DrawableRes.half_minute_upside_other_leg_thumb;
                videoResId   = RawRes.half_minute_upside_other_leg_video;
                met          = 3.8f;
                break;
            }

            case 15: {
                nameResId   = StringRes.seconds20back;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.seconds20back_thumb;
                videoResId  = RawRes.seconds20back_video;
                met         = 3.8f;
                break;
            }
            case 16: {
                nameResId   = StringRes.seconds40plank;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.seconds40plank_thumb;
                videoResId  = RawRes.seconds40plank_video;
                met         = 3.8f;
                break;
            }
            case 17: {
                nameResId   = StringRes.mountain_climbers;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.mountain_climbers_thumb;
                videoResId  = RawRes.mountain_climbers_video;
                met         = 9.0f;
                break;
            }
            case 18: {
                nameResId   = StringRes.bird_dog_back_leg_raises;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.bird_dog_back_leg_raises_thumb;
                videoResId  = RawRes.bird_dog_back_leg_raises_video;
                met         = 3.8f;
                break;
            }
            case 19: {
                nameResId   = StringRes.elbow_to_knee_planks;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.elbow_to_knee_planks_thumb;
                videoResId  = RawRes.elbow_to_knee_planks_video;
                met         = 8.0f;
                break;
            }

            case 20: {
                nameResId   = StringRes.sun_salutation_start;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.sun_salutation_start_thumb;
                videoResId  = RawRes.sun_salutation_start_video;
                met         = 3.8f;
                break;
            }
            case 21: {
                nameResId   = StringRes.side_angle_left;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.side_angle_left_thumb;
                videoResId  = RawRes.side_angle_left_video;
                met         = 3.8f;
                break;
            }
            case 22: {
                nameResId   = StringRes.side_angle_right;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.side_angle_right_thumb;
                videoResId  = RawRes.side_angle_right_video;
                met         = 4.5f;
                break;
            }
            case 23: {
                nameResId   = StringRes.pigeon_left_leg;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.pigeon_left_leg_thumb;
                videoResId  = RawRes.pigeon_left_leg_video;
                met         = 4.0f;
                break;
            }
            case 24: {
                nameResId   = StringRes.pigeon_right_leg;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.pigeon_right_leg_thumb;
                videoResId  = RawRes.pigeon_right_leg_video;
                met         = 4.0f;
                break;
            }
            case 25: {
                nameResId   = StringRes.child_pose_left;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.child_pose_left_thumb;
                videoResId  = RawRes.child_pose_left_video;
                met         = 4.0f;
                break;
            }
            case 26: {
                nameResId   = StringRes.child_pose_right;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.child_pose_right_thumb;
                videoResId  = RawRes.child_pose_right_video;
                met         = 4.0f;
                break;
            }
            case 27: {
                nameResId   = StringRes.reclined_spinal_twist1;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.reclined_spinal_twist1_thumb;
                videoResId  = RawRes.reclined_spinal_twist1_video;
                met         = 5.0f;
                break;
            }
            case 28: {
                nameResId   = StringRes.reclined_spinal_twist2;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.reclined_spinal_twist2_thumb;
                videoResId  = RawRes.reclined_spinal_twist2_video;
                met         = 2.8f;
                break;
            }
            case 29: {
                nameResId   = StringRes.downward_dog;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.downward_dog_thumb;
                videoResId  = RawRes.downward_dog_video;
                met         = 4.5f;
                break;
            }

            case 30: {
                nameResId   = StringRes.ridiculous_crunches;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.ridiculous_crunches_thumb;
                videoResId  = RawRes.ridiculous_crunches_video;
                met         = 3.8f;
                break;
            }
            case 31: {
                nameResId   = StringRes.leg_scissors;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.leg_scissors_thumb;
                videoResId  = RawRes.leg_scissors_video;
                met         = 3.8f;
                break;
            }
            case 32: {
                nameResId   = StringRes.fifty_six_crunches;
                midTimeResId = StringRes.sec10;
                thumbResId  = DrawableRes.fifty_six_crunches_thumb;
                videoResId  = RawRes.fifty_six_crunches_video;
                met         = 3.8f;
                break;
            }
            case 33: {
                nameResId   = StringRes.butt_kickers;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.butt_kickers_thumb;
                videoResId  = RawRes.butt_kickers_video;
                met         = 8.0f;
                break;
            }
            case 34: {
                nameResId   = StringRes.sit_ups_v_sit_legs;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.sit_ups_v_sit_legs_thumb;
                videoResId  = RawRes.sit_ups_v_sit_legs_video;
                met         = 5.5f;
                break;
            }

            case 35: {
                nameResId   = StringRes.sit_ups_v_sit_start;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.sit_ups_v_sit_start_thumb;
                videoResId  = RawRes.sit_ups_v_sit_start_video;
                met         = 3.8f;
                break;
            }
            case 36: {
                nameResId   = StringRes.chest_cruch;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.chest_cruch_thumb;
                videoResId  = RawRes.chest_cruch_video;
                met         = 2.8f;
                break;
            }
            case 37: {
                nameResId   = StringRes.alligator_crunch1;
                midTimeResId = StringRes.sec10;
                thumbResId  = DrawableRes.alligator_crunch1_thumb;
                videoResId  = RawRes.alligator_crunch1_video;
                // From id 37 through id 62, every case sets met to 1.0f, which is the same as the
                // field default.
                met         = 1.0f;
                break;
            }
            case 38: {
                nameResId   = StringRes.alligator_crunch2;
                midTimeResId = StringRes.sec10;
                thumbResId  = DrawableRes.alligator_crunch2_thumb;
                videoResId  = RawRes.alligator_crunch2_video;
                met         = 1.0f;
                break;
            }
            case 39: {
                nameResId   = StringRes.seconds45oblique;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.seconds45oblique_thumb;
                videoResId  = RawRes.seconds45oblique_video;
                met         = 1.0f;
                break;
            }
            case 40: {
                nameResId   = StringRes.criss_cross_crunch;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.criss_cross_crunch_thumb;
                videoResId  = RawRes.criss_cross_crunch_video;
                met         = 1.0f;
                break;
            }
            case 41: {
                nameResId   = StringRes.reverse_v_crunch;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.reverse_v_crunch_thumb;
                videoResId  = RawRes.reverse_v_crunch_video;
                met         = 1.0f;
                break;
            }
            case 42: {
                nameResId   = StringRes.double_legs_plank;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.double_legs_plank_thumb;
                videoResId  = RawRes.double_legs_plank_video;
                met         = 1.0f;
                break;
            }
            case 43: {
                nameResId   = StringRes.high_intensity;
                midTimeResId = StringRes.msec14;
                thumbResId  = DrawableRes.high_intensity_thumb;
                videoResId  = RawRes.high_intensity_video;
                met         = 1.0f;
                break;
            }
            case 44: {
                nameResId   = StringRes.mid_intensity;
                midTimeResId = StringRes.msec14;
                thumbResId  = DrawableRes.mid_intensity_thumb;
                videoResId  = RawRes.mid_intensity_video;
                met         = 1.0f;
                break;
            }
            case 45: {
                nameResId   = StringRes.lower_intensity;
                midTimeResId = StringRes.msec14;
                thumbResId  = DrawableRes.lower_intensity_thumb;
                videoResId  = RawRes.lower_intensity_video;
                met         = 1.0f;
                break;
            }
            case 46: {
                nameResId   = StringRes.lower_intensity_plus_snatch_back_crunch;
                midTimeResId = StringRes.min10msec30;
                thumbResId  = DrawableRes.lower_intensity_plus_snatch_back_crunch_thumb;
                videoResId  = RawRes.lower_intensity_plus_snatch_back_crunch_video;
                met         = 1.0f;
                break;
            }
            case 47: {
                nameResId   = StringRes.snatch_bacl_crunch_backwar_breathing;
                midTimeResId = StringRes.sec40;
                thumbResId  = DrawableRes.snatch_bacl_crunch_backwar_breathing_thumb;
                videoResId  = RawRes.snatch_bacl_crunch_backwar_breathing_video;
                met         = 1.0f;
                break;
            }
            case 48: {
                nameResId   = StringRes.chest_cruch_kick;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.chest_cruch_kick_thumb;
                videoResId  = RawRes.chest_cruch_kick_video;
                met         = 1.0f;
                break;
            }
            case 49: {
                nameResId   = StringRes.c_sit_reverse_crunch;
                midTimeResId = StringRes.min10msec30;
                thumbResId  = DrawableRes.c_sit_reverse_crunch_thumb;
                videoResId  = RawRes.c_sit_reverse_crunch_video;
                met         = 1.0f;
                break;
            }
            case 50: {
                nameResId   = StringRes.reverse_v_crunch_start_pos;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.reverse_v_crunch_start_pos_thumb;
                videoResId  = RawRes.reverse_v_crunch_start_pos_video;
                met         = 1.0f;
                break;
            }
            case 51: {
                nameResId   = StringRes.lift_hips_media;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.lift_hips_media_thumb;
                videoResId  = RawRes.lift_hips_media_video;
                met         = 1.0f;
                break;
            }
            case 52: {
                nameResId   = StringRes.lift_hips_maximus;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.lift_hips_maximus_thumb;
                videoResId  = RawRes.lift_hips_maximus_video;
                met         = 1.0f;
                break;
            }
            case 53: {
                nameResId   = StringRes.crissross_crunch_left;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.crissross_crunch_left_thumb;
                videoResId  = RawRes.crissross_crunch_left_video;
                met         = 1.0f;
                break;
            }
            case 54: {
                nameResId   = StringRes.criss_cross_crunch_right;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.criss_cross_crunch_right_thumb;
                videoResId  = RawRes.criss_cross_crunch_right_video;
                met         = 1.0f;
                break;
            }
            case 55: {
                nameResId   = StringRes.v_crunch_start_position;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.v_crunch_start_position_thumb;
                videoResId  = RawRes.v_crunch_start_position_video;
                met         = 1.0f;
                break;
            }
            case 56: {
                nameResId   = StringRes.lift_legs_breathing_flutter_kicks;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.lift_legs_breathing_flutter_kicks_thumb;
                videoResId  = RawRes.lift_legs_breathing_flutter_kicks_video;
                met         = 1.0f;
                break;
            }
            case 57: {
                nameResId   = StringRes.towel;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.towel_thumb;
                videoResId  = RawRes.towel_video;
                met         = 1.0f;
                break;
            }
            case 58: {
                nameResId   = StringRes.towel_pose;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.towel_pose_thumb;
                videoResId  = RawRes.towel_pose_video;
                met         = 1.0f;
                break;
            }
            case 59: {
                nameResId   = StringRes.teaser;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.teaser_thumb;
                videoResId  = RawRes.teaser_video;
                met         = 1.0f;
                break;
            }
            case 60: {
                nameResId   = StringRes.superman_alternate_arms_legs;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.superman_alternate_arms_legs_thumb;
                videoResId  = RawRes.superman_alternate_arms_legs_video;
                met         = 1.0f;
                break;
            }
            case 61: {
                nameResId   = StringRes.raise_right_arm_left_leg;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.raise_right_arm_left_leg_thumb;
                videoResId  = RawRes.raise_right_arm_left_leg_video;
                met         = 1.0f;
                break;
            }
            case 62: {
                nameResId   = StringRes.growing_dog_eyes_by_sticks;
                midTimeResId = StringRes.seconds;
                thumbResId  = DrawableRes.growing_dog_eyes_by_sticks_thumb;
                videoResId  = RawRes.growing_dog_eyes_by_sticks_video;
                met         = 1.0f;
                break;
            }
            // Any id outside 1..62, including 0 and negative values, ends here. No Exercise is
            // built for it.
            default:
                throw new IllegalArgumentException( "constant doesn't have match" );
        }


        // The name and label are resolved through the given context now, so they use that
        // context's current configuration and do not change if it changes later. userCustom keeps
        // its default of false.
        Exercise exercise = new Exercise();
        exercise.setId( exerciseId );
        exercise.setMet( met );
        exercise.setName( context.getResources().getString( nameResId ) );
        exercise.setMidTimeText( context.getResources().getString( midTimeResId ) );
        exercise.setThumbResId( thumbResId );
        exercise.setVideoResId( videoResId );
        return exercise;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: long, float, two strings,
     * two ints, then a byte. Reordering either side would mix up the values.
     */
    protected Exercise( Parcel in ) {
        id = in.readLong();
        met = in.readFloat();
        name = in.readString();
        midTimeText = in.readString();
        thumbResId = in.readInt();
        videoResId = in.readInt();

        // Any nonzero byte counts as true. writeToParcel only ever writes 0 or 1.
        userCustom = (in.readByte() != 0);
    }

    /**
     * The Parcelable framework needs this to rebuild instances. It reads through the protected
     * constructor and can also allocate typed arrays.
     */
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel( Parcel in ) {
            return new Exercise( in );
        }

        @Override
        public Exercise[] newArray( int size ) {
            return new Exercise[size];
        }
    };

    public long getId() {
        return id;
    }

    public float getMet() {
        return met;
    }

    public String getMidTimeText() {
        return midTimeText;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors, only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two exercises are equal only when they have the same concrete class, the same id and equal
     * names, with two null names also matching. met, midTimeText, the resource ids and userCustom
     * are ignored. For example, the same id with a different name is not equal.
     */
    @Override
    public boolean equals( Object o ) {
        if( this == o ) return true;
        if( o == null || getClass() != o.getClass() ) return false;

        Exercise exercise = (Exercise) o;
        if( getId() != exercise.getId() ) {
            return false;
        }

        return getName() != null
                ? getName().equals( exercise.getName() )
                : exercise.getName() == null;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public String getName() {
        return name;
    }

    public int getVideoResId() {
        return videoResId;
    }

    @Override
    public int hashCode() {
        // Multiplies the long id by 31, casts the product to int (which drops its high bits), then
        // adds the name's hash or 0. For example, id 3 with a null name gives 93. It uses the same
        // two fields as equals, so equal objects hash alike.
        return (int) ( getId() * 31 ) + (getName() != null ? getName().hashCode() : 0);
    }

    public boolean isUserCustom() {
        return userCustom;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public void setUserCustom( boolean userCustom ) {
        this.userCustom = userCustom;
    }

    public void setMet( float met ) {
        this.met = met;
    }

    public void setMidTimeText( String midTimeText ) {
        this.midTimeText = midTimeText;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setThumbResId( int thumbResId ) {
        this.thumbResId = thumbResId;
    }

    public void setVideoResId( int videoResId ) {
        this.videoResId = videoResId;
    }

    /**
     * Returns the name and nothing else, so it is null while the name is unset.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Any new field must be
     * added at the same position on both sides.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( id );
        dest.writeFloat( met );
        dest.writeString( name );
        dest.writeString( midTimeText );
        dest.writeInt( thumbResId );
        dest.writeInt( videoResId );

        dest.writeByte( (byte) (userCustom ? 1 : 0) );
    }

    /**
     * This is exercise work with content provider methods
     */
    public static abstract class ExerciseDao {

        /**
         * Reads one row by column name at the cursor's current position. The caller positions the
         * cursor and keeps it open.
         */
        private static Exercise fromCursor( Context context, final Cursor cursor ) {
            Exercise item = new Exercise();
            item.setId( cursor.getLong( cursor.getColumnIndex( "_id" ) ) );
            item.setName( cursor.getString( cursor.getColumnIndex( "exercise_name" ) ) );
            item.setMet( cursor.getFloat( cursor.getColumnIndex( "exercise_met" ) ) );
            item.setMidTimeText( cursor.getString( cursor.getColumnIndex( "mid_time_text" ) ) );
            // Only a stored value of exactly 1 counts as custom. 0 and any other number read as
            // built-in.
            int userCustom = cursor.getInt( cursor.getColumnIndex( "is_user_custom_exercise" ) );
            item.setUserCustom( userCustom == 1 );

            Resources resources = context.getResources();
            // The stored name comes from getResourceName in its full "package:type/entry" form,
            // which getIdentifier parses by itself. The type and package arguments only act as
            // defaults for shorter names. getIdentifier returns 0 when nothing matches.
            int thumbId = resources.getIdentifier( cursor.getString( cursor.getColumnIndex( "exercise_resources_thumb_name" ) ), "drawable", context.getPackageName() );
            item.setThumbResId( thumbId );
            int videoId = resources.getIdentifier( cursor.getString( cursor.getColumnIndex( "exercise_resources_video_name" ) ), "raw", context.getPackageName() );
            item.setVideoResId( videoId );
            return item;
        }

        /**
         * Returns null, not an empty list, for a null or empty cursor. isEmptyCursor has already
         * moved to the first row, so the do-while reads from there to the last row. The cursor is
         * left open for the caller to close.
         */
        public static ArrayList<Exercise> readList( Context context, final Cursor cursor ) {
            ArrayList<Exercise> list = null;
            if( !ExerciseDao.isEmptyCursor( cursor ) ) {
                list = new ArrayList<>();
                do {
                    list.add( ExerciseDao.fromCursor( context, cursor ) );
                } while( cursor.moveToNext() );
            }
            return list;
        }

        /**
         * Load array of exercises by array of ids.
         * Items are sorted in the order of the given ids.
         *
         * @param context the context
         * @param ids     what exercises should be loaded
         * @return list with exercises
         */
        public static ArrayList<Exercise> loadByIds( Context context, long[] ids ) {
            // Rejects an empty array before querying, since building an IN list with no items
            // would produce "_id IN ( )".
            if( ids.length < 1 ) {
                throw new IllegalArgumentException( "Array of exercises is empty" );
            }

            // For example, ids {5, 3} build the selection "_id IN ( ? , ? )" with args {"5","3"}
            // and the sort order "CASE _id WHEN 5 THEN 0 WHEN 3 THEN 1 END". Rows therefore come
            // back in the order the ids were given.
            StringBuilder selectionBuilder = new StringBuilder( "_id IN (" );
            StringBuilder sortOrderBuilder = new StringBuilder( "CASE _id" );
            String[] selectionArgs = new String[ids.length];

            // The ids go into the selection as bound arguments but are written straight into the
            // ORDER BY text as numbers. They are longs, so only digits and a possible minus sign
            // end up there.
            for( int i = 0; i < ids.length; i++ ) {
                selectionArgs[i] = String.valueOf( ids[i] );
                selectionBuilder.append( " ? " );
                if( i < ids.length - 1 ) {
                    selectionBuilder.append( "," );
                }

                sortOrderBuilder.append( " WHEN " )
                        .append( String.valueOf( ids[i] ) )
                        .append( " THEN " )
                        .append( String.valueOf( i ) );

            }
            selectionBuilder.append( " )" );
            sortOrderBuilder.append( " END" );

            // A null projection returns every column, which fromCursor needs because it reads
            // seven of them.
            Cursor cursor =
                    context.getContentResolver().query( ExercisesContract.CONTENT_URI, null,
                            selectionBuilder.toString(), selectionArgs, sortOrderBuilder.toString() );
            // Throws when the provider returns null or when no row matches any of the ids. The
            // cursor is closed on both paths.
            if( cursor != null && cursor.moveToFirst() ) {
                ArrayList<Exercise> rows = readList( context, cursor );
                cursor.close();
                // Each id takes its row, so a repeated id repeats its exercise.
                ArrayList<Exercise> list = new ArrayList<>();
                // Rebuilds the result by walking the requested ids. An id with no matching row is
                // skipped, and a repeated id adds the same Exercise instance again. For example,
                // ids {5, 9, 5} with no row 9 give [ex5, ex5].
                for( long id : ids ) {
                    for( Exercise row : rows ) {
                        if( row.getId() == id ) {
                            list.add( row );
                            break;
                        }
                    }
                }
                return list;
            } else {
                if( cursor != null ) {
                    cursor.close();
                }
                throw new IllegalArgumentException( "Cursor with exercises is empty" );
            }
        }

        /**
         * Has a side effect: it moves the cursor to its first row, and readList relies on that
         * position. It returns true for a null cursor.
         */
        static boolean isEmptyCursor( final Cursor cursor ) {
            return cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * toContentValues leaves out the id, so the exercise's own id is not written. The Uri
         * returned by insert is ignored, so the instance's id stays as it was.
         */
        public static void insert( Context context, Exercise exercise ) {
            ContentValues values = toContentValues( context, exercise );
            context.getContentResolver().insert( ExercisesContract.CONTENT_URI, values );
        }

        /**
         * Update exercise.
         *
         * @param exercise what exercise should be updated
         */
        public static void update( Context context, Exercise exercise ) {
            // Targets a single row in two ways: the id is appended to the content Uri and also
            // matched by the "_id = ?" selection.
            ContentValues values = toContentValues( context, exercise );

            Uri uri = Uri.withAppendedPath( ExercisesContract.CONTENT_URI, String.valueOf( exercise.getId() ) );
            String selection = "_id = ?";
            String[] selectionArgs = { String.valueOf( exercise.getId() ) };
            context.getContentResolver().update( uri, values, selection, selectionArgs );

        }

        /**
         * Async Exercise delete operation
         *
         * @param context  the context
         * @param exercise what exercise should be deleted
         * @param callback when exercise deleted will call callback
         * @throws IllegalArgumentException if will try to delete not customExercise
         */
        public static void delete( Context context, Exercise exercise, final DeleteCallback callback ) {
            // Throws at once, on the caller's thread, for a built-in exercise. Only user-custom
            // exercises reach the background check.
            if( !exercise.isUserCustom() ) {
                throw new IllegalArgumentException( "Can't delete not custom workout" );
            } else {
                // Loads every workout off the main thread. The usage check and the delete then run
                // in onPostExecute on the main thread, after this method has already returned.
                new AsyncTask< Void, Void, List< Workout > >() {

                    // Starts true and is cleared as soon as any workout contains an exercise with
                    // the same id.
                    boolean canDelete = true;

                    @Override
                    protected List< Workout > doInBackground( Void... params ) {
                        return Workout.WorkoutDao.getAll( context );
                    }

                    @Override
                    protected void onPostExecute( List< Workout > result ) {
                        // Compares ids only. The inner break stops scanning the current workout
                        // once a match is found.
                        for( Workout w : result ) {
                            for( Exercise e : w.getExercises() ) {
                                if( exercise.getId() == e.getId() ) {
                                    Toast.makeText( context, StringRes.EXERCISE_USED, Toast.LENGTH_LONG ).show();
                                    canDelete = false;
                                    break;
                                }
                            }

                        }

                        // When the exercise is in use, nothing is deleted and the callback is not
                        // called; the user only sees the toast.
                        if( canDelete ) {
                            Uri uri = Uri.withAppendedPath( ExercisesContract.CONTENT_URI, String.valueOf( exercise.getId() ) );
                            String selection = "_id = ?";
                            String[] selectionArgs = { String.valueOf( exercise.getId() ) };
                            context.getContentResolver().delete( uri, selection, selectionArgs );
                            if( callback != null ) {
                                callback.onDeleted();
                            }
                        }
                    }
                }.execute();
            }
        }

        /**
         * Builds the row for insert and update. Resource ids are stored as full resource names so
         * that fromCursor can resolve them again through getIdentifier.
         */
        public static ContentValues toContentValues( Context context, Exercise exercise ) {
            ContentValues values = new ContentValues();
            values.put( "exercise_name", exercise.getName() );
            values.put( "exercise_met", exercise.getMet() );
            values.put( "mid_time_text", exercise.getMidTimeText() );
            values.put( "is_user_custom_exercise", (exercise.isUserCustom()) ? 1 : 0 );
            // getResourceName throws Resources.NotFoundException for an id that is not an app
            // resource, such as 0, so both resource ids must be set before insert or update.
            values.put( "exercise_resources_thumb_name", context.getResources().getResourceName( exercise.getThumbResId() ) );
            values.put( "exercise_resources_video_name", context.getResources().getResourceName( exercise.getVideoResId() ) );
            return values;
        }
    }

    /**
     * DeleteCallback sometimes want to be called when exercise item was deleted
     */
    public interface DeleteCallback {
        /**
         * Called on the main thread from onPostExecute, and only after the delete call has been
         * issued.
         */
        void onDeleted();
    }
}
