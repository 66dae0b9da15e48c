/*
 * Holds the image, container, title and author views of one book row for an EbookOnlineAdapter,
 * reached through owner.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BookItemHolder { 
    final EbookOnlineAdapter owner;
    ImageView image;
    LinearLayout container;
    TextView title;
    TextView author;
    
    BookItemHolder(EbookOnlineAdapter onlineAdapter)
	{
        super();
        this.owner = onlineAdapter;
    }  
}
