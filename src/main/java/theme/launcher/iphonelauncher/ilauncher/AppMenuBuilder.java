/*
 * Builds the list of shortcut menu actions for a launcher cell. The cell's view class or item type
 * picks at most one type-specific section: calendar events, alarms, boost, settings, recent SMS,
 * recent calls or starred contacts. Most of these sections read their entries from Android content
 * providers through cursors that are closed in finally blocks. Every cell except boost and
 * settings then gets the app details, rename and change-icon actions appended after that section.
 * The raw ArrayList that is returned holds action objects in display order.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.view.CalendarDateView;
import theme.launcher.iphonelauncher.alauncher.view.ClockView;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class AppMenuBuilder {


    /**
     * Branch order matters. The view-class checks run before the type checks, so a calendar or
     * clock cell never reaches the type tests. activityName is compared only when no earlier
     * branch matched, and it must be non-null by then.
     */
    public static ArrayList buildMenuItems(Context context, ItemCell cell) {
        ArrayList menuItems = new ArrayList<>();

        if (cell instanceof CalendarDateView) {
            addCalendarItems(context, cell, menuItems);
        } else if (cell instanceof ClockView) {
            addAlarmItems(context, cell, menuItems);

        } else if (cell.getInfo().type == ItemInfo.TYPE_BOOST) {
            addSmartBoostItem(context, cell, menuItems);
        } else if (cell.getInfo().type == ItemInfo.TYPE_SETTINGS) {
            addHomeMenuItems(context, cell, menuItems);
        } else if (cell.getInfo().type == ItemInfo.TYPE_MESSAGE) {

            addSmsItems(context, cell, menuItems);
        }else if (cell.getInfo().type == ItemInfo.TYPE_PHONE) {

            addCallLogItems(context, cell, menuItems);
        }  else if (cell.getInfo().activityName.equals("com.android.contacts.activities.PeopleActivity")) {

            addContactItems(context, cell, menuItems);
        }

        // Boost and settings cells get only their own section. Every other cell, including one
        // that matched no section, ends with the three default actions.
        if (cell.getInfo().type != ItemInfo.TYPE_BOOST && cell.getInfo().type != ItemInfo.TYPE_SETTINGS) {
            addDefaultItems(context, cell, menuItems);
        }
        return menuItems;

    }


    /**
     * These come last in every menu that has them, each with a null final argument.
     */
    private static void addDefaultItems (Context context , ItemCell cell , ArrayList menuItems){
        menuItems.add(new AppDetailsAction(context, cell, R.drawable.tm_icon_app_detail, context.getString(R.string.app_detail), null));

        menuItems.add(new RenameAppAction(context, cell, R.drawable.tm_icon_change_name, context.getString(R.string.app_rename), null));

        menuItems.add(new ChangeIconAction(context, cell, R.drawable.tm_icon_wallpaper, context.getString(R.string.change_icon), null));
    }

    /**
     * The add-event action comes first, then the titles of up to three upcoming events, each shown
     * as an EmptyAction.
     */
    private static void addCalendarItems (Context context , ItemCell cell , ArrayList menuItems){

            menuItems.add(new AddCalendarEventAction(context, cell, R.drawable.tm_icon_add_content, context.getString(R.string.add_day_plan), null));


            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;   //事件uri

            // Only events that start at or after now are kept; the current epoch milliseconds are
            // embedded in the selection as a literal.
            String selection = "(" + CalendarContract.Events.DTSTART + " >= " + System.currentTimeMillis() + ")";
            // The limit rides on the sort-order string. With five future events, only the three
            // earliest are listed, earliest start first.
            Cursor cursor = contentResolver.query(uri, null, selection, null, "dtstart asc limit 3");

        if (cursor != null) {
                try {
                    // An empty result returns early, and the finally block still closes the
                    // cursor.
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    do {
                        String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                        menuItems.add(new EmptyAction(context,cell,R.drawable.tm_icon_calender_events,title,null));

                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    // Read errors are printed and swallowed, and any items added before the
                    // failure stay in the list.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
    }

    /**
     * The set-alarm action comes first, then one AlarmAction for each column of each row returned
     * by the alarm clock provider. Each label is the column name joined directly to its string
     * value.
     */
    private static void addAlarmItems (Context context , ItemCell cell , ArrayList menuItems){

        menuItems.add(new AlarmAction(context, cell, R.drawable.tm_icon_add_alarm, context.getString(R.string.set_alarm_colck), null));


        ContentResolver contentResolver = context.getContentResolver();

        Uri alarmUri = Uri.parse("content://com.android.alarmclock/alarm");

        // Every column of every row is requested, unsorted. A null cursor leaves only the
        // set-alarm action.
        Cursor cursor = contentResolver.query(alarmUri, null, null, null, null);

        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                do {

                    // A row with three columns adds three actions, so the section grows by rows
                    // times columns.
                    for (int i =0; i < cursor.getColumnCount(); i++)
                    {
                        String key = cursor.getColumnName(i);
                        String value = cursor.getString(i);
                        menuItems.add(new AlarmAction(context,cell,R.drawable.tm_icon_alarm_colck,key+value,null));


                    }

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * The compose action comes first, then the four newest inbox messages. Each SmsAction gets the
     * message body as its label and the sender address as its last argument.
     */
    private static void addSmsItems (Context context , ItemCell cell , ArrayList menuItems){
        menuItems.add(new SmsComposeAction(context, cell, R.drawable.tm_icon_send_sms, context.getString(R.string.send_sms), null));

        Uri smsUri=Uri.parse("content://sms/inbox");
        // The projection order fixes the indices used below: 0 is the body and 1 is the address.
        Cursor cursor=context.getContentResolver().query(smsUri,new String[]{"body","address"},null,null,"date desc limit 4");
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                do {
                    menuItems.add(new SmsAction(context,cell,R.drawable.tm_icon_sms_list,cursor.getString(0),cursor.getString(1)));

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * There is no leading action here, so an empty or unreadable call log adds nothing to this
     * section.
     */
    private static void  addCallLogItems (Context context , ItemCell cell ,ArrayList menuItems){
        ContentResolver cr = context.getContentResolver();
        // Newest four call log entries, by date descending; the number is both label and number.
        Cursor callLogCursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER},null, null, "date desc limit 4");
        if (callLogCursor != null) {
            try {
                if (!callLogCursor.moveToFirst()) {
                    return;
                }
                do {
                    menuItems.add(new DialAction(context, cell, R.drawable.tm_icon_phone, callLogCursor.getString(0), callLogCursor.getString(0)));
                } while (callLogCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                callLogCursor.close();
            }
        }
    }

    /**
     * Lists each starred contact as a DialAction, labelled with the display name and carrying one
     * phone number.
     */
    private static void  addContactItems (Context context , ItemCell cell ,ArrayList menuItems){
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, "starred"
                + " =  1 ", null, null);
        // The count is only printed to standard output and does not affect the items.
        int cc =  cursor != null ? cursor.getCount() : 0;
        System.out.println(cc+"");

        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                do {


                    long contactId =  cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Runs one extra query per starred contact to fetch its phone rows.
                    Cursor phones = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=" +  Long.toString(contactId),
                            null, null);

                    // Starts empty, so a contact with no phone row gets an empty number. When a
                    // contact has several phone rows, the loop keeps the last one.
                    String phoneNumber ="";
                    while (phones.moveToNext())
                    {   phoneNumber = phones.getString(phones.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));


                    }
                    // Each phone cursor is closed before the next contact is read.
                    phones.close();
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    menuItems.add(new DialAction(context, cell, R.drawable.tm_icon_contact_stared, name, phoneNumber));

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * The boost cell's only menu entry.
     */
    private static void addSmartBoostItem (Context context , ItemCell cell , ArrayList menuItems){
        menuItems.add(new SmartBoostAction(context, cell, R.drawable.tm_icon_smart_boost, context.getString(R.string.menu_smart_boost), null));
    }

    /**
     * The settings cell's entries, with no default actions added after them.
     */
    private static void addHomeMenuItems (Context context , ItemCell cell , ArrayList menuItems){
        menuItems.add(new WallpaperAction(context, cell, R.drawable.tm_icon_wallpaper, context.getString(R.string.menu_wallpaper), null));
        menuItems.add(new HiddenAppsAction(context, cell, R.drawable.tm_icon_hide_app, context.getString(R.string.hidden_apps), null));
        menuItems.add(new RestartLauncherAction(context, cell, R.drawable.tm_icon_restart, context.getString(R.string.menu_restart), null));
    }
}
