/*
 * Fetches the parts of a book from the server and hands the parsed list to the screen with code 1.
 * The constructor stores the book id, the num value and whether to show progress, and creates the
 * dialog only when asked. onPreExecute shows the dialog, and doInBackground posts BookID and num.
 * onPostExecute decrypts the reply, parses it with BookPartParser and calls refreshView on the
 * context, which must implement RefreshCallback. An empty reply still refreshes the screen, with
 * an empty list.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.BookPartParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class SelectPartTask extends AsyncTask<Object, Object, Object>
{
    private ProgressDialog progressDialog;
    private Context context;
    private String partId;
    private String bookId;
    private String num;
    private String result;
    private boolean showProgress;

	public SelectPartTask(Context context, String partId, String id, String num, boolean showProgress)
    {
        this.context = context;
        this.partId= partId;
        this.bookId = id;
        this.num = num;
        this.showProgress = showProgress;
        // When showProgress is false the dialog stays null, so both onPreExecute and onPostExecute
        // check the flag before touching it.
        if(showProgress)
        {
            progressDialog = DialogFactory2.createProgressDialog(context);
        }
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... arg0)
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair("method",
                "SelectPartByBookID"));
        pairs.add(new BasicNameValuePair("BookID", this.bookId));
        pairs.add(new BasicNameValuePair("num", this.num));

        HttpRequester httpRequester = new HttpRequester();
        return httpRequester.post(pairs);
    }

    /**
     * Holds the most recently parsed list; it is assigned only when a parse succeeds.
     */
    private ArrayList items;
    @Override
    protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;

        super.onPostExecute(json);
        
        // TextUtils.isEmpty treats null and an empty string alike, so both go to the empty-list
        // branch.
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                result = DESTool.decrypt(json);               
                BookPartParser parser = new BookPartParser();
                items = parser.parse(result);               
                ((RefreshCallback)context).refreshView(items, 1);
            }
            catch (JSONException e1)
            {
                // Only JSONException is caught here; on that path the screen is not refreshed, but
                // the dialog is still dismissed.
                e1.printStackTrace();
            }
        }
        else
        {
            ((RefreshCallback)context).refreshView(new ArrayList(), 1);
        }
        if(showProgress && progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if(showProgress)
            progressDialog.show();
    }


}
