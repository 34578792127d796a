/*
 * Holds a trophy's id, value and achieved flag, and maps trophies to and from rows of the
 * TrophiesContract content provider. TrophyDao loads one trophy or a list of them, marks a trophy
 * achieved, and builds row values with 1 or 0 for the flag. TrophyResources turns a trophy id into
 * its icon, title and subtitle. The ids are grouped as 1, 2, 3-6, 11-14 and 15-18.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import res.DrawableRes;
import res.StringRes;

import workout.data.TrophiesContract;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the Trophy.
 */
public class Trophy {

    /**
     * id matches the trophyId column, value the trophyValue column, and achieved the is_achieved
     * column read as 1 or not 1.
     */
    private int id;
    private int value;
    private boolean achieved;

    public int getId() {
        return id;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved( boolean achieved ) {
        this.achieved = achieved;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public void setValue( int value ) {
        this.value = value;
    }

    /**
     * This is dao object where all method for work with trophies write
     */
    public static abstract class TrophyDao {

        /**
         * Sets only is_achieved to 1, targeting the row by id both in the Uri and in the where
         * clause. If no row has that trophyId, nothing is created.
         */
        public static void markAchieved( Context context, int trophyId ) {
            ContentValues values = new ContentValues();
            values.put( "is_achieved", 1 );
            String where = "trophyId = "+trophyId;
            Uri uri = Uri.withAppendedPath( TrophiesContract.CONTENT_URI, String.valueOf( trophyId ) );
            context.getContentResolver().update( uri, values, where, null );
        }

        /**
         * Reads the current cursor row by column name. An is_achieved value other than 1 reads as
         * not achieved.
         */
        private static Trophy fromCursor( final Cursor cursor ) {
            Trophy trophy = new Trophy();
            trophy.setId( cursor.getInt( cursor.getColumnIndex( "trophyId" ) ) );
            trophy.setAchieved( ( cursor.getInt( cursor.getColumnIndex( "is_achieved" ) ) == 1 ) );
            trophy.setValue( cursor.getInt( cursor.getColumnIndex( "trophyValue" ) ) );
            return trophy;
        }

        /**
         * Returns null, not an empty list, for an empty cursor, and otherwise one Trophy per row
         * from the first row on. The cursor stays open for the caller to close.
         */
        public static List readList( Cursor cursor ) {
            List list = null;
            if( !TrophyDao.isEmptyCursor( cursor ) ) {
                list = new ArrayList();
                do {
                    list.add( TrophyDao.fromCursor( cursor ) );
                } while( cursor.moveToNext() );
            }
            return list;
        }

        /**
         * Load one trophy item
         *
         * @param context the context
         * @param id      of trophy
         * @return Trophy instance
         * @throws IllegalArgumentException as soon as we are sure that there are no items with such id in Trophies Db Table
         */
        public static Trophy load( Context context, int id ) {
            // Throws IllegalArgumentException when no row matches, and closes the cursor on both
            // the throwing and the returning path.
            Uri uri = Uri.withAppendedPath( TrophiesContract.CONTENT_URI, String.valueOf( id ) );
            String selection = "trophyId = ?";
            String[] selectionArgs = { String.valueOf( id ) };
            Cursor cursor = context.getContentResolver().query( uri, null, selection, selectionArgs, null );
            if( cursor == null || !cursor.moveToFirst() ) {
                if( cursor != null ) {
                    cursor.close();
                }
                throw new IllegalArgumentException( "there is no trophy item with such id" );
            }
            Trophy t = fromCursor( cursor );
            cursor.close();
            return t;
        }

        /**
         * Moves the cursor to its first row as a side effect. The cursor must not be null, because
         * it is dereferenced without a check.
         */
        public static boolean isEmptyCursor( final Cursor cursor ) {
            return !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * Encodes isAchieved as 1 or 0, matching the "== 1" check in fromCursor.
         */
        public static ContentValues toContentValues( int id, boolean isAchieved, int value ) {
            ContentValues values = new ContentValues();
            values.put( "trophyId", id );
            values.put( "is_achieved", (isAchieved) ? 1 : 0 );
            values.put( "trophyValue", value );
            return values;
        }

    }

    /**
     * Maps trophy ids to display resources. Each group of ids shares one icon and one title, while
     * the subtitle differs per id.
     */
    public static abstract class TrophyResources {

        /**
         * @param trophyId trophy id
         * @return icon drawable resource
         * @throws IllegalArgumentException
         */
        public static int getIconRes( int trophyId ) {
            int trophyIcon;
            // Ids 7 to 10, and any id outside the listed cases, throw instead of falling back to
            // an icon.
            switch( trophyId ) {
                case 1:
                    trophyIcon = DrawableRes.default_trophy;
                    break;

                case 2:
                    trophyIcon = DrawableRes.premium_trophy;
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                    trophyIcon = DrawableRes.body_crontours;
                    break;

                case 11:
                case 12:
                case 13:
                case 14:
                    trophyIcon = DrawableRes.core_trophy;
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    trophyIcon = DrawableRes.bird_dog_trophy;
                    break;
                default:
                    throw new IllegalArgumentException( "There is no such trophyId to show icon. Id=" + trophyId );
            }
            return trophyIcon;
        }

        /**
         * This is block trophy subtitile.
         *
         * @param context the context
         * @param trophyId it's id
         * @return trophy subtitle
         * @throws IllegalArgumentException if pass First workout or Premium trophy
         */
        public static String getSubtitle( Context context, int trophyId ) {
            String title = "";
            // Ids 1 and 2 throw. Any other id without a case returns the empty string set above.
            switch( trophyId ) {
                case 1:
                    throw new IllegalArgumentException( "First workout trophy should not pass here" );
                case 2:
                    throw new IllegalArgumentException( "Premium trophy should not pass here" );
                case 3:
                    title = context.getString( StringRes.trophy_view_28day_trophy );
                    break;
                case 4:
                    title = context.getString( StringRes.trophy_3rd );
                    break;
                case 5:
                    title = context.getString( StringRes.trophy_view_2nd_trophy );
                    break;
                case 6:
                    title = context.getString( StringRes.trophy_view_body_contours_trophy );
                    break;
                case 11:
                    title = context.getString( StringRes.trophy_view_1st_trophy );
                    break;
                case 12:
                    title = context.getString( StringRes.trophy_view_4th_trophy );
                    break;
                case 13:
                    title = context.getString( StringRes.trophy_view_7th_trophy );
                    break;
                case 14:
                    title = context.getString( StringRes.trophy_view_8th_trophy );
                    break;
                case 15:
                    title = context.getString( StringRes.trophy_view_3th_trophy );
                    break;
                case 16:
                    title = context.getString( StringRes.trophy_view_10th_trophy );
                    break;
                case 17:
                    title = context.getString( StringRes.trophy_view_5th_trophy );
                    break;
                case 18:
                    title = context.getString( StringRes.trophy_view_1th_trophy );
                    break;
            }
            return title;
        }

        public static String getTitle( Context context, int trophyId ) {

            String title = "";
            // Unlike getIconRes, an unknown id does not throw here; it returns the empty string.
            switch( trophyId ) {
                case 1:
                    title = context.getString( StringRes.trophy_view_congrats_trophy );
                    break;
                case 2:
                    title = context.getString( StringRes.trophy_vew_premium_trophy );
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    title = context.getString( StringRes.trophy_vew_body_contours );
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    title = context.getString( StringRes.trophy_vew_core );
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    title = context.getString( StringRes.trophy_vew_bird_dog );
                    break;
            }
            return title;
        }
    }
}
