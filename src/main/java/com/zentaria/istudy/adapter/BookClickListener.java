/*
 * Opens the EBookIntro screen for one book when its view is clicked. It passes the book's seven
 * string fields as intent extras and starts the screen from the owning EbookOnlineAdapter's
 * context.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.EBookIntro;

final class BookClickListener implements View.OnClickListener {
    final EbookOnlineAdapter owner;
    private final String bookAudio;
    private final String bookAuthor;
    private final String bookName;
    private final String bookPath;
    private final String bookPic;
    private final String bookType;
    private final String id;

    /**
     * Arguments arrive in the order id, name, author, picture, path, type, audio; swapping any two
     * sends the wrong value under the matching extra key.
     */
    BookClickListener(EbookOnlineAdapter onlineAdapter, String s, String s1, String s2, String s3,
     String s4, String s5, String s6) {
        super();
        this.owner = onlineAdapter;
        this.id = s;
        this.bookName = s1;
        this.bookAuthor = s2;
        this.bookPic = s3;
        this.bookPath = s4;
        this.bookType = s5;
        this.bookAudio = s6;
    }

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent(owner.context, EBookIntro.class);
        intent.putExtra("id", id);
        intent.putExtra("bookName", bookName);
        intent.putExtra("bookAuthor", bookAuthor);
        intent.putExtra("bookPic", bookPic);
        intent.putExtra("bookPath", bookPath);
        intent.putExtra("bookType", bookType);
        intent.putExtra("bookAudio", bookAudio);
        owner.context.startActivity(intent);
	}
}
