/*
 * Opens a tapped entry of the common URL list outside the app. It takes the item at the tapped
 * position and starts a VIEW intent whose data is that item's URL.
 */
package com.zentaria.istudy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zentaria.istudy.model.CommonUrl;

final class NormalUrlItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NormalUrl urlActivity;

  NormalUrlItemClickListener(NormalUrl paramNormalUrl)
  {
    this.urlActivity = paramNormalUrl;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter position is used directly as the index into items.
    CommonUrl localCommonUrl = (CommonUrl)this.urlActivity.items.get(paramInt);
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    // Uri.parse does not check the text, so a malformed URL only fails at start, and only if no
    // activity accepts it.
    localIntent.setData(Uri.parse(localCommonUrl.getUrl()));
    // When no installed app can view the URL, a toast says so.
    try
    {
      this.urlActivity.startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      Toast.makeText(this.urlActivity, "打开网址失败", Toast.LENGTH_SHORT).show();
    }
  }
}
