package com.zentaria.istudy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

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
    // The position indexes items, so that list must follow the list view's order.
    CommonUrl localCommonUrl = (CommonUrl)this.urlActivity.items.get(paramInt);
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(localCommonUrl.getUrl()));
    // Throws ActivityNotFoundException when no installed app can view the URL.
    this.urlActivity.startActivity(localIntent);
  }
}
