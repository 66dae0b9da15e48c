/*
 * Reads the device contacts on whatever thread runs it and fills the screen's allContacts list. It
 * queries visible contacts sorted by display name, then queries the phone rows of each contact in
 * turn, so entries are added in name order. When the scan ends it posts message code 1 to the
 * screen's handler.
 */
package com.zentaria.istudy;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;

final class ContactsLoaderRunnable
  implements Runnable
{
  final My_Sharing_ContactsListMultiple multiple;

  ContactsLoaderRunnable(My_Sharing_ContactsListMultiple paramMy_Sharing_ContactsListMultiple)
  {
    this.multiple = paramMy_Sharing_ContactsListMultiple;
  }

  // Collects every visible contact's phone numbers as "name\nnumber" entries, then notifies the handler.
  public final void run()
  {
    Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    String[] projection = new String[3];
    projection[0] = "_id";
    projection[1] = "display_name";
    projection[2] = "photo_id";
    ContentResolver resolver = this.multiple.getContentResolver();
    // Only contacts in a visible group are read, and the sort uses the locale's collation rules.
    Cursor contactCursor = resolver.query(contactsUri, projection, "in_visible_group = '1'", null, "display_name COLLATE LOCALIZED ASC");
    while (contactCursor.moveToNext())
    {
      String name = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
      String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
      // A second query, filtered by this contact's id, fetches all of its phone rows. A contact
      // with two numbers therefore yields two entries that share the same name.
      Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
      while (phoneCursor.moveToNext())
      {
        String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
        // Numbers of four characters or fewer are dropped, so "1234" is skipped and "12345" is
        // kept.
        if (number.length() > 4)
          this.multiple.allContacts.add(name + "\n" + number);
      }
      if (phoneCursor != null)
        phoneCursor.close();
    }
    contactCursor.close();
    // The completion message is sent only after every cursor has closed, so the handler always
    // sees a finished list.
    Message message = new Message();
    message.what = 1;
    this.multiple.handler.sendMessage(message);
  }
}
